/*
 * Closing screen after registration or certification; the "isRegister" intent extra picks the
 * title, and RegisterCompletedClickListener handles the complete button. Back navigation is
 * blocked twice: the title bar's left button is hidden and the back key is swallowed.
 */
package com.alsalio.driver.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.jiananda.driver.R;
import com.alsalio.normandie.activity.base.BaseActivity;

public class RegisterCompleted extends BaseActivity {

    /**
     * Read once in setupViews; a missing extra gives false, so the certification title is shown.
     */
    boolean registerMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_completed);
        setupViews();
    }

    private void setupViews() {
        getLeftButton().setVisibility(View.GONE);
        registerMode = getIntent().getBooleanExtra("isRegister", false);
        if (registerMode) {
            setTitleText("注册完成");
        } else {
            setTitleText("认证完成");
        }
        findViewById(R.id.complete_button).setOnClickListener(new RegisterCompletedClickListener(this));
    }

    /**
     * Empty with no super call, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
