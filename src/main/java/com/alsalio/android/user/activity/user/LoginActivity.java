/*
 * Signs a driver in with phone and password. login checks both fields, then hands them to the user
 * service with a LoginHandler. The answer is posted back to the UI thread. It either closes the
 * loading dialog and calls loginDone, or shows the message in the inline error text through
 * showError. loginDone is shared with the registration screen, so both flows end by reporting
 * LOGIN_OK and finishing.
 */
package com.alsalio.android.user.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.jiananda.driver.R;

/**
 * Login with phone and password. A successful login is reported to the session's result listeners
 * (4096), which open the next screen.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Result code given to the session's listeners. They, not this screen, decide which screen
     * comes next.
     */
    static final int LOGIN_OK = 4096;

    EditText phoneEdit;
    EditText passwordEdit;
    TextView errorText;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleText(getString(R.string.screens_login));
        // Opened by the launch screen (passlogin 1) there is no screen to go back to.
        if (getIntent().getIntExtra("passlogin", 0) == 1) {
            getLeftButton().setVisibility(View.GONE);
        }
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        errorText = (TextView) findViewById(R.id.login_error);
        findViewById(R.id.login_button).setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.login_register).setOnClickListener(new OpenRegisterClickListener(this));
    }

    void login() {
        String phone = phoneEdit.getText().toString().trim();
        // The phone is trimmed but the password is not, so leading or trailing spaces count as
        // part of it.
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showError(getString(R.string.screens_phone_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showError(getString(R.string.screens_password_empty));
            return;
        }
        // Clears any earlier error before the new attempt.
        errorText.setText("");
        showLoadingDialog(getString(R.string.screens_logging_in));
        AppContext.getInstance().getUserBiz().loginByPhone(phone, password, new LoginHandler(this));
    }

    /**
     * Overridden so errors, including those posted by LoginErrorRunnable, go to the inline text on
     * this screen.
     */
    @Override
    public void showError(String msg) {
        errorText.setText(msg);
    }

    /** Reports a successful login or registration to the session's listeners and closes the screen. */
    static void loginDone(Activity activity) {
        // Notifies the listeners before finishing, so they act while the activity is still valid.
        UserSession.notifyResult(activity, LOGIN_OK, RESULT_OK);
        activity.finish();
    }
}
