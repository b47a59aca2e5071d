/*
 * Ends a confirmation request on the UI thread. A "state" of 0, which optInt also returns when the
 * key is missing, stores the flag, shows success and closes the screen; any other value shows a
 * retry tip.
 */
package com.alsalio.driver.activity.receipt;

import org.json.JSONObject;

import com.alsalio.android.user.support.PreferenceUtil;

class ConfirmationResponseTask implements Runnable{

    final ConfirmationHttpCallback owner;
    final JSONObject response;

    ConfirmationResponseTask(ConfirmationHttpCallback owner, JSONObject object) {
        this.owner = owner;
        this.response = object;
    }

    public void run() {
        owner.activity.dismissLoading();
        if (response.optInt("state") == 0) {
            PreferenceUtil.put("recstusup", "1");
            owner.activity.showMessage("成功", true);
            owner.activity.finish();
        } else {
            owner.activity.showTips("请求失败，请再试一次");
        }
    }
}
