/*
 * Shows paged order search results and fetches them from the order module. A search sets the
 * keyword and type, returns to the first page and stamps a fresh request id; reloadData then sends
 * the request for the current page. Replies arrive in onSuccess or onFailure, which drop any reply
 * whose id is not the current one. The first page replaces the list, later pages append, and the
 * page counter advances only after a non-empty reply. The adapter turns each order into a card
 * with state, price, time, route, points and fees.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.content.Context;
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
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.entity.tms.driver.DriverOrderListRequestDTO;
import com.alsalio.normandie.ui.widget.newlist.BaseRecyclerAdapter;
import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;
import com.alsalio.normandie.utils.NameFormatter;
import com.alsalio.normandie.utils.OrderUtils;
import com.alsalio.normandie.utils.SwipeRefreshController;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderSearchResultFragment extends BaseFragment {

    private UISwipeRefreshLayout4Recycler swipeRefresh;
    private RecyclerView recyclerView;
    ResultAdapter adapter;
    private SwipeRefreshController stateHelper;

    private String keyword;
    /**
     * -2 means no search yet. Callers pass -1 or 0 to 3, so the first search always differs in
     * type and runs.
     */
    private int searchType = -2;
    /**
     * Next page to fetch, starting at 1. onSuccess raises it after each non-empty reply.
     */
    int page = 1;
    /**
     * Tag sent with every request; only replies carrying the current value are handled.
     */
    int orderListRequestId = 1031;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_order_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        swipeRefresh = (UISwipeRefreshLayout4Recycler) view.findViewById(R.id.orderlist_swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light);
        recyclerView = (RecyclerView) view.findViewById(R.id.orderlist_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ResultAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ResultItemClickListener(this));
        swipeRefresh.setOnRefreshListener(new ResultRefreshListener(this));
        swipeRefresh.setRecyclerRefreshListener(new ResultReloadListener(this));

        View stateView = view.findViewById(R.id.state_view);
        stateHelper = new SwipeRefreshController(swipeRefresh, recyclerView);
        stateHelper.bindViews(stateView, stateView);
        stateHelper.showFooterMessage("未找到订单");
    }

    public void search(int type, String keyword) {
        // Reruns when the type or the keyword changes. Example: search(-1,"A") followed by
        // search(-1,"A") does nothing, while search(1,"A") after it reloads. A null keyword on
        // either side never counts as a change.
        if (type != searchType || (keyword != null && this.keyword != null && !keyword.equals(this.keyword))) {
            this.keyword = keyword;
            this.searchType = type;
            page = 1;
            // A new id makes late replies for the previous search fall outside the match below.
            orderListRequestId++;
            reloadData();
        }
    }

    final void reloadData() {
        Log.e("", "reloadData");
        // The page size 10 here matches requestDTO.size below, so change both together.
        stateHelper.onScrolled(page, 10);
        DriverOrderListRequestDTO requestDTO = new DriverOrderListRequestDTO();
        // The search type decides which field carries the keyword
        if (searchType <= 0) {
            // Both -1 from the Enter key and 0 from the first suggestion row land here. Types
            // above 3 set no field and send only the paging values.
            requestDTO.waybillNumber = keyword;
        } else if (searchType == 1) {
            requestDTO.orderNumber = keyword;
        } else if (searchType == 2) {
            requestDTO.consignor = keyword;
        } else if (searchType == 3) {
            requestDTO.consignee = keyword;
        }

        requestDTO.page = page;
        requestDTO.size = 10;
        // The id tags this request so that onSuccess and onFailure can match the reply against
        // orderListRequestId.
        AppContext.getInstance().getOrderModule().findDriverOrdersByAttribute(requestDTO, orderListRequestId, this);
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        // Replies for an older search carry a smaller id and are dropped.
        if (requestId == orderListRequestId) {
            List infos = (List) result;
            // Example: page 1 returns 10 items, so the list is replaced and page becomes 2. A
            // load-more that then returns nothing leaves the list and page as they are, so the
            // next load-more asks for page 2 again.
            if (infos != null && infos.size() > 0) {
                List<OrderEntity> list = OrderUtils.infoListToOrderEntities(infos);
                if (page == 1) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                page++;
                stateHelper.onScrollStateChanged(infos.size());
            } else {
                // An empty first page clears rows left over from the previous search.
                if (page == 1) {
                    adapter.clear();
                }
                stateHelper.onScrollStateChanged(0);
            }
        }
    }

    @Override
    public void onFailure(int requestId, String msg, AsynEventException e) {
        super.onFailure(requestId, msg, e);
        // page is not changed on failure, so a retry asks for the same page again.
        if (requestId == orderListRequestId) {
            stateHelper.finishLoading();
            if (msg != null && msg.length() > 0) {
                showToast(msg);
            }
        }
    }

    /**
     * Holds the views of one invoice_info card so binding does not repeat the lookups.
     */
    public final class ResultViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ViewGroup addressLayout;
        TextView priceText;
        TextView publishTimeText;
        View topLayout;
        TextView pointsText;
        TextView otherInfoText;
        TextView stateText;
        View appointTag;

        public ResultViewHolder(View itemView) {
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

    class ResultAdapter extends BaseRecyclerAdapter {

        /**
         * Formats the creation time as month, day and 24-hour time for the publish label.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日HH:mm");
        private SimpleDateFormat shortDateFormat = new SimpleDateFormat("M-d");

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        public ResultAdapter(Context context) {
            super(context);
        }

        public ResultViewHolder newViewHolder(ViewGroup parent, int viewType) {
            ResultViewHolder holder = new ResultViewHolder(LayoutInflater.from(OrderSearchResultFragment.this.getActivity()).inflate(R.layout.invoice_info, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);

            // dataList holds the OrderEntity lists given to setData and addData in onSuccess.
            OrderEntity entity = (OrderEntity) dataList.get(position);
            ResultViewHolder holder = (ResultViewHolder) viewHolder;

            // Only states 0 to 4 set a label here; others leave it empty. State 4 splits on
            // isFinished into finished or awaiting receipt.
            holder.stateText.setText("");
            switch (entity.getState()) {
                case 0:
                    holder.stateText.setText("已撤单");
                    holder.stateText.setTextColor(OrderSearchResultFragment.this.getResources().getColor(R.color.ui_tomato));
                    break;
                case 1:
                    holder.stateText.setText("已下单");
                    holder.stateText.setTextColor(OrderSearchResultFragment.this.getResources().getColor(R.color.ui_orange));
                    break;
                case 2:
                    holder.stateText.setText("待装货");
                    holder.stateText.setTextColor(OrderSearchResultFragment.this.getResources().getColor(R.color.ui_green));
                    break;
                case 3:
                    holder.stateText.setText("待签收");
                    holder.stateText.setTextColor(OrderSearchResultFragment.this.getResources().getColor(R.color.ui_green));
                    break;
                case 4:
                    if (entity.getIsFinished() > 0) {
                        holder.stateText.setText("已完成");
                        holder.stateText.setTextColor(OrderSearchResultFragment.this.getResources().getColor(R.color.ui_gray));
                    } else {
                        holder.stateText.setText("待回单");
                        holder.stateText.setTextColor(OrderSearchResultFragment.this.getResources().getColor(R.color.ui_tomato));
                    }
                    break;
            }

            // 添加金额
            long price = entity.getPrice() + entity.getCoupon_price() + entity.getAward();
            // Example: price 100, coupon 20 and award 5 give 125. Publish mode 10 in substate 1000
            // shows "125起", mode 11 in that substate shows a fixed text with no amount, and
            // anything else shows "125".
            if ((entity.getPublishMode() == 10 || entity.getPublishMode() == 11) && entity.getOrderSubstate() == 1000) {
                if (entity.getPublishMode() == 10) {
                    holder.priceText.setText(String.format("%d起", price));
                } else {
                    holder.priceText.setText("按路线计算");
                }
            } else {
                holder.priceText.setText(String.format("%d", price));
            }
            setPublishTime(holder.publishTimeText, entity);
            TextView nameView;
            int i, addressCount = entity.getAddressList().size();
            // Holders are recycled, so rows from a previously bound order must be removed first.
            holder.addressLayout.removeAllViews();
            // Adds at most three rows: the first stop, a middle summary and the last stop. With 5
            // addresses, i=0 adds the first, i=1 adds a summary with count 3, i=2 and i=3 are
            // inflated but not added, and i=4 adds the last. With 2 addresses, i=1 takes the
            // last-stop branch, so no summary appears.
            for (i = 0; i < addressCount; ++i) {
                View addressView = inflateView(R.layout.invoice_address_new);
                ImageView iconView = (ImageView) addressView.findViewById(R.id.icon);
                nameView = (TextView) addressView.findViewById(R.id.name);
                AddressEntity info = entity.getAddressList().get(i);
                String cityStr = "";
                //如果城市为空，则隐藏
                if (info.getCity() != null && info.getCity().length() > 0) {
                    // replace strips every 市 character, not just a trailing one; for example "上海市"
                    // becomes "[上海]".
                    cityStr = "[" + info.getCity().replace("市", "") + "]";
                }
                String addressName = NameFormatter.format(info.getName());

                // A null formatted name also blanks the name and address on the entity itself, so
                // later reads of that entity see empty strings.
                if (addressName == null) {
                    info.setName("");
                    info.setAddress("");
                    addressName = "";
                }

                String showStr = cityStr + addressName;
                if (i == 0) {
                    nameView.setText(showStr);
                    holder.addressLayout.addView(addressView);
                } else if (i == addressCount - 1) {
                    nameView.setText(showStr);
                    // For mode 11, an empty last stop gets the record4 icon in place of the
                    // layout's own.
                    if (entity.getPublishMode() == 11 && showStr.length() == 0) {
                        iconView.setImageResource(R.drawable.record4);
                    }
                    holder.addressLayout.addView(addressView);
                } else if (addressCount > 2 && i == 1) {
                    nameView.setText(String.format("中途站(%s)", addressCount - 2));
                    holder.addressLayout.addView(addressView);
                }
            }
            // A single address only reaches the i == 0 branch, so mode 11 orders get a second,
            // unlabeled row with the record4 icon.
            if (addressCount == 1 && entity.getPublishMode() == 11) {
                View addressView = inflateView(R.layout.invoice_address_new);
                ImageView iconView = (ImageView) addressView.findViewById(R.id.icon);
                iconView.setImageResource(R.drawable.record4);
                holder.addressLayout.addView(addressView);
            }
            holder.titleText.setVisibility(View.GONE);

            if (entity.getPoints() > 0) {
                holder.pointsText.setText(entity.getPoints() + "快点");
                holder.pointsText.setVisibility(View.VISIBLE);
            } else {
                holder.pointsText.setVisibility(View.GONE);
            }
            StringBuilder otherInfo = new StringBuilder();
            // Example: collection 200 plus freight 30 shows "代收￥230元". A receipt flag of 1 then
            // appends the second label with its two leading spaces.
            int collectionFee = entity.getCollectionAmount() + entity.getCollectionFreightAmount();
            if (collectionFee > 0) {
                otherInfo.append("代收￥").append(collectionFee).append("元");
            }
            otherInfo.append(entity.getIsReceipt() == 1 ? "  需要回单" : "");

            holder.otherInfoText.setText(otherInfo.toString());

            // Any non-null driver id shows the tag, whichever driver it names.
            if (entity.getChooseDriverid() != null) {
                holder.appointTag.setVisibility(View.VISIBLE);
            } else {
                holder.appointTag.setVisibility(View.GONE);
            }
        }

        private void setPublishTime(TextView textView, OrderEntity entity) {
            // getCreated is in seconds. The L suffix keeps the product in long arithmetic, so
            // values above about 2.1 million seconds do not overflow int.
            String publishTimeStr = dateFormat.format(new Date(entity.getCreated() * 1000L));
            textView.setText(String.format("%s发布", publishTimeStr));
        }
    }
}
