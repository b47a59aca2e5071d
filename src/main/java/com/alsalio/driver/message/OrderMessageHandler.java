/*
 * Receives pushed orders and routes them by push mode. handel drops orders while nobody is logged
 * in. Otherwise it converts content to an OrderModel and then an OrderEntity, acknowledges
 * receipt, and passes only orders in state 1 to dispatchOrder. dispatchOrder either opens the
 * given activity at once for mode 1 or, for other modes, sets a deadline, caches the order in
 * OrderManager and announces it with a broadcast. Every exception in handel is caught and written
 * to FileLogger.
 */
package com.alsalio.driver.message;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alsalio.android.http.message.base.KDMessage;
import com.alsalio.android.http.message.base.KDMessageHandler;
import com.alsalio.android.user.broadcast.CanvBroadcastSender;
import com.alsalio.android.user.support.DateUtil;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.driver.activity.order.SystemSendOrderActivity;
import com.alsalio.driver.manager.OrderManager;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.OrderModel;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.service.PushManager;
import com.alsalio.normandie.utils.OrderUtils;
import com.ralretia.common.util.JsonArrayParser;

import org.json.JSONObject;

public class OrderMessageHandler implements KDMessageHandler {

    private static String TAG = OrderMessageHandler.class.getSimpleName();

    private Application application;

    public OrderMessageHandler(Application application) {
        this.application = application;
    }

    @Override
    public void handel(KDMessage message) {
        try {
            if (!AppContext.getInstance().getUserSession().isLoggedIn()) {
                JSONObject orderJson = message.getJSONObject("content");
                FileLogger.getInstance()
                        .error(TAG, "收到新订单，用户没有登录，消息ID为：" + orderJson.toString());
            } else {
                JSONObject content = message.optJSONObject("content");
                int receiveTimeout = message.optInt("receiveTimeout", 0);
                // A message without pushType gets mode 0 and so takes the non-1 branch of
                // dispatchOrder.
                int mode = message.optInt("pushType", 0);
                int routeType = message.optInt("routeType", 0);

                OrderEntity order = null;
                if (content != null) {
                    OrderModel model = JsonArrayParser.parse(content.toString(),
                            OrderModel.class);
                    order = OrderUtils.toOrderEntity(model);
                }
                if (order != null) {
                    // Receipt is acknowledged before the state check, so orders in other states
                    // are still acknowledged but only logged.
                    PushManager.getInstance().receiptMessage(order.getOrderid());
                    order.setRouteType(routeType);
                    if (order.getState() != 1) {
                        FileLogger.getInstance()
                                .error(TAG, "订单状态不为1：" + order.getOrderid());
                    } else {
                        dispatchOrder(mode, routeType, message.form, receiveTimeout, application, order,
                                SystemSendOrderActivity.class);
                    }
                } else {
                    FileLogger.getInstance()
                            .error(TAG, "订单来了,JSON转化失败: " + String.valueOf(content));
                }
            }
        } catch (Exception e) {
            FileLogger.getInstance().error(TAG, "订单异常");
            FileLogger.getInstance().exception(TAG, e);
        }
    }

    /**
     * cls is the activity opened for mode 1, and context is only used in that branch.
     */
    public void dispatchOrder(int mode, int routeType, String form, int receiveTimeout, Context context, OrderEntity order,
                              Class cls) {
        FileLogger.getInstance().info(TAG, "订单模式：" + mode);

        if (mode == 1) {
            // 派单模式
            order.setReceiveTimeout(receiveTimeout);
            // Without a context no activity can be started, so the order is logged and dropped.
            if (context == null) {
                FileLogger.getInstance()
                        .error(TAG, "上下文为空");
                return;
            }
            Intent intent = new Intent(context, cls);
            intent.putExtra("order", order);
            // NEW_TASK is needed because handel passes the Application, which is not an Activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // 抢单模式
            order.setReceiveTimeout(receiveTimeout);
            // The deadline is in seconds: with 1,000 seconds now and a 30-second timeout,
            // receiveTime is 1030.
            order.setReceiveTime(DateUtil.currentSeconds().intValue() + order.getReceiveTimeout());
            // deliveryTime is in seconds, and multiplying by 1000L makes the comparison in long
            // milliseconds. A past delivery time drops the order unless the mode is 11.
            if (order.getDeliveryTime() * 1000L < System.currentTimeMillis()) {
                if (mode != 11) {
                    FileLogger.getInstance()
                            .error(TAG, "非包车订单，DeliveryTime遭遇当前时间:" + order.getOrderid());
                    return;
                }
                // 对包车订单再额外处理一些
                Integer sysTime = (int) ((System.currentTimeMillis() + 5 * 3600 * 1000) / 1000);
                // The expression above moves the delivery time to five hours from now, in seconds:
                // a current time of 1,000,000,000 ms gives 1,018,000.
                order.setDeliveryTime(sysTime);
            }

            // The id is the cache key and the only broadcast payload, so an order without one is
            // dropped.
            if (order.getOrderid() == null) {
                FileLogger.getInstance()
                        .error(TAG, "订单OrderId==null");
                return;
            }
            // The order is cached before the broadcast so that receivers can look it up by the id
            // they receive.
            OrderManager.getInstance().orderCache.put(order.getOrderid(),
                    order);

            CanvBroadcastSender broadcastSender = new CanvBroadcastSender(
                    application, "no");
            broadcastSender.putExtra(
                    "orderId", order.getOrderid());
            broadcastSender.send();
        }
    }
}
