/*
 * Shows the driver's history orders as a paged RecyclerView with pull-to-refresh and load-more.
 * initViews wires the swipe layout, the adapter, the empty-state and reload views, and a
 * SwipeRefreshController, then posts the first load. requestHistory asks the order service for
 * page `page`, 10 rows at a time, tagged with requestCode, and this fragment receives the result.
 * onSuccess replaces the list on page 1 or appends on later pages, then advances page. onFailure
 * only ends loading and shows the message. TaskAdapter turns each OrderDetailEntity into a row
 * with a state label, price, address summary, day header, points and extra info.
 */
package com.alsalio.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.fragment.BaseFragment;
import com.alsalio.android.user.support.DateUtil;
import com.alsalio.driver.activity.order.MyTaskActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.OrderDetailEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.ui.widget.newlist.BaseRecyclerAdapter;
import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;
import com.alsalio.normandie.utils.SwipeRefreshController;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryTaskFragment extends BaseFragment {

    private static String TAG = HistoryTaskFragment.class.getSimpleName();
    /**
     * Next page to request, starting at 1. Page 1 replaces the adapter's data and any later page
     * appends. It advances only after a non-null result arrives.
     */
    int page = 1;
    /**
     * Tags requests so onSuccess and onFailure only act on results from this fragment's history
     * query.
     */
    int requestCode = 1001;
    private UISwipeRefreshLayout4Recycler refreshLayout;
    private RecyclerView recyclerView;
    TaskAdapter adapter;
    private SwipeRefreshController stateHelper;
    private MyTaskActivity activity;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The host must be a MyTaskActivity, otherwise this cast throws.
        activity = (MyTaskActivity) getActivity();
        return layoutInflater.inflate(R.layout.invoice, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (hostActivity == null) {
            hostActivity = getActivity();
        }
        initViews(view);
    }

    /**
     * Order matters here. The adapter exists before it is attached, and stateHelper is built only
     * after both the swipe layout and the list are found. The first load is posted to run after
     * the view is attached, not inline.
     */
    protected void initViews(View view) {
        adapter = new TaskAdapter(getActivity());
        refreshLayout = (UISwipeRefreshLayout4Recycler) view.findViewById(R.id.orderlist_swipe_refresh_layout); // 加载中
        recyclerView = (RecyclerView) view.findViewById(R.id.orderlist_recyclerview);//加载列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//默认加载是线性布局
        refreshLayout.setOnRefreshListener(new HistoryTaskRefreshListener(HistoryTaskFragment.this)); //添加下拉刷新
        refreshLayout.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light); // 刷新中切换颜色
        refreshLayout.setOnLoadMoreListener(new HistoryTaskLoadListener(HistoryTaskFragment.this));// 加载更多
        recyclerView.setAdapter(adapter);// 添加适配器
        adapter.setOnItemClickListener(new HistoryTaskItemClickListener(HistoryTaskFragment.this));
        // 空视图
        View hintView = view.findViewById(R.id.hint);
        // The button inside the empty-state hint view.
        hintView.findViewById(R.id.to_rob_order_tv).setOnClickListener(new HistoryTaskCloseClickListener(HistoryTaskFragment.this));
        View stateView = view.findViewById(R.id.state_view);
        // The retry button inside the error state view.
        stateView.findViewById(R.id.reload_button).setOnClickListener(new HistoryTaskResetClickListener(HistoryTaskFragment.this));
        stateHelper = new SwipeRefreshController(refreshLayout, recyclerView);
        // Binds the error/state view and the empty hint, so the controller can switch between them
        // and the list.
        stateHelper.bindViews(stateView, hintView);
        recyclerView.post(new HistoryTaskLoadRunnable(HistoryTaskFragment.this));
    }

    /**
     * Caches the row's child views, so binding does not search the layout again.
     */
    public final class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, stateText, priceText, publishTimeText, pointsText, otherInfoText;
        ViewGroup addressLayout;
        View topLayout, appointTag;

        public TaskViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            addressLayout = (ViewGroup) itemView.findViewById(R.id.address);
            stateText = (TextView) itemView.findViewById(R.id.state);
            priceText = (TextView) itemView.findViewById(R.id.price_text);
            publishTimeText = (TextView) itemView.findViewById(R.id.publish_time);
            topLayout = itemView.findViewById(R.id.invoice_list_top_layout);
            pointsText = (TextView) itemView.findViewById(R.id.points_text);
            otherInfoText = (TextView) itemView.findViewById(R.id.other_info);
            appointTag = itemView.findViewById(R.id.invoice_appoint_tag);
        }
    }

    class TaskAdapter extends BaseRecyclerAdapter {
        private SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日HH:mm");
        private SimpleDateFormat shortDateFormat = new SimpleDateFormat("M-d");
        /**
         * -2 is RelativeLayout's WRAP_CONTENT. Rules 9 and 15 align to the parent's left and
         * centre vertically, and 11 aligns to the parent's right.
         */
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(-2, -2);
        RelativeLayout.LayoutParams rightParams;

        public TaskAdapter(Context context) {
            super(context);
            leftParams.addRule(9);
            leftParams.addRule(15);
            rightParams = new RelativeLayout.LayoutParams(-2, -2);
            rightParams.addRule(11);
            rightParams.addRule(15);
        }

        /**
         * Inflates the invoice_info row against parent without attaching it, as RecyclerView
         * requires.
         */
        public TaskViewHolder newViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.invoice_info, parent, false);
            return new TaskViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The base adapter's binding runs before the row is filled in.
            super.onBindViewHolder(holder, position);
            TaskViewHolder viewHolder = (TaskViewHolder) holder;
            // dataList is held by BaseRecyclerAdapter, and every element is expected to be an
            // OrderDetailEntity.
            OrderDetailEntity item = (OrderDetailEntity) dataList.get(position);
            OrderEntity order = item.mOrderEntity;
            // locationType chooses the set of state codes. Type 1 treats 90/100/110 like 2/3/4,
            // and type 2 has its own two codes. Any other type or code leaves stateText empty.
            viewHolder.stateText.setText("");
            switch (item.locationType) {
                case 1:
                    switch (order.getState()) {
                        case 0:
                            viewHolder.stateText.setText("已撤单");
                            viewHolder.stateText.setTextColor(getResources().getColor(R.color.ui_gray));
                            break;
                        case 1:
                            viewHolder.stateText.setText("已下单");
                            viewHolder.stateText.setTextColor(getResources().getColor(R.color.ui_orange));
                            break;
                        case 2:
                        case 90:
                            viewHolder.stateText.setText("待装货");
                            viewHolder.stateText.setTextColor(getResources().getColor(R.color.ui_green));
                            break;
                        case 3:
                        case 100:
                            viewHolder.stateText.setText("待签收");
                            viewHolder.stateText.setTextColor(getResources().getColor(R.color.ui_green));
                            break;
                        case 4:
                        case 110:
                            // For the delivered codes, isFinished decides between completed and
                            // awaiting the returned receipt.
                            if (order.getIsFinished() > 0) {
                                viewHolder.stateText.setText("已完成");
                                viewHolder.stateText.setTextColor(getResources().getColor(R.color.ui_gray));
                            } else {
                                viewHolder.stateText.setText("待回单");
                                viewHolder.stateText.setTextColor(getResources().getColor(R.color.ui_tomato));
                            }
                            break;
                        case 20:
                            viewHolder.stateText.setText("已拒绝");
                            viewHolder.stateText.setTextColor(getResources().getColor(R.color.black));
                            break;
                    }
                    break;
                case 2:
                    switch (order.getState()) {
                        case 1:
                            viewHolder.stateText.setText("待签收");
                            viewHolder.stateText.setTextColor(getResources().getColor(R.color.ui_green));
                            break;
                        case 2:
                            viewHolder.stateText.setText("已完成");
                            viewHolder.stateText.setTextColor(getResources().getColor(R.color.ui_gray));
                            break;
                    }
                    break;
                default:
                    break;
            }
            // Price shown is base price plus coupon plus award. For example, 100 + 20 + 5 gives
            // 125. With publish mode 10 and substate 1000 this shows "125起", with mode 11 the
            // route text, and in every other case plain "125".
            long price = order.getPrice() + order.getCoupon_price() + order.getAward();
            if ((order.getPublishMode() == 10 || order.getPublishMode() == 11) && order.getOrderSubstate() == 1000) {
                if (order.getPublishMode() == 10) {
                    viewHolder.priceText.setText(String.format("%d起", price));
                } else viewHolder.priceText.setText("按路线计算");
            } else {
                viewHolder.priceText.setText(String.format("%d", price));
            }
            showPublishTime(viewHolder.publishTimeText, order);
            // Rows are recycled, so address rows added by an earlier bind must be cleared first.
            viewHolder.addressLayout.removeAllViews();
            View addressView;
            // Only the first address, the last address and one middle summary row are shown. With
            // 5 addresses, the rows are the first, "中途站(3)" and the last. Indices 2 and 3 add
            // nothing. With 2 addresses, the first and last are shown. With 1 address, only the i
            // == 0 branch runs.
            int addresscount = order.getAddressList().size();
            for (int i = 0; i < addresscount; i++) {
                addressView = inflateView(R.layout.invoice_address_new);
                ImageView addressIconView = (ImageView) addressView.findViewById(R.id.icon);
                TextView addressNameView = (TextView) addressView.findViewById(R.id.name);
                AddressEntity addr = order.getAddressList().get(i);
                String cityName = "";
                if (addr.getCityName() != null && addr.getCityName().length() > 0) {
                    // The city is shown in brackets with "市" removed, and left out when the city
                    // is null or empty.
                    cityName = "[" + addr.getCityName().replace("市", "") + "]";
                }
                String addrN = addr.getName();
                // A null name is replaced on the entity itself, and its address is cleared too, so
                // later reads of this entity see empty strings.
                if (addrN == null) {
                    addr.setName("");
                    addr.setAddress("");
                    addrN = "";
                }
                String addressName = cityName + addrN;
                if (i == 0) {
                    addressNameView.setText(addressName);
                    viewHolder.addressLayout.addView(addressView);
                } else if (i == addresscount - 1) {
                    addressNameView.setText(addressName);
                    // In publish mode 11, an empty last address gets the record4 icon instead of
                    // the default one.
                    if (order.getPublishMode() == 11 && addressName.length() == 0) {
                        addressIconView.setImageResource(R.drawable.record4);
                    }
                    viewHolder.addressLayout.addView(addressView);
                } else if (addresscount > 2 && i == 1) {
                    addressNameView.setText(String.format("中途站(%s)", addresscount - 2));
                    viewHolder.addressLayout.addView(addressView);
                }
            }
            // A mode-11 order with a single address gets an extra, text-less row with the record4
            // icon, so it still shows an end point.
            if (addresscount == 1 && order.getPublishMode() == 11) {
                addressView = inflateView(R.layout.invoice_address_new);
                ImageView addressIconView = (ImageView) addressView.findViewById(R.id.icon);
                addressIconView.setImageResource(R.drawable.record4);
                viewHolder.addressLayout.addView(addressView);
            }
            // Day headers group rows. The first row shows its label when it is non-empty, and any
            // later row shows its label only when it differs from the previous row's. Today's
            // orders get "" and so never open a header at position 0.
            String label = formatDayLabel(order.getCreated());
            viewHolder.titleText.setVisibility(View.GONE);
            if (position == 0) {
                if (!StringUtil.isEmpty(label)) {
                    viewHolder.titleText.setText(label);
                    viewHolder.titleText.setVisibility(View.VISIBLE);
                }
            } else if (position > 0) {
                String lastLabel = formatDayLabel(((OrderDetailEntity) dataList.get(position  -1)).mOrderEntity.getCreated());
                if (!label.equals(lastLabel)) {
                    viewHolder.titleText.setText(label);
                    viewHolder.titleText.setVisibility(View.VISIBLE);
                }
            }

            // Points are shown only when positive. Zero or negative hides the view, which also
            // resets a recycled row.
            if (order.getPoints() > 0) {
                viewHolder.pointsText.setText(order.getPoints() + "快点");
                viewHolder.pointsText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pointsText.setVisibility(View.GONE);
            }
            StringBuilder otherInfo = new StringBuilder();
            // The two collection amounts are summed. For example, 50 + 10 gives "代收￥60元", and a
            // total of 0 adds nothing.
            int totalCollection = order.getCollectionAmount() + order.getCollectionFreightAmount();
            if (totalCollection > 0) {
                otherInfo.append("代收￥").append(totalCollection).append("元");
            }
            otherInfo.append(order.getIsReceipt() == 1 ? "  需要回单" : "");
            // Cash and debt return amounts are shown only for locationType 2, and only when
            // positive.
            if (item.locationType == 2) {
                if (item.returnOnCash > 0) {
                    otherInfo.append("  现返￥").append(item.returnOnCash);
                }
                if (item.returnOnDebt > 0) {
                    otherInfo.append("  欠返￥").append(item.returnOnDebt);
                }
            }
            viewHolder.otherInfoText.setText(otherInfo.toString());
            // The appointment tag is shown whenever a chosen driver id is present, whatever its
            // value.
            if (item.chooseDriverid != null) {
                viewHolder.appointTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.appointTag.setVisibility(View.GONE);
            }
        }

        /**
         * Times are in epoch seconds, measured against the start of today. 1–86400 s before it
         * gives "昨天", 86401–604799 gives "七天内", and 604800 or more gives "更久以前". Anything else,
         * including today and later, gives "".
         */
        private String formatDayLabel(int time) {
            int today = DateUtil.todayStartSeconds().intValue();
            int delay = today - time;
            if (today > time && delay <= 24*60*60) {
                return "昨天";
            } else if (delay > 24*60*60 && delay < 7*24*60*60) {
                return "七天内";
            } else if (delay >= 7*24*60*60) {
                return "更久以前";
            }
            return "";
        }

        private void showPublishTime(TextView textView, OrderEntity order) {
            // created is in epoch seconds. Multiplying by 1000L gives milliseconds in long
            // arithmetic, so large timestamps do not overflow int.
            textView.setText(String.format("%s发布", dateFormat.format(new Date(order.getCreated() * 1000L))));
        }

    }

    /**
     * Does nothing until the fragment is attached and initViews has found the list, since
     * requestHistory needs stateHelper.
     */
    public void reload() {
        if (getActivity() != null) {
            if (recyclerView != null) {
                requestHistory();
            }
        }
    }

    final void requestHistory() {
        Log.e("","reloadHistoryData");
        // The controller gets the page being requested and the page size, 10, which must match the
        // size passed to the query below.
        stateHelper.onScrolled(page, 10);
        // This fragment is the callback, and requestCode lets onSuccess and onFailure tell this
        // query's results apart.
        AppContext.getInstance().getOrderService().queryLocationOrdersForDriver(true, page, 10, requestCode, this);
    }

    @Override
    public void onSuccess(int resultCode, Object result) {
        if (resultCode == requestCode) {
            // Unchecked cast. The service is expected to return a List of OrderDetailEntity for
            // this request code.
            List<OrderDetailEntity> orders = (List<OrderDetailEntity>) result;
            if (orders != null) {
                if (page == 1) {
                    adapter.setData(orders);
                } else {
                    adapter.appendData(orders);
                }
                // The controller is told how many rows arrived, and page then moves on for the
                // next load-more. A null result leaves both page and the controller unchanged.
                stateHelper.onScrollStateChanged(orders.size());
                page++;
            }
        }
    }

    @Override
    public void onFailure(int resultCode, String message, AsynEventException exception) {
        // page is not advanced on failure, so a retry asks for the same page again.
        super.onFailure(resultCode, message, exception);
        if (resultCode == requestCode) {
            stateHelper.finishLoading();
            if ((message != null) && (message.length() > 0)) {
                showError(message);
            }
        }
    }

}
