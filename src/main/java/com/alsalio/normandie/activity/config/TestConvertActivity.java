/*
 * Builds the test screen: one radio button per configured environment with the current one
 * checked, and three fields filled from the saved test address. The work is done by the listeners
 * it attaches: EnvironmentListener on the group, and SaveAddressListener and ClearAddressListener
 * on the two buttons. Those listeners read and reset the package-visible fields below.
 */
package com.alsalio.normandie.activity.config;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alsalio.android.user.config.ConfigNames;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.jiananda.driver.R;

/**
 * Hidden test screen: picks the server environment and a test address.
 */
public class TestConvertActivity extends BaseActivity {

    RadioGroup environmentGroup;
    /**
     * Package-visible so the listeners in this package can read and clear the fields.
     */
    EditText latEdit;
    EditText lngEdit;
    EditText addressEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_convert);
        setTitleText(getString(R.string.screens_test_title));
        environmentGroup = (RadioGroup) findViewById(R.id.test_environment_group);
        for (int i = 0; i < ConfigNames.names.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1, so index i gets id i+1; EnvironmentListener subtracts one to get the
            // index back.
            button.setId(i + 1);
            button.setText(ConfigNames.names[i]);
            environmentGroup.addView(button);
        }
        // The check runs before the listener is attached, so restoring the saved choice neither
        // writes the index back nor shows a toast.
        environmentGroup.check(UserSession.getEnvironmentIndex() + 1);
        environmentGroup.setOnCheckedChangeListener(new EnvironmentListener(this));
        latEdit = (EditText) findViewById(R.id.test_lat);
        lngEdit = (EditText) findViewById(R.id.test_lng);
        addressEdit = (EditText) findViewById(R.id.test_address);
        KDLocationEntity current = TestAddressConfig.getTestAddress();
        if (current != null) {
            // String.valueOf writes the double in decimal form, for example 31.2 becomes "31.2",
            // which parseDouble reads back on save.
            latEdit.setText(String.valueOf(current.lat));
            lngEdit.setText(String.valueOf(current.lng));
            addressEdit.setText(current.address);
        }
        findViewById(R.id.test_address_save).setOnClickListener(new SaveAddressListener(this));
        findViewById(R.id.test_address_clear).setOnClickListener(new ClearAddressListener(this));
    }
}
