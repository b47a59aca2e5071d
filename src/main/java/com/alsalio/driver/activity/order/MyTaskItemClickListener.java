/*
 * Handles taps on the task screen's popup menu list. Item 0 opens order search. Any other item
 * either sends a driver with no car number to the driver info screen or opens an order statistics
 * web page whose URL carries the session token. Every path closes activity.menuPopup.
 */
package com.alsalio.driver.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alsalio.android.user.activity.WebViewActivity;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.driver.activity.order.ordersearch.OrderSearchActivity;
import com.alsalio.driver.activity.setting.DriverInfoActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.network.rpc.HttpClientManager;

class MyTaskItemClickListener implements AdapterView.OnItemClickListener {
    final MyTaskActivity activity;
    MyTaskItemClickListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Only position 0 is checked, so every other position takes the else branch; a new menu
        // item would need its own check here.
        if (position == 0) {
            Intent intent = new Intent(activity, OrderSearchActivity.class);
            activity.startActivity(intent);
            activity.menuPopup.dismiss();
        } else {
            DriverEntity driverEntity = AppContext.getInstance().getDriverModule().getCurrentDriver();
            //允许订单查询的用户
            if (driverEntity == null || driverEntity.getCarNumber() == null || driverEntity.getCarNumber().length() == 0) {
                activity.showTips("请完善您的信息");
                Intent intent = new Intent(activity, DriverInfoActivity.class);
                activity.startActivity(intent);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                // Without a token no URL is built; the popup is closed here because the return
                // skips the dismiss at the end of the branch.
                if (UserSession.getToken() == null){
                    activity.menuPopup.dismiss();
                    return;
                }
                // The token is appended as is after "token=", so the URL is buildUrl(path)
                // followed directly by the token string.
                stringBuilder.append(HttpClientManager.getInstance().buildUrl("/ttms/mobile/ttmsorder.html?token=")).append(UserSession.getToken());
                String url = stringBuilder.toString();
                WebViewActivity.start(activity, "订单统计", url);
            }
            activity.menuPopup.dismiss();
        }
    }
}
