/*
 * Applies one order-state message to the locally stored order and tells the rest of the app. run
 * reads state, ignores 3002, and passes every other state to handleState, which branches on
 * whether OrderModelManager already holds the order. For a known order it updates and saves the
 * model, then stores a receipt, posts an order event and shows a notification. Cancellation states
 * 400 and 401 are the exception: they only mark the order, broadcast, and post their own event.
 * For an unknown order it only broadcasts, fetches the order, or posts an app-wide event.
 */
package com.alsalio.driver.message;

import android.content.Intent;
import android.util.Log;

import com.jiananda.driver.R;
import com.alsalio.android.http.message.base.KDMessage;
import com.alsalio.android.user.broadcast.CanvBroadcastSender;
import com.alsalio.android.user.evnet.AppEvent;
import com.alsalio.android.user.support.DateUtil;
import com.alsalio.android.user.support.LinkFormatter;
import com.alsalio.android.user.task.ElementTask;
import com.alsalio.driver.KDApplication;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.order.OrderModelManager;
import com.alsalio.normandie.database.OrderModel;

import org.json.JSONException;

class OrderStateTask extends ElementTask<KDMessage> {
    final NewOrderHandler handler;

    OrderStateTask(NewOrderHandler handler, KDMessage element) {
        super(element);
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // getInt throws when state is missing. The broad catch below logs that and any other
            // failure, so an exception from one message does not propagate out of the pool task.
            int state = element.getInt("state");
            Log.e("state", "" + state);
            if (state != 3002) {
                handleState(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean handleState(int state) throws JSONException {
        // States 400 and 401 never use updated, so it is forced to 0. Every other state takes it
        // from the message, defaulting to 0 when it is absent.
        int updated = state != 400 && state != 401 ? element.optInt("updated") : 0;
        String orderId = element.optString("orderid");
        OrderModelManager modelManager = OrderModelManager.getInstance();
        OrderModel om = modelManager.findOrder(orderId);
        boolean hasOm = om != null;
        String message = "", notice = "";
        if (hasOm) {
            // Cancellation applies only while the stored state is 0 or 1. If the stored state is 2
            // or higher, 400 and 401 fall to the switch below, reach its default and return
            // without changes.
            if (state == 400 && om.getState() <= 1) {
                om.setState(400);
                // disablesTime is set two seconds past now, in the seconds that DateUtil returns.
                om.setDisablesTime(DateUtil.currentSeconds().intValue() + 2);
                modelManager.saveOrder(om);
                // send broadcast
                CanvBroadcastSender sender = new CanvBroadcastSender(handler.context, "canv");
                sender.putExtra("orderId", orderId);
                sender.send();
                // post event
                AppEvent event = new AppEvent();
                event.setOrderId(orderId);
                // Event state 32 stands for cancellation 400; the 401 branch below uses 64.
                event.setState(32);
                ((KDApplication) handler.context).postEvent(event);
                return true;
            } else if (state == 401 && om.getState() <= 1) {
                om.setState(401);
                om.setDisablesTime(DateUtil.currentSeconds().intValue() + 2);
                modelManager.saveOrder(om);
                // send broadcast
                CanvBroadcastSender sender = new CanvBroadcastSender(handler.context, "canv");
                sender.putExtra("orderId", orderId);
                sender.send();

                // post event
                AppEvent event = new AppEvent();
                event.setOrderId(orderId);
                event.setState(64);
                ((KDApplication) handler.context).postEvent(event);
                return true;
            } else {
                // Each case sets the new local state and, for most, a user-facing message built
                // from order and phone links. States not listed return with nothing saved, no
                // receipt and no notification.
                switch (state) {
                    case 30:
                        om.setState(0);
                        String link = LinkFormatter.orderLink(om.getOrderid(), om.getOrderNumber());
                        String phone = LinkFormatter.phoneLink(handler.context.getString(R.string.CUSTOMER_SERVICE_PHONE));
                        message = String.format(handler.context.getString(R.string.ORDER_ROLLBACK), link, phone);
                        break;
                    case 2:
                        om.setState(2);
                        break;
                    case 60:
                        String repealLink = LinkFormatter.orderLink(om.getOrderid(), om.getOrderNumber());
                        String repealPhone = LinkFormatter.phoneLink(handler.context.getString(R.string.CUSTOMER_SERVICE_PHONE));
                        message = String.format(handler.context.getString(R.string.ORDER_REPEAL_DELIVERY), repealLink, repealPhone);
                        om.setState(2);
                        break;
                    case 0:
                        om.setState(0);
                        String link2 = LinkFormatter.orderLink(om.getOrderid(), om.getOrderNumber());
                        String phone2 = LinkFormatter.phoneLink(handler.context.getString(R.string.CUSTOMER_SERVICE_PHONE));
                        message = String.format(handler.context.getString(R.string.ORDER_REPEAL), link2, phone2);
                        break;
                    case 40:
                        // If either price or amount is missing, nothing is changed or saved.
                        // amount is narrowed to int only for the message text; the stored price
                        // keeps the full long.
                        if (element.has("price") && element.has("amount")) {
                            long newPrice = element.getLong("price");
                            int subPrice = Long.valueOf(element.getLong("amount")).intValue();
                            om.setPrice(newPrice);
                            String orderlink = LinkFormatter.orderLink(om.getOrderid(), om.getOrderNumber());
                            message = String.format(handler.context.getString(R.string.ORDER_ADDAMOUNT), orderlink, "" + subPrice);
                        } else {
                            // invalid param
                            return true;
                        }
                        break;
                    case 1002:
                        notice = "货主已经完成付款";
                        Log.i("", notice);
                        Intent intent = new Intent("com.alsalio.android.COMPLETE_ORDER");
                        intent.putExtra("orderId", orderId);
                        handler.context.sendBroadcast(intent);
                        String link3 = LinkFormatter.orderLink(om.getOrderid(), om.getOrderNumber());
                        String phone3 = LinkFormatter.phoneLink(handler.context.getString(R.string.CUSTOMER_SERVICE_PHONE));
                        message = String.format(handler.context.getString(R.string.ORDER_CONFIRM_PAY), link3, phone3);
                        // Payment confirmation keeps the order in state 2 and records 1002 as its
                        // substate.
                        om.setOrderSubstate(1002);
                        om.setState(2);
                        break;
                    default:
                        return true;
                }
                // Shared tail for every case that breaks out of the switch. The updated value and
                // the model are saved first, then the receipt, the order event and the
                // notification go out.
                om.setUpdated(updated);
                modelManager.saveOrder(om);
                handler.sendReceipt(message, om.getOrderNumber());
                handler.postEvent(orderId);
                // notice is empty for every case except 1002, and neither value starts with the
                // new-order text, so buildNotification never picks the new-order sound on this
                // path.
                handler.showOrderNotification(notice, "", orderId);
            }
        } else {
            // Orders not stored locally: 0, 400 and 401 only broadcast the id. State 2 fetches the
            // order so OrderCallback can announce it. 200 and 20000 post app-wide events 32768 and
            // 65536. Any other state does nothing.
            switch (state) {
                case 0:
                case 400:
                case 401:
                    // send broadcast
                    CanvBroadcastSender sender = new CanvBroadcastSender(handler.context, "canv");
                    sender.putExtra("orderId", orderId);
                    sender.send();
                    break;
                case 2:
                    // The order event is posted right after the query is issued. The notification
                    // for this order comes only from OrderCallback.onOrderLoaded.
                    AppContext.getInstance().getOrderBiz().getOrderInfo(orderId, new OrderCallback(this, orderId));

                    // post event
                    handler.postEvent(orderId);
                    break;
                case 200:
                    if (handler.context != null) {
                        AppEvent event = new AppEvent();
                        event.setState(32768);
                        ((KDApplication) handler.context).postEvent(event);
                    }
                    break;
                case 20000:
                    if (handler.context != null) {
                        AppEvent event = new AppEvent();
                        event.setState(65536);
                        ((KDApplication) handler.context).postEvent(event);
                    }
                    break;
            }
        }
        // run ignores this result.
        return false;
    }
}
