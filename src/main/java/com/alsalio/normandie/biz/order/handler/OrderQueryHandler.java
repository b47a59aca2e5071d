/*
 * Parses a JSON order-query reply into an OrderEntity, attaches driver details when present,
 * stores the order's model through OrderModelManager and then hands the entity to the subclass
 * through onOrderLoaded. A reply counts as success only when its "state" field is 0 and conversion
 * yields a non-null entity. Every other outcome goes to onException from ResultCallback, including
 * any exception thrown while reading or converting the JSON. Subclasses implement onOrderLoaded
 * and the failure handling.
 */
package com.alsalio.normandie.biz.order.handler;

import com.alsalio.normandie.biz.order.OrderModelManager;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.database.OrderModel;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.network.listener.ResultCallback;
import com.alsalio.normandie.utils.OrderUtils;
import com.ralretia.common.util.JsonArrayParser;
import com.ralretia.common.util.StringUtil;

import org.json.JSONObject;

public abstract class OrderQueryHandler implements ResultCallback {
    @Override
    public void onCompleted(final JSONObject result) {
        try {
            // 获取返回的状态码
            int state = result.getInt("state");
            if (state == 0) {
                JSONObject data = result.optJSONObject("data");
                OrderModel model = JsonArrayParser.fromJsonObject(data,OrderModel.class);
                OrderEntity orderEntity = OrderUtils.toOrderEntity(model);
                if (orderEntity != null) {
                    String driverInfo = data.optString("driverInfo");
                    // driverInfo is a JSON string nested inside data, parsed separately. When it
                    // is absent or empty, no driver entity is set here.
                    if(!StringUtil.isEmpty(driverInfo)){
                        DriverEntity driverEntity = JsonArrayParser.fromJsonString(driverInfo,DriverEntity.class);
                        orderEntity.setDriverEntity(driverEntity);
                    }
                    saveOrder(orderEntity);
                    onOrderLoaded(orderEntity);
                } else {
                    onException(new RuntimeException(""));
                }
            } else {
                // A non-zero state is treated as a failure whatever the data field holds.
                onException(new RuntimeException(""));
            }
        } catch (final Exception ex) {
            onException(ex);
        }
    }

    private void saveOrder(OrderEntity orderEntity){
        OrderModelManager.getInstance().saveOrder(orderEntity.getOrderModel());
    }

    public abstract void onOrderLoaded(OrderEntity orderEntity);
}
