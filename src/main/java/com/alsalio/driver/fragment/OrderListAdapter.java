/*
 * Fills a RecyclerView with one row per OrderEntity in dataList, plus one trailing footer row.
 * getItemCount and getItemViewType reserve the last position for the footer, and
 * onCreateViewHolder inflates either an order row or the footer layout by type. onBindViewHolder
 * sends order rows through bindOrder, which sets every view of an OrderViewHolder from the order's
 * state, addresses, price, timing, route, demand type, stops, distance and award. containsOrder
 * scans dataList while holding a lock on that same list.
 */
package com.alsalio.driver.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.jiananda.driver.R;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.driver.widget.ProgressHorizontalRob;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.ui.widget.newlist.BaseRecyclerAdapter;
import com.alsalio.normandie.utils.NameFormatter;
import com.alsalio.normandie.utils.OrderUtils;
import com.ralretia.common.util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends BaseRecyclerAdapter {

    /**
     * Month-day pattern without zero padding, so 7 March renders as "3-7"; only bindOrder uses it.
     * SimpleDateFormat is not thread-safe, so it must stay on the thread that binds rows.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("M-d");

    public OrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // One extra slot is kept for the footer: five orders give six items, and an empty list
        // still shows the footer alone.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below dataList.size() are order rows of type 0; the position equal to the size
        // is the footer and gets type 3.
        int type = 0;
        if (position == dataList.size()) {
            type = 3;
        } else {
            Object data = getItem(position);
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder holder;
        // Despite its name, the second argument is the view type from getItemViewType. Type 3
        // inflates the footer layout, and 0 or any other value inflates an order row.
        switch (position) {
            case 0:
                View view_1 = LayoutInflater.from(context).inflate(R.layout.item_myshoplist, viewGroup, false);
                holder = new OrderViewHolder(view_1);
                break;
            case 3:
                View view_3 = LayoutInflater.from(context).inflate(R.layout.fragment_mainactivity_list_bottom, viewGroup, false);
                holder = new FooterViewHolder(view_3);
                break;
            default:
                View view_def = LayoutInflater.from(context).inflate(R.layout.item_myshoplist, viewGroup, false);
                holder = new OrderViewHolder(view_def);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer gets neither the base binding nor any data. Order rows get the base binding
        // first, then bindOrder.
        if (!(viewHolder instanceof FooterViewHolder)) {
            super.onBindViewHolder(viewHolder, position);
            if (viewHolder instanceof OrderViewHolder) {
                bindOrder(position, (OrderViewHolder) viewHolder);
            }
        }
    }

    /**
     * Linear scan that holds the dataList lock for the whole loop and casts every item to
     * OrderEntity. It returns false for an empty list or when no order id equals orderId.
     */
    public boolean containsOrder(String orderId) {
        synchronized (dataList) {
            for (Object item : dataList) {
                OrderEntity order = (OrderEntity) item;
                if (order.getOrderid().equals(orderId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the current location, the address list, its first sorted address or that
     * address's location is missing; the caller then hides the distance view.
     */
    private String getDistanceText(OrderEntity order) {
        KDLocationEntity myLocation = AppContext.getInstance().getLocationModule().resolveLocation(null);
        List<AddressEntity> addresses = OrderUtils.sortAddressesById(order.getAddressList());
        if (myLocation == null || addresses == null || addresses.size() == 0 || addresses.get(0) == null) {
            return null;
        }
        KDLocationEntity location = addresses.get(0).getLocation();
        if (location == null) {
            return null;
        }
        // Straight-line distance in meters from the driver to the first address by id. Above 1000
        // it shows kilometers to one decimal, so 2345.6 becomes "距您2.3km". Otherwise it is rounded
        // to whole meters, so 999.6 becomes "距您1000米", and exactly 1000 also stays in meters.
        double distance = AMapUtils.calculateLineDistance(new LatLng(myLocation.lat, myLocation.lng), new LatLng(location.lat, location.lng));
        if (distance > 1000) {
            return "距您" + String.format("%.1f", distance / 1000) + "km";
        } else {
            distance = Math.rint(distance);
            return "距您" + (int) distance + "米";
        }
    }

    /**
     * Each branch below sets both the shown and the hidden state of the views it touches, because
     * RecyclerView reuses holders and values from a previously bound order would otherwise remain.
     * Items that are not OrderEntity leave the row untouched.
     */
    private void bindOrder(int position, OrderViewHolder viewHolder) {
        Object item = getItem(position);
        if (item instanceof OrderEntity) {
            OrderEntity entity = (OrderEntity) item;
            // States 400 and 401 grey out the row and show the robbed tag instead of the rob tag.
            if (entity.getState() == 400 || entity.getState() == 401) {
                viewHolder.disableLayout.setVisibility(View.VISIBLE);
                viewHolder.robView.setVisibility(View.GONE);
                viewHolder.robbedView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.disableLayout.setVisibility(View.GONE);
                viewHolder.robView.setVisibility(View.VISIBLE);
                viewHolder.robbedView.setVisibility(View.GONE);
            }
            List<AddressEntity> list = OrderUtils.sortAddressesById(entity.getAddressList());
            // After sorting by id, the first address is the start and the last is the end; with a
            // single address both show the same place. The list must not be empty here.
            AddressEntity startAd = list.get(0);
            AddressEntity endAd = list.get(list.size() - 1);
            // 地址
            if(entity.getOrderModel().getLineType() == 1){
                // For line type 1, each name gets its city in brackets with "市" removed, so city
                // "上海市" yields the prefix "[上海]". A null or empty city adds no prefix.
                viewHolder.startText.setText((startAd.getCity() != null && startAd.getCity().length() > 0 ? "[" + startAd.getCity().replace("市", "") + "]" : "") + NameFormatter.format(startAd.getName()));
                viewHolder.endText.setText((endAd.getCity() != null && endAd.getCity().length() > 0 ? "[" + endAd.getCity().replace("市", "") + "]" : "") + NameFormatter.format(endAd.getName()));
            }else{
                viewHolder.startText.setText(NameFormatter.format(startAd.getName()));
                viewHolder.endText.setText(NameFormatter.format(endAd.getName()));
            }

            // 金额
            int price = entity.getPrice() + entity.getCoupon_price();
            // The shown amount is price plus coupon price; for example, 200 and 20 display as
            // "220".
            viewHolder.amountText.setText("" + price);
            // 价格后缀
            if(entity.getPublishMode() == 10){
                // Only publish mode 10 shows the price suffix.
                viewHolder.suffixText.setVisibility(View.VISIBLE);
            }else{
                viewHolder.suffixText.setVisibility(View.GONE);
            }
            // 预约
            viewHolder.appointIcon.setVisibility(View.VISIBLE);
            // Rows in this list always carry the appointment icon and never the familiar icon.
            viewHolder.familiarIcon.setVisibility(View.GONE);
            // 快点
            if (entity.getPoints() > 0) {
                // A positive point count is shown as the number followed by "快点"; zero or a
                // negative count hides it.
                viewHolder.pointsText.setText(entity.getPoints() + "快点");
                viewHolder.pointsText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pointsText.setVisibility(View.GONE);
            }
            // 提货时间
            switch (entity.getDeliveryTimeType()) {
                // Delivery time type 1 builds HTML: "今天" or the green month-day, then start time,
                // a dash, delivery time and "提货". INVISIBLE keeps the progress bar's space. Other
                // types clear the text and show the bar.
                case 1:
                    String maxt = OrderUtils.formatStartTime(entity);
                    String mint = OrderUtils.formatDeliveryTime(entity);
                    StringBuilder dateBuilder = new StringBuilder();
                    if (OrderUtils.isDeliveryToday(entity)) {
                        dateBuilder.append("今天");
                    } else {
                        // Delivery time and interval are in seconds. The date shown is
                        // deliveryTime minus the interval (one hour when below 1), scaled to
                        // milliseconds and wrapped in a green font tag that Html.fromHtml renders.
                        dateBuilder.append("<font color=\"#61a509\">" + dateFormat.format(new Date(entity.getDeliveryTime() * 1000L - (entity.getDeliveryIntervalTime() < 1 ? 3600 : entity.getDeliveryIntervalTime()) * 1000L)) + " </font>");
                    }
                    dateBuilder.append(maxt).append("-").append(mint).append("提货");
                    viewHolder.typeText.setText(Html.fromHtml(dateBuilder.toString()));
                    viewHolder.robProgress.setVisibility(View.INVISIBLE);
                    break;
                default:
                    viewHolder.typeText.setText("");
                    viewHolder.robProgress.setVisibility(View.VISIBLE);
                    break;
            }
            // 线路类型
            int routeType = entity.getRouteType();
            // Route type 1 shows the regular-route marker, 2 shows the return-route marker, and
            // any other value shows neither.
            if (routeType == 1) {
                viewHolder.routeRegularView.setVisibility(View.VISIBLE);
                viewHolder.routeBackView.setVisibility(View.GONE);
            } else if (routeType == 2) {
                viewHolder.routeRegularView.setVisibility(View.GONE);
                viewHolder.routeBackView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.routeRegularView.setVisibility(View.GONE);
                viewHolder.routeBackView.setVisibility(View.GONE);
            }
            // 整车、零担
            int demandType = entity.getType();
            // Type 2 shows "零担", followed by " - " and the goods name unless that name is the
            // empty string. Type 1 shows the full-van marker and the car name for carMode. Other
            // types clear the text.
            if (demandType == 2) {
                if (!"".equals(entity.getGoodsName())) {
                    viewHolder.carTypeText.setText("零担" + " - " + entity.getGoodsName());
                } else {
                    viewHolder.carTypeText.setText("零担");
                }
                viewHolder.vanFullView.setVisibility(View.GONE);
            } else if (demandType == 1) {
                viewHolder.vanFullView.setVisibility(View.VISIBLE);
                int carMode = entity.getCarMode();
                viewHolder.carTypeText.setText(AppContext.getInstance().getCarModule().getCarName(context, carMode));
            } else {
                viewHolder.carTypeText.setText("");
                viewHolder.vanFullView.setVisibility(View.GONE);
            }
            // 中途站
            if (list != null && list.size() > 2) {
                // More than two addresses means there are stops between start and end, so four
                // addresses show "中途站(2)". The stop icon sits at a 0dp left margin, while the
                // plain point icon gets 4dp.
                viewHolder.middleIcon.setImageResource(R.drawable.item_shoplist_location_middle_icon);
                viewHolder.middleText.setText(String.format("中途站(%s)", list.size() - 2));
                viewHolder.middleText.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) viewHolder.middleIcon.getLayoutParams();
                imgLp.leftMargin = DensityUtils.dp2px(context, 0.0F);
                viewHolder.middleIcon.setLayoutParams(imgLp);
            } else {
                viewHolder.middleIcon.setImageResource(R.drawable.item_shoplist_point);
                LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) viewHolder.middleIcon.getLayoutParams();
                imgLp.leftMargin = DensityUtils.dp2px(context, 4.0F);
                viewHolder.middleIcon.setLayoutParams(imgLp);
                viewHolder.middleText.setVisibility(View.GONE);
            }
            // 距离
            if (getDistanceText(entity) != null) {
                // getDistanceText is evaluated again here for the text; a null result hides the
                // view.
                viewHolder.distanceText.setText(getDistanceText(entity));
                viewHolder.distanceText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.distanceText.setVisibility(View.GONE);
            }
            // 奖励
            if (entity.getAward() > 0) {
                // A positive award shows the award title, or "额外奖励" when that title is null or
                // empty, then the amount and "元". For example, no title and award 50 give
                // "额外奖励50元".
                viewHolder.rewardLayout.setVisibility(View.VISIBLE);
                String title;
                if(entity.getAwardTitle() != null && entity.getAwardTitle().length() > 0){
                    title = entity.getAwardTitle();
                }else{
                    title = "额外奖励";
                }
                viewHolder.rewardText.setText(title + entity.getAward() + "元");
            } else {
                viewHolder.rewardLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the views of one order row, each found once when the holder is built, so bindOrder
     * only sets their content and visibility.
     */
    public final class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView rewardText;           // 奖励语
        TextView amountText;           // 价格
        TextView carTypeText;          // 车型
        TextView distanceText;         // 距离
        TextView startText;            // 开始地点
        TextView endText;              // 结束地点
        TextView typeText;
        ProgressHorizontalRob robProgress;
        TextView middleText;           // 中途
        ImageView middleIcon;
        LinearLayout rewardLayout;
        TextView suffixText;
        View vanFullView;               // 整车
        View routeRegularView;
        View routeBackView;
        ImageView familiarIcon;
        TextView pointsText;            // 快点
        ImageView appointIcon;
        View disableLayout;             // 不可操作
        View robbedView;                // 已抢单标签
        View robView;                   // 抢单标签

        public OrderViewHolder(final View itemView) {
            super(itemView);
            rewardText = (TextView) itemView.findViewById(R.id.item_shoplist_tv_reward);
            amountText = (TextView) itemView.findViewById(R.id.item_shoplist_tv_amount);
            carTypeText = (TextView) itemView.findViewById(R.id.item_shoplist_tv_cartype);
            distanceText = (TextView) itemView.findViewById(R.id.item_shoplist_tv_title_distance);
            startText = (TextView) itemView.findViewById(R.id.item_shoplist_tv_start);
            endText = (TextView) itemView.findViewById(R.id.item_shoplist_tv_end);
            typeText = (TextView) itemView.findViewById(R.id.item_shoplist_tv_title_type);
            robProgress = (ProgressHorizontalRob) itemView.findViewById(R.id.item_shoplist_robprogress);
            middleText = (TextView) itemView.findViewById(R.id.item_shoplist_tv_middle);
            middleIcon = (ImageView) itemView.findViewById(R.id.item_shoplist_iv_middle);
            rewardLayout = (LinearLayout) itemView.findViewById(R.id.layout_reward);
            suffixText = (TextView) itemView.findViewById(R.id.item_shoplist_suffix);
            vanFullView = itemView.findViewById(R.id.item_shoplist_van_full);
            routeRegularView = itemView.findViewById(R.id.item_shoplist_route_regular);
            routeBackView = itemView.findViewById(R.id.item_shoplist_route_back);
            familiarIcon = (ImageView) itemView.findViewById(R.id.familiar);
            disableLayout = itemView.findViewById(R.id.disable_layout);
            robbedView = itemView.findViewById(R.id.view_robed);
            robView = itemView.findViewById(R.id.view_rob);
            pointsText = (TextView) itemView.findViewById(R.id.item_shoplist_tv_points);
            appointIcon = (ImageView) itemView.findViewById(R.id.appoint);
        }
    }

    /**
     * Wraps the bottom layout; onBindViewHolder never binds it.
     */
    public final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(final View itemView) {
            super(itemView);
        }
    }

}
