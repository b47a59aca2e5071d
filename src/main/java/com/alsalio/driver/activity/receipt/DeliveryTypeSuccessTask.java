/*
 * Ends a delivery type request on the UI thread. A "state" of 0 stores the flag, shows the success
 * message and closes the screen; any other value shows a retry tip.
 */
package com.alsalio.driver.activity.receipt;

import org.json.JSONObject;

import com.alsalio.android.user.support.PreferenceUtil;

class DeliveryTypeSuccessTask implements Runnable {
    final DeliveryTypeCallback owner;
    final JSONObject response;

    DeliveryTypeSuccessTask(DeliveryTypeCallback owner, JSONObject object) {
        this.owner = owner;
        this.response = object;
    }

    public void run() {
        owner.activity.dismissLoading();
        // optInt returns 0 for a missing "state", so such a reply is treated as success.
        if(response.optInt("state") == 0){
            PreferenceUtil.put("recstusup", "1");
            owner.activity.showMessage("成功", true);
            owner.activity.finish();
        }else {
            owner.activity.showTips("请求失败，请再试一次");
        }
    }
}
