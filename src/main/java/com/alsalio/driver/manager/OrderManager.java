/*
 * Keeps one process-wide order coordinator that reconciles the local order database with
 * broadcasts and bridge results. OrderReceiverListener posts a what=1 message carrying an order id
 * to OrderHandler. The handler looks that id up in orderCache and passes the entity to
 * handleNewOrder, which stores it, sends a broadcast or starts MainActivity, and then schedules a
 * what=2 message 600 ms later. requestNearbyOrders asks for nearby orders under funId 111, and
 * onSuccess saves them and rebuilds the list through loadLocalOrders. pendingDeleteIds is shared
 * by loadLocalOrders, handleNewOrder and removeOrder.
 */
package com.alsalio.driver.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.alsalio.android.user.broadcast.CanvBroadcastSender;
import com.alsalio.android.user.broadcast.KHYBroadcastReceiver;
import com.alsalio.android.user.support.DateUtil;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.entity.TeamInfoEntity;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.activity.order.SystemSendOrderActivity;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.order.OrderModelManager;
import com.alsalio.normandie.database.OrderModel;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.ui.widget.newlist.OrderListListener;
import com.alsalio.normandie.utils.NetworkUtil;
import com.alsalio.normandie.utils.OrderUtils;
import com.ralretia.common.bridge.manager.BridgeTagManager;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements BridgeCallback, so asynchronous module calls report back through getToken, onSuccess
 * and onFailed, told apart by funId.
 */
public class OrderManager implements BridgeCallback {
    /**
     * Created lazily by getInstance and set back to null by destroy, so the next getInstance
     * builds and registers a fresh manager.
     */
    private static OrderManager instance;
    AbsApplication application;
    private OrderManagerReceiver receiver;
    boolean loaded;
    /**
     * Ids of orders whose cancel broadcast loadLocalOrders has already sent. handleNewOrder and
     * removeOrder drop an id when that order arrives again. Cleared at the start of every
     * loadLocalOrders.
     */
    public ArrayList<String> pendingDeleteIds = new ArrayList<String>();
    /**
     * OrderHandler looks orders up here by id and ignores a message whose id has no entry. Cleared
     * by destroy.
     */
    public android.support.v4.util.ArrayMap<String, OrderEntity> orderCache = new android.support.v4.util.ArrayMap<String, OrderEntity>();
    static String TAG = OrderManager.class.getSimpleName();
    OrderHandler handler = new OrderHandler();
    private OrderListListener listListener;
    private SwipeRefreshLayout refreshLayout;
    private String bridgeToken;
    /**
     * Checked by OrderReceiverListener, so broadcasts that arrive after destroy are ignored.
     */
    boolean destroyed;
    /**
     * Set only in handleNewOrder, when a chosen-driver order arrives while the app is not in the
     * foreground.
     */
    public boolean taken;  //是否有指定订单
    /**
     * -1 means no action. handleNewOrder sets 0 for an order without a chosen driver and 1 for one
     * with a chosen driver.
     */
    private int pendingAction = -1;
    private final int stateNew = 1;
    private final int stateCancel = 2;
    /**
     * setTeamList refills this list in place, so any holder of the same reference sees the update.
     */
    public ArrayList<TeamInfoEntity> teamList = new ArrayList<TeamInfoEntity>();

    /**
     * Reports the last action once and then resets it; after a chosen-driver order, the first call
     * returns 1 and the next returns -1.
     */
    public int consumeState() {
        int state = pendingAction;
        pendingAction = -1;
        return state;
    }

    /**
     * On the first call, builds the instance and runs init with the application's static instance,
     * which registers the receiver and the bridge token.
     */
    public static OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
            instance.init(AbsApplication.instance);
        }
        return instance;
    }

    private void init(AbsApplication application) {
        Log.e(TAG, "onCreate");
        this.application = application;
        receiver = new OrderManagerReceiver();
        receiver.register();
        // getToken reports this token, and destroy unregisters it.
        bridgeToken = BridgeTagManager.register(this);
    }

    public void ensureLoaded() {
        // Requests the team list on first use, when teamList is null, or when the 'dcsc'
        // preference is 1. onSuccess for funId 10809 writes '0' under that key once a non-empty
        // list arrives.
        if (!loaded || teamList == null || PreferenceUtil.getInt("dcsc") == 1) {
            registerListener();
            loaded = true;
        }
    }

    public void pause() {
        Log.e(TAG, "onActivityPause");
    }

    /**
     * Undoes init and stops further work: marks destroyed, drops pending handler messages,
     * unregisters the receiver and clears the cache. Clearing instance makes the next getInstance
     * build a new manager.
     */
    public void destroy() {
        Log.e(TAG, "onDestroy");
        BridgeTagManager.unregister(bridgeToken);
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (receiver != null) {
            receiver.unRegister();
            receiver = null;
        }
        if (orderCache != null)
            orderCache.clear();
        application = null;
        instance = null;
    }

    /**
     * Rebuilds the order list from the first 100 database rows. Orders whose delivery time has
     * passed are deleted and announced with 'canv'. Orders in state 400 or 401 with time left are
     * returned whatever size is. Other live orders are added only while result holds fewer than
     * size entries.
     */
    public List<OrderEntity> loadLocalOrders(int size) {
        pendingDeleteIds.clear();
        OrderModelManager manager = OrderModelManager.getInstance();
        List<OrderModel> list = manager.queryOrdersPage(0, 100);
        List<OrderEntity> result = new ArrayList<OrderEntity>();
        for (OrderModel m : list) {
            OrderEntity o = OrderUtils.toOrderEntity(m);
            if (o == null) {
                Log.e("entity==null", "entity==null");
                continue;
            }
            boolean passed = true;
            // The delivery time is in seconds, so it is scaled to milliseconds before it is
            // compared with the clock; for example, 100 s becomes 100000 ms.
            if (o.getDeliveryTime() * 1000L < System.currentTimeMillis()) {
                passed = false;
                Log.e("DeliveryTime", "DeliveryTime not vaild!!!!");
            }
            if (passed) {
                if (o.getState() == 400 || o.getState() == 401) {
                    // Seconds left until the disables time; for example, a disables time of 1000
                    // at current second 995 leaves 5.
                    int timeLeft = o.getDisablesTime() - DateUtil.currentSeconds().intValue();

                    // Already past: the order is announced as cancelled, saved with state -99 and
                    // left out of the result.
                    if (timeLeft < 0) {
                        notifyOrderCanceled(m.getOrderid());
                        m.setState(-99);
                        OrderModelManager.getInstance().saveOrder(m);
                        continue;
                    }

                    // 剩余时间最多保留2秒
                    if (timeLeft > 2) {
                        // With 5 seconds left, the disables time becomes the current second plus
                        // 2.
                        o.setDisablesTime(DateUtil.currentSeconds().intValue() + 2);
                        OrderModelManager.getInstance().saveOrder(m);
                    }
                    // Orders in these states are announced as cancelled but still returned. Their
                    // ids go into pendingDeleteIds so that a later arrival of the same order can
                    // clear them.
                    notifyOrderCanceled(m.getOrderid());
                    pendingDeleteIds.add(o.getOrderid());
                    result.add(o);
                    continue;
                } else if (result.size() < size) {
                    result.add(o);
                }
            } else {
                // A merge main order stores its child ids as a JSON array string, and each child
                // still in state 1 or lower is deleted with it. A malformed array is logged, and
                // the main order is still deleted below.
                if (m.getIsMergeMainOrder() == 1 && m.getMergeOrderIdList() != null) {//是主订单
                    try {
                        JSONArray jsonArray = new JSONArray(m.getMergeOrderIdList());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            OrderModel orderModel = manager.findOrder(jsonArray.getString(i));
                            if (orderModel != null && orderModel.getState() <= 1) {
                                manager.deleteOrder(orderModel.getOrderid());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                notifyOrderCanceled(m.getOrderid());
                manager.deleteOrder(m.getOrderid());
            }
        }
        return result;

    }

    /**
     * Deletes every order from queryOrdersByType, or only those from queryPendingOrders when
     * pendingOnly is true. Children of merge main orders are deleted and each is announced with
     * 'canv'. The main order itself is deleted without a broadcast.
     */
    public void purgeOrders(boolean pendingOnly) {
        OrderModelManager manager = OrderModelManager.getInstance();
        List<OrderModel> array = !pendingOnly ? manager.queryOrdersByType() : manager.queryPendingOrders();
        for (OrderModel m : array) {
            if (m.getIsMergeMainOrder() == 1 && m.getMergeOrderIdList() != null) {//是主订单
                try {
                    JSONArray jsonArray = new JSONArray(m.getMergeOrderIdList());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        OrderModel orderModel = manager.findOrder(jsonArray.getString(i));
                        if (orderModel != null) {
                            manager.deleteOrder(orderModel.getOrderid());
                            notifyOrderCanceled(orderModel.getOrderid());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            OrderModelManager.getInstance().deleteOrder(m.getOrderid());
        }
    }

    /**
     * Handles what=1 messages. An order without a chosen driver replaces any stored copy and sends
     * 'rlrorlst' when a copy existed. A chosen-driver order is not stored.
     */
    private void handleNewOrder(OrderEntity orderEntity) {
        if (orderEntity == null) {
            FileLogger.getInstance().error(TAG, "新订单对象为为空");
        } else {
            // A re-arriving order is no longer treated as pending deletion.
            if (pendingDeleteIds.contains(orderEntity.getOrderid())) {
                FileLogger.getInstance().info(TAG, "此单正被删除：" + orderEntity.getOrderid());
                pendingDeleteIds.remove(orderEntity.getOrderid());
            }

            if(orderEntity.getChooseDriverid() == null){
                OrderModelManager manager = OrderModelManager.getInstance();
                try {
                    OrderModel orderModel = manager.findOrder(orderEntity.getOrderid());
                    if (orderModel != null) {
                        //先删除这个订单，再做保存
                        OrderModelManager.getInstance().deleteOrder(orderEntity.getOrderid());
                        new CanvBroadcastSender(application, "rlrorlst").send();
                    }
                    OrderModelManager.getInstance().saveOrder(orderEntity.getOrderModel());

                } catch (Exception e) {
                    FileLogger.getInstance().info(TAG, "订单处理异常");
                    FileLogger.getInstance().exception(TAG, e);
                }

                pendingAction = 0;
            } else {
                pendingAction = 1;
            }

            BaseActivityNoTitle activity = application.getCurrentActivity();

            // When no activity is current, the app is in the foreground, or
            // SystemSendOrderActivity is showing, the order is announced by broadcast: 'noafm' for
            // a chosen-driver order and 'nofm' otherwise. In any other case MainActivity is
            // started.
            if (activity == null || NetworkUtil.isForeground(activity) || activity instanceof SystemSendOrderActivity) {
                // 前台情况下能显示界面
                if (orderEntity != null) {
                    FileLogger.getInstance().info(TAG, "前台界面,orderEntity非空");
                    CanvBroadcastSender sender = null;
                    if (orderEntity.getChooseDriverid() != null) {
                        sender = new CanvBroadcastSender(application, "noafm");
                    } else {
                        sender = new CanvBroadcastSender(application, "nofm");
                    }
                    sender.putExtra("orderId", orderEntity.getOrderid());
                    sender.send();
                }
            } else {
                FileLogger.getInstance().info(TAG, "非前台界面");
                Intent intent = new Intent(application, MainActivity.class);
                // The flag is needed because the activity is started from the application context,
                // not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
                if (pendingAction == 1) {
                    taken = true;
                }
            }
            Message msg = new Message();
            msg.what = 2;
            msg.obj = orderEntity.getOrderid();
            // Removing any earlier what=2 message first means only the latest order gets the
            // follow-up 'nonvcotif' broadcast, sent 600 ms after handling.
            handler.removeMessages(2);
            handler.sendMessageDelayed(msg, 600);
        }
    }

    /**
     * Sends 'canv' and adds orderId only when it is non-null.
     */
    private void notifyOrderCanceled(String orderId) {
        CanvBroadcastSender sender = new CanvBroadcastSender(application, "canv");
        if (orderId != null) {
            sender.putExtra("orderId", orderId);
        }
        sender.send();
    }

    /**
     * Listens for 'com.alsalio.broadcast' and phone-state changes and hands each intent to
     * OrderReceiverListener. init registers it and destroy unregisters it.
     */
    protected class OrderManagerReceiver extends KHYBroadcastReceiver {
        /**
         * Gives OrderReceiverListener access to the outer manager's handler, flags and
         * application.
         */
        final OrderManager orderManager = OrderManager.this;
        OnReceiveListener listener = new OrderReceiverListener(this);

        public OrderManagerReceiver() {
            super(application);
            addAction("com.alsalio.broadcast");
            addAction(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            setOnReceiveLinstener(listener);
        }
    }

    /**
     * Runs on the Looper of the thread that constructed the manager. Both message kinds carry an
     * order id in obj.
     */
    class OrderHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderEntity orderEntity = orderCache.get((String) msg.obj);
            if (orderEntity != null) {
                switch (msg.what) {
                    case 1:  // 新订单
                        handleNewOrder(orderEntity);
                        break;
                    case 2:
                        CanvBroadcastSender sender = new CanvBroadcastSender(application, "nonvcotif");
                        sender.putExtra("orderId", orderEntity.getOrderid());
                        sender.send();
                        break;
                }
            }
        }
    }


    public void requestNearbyOrders(SwipeRefreshLayout refreshLayout,
                                    OrderListListener listener) {
        // If no location resolves, the refresh spinner stops at once. Otherwise the layout and
        // listener are kept for onSuccess and onFailed, which handle funId 111.
        KDLocationEntity location = AppContext.getInstance().getLocationModule().resolveLocation(null);
        if (location == null) {
            refreshLayout.setRefreshing(false);
        } else {
            this.refreshLayout = refreshLayout;
            this.listListener = listener;
            AppContext.getInstance().getOrderModule().findNearbyOrders(location.lat, location.lng, 111, this);
        }
    }

    @Override
    public String getToken() {
        return bridgeToken;
    }

    @Override
    public void onBegin(int funId) {

    }

    @Override
    public void onFailed(int funId, String error, AsynEventException e) {
        // Only the nearby-orders request stops the spinner; a failed 10809 request is ignored.
        if (funId == 111) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onSuccess(int funId, Object result) {
        // Each returned order replaces its stored copy, and then the list is rebuilt from the
        // database with up to 40 regular entries. A null or empty result skips the reload but
        // still stops the spinner.
        if (funId == 111) {
            List orders = (List) result;
            if (orders != null && orders.size() > 0) {
                for (Iterator iterator = OrderUtils.infoListToOrderEntities(orders).iterator(); iterator.hasNext(); ) {
                    removeOrder((OrderEntity) iterator.next());
                }

                List<OrderEntity> orderEntities = loadLocalOrders(40);
                if(listListener != null) {
                    listListener.onDataLoaded(orderEntities);
                }
            }
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        } else if (funId == 10809) {
            if (result != null) {
                List<TeamInfoEntity> list = (List<TeamInfoEntity>) result;
                if (list.size() > 0) {
                    setTeamList(list);
                    PreferenceUtil.put("dcsc", "0");
                } else {
                    if (teamList != null) {
                        teamList.clear();
                    }
                }
            }
        }
    }

    @Override
    public void onEnd(int funId) {

    }

    /**
     * Uses the same store step as handleNewOrder: delete any existing row, broadcast 'rlrorlst',
     * then save the fresh model. Errors are logged, not thrown, so one bad order does not stop the
     * loop in onSuccess.
     */
    private void removeOrder(OrderEntity orderEntity) {
        if (pendingDeleteIds.contains(orderEntity.getOrderid())) {
            FileLogger.getInstance().info(TAG, "此单正被删除：" + orderEntity.getOrderid());
            pendingDeleteIds.remove(orderEntity.getOrderid());
        }
        OrderModelManager manager = OrderModelManager.getInstance();
        try {
            OrderModel orderModel = manager.findOrder(orderEntity.getOrderid());
            if (orderModel != null) {
                //先删除这个订单，再做保存
                OrderModelManager.getInstance().deleteOrder(orderEntity.getOrderid());
                new CanvBroadcastSender(application, "rlrorlst").send();
            }
            OrderModelManager.getInstance().saveOrder(orderEntity.getOrderModel());

        } catch (Exception e) {
            FileLogger.getInstance().info(TAG, "订单处理异常");
            FileLogger.getInstance().exception(TAG, e);
        }
    }

    /**
     * The result arrives in onSuccess under funId 10809. Called by ensureLoaded and by the 'csc'
     * broadcast.
     */
    final void registerListener() {
        AppContext.getInstance().getTeamModule().getVirtualGroupList(10809, this);
    }

    public void setTeamList(List<TeamInfoEntity> list) {
        teamList.clear();
        teamList.addAll(list);
    }
}
