/*
 * Shows a phone-settings guide chosen by the device maker: onCreate picks one of five layouts by
 * Build.MANUFACTURER, marks the guide as seen in preferences, then showVendorGuide sets the title
 * using the same five-way match. The two methods test the makers in the same order, so each layout
 * gets its own title. On a device from any other maker, neither a layout nor a title is set.
 * settingOnClick sends the user on to the system Settings screen.
 */
package com.alsalio.driver.activity.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.jiananda.driver.R;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.normandie.activity.base.BaseActivity;

public class PhonePushNote extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matching ignores case, so "Xiaomi" and "XIAOMI" both pick the first layout.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            setContentView(R.layout.layout_mi_push_note);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            setContentView(R.layout.layout_huawei_push_note);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
            setContentView(R.layout.layout_meizu_push_note);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            setContentView(R.layout.layout_vivo_push_note);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
            setContentView(R.layout.layout_oppo_push_note);
        }

        // Written on every open, whatever the maker, as the string "1" under this key.
        PreferenceUtil.put("isxiaomitipclick", "1");

        showVendorGuide();
    }

    /**
     * Keep this chain in step with the one in onCreate, or a layout can end up with another
     * maker's title.
     */
    private void showVendorGuide() {
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            setTitleText("小米手机设置说明");
        } else if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            setTitleText("华为手机设置说明");
        } else if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
            setTitleText("魅族手机设置说明");
        } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            setTitleText("vivo手机设置说明");
        } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
            setTitleText("oppo手机设置说明");
        }
    }

    /**
     * The public (View) signature is the form Android uses for layout onClick handlers; request
     * code 0 is not handled by any result code in this class.
     */
    public void settingOnClick(final View v) {
        Intent i = new Intent(Settings.ACTION_SETTINGS);
        startActivityForResult(i, 0);
    }
}
