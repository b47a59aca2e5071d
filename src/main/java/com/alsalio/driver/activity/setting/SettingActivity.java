/*
 * Order-taking settings screen: voice and vibrate switches, full-load and part-load switches, a
 * maximum-distance dialog, the standby area, the delivery destination and a maker-dependent
 * keep-alive row. onCreate wires every control through initSwitches, fills in the values with
 * refreshSettings, then sends command 4872 to the setting module. Commands 4871 and 4872 both end
 * in refreshSettings on success, which redraws the screen from preferences and the current driver.
 * Standby-area choices come back through onActivityResult with request code 8192, and the
 * destination screen's result comes back with request code 2.
 */
package com.alsalio.driver.activity.setting;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.entity.AddressEntity;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.util.JsonArrayParser;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 接单设置
 *
 */
public class SettingActivity extends BaseActivity {

    /**
     * Built once in initSwitches and dismissed in onPause, so it does not outlive the visible
     * screen.
     */
    DistanceDialog progressDialog;
    CheckBox receiveFullSwitch;
    CheckBox receiveFragSwitch;
    TextView distanceText;

    /**
     * 待命区域
     */
    private TextView waitingAreaText;

    /**
     * 目的区域
     */
    private TextView deliveryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("MyInfoActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myinfo);
        setTitleText("接单设置");
        // Must run before refreshSettings, which writes to the views this call looks up; in the
        // other order the fields would still be null.
        initSwitches();
        refreshSettings();
        // Command 4872 passes this activity as the callback, so the answer arrives in onSuccess or
        // onFailure with that cmd value.
        requestDeliveryAddress();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null check guards against the field never having been assigned.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @TargetApi(14)
    private void initSwitches() {

        CheckBox novo = (CheckBox) findViewById(R.id.setting_voice_switch);
        CheckBox novi = (CheckBox) findViewById(R.id.setting_vibrate_switch);
        // Both 0 and 1 count as on, so only another stored value, such as 2, shows the switch off.
        int dlo = PreferenceUtil.getInt("novo");
        novo.setChecked(dlo == 1 || dlo == 0);
        dlo = PreferenceUtil.getInt("novi");
        novi.setChecked(dlo == 1 || dlo == 0);
        // The listeners are attached after setChecked, so restoring the stored state does not fire
        // them.
        novo.setOnCheckedChangeListener(new NovoSwitchListener(this));
        novi.setOnCheckedChangeListener(new NoviSwitchListener(this));

        receiveFullSwitch = (CheckBox) findViewById(R.id.setting_receive_full_switch);
        receiveFragSwitch = (CheckBox) findViewById(R.id.setting_receive_frag_switch);
        // These listeners are attached before refreshSettings sets their checked state, so those
        // later setChecked calls do reach them.
        receiveFullSwitch.setOnCheckedChangeListener(new FullLoadSwitchListener(this));
        receiveFragSwitch.setOnCheckedChangeListener(new ZeroLoadSwitchListener(this));

        progressDialog = new DistanceDialog(this);

        distanceText = (TextView) findViewById(R.id.setting_distance_textview);
        findViewById(R.id.setting_distance).setOnClickListener(new ShowDialogClickListener(this));
        // One dialog instance is reused, and MaxKmSelectListener receives its selection.
        progressDialog.setListener(new MaxKmSelectListener(this));

        waitingAreaText = (TextView) findViewById(R.id.setting_waiting_area_textview);
        findViewById(R.id.setting_waiting_area).setOnClickListener(new StandbyAreaClickListener(this));

        deliveryText = (TextView) findViewById(R.id.setting_delivery_destination);
        findViewById(R.id.setting_delivery_destination_layout).setOnClickListener(new DeliveryDestinationClickListener(this));

        // The keep-alive row opens the vendor guide for these five manufacturers (the first listed
        // name has no inner branch, so its title keeps the layout text), the keep-alive mode otherwise.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("huawei") || Build.MANUFACTURER.equalsIgnoreCase("meizu")
                || Build.MANUFACTURER.equalsIgnoreCase("oppo") || Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                ((TextView) findViewById(R.id.setting_keep_alive_title)).setText("华为手机设置");
            } else if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
                ((TextView) findViewById(R.id.setting_keep_alive_title)).setText("魅族手机设置");
            } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                ((TextView) findViewById(R.id.setting_keep_alive_title)).setText("vivo手机设置");
            } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                ((TextView) findViewById(R.id.setting_keep_alive_title)).setText("oppo手机设置");
            }
            // Both branches make the row visible; only the title text and the click listener
            // differ.
            findViewById(R.id.phone_push_setting).setVisibility(View.VISIBLE);
            findViewById(R.id.phone_push_setting).setOnClickListener(new PhonePushNoteClickListener(this));
        } else {
            // Other phones get the keep-alive mode in the same row.
            ((TextView) findViewById(R.id.setting_keep_alive_title)).setText("设置防断线模式");
            findViewById(R.id.phone_push_setting).setVisibility(View.VISIBLE);
            findViewById(R.id.phone_push_setting).setOnClickListener(new KeepAliveModeClickListener(this));
        }
    }

    @TargetApi(14)
    private void refreshSettings() {
        // Also reused below for the standby area name.
        String val = "";
        String json = PreferenceUtil.get("ddlides");
        // An empty "ddlides" means every district, shown as "本市全境". Otherwise the stored JSON
        // array is summarized: ["A","B","C"] gives "A等3个", ["A","B"] gives "A和B", ["A"] gives "A"
        // and [] gives "无". Malformed JSON is only logged, and val stays "", which clears the
        // text.
        if (json.equals("")) {
            val = "本市全境";
        } else {
            try {
                JSONArray array = new JSONArray(json);
                if (array.length() > 0) {
                    if (array.length() > 2) {
                        val = array.getString(0) + "等" + array.length() + "个";
                    } else {
                        if (array.length() == 2) {
                            val = array.getString(0) + "和" + array.getString(1);
                        } else {
                            val = array.getString(0);
                        }
                    }
                } else {
                    val = "无";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        deliveryText.setText(val);

        // When "drms" is empty the default "10公里" is shown; a stored "20" shows "20公里".
        String kmsText = "10公里";
        String kms = PreferenceUtil.get("drms");
        if (!kms.equals("")) {
            kmsText = kms + "公里";
        }
        distanceText.setText(kmsText);

        // "drtpt" 0 checks both switches, 1 checks full load only and 2 checks part load only. Any
        // other value leaves the checks as they were, though both switches are still enabled.
        int dt = PreferenceUtil.getInt("drtpt");
        receiveFullSwitch.setEnabled(true);
        receiveFragSwitch.setEnabled(true);
        if (dt == 0) {
            receiveFullSwitch.setChecked(true);
            receiveFragSwitch.setChecked(true);
        } else if (dt == 1) {
            receiveFullSwitch.setChecked(true);
            receiveFragSwitch.setChecked(false);
        } else if (dt == 2) {
            receiveFullSwitch.setChecked(false);
            receiveFragSwitch.setChecked(true);
        }

        // The driver may be null here. The text is overwritten only when a host address parses, so
        // otherwise it keeps whatever it showed before.
        DriverEntity driver = AppContext.getInstance().getDriverModule().getCurrentDriver();
        AddressEntity endAddress = null;
        if (null != driver) {
            endAddress = JsonArrayParser.fromJson(driver.getHostAddress(), AddressEntity.class);
        }
        if (null != endAddress) {
            val = endAddress.getName();
            waitingAreaText.setText(val);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 8192, result 100 with no data clears both the label and the stored host
        // address. Result 100 with data saves the new address. Result 101 clears only the label
        // and leaves the stored address as it is.
        if (requestCode == 8192) {
            switch (resultCode) {
                case 100:
                    if (null == data) {
                        waitingAreaText.setText("");
                        //清空待命区域
                        DriverEntity driver = AppContext.getInstance().getDriverModule().getCurrentDriver();
                        driver.setHostAddress(null);
                        AppContext.getInstance().getDriverModule().saveDriver(driver);
                    } else {
                        handleAddressResult(data);
                    }
                    break;

                case 101:
                    waitingAreaText.setText("");
                    break;

                default:
                    break;
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                refreshSettings();
            }
        }
    }

    /**
     * Reads the "address" extra, stores it as JSON on the current driver and shows its name. When
     * the extra is absent, the label is cleared and the driver is not touched.
     */
    private void handleAddressResult(Intent data) {
        AddressEntity entity = null;
        Bundle bundle = data.getExtras();
        if (bundle != null && bundle.containsKey("address")) {
            entity = (AddressEntity) bundle.get("address");
        }
        String putName;
        putName = (entity == null ? "" : entity.getName());
        if (entity != null) {
            DriverEntity driver = AppContext.getInstance().getDriverModule().getCurrentDriver();
            driver.setHostAddress(JsonArrayParser.toJson(entity));
            AppContext.getInstance().getDriverModule().saveDriver(driver);
        }
        waitingAreaText.setText(putName);

        // Runs even when entity is null. Errors go to SettingFailIgnoreCallback rather than to
        // this activity's onFailure.
        AppContext.getInstance().getSettingModule().saveAddress(entity, new SettingFailIgnoreCallback(this));
    }

    private void requestDeliveryAddress() {
        AppContext.getInstance().getSettingModule().queryWithTitleById(4872, this);
    }

    /**
     * Sends the value under command 4871, the same command SettingDeliveryDestination uses for its
     * selection string.
     */
    final void updateSetting(String distance) {
        AppContext.getInstance().getSettingModule().queryWithTitle(distance, 4871, this);
    }

    @Override
    public void onSuccess(int cmd, Object data) {
        super.onSuccess(cmd, data);

        // Any other cmd gets only the base class handling.
        switch (cmd) {
            case 4871:
                refreshSettings();
                break;
            case 4872:
                refreshSettings();
                break;
        }
    }

    @Override
    public void onFailure(int cmd, String msg, AsynEventException e) {
        super.onFailure(cmd, msg, e);
        // Every failed command shows the server message, whatever the cmd.
        showTips(msg);
    }
}
