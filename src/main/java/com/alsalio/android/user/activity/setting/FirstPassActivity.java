package com.alsalio.android.user.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
}
