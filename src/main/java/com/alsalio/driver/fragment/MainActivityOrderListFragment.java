/*
 * Shows orders loaded from local storage, not paged from a server, and removes pending orders once
 * their disable time has passed. refreshOrderList fills the adapter from
 * OrderManager.loadLocalOrders(60) and, when ids are pending and receiving is not stopped, sends
 * message 200 to the handler. refreshDisabledOrders walks the pending ids, drops missing or
 * expired orders, and sends message 200 again after 2 seconds while any ids remain. The id list is
 * the same ArrayList object that OrderManager holds as pendingDeleteIds, so removals here also
 * change the manager's list. updateState turns order receiving on MainService on or off and sets
 * the status text.
 */
package com.alsalio.driver.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.broadcast.KHYBroadcastReceiver;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.android.user.support.DateUtil;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.android.user.evnet.KDEvent;
import com.alsalio.android.user.fragment.BaseFragment;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.manager.OrderManager;
import com.alsalio.driver.service.MainService;
import com.alsalio.normandie.biz.order.OrderModelManager;
import com.alsalio.normandie.database.OrderModel;
import com.alsalio.normandie.entity.order.OrderEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivityOrderListFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mainActivity = (MainActivity) getActivity();
        // This copies the reference, not the list. Iterator removals in refreshDisabledOrders
        // change OrderManager's pendingDeleteIds directly.
        this.orderIds = OrderManager.getInstance().pendingDeleteIds;
        return inflater.inflate(R.layout.fragment_main_activity_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (hostActivity == null) {
            hostActivity = getActivity();
        }
        initViews(view);
        initListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means onEventMainThread receives
        // events only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is registered on every resume and unregistered in onPause, so broadcasts
        // are handled only while the fragment is resumed.
        receiver = new MainActivityReceiver();
        receiver.register();
        refreshOrderList();
        // The location upload is skipped only when the stored keepalivemode preference equals 1.
        if (PreferenceUtil.getInt("keepalivemode") != 1) {
            MainService.getInstance().uploadLocation();
        }
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending message and runnable on this handler, including
        // message 200 and any delayed RefreshRunnable. Expiry checks therefore stop while paused,
        // until refreshOrderList runs again in onResume.
        handler.removeCallbacksAndMessages(null);
        if (receiver != null)
            receiver.unRegister();
        resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(MainActivityOrderListFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected class MainActivityReceiver extends KHYBroadcastReceiver {
        final MainActivityOrderListFragment fragment = MainActivityOrderListFragment.this;

        KHYBroadcastReceiver.OnReceiveListener listener = new MainActivityReceiverCallback(this);

        public MainActivityReceiver() {
            super(mainActivity);
            this.addAction("com.alsalio.broadcast");
            this.setOnReceiveLinstener(listener);
        }


    }

    private MainActivityReceiver receiver;

    private void initViews(View parent) {
        screenDensity = getResources().getDisplayMetrics().density;
        swipeRefreshLayout = (SwipeRefreshLayout) parent.findViewById(R.id.orderlist_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light);
        recyclerView = (RecyclerView) parent.findViewById(R.id.myshoplist);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        adapter = new MainOrderListAdapter(mainActivity);
        recyclerView.setAdapter(adapter);
        newOrderTip = parent.findViewById(R.id.new_order_tip);
        swipeRefreshLayout.setOnRefreshListener(new OrderRefreshListener(this));

        stateView = parent.findViewById(R.id.state_view);

        reloadButton = (TextView) parent.findViewById(R.id.reload_button);
        reloadButton.setVisibility(View.VISIBLE);
    }

    private void initListeners() {
        adapter.setOnItemClickListener(new OrderItemClickListener(this));
        newOrderTip.setOnClickListener(new HintClickListener(this));
        adapter.setEmptyStateListener(new EmptyStateListener(this));
        recyclerView.addOnScrollListener(new OrderScrollListener(this));
    }

    final void refreshDisabledOrders() {
        Log.e("", "updateListViewDisabled");
        OrderModelManager orderModelManager = OrderModelManager.getInstance();
        // Removal goes through the iterator. Removing from orderIds directly inside this loop
        // would throw ConcurrentModificationException.
        for (Iterator<String> i = this.orderIds.iterator(); i.hasNext(); ) {
            String id = i.next();
            OrderModel orderModel = orderModelManager.findOrder(id);
            // If the order no longer exists in storage, its id is dropped from both the pending
            // list and the adapter.
            if (orderModel == null) {
                i.remove();
                adapter.removeOrder(id);
            } else {
                // Remaining seconds are the disable time minus now. With a disable time of 1000
                // and now at 998, d is 2 and the order is kept. At 1000, d is 0 and the order
                // expires.
                int d = orderModel.getDisablesTime() - DateUtil.currentSeconds().intValue();
                Log.e("remainTime", d + "");
                if (d <= 0) {
                    // An expired order is saved with state -99 whether or not it is a merge main
                    // order.
                    orderModel.setState(-99);
                    OrderModelManager.getInstance().saveOrder(orderModel);
                    // For a merge main order, child ids are read from the JSON id list. Children
                    // with state 1 or lower are deleted, then the main order itself is deleted. A
                    // JSONException stops the child loop, but the main order is still deleted,
                    // because that call sits after the catch.
                    if (orderModel.getIsMergeMainOrder() == 1 && orderModel.getMergeOrderIdList() != null) {
                        try {
                            JSONArray mergeOrderIdList = new JSONArray(orderModel.getMergeOrderIdList());
                            for (int index = 0; index < mergeOrderIdList.length(); index++) {
                                String orderId = mergeOrderIdList.getString(index);
                                OrderModel childOrderModel = orderModelManager.findOrder(orderId);
                                if (childOrderModel != null) {
                                    if (childOrderModel.getState() <= 1) {
                                        orderModelManager.deleteOrder(childOrderModel.getOrderid());
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        OrderModelManager.getInstance().deleteOrder(orderModel.getOrderid());
                    }
                    // Expired orders leave the adapter and the pending list whether or not they
                    // were deleted from storage.
                    adapter.removeOrder(id);
                    i.remove();
                }
            }
        }
        // check again later while orders are still waiting to expire
        if (this.orderIds.size() > 0) {
            handler.sendEmptyMessageDelayed(200, 2000);
        }
    }

    /**
     * currentState is stored before the null check, so refreshOrderList still sees the latest
     * state even when updateState is called before the views exist.
     */
    public void updateState(int state, int time, int price) {
        this.currentState = state;
        if (reloadButton == null)
            return;

        // States 0 to 2 start receiving orders and refresh the list, and only state 0 makes the
        // list visible again. State 3 clears the list and stops receiving. Any other value is
        // stored with no further effect. time and price are used only in state 2, where they are
        // formatted into the text in that order.
        switch (this.currentState) {
            case 0:
                FileLogger.getInstance().writeLine("MainActivityOrderListFragment: start MainService");
                MainService.getInstance().startReceivingOrders();
                reloadButton.setText("等待接单");
                recyclerView.setVisibility(View.VISIBLE);
                refreshOrderList();
                break;
            case 1:
                /*满载订单*/
                FileLogger.getInstance().writeLine("MainActivityOrderListFragment: start MainService");
                MainService.getInstance().startReceivingOrders();
                reloadButton.setText("您已满载\n只接受顺路或返程订单");
                refreshOrderList();
                break;
            case 2:
                /*半载状态*/
                FileLogger.getInstance().writeLine("MainActivityOrderListFragment: start MainService");
                MainService.getInstance().startReceivingOrders();
                reloadButton.setText("您处于半载状态\n正在接受零担\n" + String.format("%d吨%d方", time, price));
                refreshOrderList();
                break;
            case 3:
                /*结束听单*/
                if (adapter != null) adapter.clear();
                FileLogger.getInstance().writeLine("MainActivityOrderListFragment: stop MainService");
                MainService.getInstance().stopReceivingOrders();
                break;
        }
    }

    final void refreshOrderList() {
        // Removing pending 200 messages first keeps a single expiry loop running, even when
        // refreshOrderList is called while a delayed check is still queued.
        if (handler != null)
            handler.removeMessages(200);
        List<OrderEntity> orderEntities = OrderManager.getInstance().loadLocalOrders(60);
        adapter.setData(orderEntities);
        // Once receiving has been stopped with state 3, no expiry check is started, even if ids
        // are still pending.
        if (currentState != 3 && orderIds != null && orderIds.size() > 0)
            handler.sendEmptyMessage(200);
    }

    public void onEventMainThread(KDEvent event) {
        if (getActivity() != null && !getActivity().isFinishing())
            switch (event.getState()) {
                // State 4 refreshes through RefreshRunnable after a one-second delay. States 32
                // and 64 cancel the expiry loop and ask MainActivity to reload the driver state.
                case 4:
                    handler.postDelayed(new RefreshRunnable(this), 1000);
                    break;
                case 32:
                case 64:
                    handler.removeMessages(200);
                    mainActivity.reloadDriverState();
                    break;
            }
    }

    float screenDensity;
    View stateView;
    TextView reloadButton;
    RecyclerView recyclerView;
    MainOrderListAdapter adapter;
    LinearLayoutManager layoutManager;
    private ArrayList<String> orderIds;
    SwipeRefreshLayout swipeRefreshLayout;
    boolean resumed;
    View newOrderTip;
    MainActivity mainActivity;
    /**
     * Stays -1 until updateState is first called.
     */
    private int currentState = -1;
    int selectedIndex = -1;
    int lastEventState;
    /**
     * The handler is created with the fragment at construction, so it exists before any lifecycle
     * method runs.
     */
    Handler handler = new RefreshHandler(this);
}
