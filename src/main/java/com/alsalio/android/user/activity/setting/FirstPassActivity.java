package com.alsalio.android.user.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alsalio.driver.activity.MainActivity;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.jiananda.driver.R;

/**
 * First screen after a registration: tells the driver the account is ready and leads into the
 * main screen.
 */
public class FirstPassActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FirstPassActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_pass);
        setTitleText(getString(R.string.screens_first_pass_title));
        getLeftButton().setVisibility(View.GONE);
        findViewById(R.id.first_pass_enter).setOnClickListener(new EnterClickListener(this));
    }

    static class EnterClickListener implements View.OnClickListener {
        final FirstPassActivity activity;

        EnterClickListener(FirstPassActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
