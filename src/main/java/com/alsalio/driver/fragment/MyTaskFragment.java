/*
 * Shows the driver's task orders in a pull-to-refresh list that loads 10 orders per page, building
 * each row from an OrderDetailEntity. initViews wires the recycler, the adapter, the listeners and
 * a SwipeRefreshController. onResume, refresh and onActivityResult reset or reuse the page counter
 * and call reloadData, which asks the order biz for the current page with this fragment as the
 * callback. onSuccess replaces the adapter data on page 1 or appends on later pages, then advances
 * the page and tells the host MyTaskActivity whether its actions should be enabled. The adapter
 * keeps one extra position at the end for a footer row that is never bound to data.
 */
package com.alsalio.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.alsalio.normandie.utils.NameFormatter;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyTaskFragment extends BaseFragment {
    private UISwipeRefreshLayout4Recycler refreshLayout;
    private RecyclerView recyclerView;
    OrderListAdapter adapter;
    private static String tag = MyTaskFragment.class.getSimpleName();
    /**
     * Read in onResume to decide whether to queue a refresh on resume; this class only reads it
     * and never changes it.
     */
    boolean needsReload = true;
    /**
     * Next page to request, starting at 1. onSuccess increments it after each non-null result, and
     * the reset paths set it back to 1.
     */
    int page = 1;
    /**
     * Tags the list request so onSuccess and onFailure ignore callbacks for other requests. The
     * same value 1001 is also matched in onActivityResult.
     */
    int requestCode = 1001;
    /**
     * Set in onCreateView by casting the host, so this fragment must be attached to a
     * MyTaskActivity or that cast throws.
     */
    private MyTaskActivity activity;
    private SwipeRefreshController listHelper;

    /**
     * Caches the views of one invoice_info order row so that rebinding a recycled row needs no new
     * lookups.
     */
    public final class OrderViewHolder extends RecyclerView.ViewHolder {
        ViewGroup addressContainer;
        TextView titleText, stateText, priceText, pointsText, otherInfoText;
        TextView publishTimeText;
        View appointTag, topLayout;

        public OrderViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            addressContainer = (ViewGroup) itemView.findViewById(R.id.address);
            stateText = (TextView) itemView.findViewById(R.id.state);
            priceText = (TextView) itemView.findViewById(R.id.price_text);
            publishTimeText = (TextView) itemView.findViewById(R.id.publish_time);
            topLayout = itemView.findViewById(R.id.invoice_list_top_layout);
            pointsText = (TextView) itemView.findViewById(R.id.points_text);
            otherInfoText = (TextView) itemView.findViewById(R.id.other_info);
            appointTag = itemView.findViewById(R.id.invoice_appoint_tag);
        }
    }

    /**
     * Holds the footer row; it keeps no views because the adapter never binds data to it.
     */
    public final class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    class OrderListAdapter extends BaseRecyclerAdapter {

        /**
         * Formats publish times as month, day and 24-hour time, in the device's default time zone.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日HH:mm");

        public OrderListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemCount() {
            // One more than the data size because the last position is the footer, so an empty
            // list still shows one row.
            return dataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer position gets type 3 and every order row gets type 0; onCreateViewHolder
            // and onBindViewHolder both rely on these values.
            if (position == dataList.size()) return 3;
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case 3:
                    holder = new BottomViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_mytask_list_bottom, parent, false));
                    break;
                case 0:
                default:
                    holder = new OrderViewHolder(LayoutInflater.from(getActivity()).
                            inflate(R.layout.invoice_info, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer rows carry no data, and returning here keeps dataList.get from reading one
            // past the end of the list.
            if (holder instanceof BottomViewHolder) {
                return;
            }

            super.onBindViewHolder(holder, position);
            // The cast requires every item in dataList to be an OrderDetailEntity.
            OrderDetailEntity orderDetail = (OrderDetailEntity) dataList.get(position);
            OrderEntity order = orderDetail.mOrderEntity;
            OrderViewHolder vh = (OrderViewHolder) holder;
            // The same state number means different things per locationType. For example, 1 is
            // "已下单" under type 1 but "待签收" under type 2. Any other type or code leaves it empty.
            vh.stateText.setText("");
            if (orderDetail.locationType == 1) {
                switch (order.getState()) {
                    case 0://已撤单
                        vh.stateText.setText("已撤单");
                        vh.stateText.setTextColor(getResources().getColor(R.color.ui_tomato));
                        break;
                    case 1://已下单
                        vh.stateText.setText("已下单");
                        vh.stateText.setTextColor(getResources().getColor(R.color.ui_orange));
                        break;
                    case 2://待装货
                        vh.stateText.setText("待装货");
                        vh.stateText.setTextColor(getResources().getColor(R.color.ui_green));
                        break;
                    case 3://待签收
                        vh.stateText.setText("待签收");
                        vh.stateText.setTextColor(getResources().getColor(R.color.ui_green));
                        break;
                    case 4://待回单
                        // State 4 splits on getIsFinished: any positive value shows 已完成 in gray,
                        // otherwise 待回单 in tomato.
                        if (order.getIsFinished() > 0) {
                            vh.stateText.setText("已完成");
                            vh.stateText.setTextColor(getResources().getColor(R.color.ui_gray));
                        } else {
                            vh.stateText.setText("待回单");
                            vh.stateText.setTextColor(getResources().getColor(R.color.ui_tomato));
                        }
                        break;
                    default:
                        break;
                }
            } else if (orderDetail.locationType == 2) {
                switch (order.getState()) {
                    case 1:
                        vh.stateText.setText("待签收");
                        vh.stateText.setTextColor(getResources().getColor(R.color.ui_green));
                        break;
                    case 2:
                        vh.stateText.setText("已完成");
                        vh.stateText.setTextColor(getResources().getColor(R.color.ui_gray));
                        break;
                    default:
                        break;
                }
            }

            // The displayed price is base price plus coupon price plus award, so 100 + 5 + 0 shows
            // 105.
            long price = order.getPrice() + order.getCoupon_price() + order.getAward();
            // The number is replaced only when the publish mode is 10 or 11 and the substate is
            // 1000. Mode 10 appends 起 to the sum, and mode 11 shows 按路线计算 instead of a number.
            if ((order.getPublishMode() == 11 || order.getPublishMode() == 10) && order.getOrderSubstate() == 1000) {
                if (order.getPublishMode() == 10) {
                    vh.priceText.setText(String.format("%d起", price));
                } else {
                    vh.priceText.setText("按路线计算");
                }
            } else {
                vh.priceText.setText(String.format("%d", price));
            }
            setPublishTime(vh.publishTimeText, order);
            int count = order.getAddressList().size();
            // Rows are recycled, so address views from an earlier binding are removed before
            // rebuilding.
            vh.addressContainer.removeAllViews();
            // At most three address rows are added: the first, the last, and, when there are more
            // than two addresses, one row at index 1 that counts the middle stops. With 5
            // addresses this shows index 0, 中途站(3) and index 4; indices 2 and 3 are skipped.
            for (int i = 0; i < count; i++) {
                View view = inflateView(R.layout.invoice_address_new);
                ImageView image = (ImageView) view.findViewById(R.id.icon);
                TextView text = (TextView) view.findViewById(R.id.name);
                AddressEntity address = order.getAddressList().get(i);
                String s = "";
                if (address.getCity() != null && address.getCity().length() > 0) {
                    // 市 is stripped from the city and the rest is bracketed, so 广州市 becomes [广州].
                    // A null or empty city adds nothing.
                    s = address.getCity().replace("市", "");
                    s = "[" + s + "]";
                }
                String name = NameFormatter.format(address.getName());
                // When the formatter returns null, the entity's name and address are cleared in
                // place, which changes the order data itself and not just this row.
                if (name == null) {
                    address.setName("");
                    address.setAddress("");
                    name = "";
                }
                s += name;
                if (i == 0) {
                    text.setText(s);
                    vh.addressContainer.addView(view);
                } else if (i == count - 1) {
                    text.setText(s);
                    // In mode 11, an empty last address gets the record4 icon instead of the
                    // layout's default icon.
                    if (order.getPublishMode() == 11 && s.length() == 0) {
                        image.setImageResource(R.drawable.record4);
                    }
                    vh.addressContainer.addView(view);
                } else if (count > 2 && i == 1) {
                    text.setText(String.format("中途站(%s)", count - 2));
                    vh.addressContainer.addView(view);
                }
            }
            // With a single address, the loop adds only the first row, so in mode 11 a blank row
            // with the record4 icon is appended after it.
            if (count == 1 && order.getPublishMode() == 11) {
                View view = inflateView(R.layout.invoice_address_new);
                ImageView image = (ImageView) view.findViewById(R.id.icon);
                image.setImageResource(R.drawable.record4);
                vh.addressContainer.addView(view);
            }
            // A header shows above position 0 when its group is non-empty, and above a later row
            // when its group differs from the previous row's group.
            String group = getDateGroup(order.getCreated());
            vh.titleText.setVisibility(View.GONE);
            if (position == 0) {
                if (!StringUtil.isEmpty(group)) {
                    vh.titleText.setText(group);
                    vh.titleText.setVisibility(View.VISIBLE);
                }
            } else if (position > 0) {
                //与前一条信息比较时间
                String s = getDateGroup(((OrderDetailEntity) dataList.get(position - 1)).mOrderEntity.getCreated());
                if (!group.equals(s)) {
                    vh.titleText.setText(group);
                    vh.titleText.setVisibility(View.VISIBLE);
                }
            }
            //快点
            if (order.getPoints() > 0) {
                vh.pointsText.setText(order.getPoints() + "快点");
                vh.pointsText.setVisibility(View.VISIBLE);
            } else {
                vh.pointsText.setVisibility(View.GONE);
            }
            //代收
            StringBuilder b = new StringBuilder();
            //代收花费
            int receipt = order.getCollectionAmount() + order.getCollectionFreightAmount();
            // The collection total is collection amount plus collection freight, so 50 + 10
            // appends 代收￥60元. A total of zero or less appends nothing.
            if (receipt > 0) {
                b.append("代收￥").append(receipt).append("元");
            }
            //回单
            b.append(order.getIsReceipt() == 1 ? "  需要回单" : "");
            //现返、欠返
            if (orderDetail.locationType == 2) {
                if (orderDetail.returnOnCash > 0) {
                    b.append("  现返￥").append(orderDetail.returnOnCash);
                }
                if (orderDetail.returnOnDebt > 0) {
                    b.append("  欠返￥").append(orderDetail.returnOnDebt);
                }
            }
            vh.otherInfoText.setText(b.toString());

            //指派
            if (orderDetail.chooseDriverid != null) {
                vh.appointTag.setVisibility(View.VISIBLE);
            } else {
                vh.appointTag.setVisibility(View.GONE);
            }
        }

        private void setPublishTime(TextView view, OrderEntity entity) {
            // getCreated is in seconds; multiplying by 1000L makes the product a long, so large
            // int timestamps do not overflow on the way to milliseconds.
            String time = String.format("%s发布", dateFormat.format(new Date(entity.getCreated() * 1000L)));
            view.setText(time);
        }

        /**
         * Buckets a creation time in seconds relative to the start of today. Up to one day before
         * that start is 昨天, more than one day and under seven days is 七天内, and seven days or more
         * is 更久以前. A time at or after today's start returns an empty string, and a time three days
         * before today's start falls in 七天内.
         */
        public String getDateGroup(int seconds) {
            int currentSeconds = DateUtil.todayStartSeconds().intValue();
            int duration = currentSeconds - seconds;
            String temp = "";
            if (currentSeconds > seconds && duration <= 24 * 60 * 60) {
                temp = "昨天";
            } else if (duration > 24 * 60 * 60 && duration < 24 * 60 * 60 * 7) {
                temp = "七天内";
            } else if (duration >= 24 * 60 * 60 * 7) {
                temp = "更久以前";
            }
            return temp;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MyTaskActivity) getActivity();
        return inflater.inflate(R.layout.invoice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // hostActivity comes from BaseFragment; it is filled here only when the base class left it
        // null.
        if (hostActivity == null) {
            hostActivity = getActivity();
        }
        initViews(view);
    }

    protected void initViews(View view) {
        refreshLayout = (UISwipeRefreshLayout4Recycler) view.findViewById(R.id.orderlist_swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light);
        recyclerView = (RecyclerView) view.findViewById(R.id.orderlist_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter and listeners are set up before listHelper exists, and reloadData does
        // nothing until listHelper is assigned at the end of this method.
        adapter = new OrderListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        //点击监听
        adapter.setOnItemClickListener(new MyTaskItemClickListener(this));

        refreshLayout.setOnRefreshListener(new MyTaskRefreshListener(this));
        //上拉加载更多监听
        refreshLayout.setOnLoadMoreListener(new MyTaskLoadMoreListener(this));

        View hint = view.findViewById(R.id.hint);
        //去抢单
        hint.findViewById(R.id.to_rob_order_tv).setOnClickListener(new MyTaskBackClickListener(this));
        View stateView = view.findViewById(R.id.state_view);
        stateView.setOnClickListener(new MyTaskRetryClickListener(this));
        //辅助类
        listHelper = new SwipeRefreshController(refreshLayout, recyclerView);
        listHelper.setStateThreshold(1);
        listHelper.bindViews(stateView, hint);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            // Posting to the recycler queues the refresh on the view's message queue instead of
            // running it inside onResume.
            recyclerView.post(new MyTaskRefreshRunnable(this));
        }
    }

    final void reloadData() {
        Log.e("", "reloadData");
        if (listHelper != null) {
            // listHelper is told the page and the size of 10 before the same values are sent with
            // the request.
            listHelper.onScrolled(page, 10);
            AppContext.getInstance().getOrderBiz().queryLocationOrdersForDriver(false, page, 10, requestCode, this);
        }
    }

    public void refresh() {
        // Restarting at page 1 makes the next successful response replace the list instead of
        // appending to it.
        page = 1;
        reloadData();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == this.requestCode) {
            List list = (List) data;
            // A null list on page 1 only disables the host's actions. On a later page a null list
            // is ignored, and neither the page counter nor listHelper is updated.
            if (list == null) {
                if (page == 1) {
                    activity.setActionsEnabled(false);
                }
            } else {
                if (page == 1) {
                    adapter.setData(list);
                    if (list.size() > 0) {
                        activity.setActionsEnabled(true);
                    } else {
                        activity.setActionsEnabled(false);
                    }
                } else {
                    adapter.appendData(list);
                }
                // listHelper gets this page's size. The counter advances only after a non-null
                // result, so a null or failed load asks for the same page again.
                listHelper.onScrollStateChanged(list.size());
                page++;
                // This final call decides the action state. getItemCount includes the footer, so a
                // count above 1 means at least one order is loaded across all pages.
                activity.setActionsEnabled(adapter != null && adapter.getItemCount() > 1);
            }
        }
    }

    @Override
    public void onFailure(int requestCode, String message, AsynEventException e) {
        super.onFailure(requestCode, message, e);
        if (requestCode == this.requestCode) {
            // Loading stops on failure but page is unchanged, so the next load requests the same
            // page. A null or empty message shows no toast.
            listHelper.finishLoading();
            if (message != null && message.length() > 0) {
                showToast(message);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 reloads from page 1 whatever the result code, while 1001 reloads only
        // on RESULT_OK. Both show the refresh spinner first.
        if (requestCode == 1000) {
            refreshLayout.setRefreshing(true);
            page = 1;
            reloadData();
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                refreshLayout.setRefreshing(true);
                page = 1;
                reloadData();
            }
        }
    }
}
