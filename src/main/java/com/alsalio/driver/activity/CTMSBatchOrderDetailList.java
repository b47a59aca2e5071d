/*
 * Shows the orders of one batch in a paged list that supports pull-to-refresh and load-more. The
 * batch number arrives as the "batchNum" intent extra and is also used as the title. onCreate
 * wires the views and requests page 1. Each findDriverBatchOrders response comes back through
 * onRequestSuccess or onRequestFailed, matched by request code 1991. The page field is the shared
 * cursor: loadOrders sends it, a non-empty response advances it, and any reset to 1 makes the next
 * response replace the list instead of appending to it. The inner adapter turns each OrderEntity
 * into a row with a state label, price, publish time, condensed address rows and extra info.
 */
package com.alsalio.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.entity.tms.driver.DriverOrderListRequestDTO;
import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;
import com.alsalio.normandie.utils.NameFormatter;
import com.alsalio.normandie.utils.OrderUtils;
import com.alsalio.normandie.utils.SwipeRefreshController;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CTMSBatchOrderDetailList extends BaseActivity{
    /**
     * Next page to request, starting at 1. It only advances after a non-empty response, so a
     * failed or empty load asks for the same page again.
     */
    int page = 1;
    private int pageSize = 10;

    String batchNumber;

    private RecyclerView recyclerView;
    private SwipeRefreshController paginator;

    OrderAdapter adapter;
    private View stateView;

    /**
     * Tags the list request so onRequestSuccess and onRequestFailed can tell its callbacks apart
     * from any others this activity receives.
     */
    private int orderListRequestCode = 1991;

    private UISwipeRefreshLayout4Recycler refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctms_batch_order_rob_list);
        // Read before initViews because initViews puts this value in the title and loadOrders
        // sends it in the request.
        batchNumber = getIntent().getStringExtra("batchNum");
        initViews();
        loadOrders();
    }

    private void initViews() {
        setTitleText(batchNumber);

        refreshLayout = (UISwipeRefreshLayout4Recycler) findViewById(R.id.orderlist_swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light);
        recyclerView = (RecyclerView) findViewById(R.id.myshoplist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OrderDetailRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new DetailListLoadListener(this));

        stateView = findViewById(R.id.state_view);
        stateView.setOnClickListener(new BatchOrderDetailClickListener(this));
        paginator = new SwipeRefreshController(refreshLayout, recyclerView);
        paginator.bindViews(stateView, stateView);
        adapter.setOnItemClickListener(new OrderItemClickListener(this));
    }

    /**
     * Does nothing until initViews has created the paginator. The controller is told the page and
     * size before the request goes out, and the result arrives asynchronously in the callbacks
     * below.
     */
    final void loadOrders() {
        if (paginator != null) {
            paginator.onScrolled(page, pageSize);
            DriverOrderListRequestDTO dto = new DriverOrderListRequestDTO();
            dto.batchNumber = batchNumber;
            dto.page = page;
            dto.size = pageSize;
            AppContext.getInstance().getTmsBiz().findDriverBatchOrders(dto, orderListRequestCode, this);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object response) {
        // The unchecked raw list is converted to OrderEntity objects by OrderUtils before it
        // reaches the adapter.
        if (requestCode == orderListRequestCode) {
            @SuppressWarnings("unchecked")
            List infoList = (List) response;
            if (infoList != null && infoList.size() > 0) {
                List<OrderEntity> orderEntities = OrderUtils.infoListToOrderEntities(infoList);
                // Page 1 replaces the adapter data, which is how a refresh discards old rows.
                // Later pages append. Example: the first call returns 10 items, so page becomes 2
                // and the next load-more appends page 2.
                if (page == 1) {
                    adapter.setData(orderEntities);
                } else {
                    adapter.addData(orderEntities);
                }
                page++;
                // The controller gets the count actually received. Fewer than pageSize, or 0 in
                // the else branch, is the number it can use to tell that no more pages follow.
                paginator.onScrollStateChanged(infoList.size());
            } else {
                // An empty first page clears the list so rows from before a refresh do not remain.
                // An empty later page keeps what is already shown.
                if (page == 1) {
                    adapter.clearData();
                }
                paginator.onScrollStateChanged(0);
            }
        }
    }

    @Override
    public void onRequestFailed(int requestCode, String msg, AsynEventException e) {
        super.onRequestFailed(requestCode, msg, e);
        if (requestCode == orderListRequestCode) {
            // Page is not advanced here, so the next attempt repeats the same page. The message is
            // shown only when it is non-empty.
            paginator.finishLoading();
            if (msg != null && msg.length() > 0) {
                showTips(msg);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 reloads whatever the result code is, while 1001 reloads only on RESULT_OK.
        // Both paths reset page to 1 so the response replaces the list rather than appending to
        // it.
        if (requestCode == 1000) {
            refreshLayout.setRefreshing(true);
            page = 1;
            loadOrders();
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            refreshLayout.setRefreshing(true);
            page = 1;
            loadOrders();
        }
    }

    /**
     * Looks up each child view once per inflated row so that binding a recycled row does not
     * search the layout again.
     */
    public final class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ViewGroup addressLayout;
        TextView stateText;
        TextView priceText;
        TextView publishTimeText;
        View topLayout;
        TextView pointsText;
        TextView otherInfoText;
        View appointTagView;

        public OrderViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView)itemView.findViewById(R.id.title_text);
            addressLayout = (ViewGroup)itemView.findViewById(R.id.address);
            stateText = (TextView)itemView.findViewById(R.id.state);
            priceText = (TextView)itemView.findViewById(R.id.price_text);
            publishTimeText = (TextView)itemView.findViewById(R.id.publish_time);
            topLayout = itemView.findViewById(R.id.invoice_list_top_layout);
            pointsText = ((TextView) itemView.findViewById(R.id.points_text));
            otherInfoText = ((TextView) itemView.findViewById(R.id.other_info));
            appointTagView = itemView.findViewById(R.id.invoice_appoint_tag);
        }
    }

    class OrderAdapter extends com.alsalio.normandie.ui.widget.newlist.BaseListAdapter<OrderEntity> {
        /**
         * Reused for every row, it formats month, day and 24-hour time.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日HH:mm");

        public OrderAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new OrderViewHolder(LayoutInflater.from(CTMSBatchOrderDetailList.this).inflate(R.layout.invoice_info, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            OrderEntity entity = dataList.get(position);
            OrderViewHolder orderViewHolder = (OrderViewHolder) holder;

            // For state 4, a positive isFinished value shows the finished label in gray; otherwise
            // the pending-receipt label shows in tomato. States other than 0 to 4 leave it empty.
            orderViewHolder.stateText.setText("");
            // The text was cleared just above because holders are recycled, so a state outside the
            // cases below does not show the previous row's label.
            switch (entity.getState()) {
                case 0:
                    orderViewHolder.stateText.setText("已撤单");
                    orderViewHolder.stateText.setTextColor(getResources().getColor(R.color.ui_tomato));
                    break;

                case 1:
                    orderViewHolder.stateText.setText("已下单");
                    orderViewHolder.stateText.setTextColor(getResources().getColor(R.color.ui_orange));
                    break;

                case 2:
                    orderViewHolder.stateText.setText("待装货");
                    orderViewHolder.stateText.setTextColor(getResources().getColor(R.color.ui_green));
                    break;

                case 3:
                    orderViewHolder.stateText.setText("待签收");
                    orderViewHolder.stateText.setTextColor(getResources().getColor(R.color.ui_green));
                    break;

                case 4:
                    if (entity.getIsFinished()>0){
                        orderViewHolder.stateText.setText("已完成");
                        orderViewHolder.stateText.setTextColor(getResources().getColor(R.color.ui_gray));
                    }else{
                        orderViewHolder.stateText.setText("待回单");
                        orderViewHolder.stateText.setTextColor(getResources().getColor(R.color.ui_tomato));
                    }
                    break;
            }
            // The shown amount is the sum of three fields. Example: price 500, coupon_price 20 and
            // award 30 give 550.
            long price = entity.getPrice() + entity.getCoupon_price() + entity.getAward();
            // Only publish modes 10 and 11 with substate 1000 get special text: mode 10 shows the
            // summed price with a suffix, and mode 11 shows fixed text instead of a number. Every
            // other combination shows the plain sum.
            if ((entity.getPublishMode() == 10 || entity.getPublishMode() == 11) && entity.getOrderSubstate() == 1000) {
                if (entity.getPublishMode() == 10) {
                    orderViewHolder.priceText.setText(String.format("%d起", price));
                } else {
                    orderViewHolder.priceText.setText("按路线计算");
                }
            } else {
                orderViewHolder.priceText.setText(String.format("%d", price));
            }
            formatPublishTime(orderViewHolder.publishTimeText, entity);

            int addressListSize = entity.getAddressList().size();
            // Recycled rows still hold the previous order's address views, so they are removed
            // before new ones are added.
            orderViewHolder.addressLayout.removeAllViews();
            // Shows the first and last address, and a single summary row for the stops in between
            for (int i = 0; i < addressListSize; i++) {
                View view = inflateView(R.layout.invoice_address_new);
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                TextView nameText = (TextView) view.findViewById(R.id.name);

                AddressEntity address = entity.getAddressList().get(i);
                String temp = "";
                // The city appears in brackets as a prefix, with one character stripped by
                // replace. A null or empty city adds no prefix.
                if (address.getCity() != null && address.getCity().length() > 0) {
                    temp = "[" + address.getCity().replace("市", "") + "]";
                }
                String name = NameFormatter.format(address.getName());
                // A null formatted name blanks the entity's own name and address fields, so later
                // readers of this AddressEntity see empty strings, not null.
                if (name == null) {
                    address.setName("");
                    address.setAddress("");
                    name = "";
                }
                String nameContent = temp + name;
                // The i == 0 branch is tested first, so a one-address list yields only a first
                // row. Example with 5 addresses: i=0 gives the first row, i=1 gives the summary
                // row counting 3 middle stops, i=2 and i=3 are skipped, and i=4 gives the last
                // row, for three rows in total.
                if (i == 0) {
                    nameText.setText(nameContent);
                    orderViewHolder.addressLayout.addView(view);
                } else if (i == addressListSize-1) {
                    nameText.setText(nameContent);
                    // For mode 11, an empty last stop keeps its row but swaps in a different icon.
                    if (entity.getPublishMode() == 11 && nameContent.length() == 0) {
                        icon.setImageResource(R.drawable.record4);
                    }
                    orderViewHolder.addressLayout.addView(view);
                } else if (addressListSize > 2 && i == 1) {
                    nameText.setText(String.format("中途站(%s)", addressListSize-2));
                    orderViewHolder.addressLayout.addView(view);
                }
            }
            // With one address the loop adds only the first row, so mode 11 gets an extra row with
            // that icon and no name.
            if (addressListSize == 1 && entity.getPublishMode() == 11) {
                View view = inflateView(R.layout.invoice_address_new);
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                icon.setImageResource(R.drawable.record4);
                orderViewHolder.addressLayout.addView(view);
            }

            // The title and appoint tag are hidden on every bind, so these views never show in
            // this list.
            orderViewHolder.titleText.setVisibility(View.GONE);

            if (entity.getPoints() > 0) {
                orderViewHolder.pointsText.setText(entity.getPoints() + "快点");
                orderViewHolder.pointsText.setVisibility(View.VISIBLE);
            } else {
                orderViewHolder.pointsText.setVisibility(View.GONE);
            }

            StringBuilder sb = new StringBuilder();
            // Two collection amounts are summed. Example: 100 and 50 show 150 in the collection
            // text. A receipt flag of 1 adds a suffix, and if neither applies the text is set
            // empty.
            int collection = entity.getCollectionAmount() + entity.getCollectionFreightAmount();
            if (collection > 0) {
                sb.append("代收￥").append(collection).append("元");
            }
            sb.append(entity.getIsReceipt() == 1 ? "  需要回单" : "");
            orderViewHolder.otherInfoText.setText(sb.toString());

            orderViewHolder.appointTagView.setVisibility(View.GONE);
        }

        private void formatPublishTime(TextView textView, OrderEntity entity) {
            // getCreated is treated as seconds and multiplied by 1000L, which makes the product a
            // long before Date gets milliseconds. Example: 86400 becomes 86,400,000.
            textView.setText(String.format("%s发布", dateFormat.format(new Date(entity.getCreated() * 1000L))));
        }
    }
}
