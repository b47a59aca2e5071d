/*
 * Parses the order detail reply and rebuilds the screen's state from it. On state 0 it stores the
 * driver and rebuilds the contacts. It parses the receipt, copies verify states onto matching
 * contacts, builds progressList and refreshes the UI. Orders in state 4 or above then start
 * payment, verify-state and receipt requests. Any other reply state only hides loading.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.android.http.base.BaseHttpRequest;
import com.alsalio.android.user.entity.OrderVerifyEntity;
import com.alsalio.android.user.support.OrderProgressBuilder;
import com.alsalio.normandie.database.ContactDetailEntity;
import com.alsalio.normandie.database.DriverEntity;
import com.ralretia.common.util.JsonArrayParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderDetailResponseListener implements BaseHttpRequest.OnCompletedListener {

    OrderDetailResponseListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    private final OrderDetailActivity activity;

    @Override
    public void onCompleted(JSONObject response) {
        activity.hideLoading();
        if (response.optInt("state") == 0) {
            JSONObject jsonData = response.optJSONObject("data");

            // Without a driver key, the order keeps the driver entity it already had.
            if (jsonData.has("driver")) {
                String driverData = jsonData.optString("driver");
                activity.order.setDriverEntity(JsonArrayParser.parseObject(driverData,
                        DriverEntity.class));
            }

            // The contact list is built before the verify loop below, which updates those contacts
            // in place.
            activity.buildContactList();

            // 解析日志
            JSONArray logArray = jsonData.optJSONArray("logs");

            // 解析回单
            activity.parseReceipt(jsonData);

            // 验证列表
            JSONArray verifyArray = jsonData.optJSONArray("verify_list");
            // The verify states are applied before progressList is built, so the progress sees
            // each contact's updated state.
            if (verifyArray != null && verifyArray.length() > 0) {
                List<OrderVerifyEntity> verifyList = JsonArrayParser.parseList(verifyArray,
                        OrderVerifyEntity.class);
                if (verifyList != null) {
                    for (OrderVerifyEntity verifyEntity : verifyList) {
                        for (ContactDetailEntity contactDetailEntity : activity.contactList) {
                            // A contact matches a verify entry when its contact id equals the
                            // entry's address id. One entry updates every contact with that id,
                            // and a later entry overwrites an earlier one.
                            if (contactDetailEntity.getContactId() == verifyEntity.getAddressId()) {
                                contactDetailEntity.setState(verifyEntity.getState());
                            }

                        }
                    }
                }
            }

            // 进度条设置
            activity.progressList = OrderProgressBuilder.buildProgress(activity.order,
                    activity.selectedIndex, logArray, activity.receipt, activity.contactList);

            // 显示界面
            activity.refreshUi();

            // The follow-up requests start only after refreshUi has shown the parsed data. For
            // example, an order in state 3 gets no payment check.
            if (activity.order.getState() >= 4) {
                activity.checkPayment();
                activity.loadVerifyState();

                // The receipt is requested again here even though parseReceipt already read
                // receipt data above.
                activity.requestReceiptInfo();
            }
        }
    }

}
