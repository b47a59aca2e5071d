/*
 * On a failed request, dismisses the loading indicator so the screen is not left blocked, then
 * only prints the stack trace without telling the user.
 */
package com.alsalio.driver.activity.setting;

import com.alsalio.android.http.base.BaseHttpRequest;

class RequestExceptionListener implements BaseHttpRequest.OnExceptionListener {

    final SettingDeliveryDestination destination;

    RequestExceptionListener(SettingDeliveryDestination destination) {
        this.destination = destination;
    }

    @Override
    public void onException(Exception e) {
        destination.dismissLoading();
        e.printStackTrace();
    }

}
