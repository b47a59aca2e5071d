/*
 * Handles the result of the driver-verify submission. Both outcomes delete the files passed in as
 * list and dismiss the loading indicator, and only success sets a result and finishes the flow.
 */
package com.alsalio.driver.activity.setting;

import com.alsalio.normandie.biz.driver.callback2.DriverStateCallback;

import java.util.List;

class SubmitCallback extends DriverStateCallback {
    final DriverVerifyActivity activity;
    final List list;

    SubmitCallback(DriverVerifyActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onSuccess() {
        this.activity.deleteFiles(this.list);
        this.activity.dismissLoading();
        this.activity.showMessage("提交成功");
        // -1 is RESULT_OK, set before finishVerify() runs.
        this.activity.setResult(-1);
        this.activity.finishVerify();
    }

    @Override
    public void onFailed(String errMsg) {
        this.activity.deleteFiles(this.list);
        // errMsg is shown to the user unchanged, and loading is dismissed only after that.
        this.activity.showMessage(errMsg);
        this.activity.dismissLoading();
    }
}
