/*
 * Shows the keep-alive mode switch, restoring its state from the "keepalivemode" preference and
 * showing the on or off tip to match.
 */
package com.alsalio.driver.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.jiananda.driver.R;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.normandie.activity.base.BaseActivity;

public class KeepAliveModeActivity extends BaseActivity {

    private CheckBox keepAliveSwitch;
    View tipOffView;
    View tipOnView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_keepalive_mode);
        setupView();
    }

    private void setupView() {
        setTitleText("设置防断线模式");
        keepAliveSwitch = (CheckBox) findViewById(R.id.keep_alive_switch);
        tipOffView =  findViewById(R.id.keep_alive_tip_off);
        tipOnView =  findViewById(R.id.keep_alive_tip_on);
        //读取配置文件，查看上次的配置
        int keepalive = PreferenceUtil.getInt("keepalivemode");
        // Only the stored value 1 counts as enabled; any other value shows the off state.
        if (keepalive == 1) {
            keepAliveSwitch.setChecked(true);
            tipOffView.setVisibility(View.GONE);
            tipOnView.setVisibility(View.VISIBLE);
        } else {
            keepAliveSwitch.setChecked(false);
            tipOffView.setVisibility(View.VISIBLE);
            tipOnView.setVisibility(View.GONE);
        }

        // The listener is attached after setChecked, so restoring the saved state does not fire
        // it.
        keepAliveSwitch.setOnCheckedChangeListener(new KeepAliveCheckedListener(this));
    }
}
