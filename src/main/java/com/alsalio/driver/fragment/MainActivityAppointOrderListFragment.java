/*
 * Shows a paged list of driver orders fetched from the order service, plus a tip view that appears
 * when a separate batch query returns any entries. Loading starts in onViewCreated and on reload.
 * Each load passes the current page to SwipeRefreshController and then asks the service. The
 * answer arrives in onRequestSuccess or onRequestFailure, which tell the two requests apart by
 * request id. The page counter is shared by loadOrders and onRequestSuccess: only reload sets it
 * back to 1, and it moves forward by one after each non-empty page.
 */
package com.alsalio.driver.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jiananda.driver.R;
import com.alsalio.android.user.broadcast.KHYBroadcastReceiver;
import com.alsalio.android.user.evnet.KDEvent;
import com.alsalio.android.user.fragment.BaseFragment;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.manager.OrderManager;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;
import com.alsalio.normandie.utils.OrderUtils;
import com.alsalio.normandie.utils.SwipeRefreshController;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.util.List;

public class MainActivityAppointOrderListFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be a MainActivity. initViews passes mainActivity to the
        // adapter and MainActivityReceiver binds to it, so it must be set here, before
        // onViewCreated runs.
        this.mainActivity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_main_activity_appoint_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (hostActivity == null) {
            hostActivity = getActivity();
        }
        // The order matters. initViews creates adapter, newOrderTip, recyclerView and loadHelper,
        // which initListeners and loadOrders use right after.
        initViews(view);
        initListeners();
        loadOrders();
        // The receiver is unregistered in onDestroy or when the view is recreated, not in onPause,
        // so it stays registered while the fragment is paused.
        if (receiver != null)
            receiver.unRegister();
        receiver = new MainActivityReceiver();
        receiver.register();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // The taken flag on OrderManager is used up once: it is cleared before reloading, so later
        // resumes do not reload again unless the flag is set again.
        if (OrderManager.getInstance().taken) {
            OrderManager.getInstance().taken = false;
            reload();
        }
        // The batch query runs on every resume with page 1 and size 1. Its answer comes back under
        // patchRequestId and only shows or hides patchOrderTip.
        AppContext.getInstance().getOrderService().queryDriverAllotBatches(1, 1, this, patchRequestId);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            receiver.unRegister();
    }

    protected class MainActivityReceiver extends KHYBroadcastReceiver {
        /**
         * Keeps a reference to the enclosing fragment so code holding the receiver can reach it.
         */
        final MainActivityAppointOrderListFragment fragment = MainActivityAppointOrderListFragment.this;

        /**
         * The listener is created with the receiver itself, during field initialisation, before
         * the constructor body registers it.
         */
        KHYBroadcastReceiver.OnReceiveListener listener = new AppointOrderReceiver(this);

        public MainActivityReceiver() {
            // Binds the receiver to mainActivity, which onCreateView must have set, and filters it
            // to this single action.
            super(mainActivity);
            this.addAction("com.alsalio.broadcast");
            this.setOnReceiveLinstener(listener);
        }
    }

    private MainActivityReceiver receiver;

    private void initViews(View parent) {
        screenDensity = getResources().getDisplayMetrics().density;
        swipeRefreshLayout = (UISwipeRefreshLayout4Recycler) parent.findViewById(R.id.orderlist_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light);
        swipeRefreshLayout.setSize(1);
        recyclerView = (RecyclerView) parent.findViewById(R.id.myshoplist);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        adapter = new OrderListAdapter(mainActivity);
        recyclerView.setAdapter(adapter);
        newOrderTip = parent.findViewById(R.id.new_order_tip);
        swipeRefreshLayout.setOnRefreshListener(new AppointRefreshListener(this));
        swipeRefreshLayout.setOnLoadMoreListener(new RecyclerRefreshListener(this));
        stateView = parent.findViewById(R.id.state_view);
        stateView.setOnClickListener(new AppointOrderTabClickListener(this));
        loadHelper = new SwipeRefreshController(swipeRefreshLayout, recyclerView);
        loadHelper.setStateThreshold(1);
        loadHelper.bindViewsWithAutoLoad(stateView, stateView, true);
        // A fixed footer text is shown by the controller under the list.
        loadHelper.showFooterMessage("等待指派");

        patchOrderTip = parent.findViewById(R.id.patch_order_tip);
        patchOrderTip.setOnClickListener(new AppointOrderRobListClickListener(this));
    }

    private void initListeners() {

        adapter.setOnItemClickListener(new AppointOrderItemClickListener(this));

        newOrderTip.setOnClickListener(new AppointOrderFilterClickListener(this));

        recyclerView.addOnScrollListener(new AppointOrderScrollListener(this));

    }

    /**
     * Setting page to 1 makes the next successful answer replace the adapter data instead of
     * appending to it.
     */
    public void reload() {
        page = 1;
        loadOrders();
    }

    final void loadOrders() {
        // Until initViews has built loadHelper, a load or reload returns without sending any
        // request.
        if (loadHelper == null)
            return;
        loadHelper.onScrolled(page, pageSize);
        // page is not advanced here. It moves only in onRequestSuccess, so two loads started
        // before an answer arrives both request the same page.
        AppContext.getInstance().getOrderService().findDriverOrders(page, pageSize, orderListRequestId, this);
    }

    @Override
    public void onRequestSuccess(int reqeustId, Object data) {
        if (reqeustId == orderListRequestId){
            List orderInfos = (List) data;
            if (orderInfos != null && orderInfos.size() > 0) {
                // Worked example: page 1 returns 10 infos, so the data is replaced, page becomes 2
                // and onScrollStateChanged(10) is called. If page 2 then returns 3, they are
                // appended and page becomes 3.
                List<OrderEntity> orders = OrderUtils.infoListToOrderEntities(orderInfos);
                if (page == 1) {
                    adapter.setData(orders);
                } else {
                    adapter.appendData(orders);
                }
                page++;
                loadHelper.onScrollStateChanged(orderInfos.size());
            } else {
                // An empty or null answer clears the list only on page 1. On later pages the
                // existing rows stay and page does not advance.
                if (page == 1) {
                    adapter.clear();
                }
                loadHelper.onScrollStateChanged(0);
            }
        }else if (reqeustId == patchRequestId){
            List orders = (List) data;
            if (orders != null && orders.size() > 0){
                patchOrderTip.setVisibility(View.VISIBLE);
            }else {
                patchOrderTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestFailure(int reqeustId, String errorInfo, AsynEventException exception) {
        // Failures of the batch query are ignored. A list failure leaves page unchanged, so a
        // retry asks for the same page again.
        if (reqeustId == orderListRequestId){
            if (errorInfo != null && errorInfo.length() > 0) {
                showToast(errorInfo);
            }
            loadHelper.finishLoading();
        }
    }

    public void onEventMainThread(KDEvent e) {
        // Events that arrive while there is no activity, or while it is finishing, are dropped.
        if (getActivity() != null && !getActivity().isFinishing()){
            switch (e.getState()) {
                // Only this state is handled, and it only shows the tip. The tip is hidden again
                // only when a later batch query comes back empty.
                case 65536:
                    patchOrderTip.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    public void showPatchOrderTip(){
        // The visibility change depends on mainActivity having been set in onCreateView.
        if (mainActivity != null){
            patchOrderTip.setVisibility(View.VISIBLE);
        }
    }

    float screenDensity;

    private UISwipeRefreshLayout4Recycler swipeRefreshLayout;
    RecyclerView recyclerView;

    private View stateView;

    View newOrderTip;
    OrderListAdapter adapter;

    LinearLayoutManager layoutManager;

    int selectedIndex = -1;

    MainActivity mainActivity;
    SwipeRefreshController loadHelper;

    /**
     * The next page number to request, starting at 1.
     */
    int page = 1;
    private int pageSize = 10;
    /**
     * The two request ids are compared in the callbacks to route each answer, so they must stay
     * different.
     */
    private int orderListRequestId = 234;
    /**
     * True between onResume and onPause.
     */
    boolean resumed;
    int patchRequestId = 178;
    private View patchOrderTip;
}
