/*
 * Shows the orders of one batch, named by the "batchNum" intent extra, as a paged list driven by a
 * swipe refresh layout. onCreate builds the views and calls loadOrders, which asks the order
 * module for page currentPage of that batch under orderListRequestCode. onRequestSuccess checks
 * that code, converts the raw list to order entities, replaces or appends the adapter's rows and
 * moves currentPage on. onRequestFailed ends the loading state and shows the message. The inner
 * adapter turns each order into a row with the pickup time window, goods totals, distance from the
 * device to the first address, and the route's first and last stops.
 */
package com.alsalio.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.jiananda.driver.R;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.entity.tms.driver.DriverOrderListRequestDTO;
import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;
import com.alsalio.normandie.utils.NameFormatter;
import com.alsalio.normandie.utils.OrderUtils;
import com.alsalio.normandie.utils.SwipeRefreshController;
import com.ralretia.adapter.BaseRecyclerAdapter;
import com.ralretia.adapter.holder.RecyclerViewHolder;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.util.DensityUtils;

import java.util.List;

/**
 * Answers its own list request, so the activity is the callback passed to the order module.
 */
public class CTMSBatchOrderRobDetailList extends BaseActivity {
    private UISwipeRefreshLayout4Recycler refreshLayout;
    private RecyclerView recyclerView;
    private RobDetailAdapter adapter;
    private SwipeRefreshController recyclerHelper;
    private View stateView;
    private String batchNum;

    /**
     * Next page to ask for, starting at 1. It moves on only after a non-empty page arrives, so a
     * failed or empty load asks for the same page again. The field is not private, so other code
     * in the package can change it.
     */
    int currentPage = 1;
    private int pageSize = 10;
    /**
     * Tag sent with each list request and checked in both callbacks; responses carrying any other
     * code are ignored here.
     */
    private int orderListRequestCode = 1990;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctms_batch_order_rob_list);
        // Read before initViews, because the title and every list request use it.
        batchNum = getIntent().getStringExtra("batchNum");
        initViews();
        // The first load runs with currentPage at 1, so its result replaces the adapter's rows
        // instead of appending to them.
        loadOrders();
    }

    private void initViews() {
        setTitleText(batchNum);
        refreshLayout = (UISwipeRefreshLayout4Recycler) findViewById(R.id.orderlist_swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light);
        recyclerView = (RecyclerView) findViewById(R.id.myshoplist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RobDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RobDetailRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new RobDetailRecyclerRefreshListener(this));
        stateView = findViewById(R.id.state_view);
        stateView.setOnClickListener(new RobDetailRefreshClickListener(this));
        // The controller is built only after the layout, list and state view exist, and loadOrders
        // does nothing until it is set.
        recyclerHelper = new SwipeRefreshController(refreshLayout, recyclerView);
        // The same state view is passed for both arguments of bindViews.
        recyclerHelper.bindViews(stateView, stateView);
    }

    /**
     * Builds the distance label from the current location to the first address of the order after
     * sorting by id, or returns null when no label can be made.
     */
    private String describeDistance(OrderEntity orderItem) {
        KDLocationEntity location = AppContext.getInstance().getLocationModule().getCurrentLocation(null);
        // Sorting by id makes index 0 the stop treated as the start of the route.
        List<AddressEntity> addressList = OrderUtils.sortAddressesById(orderItem.getAddressList());
        // Any missing piece (no location, no addresses, a null first address) falls through to the
        // null return.
        if (location != null && (addressList != null && addressList.size() != 0) && addressList.get(0)!= null) {
            KDLocationEntity firstLocation = addressList.get(0).getLocation();
            if (firstLocation != null) {
                // Straight-line distance in meters between the two coordinates.
                double length = AMapUtils.calculateLineDistance(new LatLng(location.lat, location.lng), new LatLng(firstLocation.lat, firstLocation.lng));
                // Over 1000 m the label uses kilometres with one decimal, e.g. 1534.2 becomes
                // "1.5km". Exactly 1000 m stays in meters. Smaller values are rounded by
                // Math.rint, e.g. 842.6 becomes 843 with the meter suffix.
                if (length > 1000) {
                    return "距您" + String.format("%.1f", length / 1000) + "km";
                } else {
                    return "距您" + (int) Math.rint(length) + "米";
                }
            }
        }
        // The adapter turns this null into an empty text so a reused row never keeps an older
        // distance.
        return null;
    }

    final void loadOrders() {
        // Guards calls made before initViews has created the controller.
        if (recyclerHelper == null) return;

        // The controller is told the page and size being fetched before the request goes out.
        recyclerHelper.onScrolled(currentPage, pageSize);
        DriverOrderListRequestDTO requestDTO = new DriverOrderListRequestDTO();
        requestDTO.batchNumber = batchNum;
        requestDTO.page = currentPage;
        requestDTO.size = pageSize;
        // The result arrives later through onRequestSuccess or onRequestFailed on this activity,
        // tagged with orderListRequestCode.
        AppContext.getInstance().getOrderModule().findDriverBatchOrders(requestDTO, orderListRequestCode, this);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object obj) {
        if (requestCode == orderListRequestCode) {
            // Raw list from the order module; OrderUtils converts it to OrderEntity items below.
            List orderInfoEntities = (List) obj;
            if (orderInfoEntities != null && orderInfoEntities.size() > 0) {
                List<OrderEntity> list = OrderUtils.infoListToOrderEntities(orderInfoEntities);
                // Page 1 replaces all rows, so a refresh that has reset paging drops the old list.
                // Later pages append.
                if (currentPage == 1) {
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }
                currentPage++;
                // Reports how many raw entries arrived, which the controller receives after each
                // non-empty page.
                recyclerHelper.onScrollStateChanged(orderInfoEntities.size());
            } else {
                // An empty first page clears stale rows. An empty later page keeps what is already
                // shown and reports zero.
                if (currentPage == 1) adapter.clearItems();
                recyclerHelper.onScrollStateChanged(0);
            }
        }
    }

    @Override
    public void onRequestFailed(int requestCode, String msg, AsynEventException exception) {
        // Base handling runs first; the list-specific steps follow only for this screen's request
        // code.
        super.onRequestFailed(requestCode, msg, exception);
        if (requestCode == orderListRequestCode) {
            // Ends the loading state. currentPage is untouched, so the next load retries the same
            // page.
            recyclerHelper.finishLoading();
            if (msg != null && msg.length() > 0) {
                showTips(msg);
            }
        }
    }

    /**
     * Binds OrderEntity items to the rob detail row layout; every row view is set in each bind,
     * because holders are reused.
     */
    class RobDetailAdapter extends BaseRecyclerAdapter<OrderEntity> {

        public RobDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.ctms_batch_order_rob_detail_list_item;
        }

        @Override
        public void bindHolder(RecyclerViewHolder holder, int position) {
            super.bindHolder(holder, position);
            // The order for this row is read back from the holder after the base binding.
            OrderEntity order = (OrderEntity) holder.getData();

            String startTime = OrderUtils.formatStartTime(order);
            String deliveryTime = OrderUtils.formatDeliveryTime(order);

            StringBuilder builder = new StringBuilder();
            // Today gets a plain label. Any other day is wrapped in a colored font tag, which is
            // why the text is passed through Html.fromHtml.
            if (OrderUtils.isDeliveryToday(order)) {
                builder.append("今天");
            } else {
                // The day shown is the delivery time minus the interval, or one hour when the
                // interval is below 1, as OrderUtils formats it.
                String dayDescription = OrderUtils.formatDeliveryDate(order);
                builder.append("<font color=\"#61a509\">" + dayDescription + " </font>");
            }
            // If the helpers returned 08:00 and 10:00 for a today order, the line would read the
            // today label, then 08:00-10:00 and the pickup suffix.
            builder.append(startTime).append("-").append(deliveryTime).append("提货");
            holder.setText(R.id.item_shoplist_tv_title_type, Html.fromHtml(builder.toString()));

            builder = new StringBuilder();
            builder.append(order.getGoodsName()).append("   ");
            // Each total is added only when positive. Weight 2.5, size 0 and 10 pieces give the
            // goods name, three spaces, 2.5 with the ton suffix, then 10 with the piece suffix.
            if (order.getWeight() > 0) builder.append(order.getWeight()).append("吨");
            if (order.getSize() > 0) builder.append(order.getSize()).append("方");
            if (order.getPieceNumber() > 0) builder.append(order.getPieceNumber()).append("件");
            holder.setText(R.id.item_shoplist_tv_cartype, builder.toString());

            String distance = describeDistance(order);
            // An empty string clears any distance left from the order this holder showed before.
            holder.setText(R.id.item_shoplist_tv_title_distance, distance != null ? distance : "");

            String fromAddress, toAddress;
            // Sorted by id, the first address is shown as the start and the last as the end. With
            // a single address both fields show the same name.
            List<AddressEntity> addrList = OrderUtils.sortAddressesById(order.getAddressList());
            AddressEntity addr = addrList.get(0);
            fromAddress = addr.getName();
            addr = addrList.get(addrList.size() - 1);
            toAddress = addr.getName();
            holder.setText(R.id.item_shoplist_tv_start, NameFormatter.format(fromAddress));
            holder.setText(R.id.item_shoplist_tv_end, NameFormatter.format(toAddress));

            // The stop count in the label is size minus the two ends, e.g. five addresses show 3
            // intermediate stops.
            if (addrList != null && addrList.size() > 2) {
                holder.setImageResource(R.id.item_shoplist_iv_middle, R.drawable.item_shoplist_location_middle_icon);
                holder.setText(R.id.item_shoplist_tv_middle, String.format("中途站(%s)", addrList.size() - 2));
                holder.setVisible(R.id.item_shoplist_tv_middle, true);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemView.findViewById(R.id.item_shoplist_iv_middle).getLayoutParams();
                // Both branches set the icon, visibility and margin (0 dp here, 4 dp for plain
                // routes), so a recycled row never keeps the other layout's values.
                params.leftMargin = DensityUtils.dpToPx(context, 0);
                holder.setLayoutParams(R.id.item_shoplist_iv_middle, params);
            } else {
                holder.setVisible(R.id.item_shoplist_tv_middle, false);
                holder.setImageResource(R.id.item_shoplist_iv_middle, R.drawable.item_shoplist_point);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemView.findViewById(R.id.item_shoplist_iv_middle).getLayoutParams();
                params.leftMargin = DensityUtils.dpToPx(context, 4);
                holder.setLayoutParams(R.id.item_shoplist_iv_middle, params);
            }
        }
    }


}
