package com.alsalio.driver.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenDriverInfoClickListener implements View.OnClickListener {

    final VerifyInfoActivity activity;

    OpenDriverInfoClickListener(VerifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DriverVerifyActivity.class);
        intent.putExtras(new Bundle());
        // Request code 0 is what VerifyInfoActivity sees when DriverVerifyActivity (titled 重新认证
        // when not registering) returns RESULT_OK. The attached bundle is empty.
        activity.startActivityForResult(intent, 0);
    }
}
