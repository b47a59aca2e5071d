/*
 * Opens a web page for the order's bill when the bill button is clicked, building the URL from the
 * order id and the current session token and handing it to the activity's presenter.
 */
package com.alsalio.driver.activity.order.longhaul.detail;

import android.text.TextUtils;
import android.view.View;

import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.network.rpc.HttpClientManager;

class BillClickListener implements View.OnClickListener {
    final LongOrderDetailActivity activity;
    final LongOrderDetailActivity.DetailModel bill;

    BillClickListener(LongOrderDetailActivity activity, LongOrderDetailActivity.DetailModel bill) {
        this.activity = activity;
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        String orderId = bill.orderId;
        // A null or empty order id makes the click do nothing, which happens when the presenter
        // had no order entity to read it from.
        if (!TextUtils.isEmpty(orderId)) {
            activity.getPresenter().openWebPage(activity, "电子运单", HttpClientManager.getInstance().buildUrl("/order/mobilebill?id=") + orderId + "&token=" + UserSession.getToken());
        }
    }
}
