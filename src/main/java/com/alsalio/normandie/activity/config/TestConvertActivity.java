package com.alsalio.normandie.activity.config;

import android.os.Bundle;
import android.view.View;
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
            button.setId(i + 1);
            button.setText(ConfigNames.names[i]);
            environmentGroup.addView(button);
        }
        environmentGroup.check(UserSession.getEnvironmentIndex() + 1);
        environmentGroup.setOnCheckedChangeListener(new EnvironmentListener());
        latEdit = (EditText) findViewById(R.id.test_lat);
        lngEdit = (EditText) findViewById(R.id.test_lng);
        addressEdit = (EditText) findViewById(R.id.test_address);
        KDLocationEntity current = TestAddressConfig.getTestAddress();
        if (current != null) {
            latEdit.setText(String.valueOf(current.lat));
            lngEdit.setText(String.valueOf(current.lng));
            addressEdit.setText(current.address);
        }
        findViewById(R.id.test_address_save).setOnClickListener(new SaveAddressListener());
        findViewById(R.id.test_address_clear).setOnClickListener(new ClearAddressListener());
    }

    class EnvironmentListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            UserSession.setEnvironmentIndex(checkedId - 1);
            showTips(ConfigNames.names[checkedId - 1]);
        }
    }

    class SaveAddressListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            KDLocationEntity address = new KDLocationEntity();
            try {
                address.lat = Double.parseDouble(latEdit.getText().toString().trim());
                address.lng = Double.parseDouble(lngEdit.getText().toString().trim());
            } catch (NumberFormatException e) {
                showTips(getString(R.string.screens_test_bad_point));
                return;
            }
            address.address = addressEdit.getText().toString().trim();
            TestAddressConfig.setTestAddress(address);
            showTips(getString(R.string.screens_saved));
        }
    }

    class ClearAddressListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TestAddressConfig.setTestAddress(null);
            latEdit.setText("");
            lngEdit.setText("");
            addressEdit.setText("");
        }
    }
}
