/*
 * Registers a driver in three calls. sendCode asks for an SMS code for the phone. register sends
 * the phone and code, then RegisterHandler sets the password and PasswordHandler finishes through
 * LoginActivity.loginDone, as a login does. Every failure goes through failed, which posts
 * LoginErrorRunnable to the UI thread, so the loading dialog closes and the message lands in the
 * inline error text.
 */
package com.alsalio.android.user.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.jiananda.driver.R;

/**
 * Registration: an SMS code is sent to the phone, the account is registered with phone and code,
 * then the password is set. The result goes the way a login does.
 */
public class RegisterStep1Activity extends BaseActivity {

    /** Business type of the SMS code: registration. */
    static final int AUTH_CODE_REGISTER = 1;

    EditText phoneEdit;
    EditText codeEdit;
    EditText passwordEdit;
    TextView errorText;
    /**
     * Kept because the password is set only after registration answers. RegisterHandler reads it
     * then.
     */
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step1);
        setTitleText(getString(R.string.screens_register));
        phoneEdit = (EditText) findViewById(R.id.register_phone);
        codeEdit = (EditText) findViewById(R.id.register_code);
        passwordEdit = (EditText) findViewById(R.id.register_password);
        errorText = (TextView) findViewById(R.id.register_error);
        findViewById(R.id.register_send_code).setOnClickListener(new SendCodeClickListener(this));
        findViewById(R.id.register_button).setOnClickListener(new RegisterClickListener(this));
    }

    /**
     * Needs only the phone and shows no loading dialog. The answer comes to RegisterCodeHandler.
     */
    void sendCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showError(getString(R.string.screens_phone_empty));
            return;
        }
        errorText.setText("");
        AppContext.getInstance().getUserBiz().sendAuthCode(AUTH_CODE_REGISTER, phone, new RegisterCodeHandler(this));
    }

    void register() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // Stored before the checks, so it holds the typed value even when a check fails. It is not
        // trimmed.
        password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showError(getString(R.string.screens_phone_empty));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showError(getString(R.string.screens_code_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showError(getString(R.string.screens_password_empty));
            return;
        }
        errorText.setText("");
        // The dialog stays up through both the register and password steps. LoginDoneRunnable or
        // LoginErrorRunnable dismisses it.
        showLoadingDialog(getString(R.string.screens_registering));
        AppContext.getInstance().getUserBiz().registerAccount(phone, code, new RegisterHandler(this));
    }

    @Override
    public void showError(String msg) {
        errorText.setText(msg);
    }

    /**
     * The handlers answer off the UI thread, so the error is posted to it.
     */
    void failed(String msg) {
        runOnUiThread(new LoginErrorRunnable(this, msg));
    }
}
