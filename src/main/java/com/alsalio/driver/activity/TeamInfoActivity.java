/*
 * Shows a driver team's details and lets the driver leave the team. The team arrives as a
 * serializable intent extra and fills the views, a detail request (code 4097) refreshes the leader
 * name, and the quit request (code 8193) finishes with result 2 on success.
 */
package com.alsalio.driver.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.support.DateUtil;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.TeamGroupEntity;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.util.StringUtil;

import java.text.SimpleDateFormat;

public class TeamInfoActivity extends BaseActivity {

    private TextView teamNameView, teamCreateTimeView, teamLeaderView, teamLeaderSharingView, driverIncomeView;

    private TeamGroupEntity team;

    Button quitButton;

    private CharSequence quitButtonText;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before loadTeamData, which writes into the views it finds.
        setContentView(R.layout.activity_driver_team_info);
        initViews();
        loadTeamData();
        // loadTeamData has already called finish when the extra was missing, and the null check
        // stops the detail request in that case.
        if (team != null) {
            AppContext.getInstance().getTeamModule().getGroupDetail(this, 4097, team.groupId);
        }
    }

    private void loadTeamData() {
        team = (TeamGroupEntity) getIntent().getSerializableExtra("team");
        if (team == null) {
            showTips("数据异常");
            finish();
        } else {
            setTitleText(team.groupName);
            teamNameView.setText(team.groupName);
            teamLeaderView.setText(team.username);
            // created is in seconds, so it is scaled to milliseconds before formatting.
            teamCreateTimeView.setText(DateUtil.formatMillis(team.created * 1000L, "yyyy.MM.dd"));
            // divide is the leader's fraction: for 0.25 the leader shows "25%" and the driver
            // "75%"; the int cast truncates any fractional percent.
            teamLeaderSharingView.setText((int)(team.divide * 100.0) + "%");
            driverIncomeView.setText((int)((1.0 - team.divide) * 100.0) + "%");
        }
    }

    private void initViews() {
        teamNameView = (TextView) findViewById(R.id.team_name);
        teamCreateTimeView = (TextView) findViewById(R.id.team_createtime);
        teamLeaderView = (TextView) findViewById(R.id.team_leader);
        teamLeaderSharingView = (TextView) findViewById(R.id.team_leader_sharing);
        driverIncomeView = (TextView) findViewById(R.id.driver_income);

        quitButton = (Button) findViewById(R.id.team_quit_btn);
        // The original label is kept so that resetQuitButton can restore it after a failed quit.
        quitButtonText = quitButton.getText();
        quitButton.setOnClickListener(new SubmitClickListener(this));
    }

    final void quitTeam() {
        showLoading("正在获取车队信息");

        // Reuses team.groupId, so this needs the team loaded in onCreate.
        AppContext.getInstance().getTeamModule().quitGroup(team.groupId, 8193, this);
    }

    private void resetQuitButton() {
        quitButton.setEnabled(true);
        quitButton.setText(quitButtonText);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        super.onRequestSuccess(requestCode, result);
        switch (requestCode) {

            case 8193:
                if (result != null) {
                    // A non-null result for this code is cast to Boolean; any other type throws
                    // here.
                    boolean ret = (Boolean) result;
                    if (ret) {
                        showTips("已退出该车队");
                        setResult(2);
                        finish();
                    } else {
                        showTips("退出该车队失败!请重试");
                        resetQuitButton();
                    }

                } else {
                    showTips("服务器返回值异常!!!");
                }
                break;

            case 4097:
                if (result != null) {
                    // The returned entity replaces the intent copy, and the leader name is updated
                    // only when it is non-empty.
                    team = (TeamGroupEntity)result;
                    if (!StringUtil.isEmpty(team.username)){
                        teamLeaderView.setText(team.username);
                    }
                }
                break;

        }
    }

    @Override
    public void onRequestFailed(int requestCode, String error, AsynEventException e) {
        super.onRequestFailed(requestCode, error, e);
        // Only the quit request re-enables its button; every failure shows either the server
        // message or a generic notice.
        if (requestCode == 8193) {
            resetQuitButton();
        }
        if (StringUtil.isEmpty(error)) {
            showTips("服务器返回值异常");
        } else {
            showTips(error);
        }
    }
}
