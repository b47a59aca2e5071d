/*
 * Shows a team group's details for a group id passed in the "data" bundle, and lets the driver
 * join it unless the screen was opened in update mode. onCreate builds labelled rows and posts
 * AddToGroupCameraRunnable to the info view. The request callbacks fill the rows when task 4097
 * returns a TeamGroupEntity. Task 4098 carries a Boolean join result; on success the gid field is
 * written to the stored current driver before the screen closes, so gid must stay the id that was
 * shown.
 */
package com.alsalio.driver.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.entity.TeamGroupEntity;
import com.ralretia.adapter.holder.ViewCache;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddToGroupActivity extends BaseActivity {
    private TextView groupInfoView;
    private ViewCache groupNameItem;
    private ViewCache createTimeItem;
    private ViewCache captionRateItem;
    private ViewCache incomeItem;
    private ViewCache leaderItem;
    private Button saveButton;

    private TeamGroupEntity groupEntity;

    /**
     * Group id from the launching intent; onCreate finishes the screen when StringUtil.isEmpty
     * reports it empty, so later steps can rely on it.
     */
    String gid;
    /**
     * When true, the invitation wording and the save button are hidden, so the screen only
     * displays the group.
     */
    private boolean isUpdate;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.driver_invite_note);
        Intent intent = getIntent();
        if (intent != null) {
            // Both values come from the nested "data" bundle, not from top-level intent extras.
            Bundle b = intent.getBundleExtra("data");
            gid = b.getString("gid");
            isUpdate = b.getBoolean("update");
        }
        if (StringUtil.isEmpty(gid)) {
            finish();
            return;
        }
        this.groupInfoView = (TextView) findViewById(R.id.driver_group_info);
        groupNameItem = new ViewCache(findViewById(R.id.item_1));
        groupNameItem.setText(R.id.line_item_name, "车队名称");
        createTimeItem = new ViewCache(findViewById(R.id.item_2));
        createTimeItem.setText(R.id.line_item_name, "创建时间");
        leaderItem = new ViewCache(findViewById(R.id.item_3));
        leaderItem.setText(R.id.line_item_name, "车队长");
        captionRateItem = new ViewCache(findViewById(R.id.driver_caption_rate));
        captionRateItem.setText(R.id.line_item_name, "车队长分成");
        incomeItem = new ViewCache(findViewById(R.id.driver_income));
        incomeItem.setText(R.id.line_item_name, "司机实际收入");
        saveButton = (Button) findViewById(R.id.new_driver_save);
        saveButton.setOnClickListener(new AddToGroupPhotoClickListener(this));
        // Posting to the view queues the runnable on the main thread after the current work, so
        // the rows built above already exist when it runs.
        groupInfoView.post(new AddToGroupCameraRunnable(this));
    }

    @Override
    public void onRequestStart(int taskType) {
        super.onRequestStart(taskType);
        // Shown for every task type, including the join request.
        showLoadingDialog("请求处理中...");
    }

    @Override
    public void onRequestFailed(int taskType, String resultData, AsynEventException error) {
        super.onRequestFailed(taskType, resultData, error);
        // A non-empty server message is shown as it is; otherwise a generic retry hint appears.
        showTips(StringUtil.isEmpty(resultData) ? "处理失败，稍后请重试" : resultData);
    }

    @Override
    public void onRequestSuccess(int taskType, Object resultData) {
        switch (taskType) {
            // 车队信息
            case 4097: {
                groupEntity = (TeamGroupEntity) resultData;
                if (groupEntity != null) {
                    setTitleText(groupEntity.username);
                    groupInfoView.setText(groupEntity.username + (isUpdate ? "" : "邀请您加入他的车队"));
                    groupNameItem.setText(R.id.line_item_val1, groupEntity.groupName);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.M.d");
                    // created is in seconds; multiplying by the long literal 1000L gives
                    // milliseconds in long arithmetic, so the product cannot overflow int.
                    createTimeItem.setText(R.id.line_item_val1, dateFormat.format(new Date(groupEntity.created * 1000L)));
                    leaderItem.setText(R.id.line_item_val1, groupEntity.username);
                    // divide is a fraction of one, rounded to a whole percent. For example, 0.25
                    // shows "25%" for the leader and "75%" for the driver.
                    int divide = (int) Math.round(groupEntity.divide * 100.0);
                    // A zero share shows "0" with no percent sign, while the driver row then shows
                    // "100%".
                    captionRateItem.setText(R.id.line_item_val1, divide == 0 ? "0" : divide + "%");
                    incomeItem.setText(R.id.line_item_val1, (100 - divide) + "%");
                    saveButton.setVisibility(isUpdate ? View.GONE : View.VISIBLE);
                }
                break;
            }
            // 加入车队结果
            case 4098: {
                // The result is unboxed; true means the driver joined.
                boolean b = (Boolean) resultData;
                showTips(b ? "加入成功" : "加入失败");
                // On failure the screen stays open, so the driver can press save again.
                if (b) {
                    DriverEntity entity = AppContext.getInstance().getDriverManager().getCurrentDriver();
                    if (entity != null) {
                        // Records the joined group on the saved driver; when there is no current
                        // driver, nothing is saved but the screen still closes.
                        entity.setGid(gid);
                        AppContext.getInstance().getDriverManager().saveDriver(entity);
                    }
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }
}
