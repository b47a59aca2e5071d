/*
 * Binds a list of OrderEntity rows, plus one footer row after them, into a RecyclerView.
 * getItemCount adds the footer, getItemViewType gives the position equal to dataList.size() type
 * 3, and onCreateViewHolder and onBindViewHolder use that type to build an OrderViewHolder or a
 * BottomViewHolder; the footer is never bound. bindOrderView fills each order row from the entity,
 * from OrderManager's shared teamList, from the current location and from the car module.
 * containsOrder and removeOrder lock dataList and cast every element to OrderEntity; removeOrder
 * also sends a broadcast and notifies the removed position.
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
import com.alsalio.android.user.broadcast.CanvBroadcastSender;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.entity.TeamInfoEntity;
import com.alsalio.driver.manager.OrderManager;
import com.alsalio.driver.widget.ProgressHorizontalRob;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.ui.widget.newlist.BaseListAdapter;
import com.alsalio.normandie.utils.NameFormatter;
import com.alsalio.normandie.utils.OrderUtils;
import com.ralretia.common.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MainOrderListAdapter extends BaseListAdapter {

    /**
     * Month and day with no zero padding, so the fifth of March formats as "3-5"; it is used only
     * for the date shown on non-today pickups.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("M-d");

    public MainOrderListAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty dataList still gives a count of 1. With 3 orders
        // the count is 4 and the footer sits at position 3.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Only the slot right after the last order is the footer. Every other position returns
        // type 0, whether or not its item is an OrderEntity.
        if (position == dataList.size()) {
            type = 3;
        } else {
            Object obj = getItem(position);
            if (obj instanceof OrderEntity)
                type = 0;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder vh;
        // Type 3 inflates the footer layout. Type 0, and any other type, inflates the order row
        // layout.
        switch (type) {
            case 0:
                vh = new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myshoplist, parent, false));
                break;

            case 3:
                vh = new BottomViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_mainactivity_list_bottom, parent, false));
                break;

            default:
                vh = new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myshoplist, parent, false));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is skipped entirely, so the base adapter's binding never runs for it.
        if (holder instanceof BottomViewHolder) {

        } else {
            // The base adapter binds first, so anything bindOrderView then sets on the same views
            // wins.
            super.onBindViewHolder(holder, position);
            if (holder instanceof OrderViewHolder) {
                OrderViewHolder viewHolder = (OrderViewHolder) holder;
                bindOrderView(position, viewHolder);
            }
        }
    }


    public boolean containsOrder(String orderId) {
        // A linear scan under the same lock as removeOrder. Each element's own id is compared with
        // equals, so orderId may be null and the result is then false.
        synchronized (dataList) {
            for (Object item : dataList) {
                OrderEntity orderEntity = (OrderEntity) item;
                if (orderEntity.getOrderid().equals(orderId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes only the first order whose id matches. Example: ids [a, b, c] and orderId b give num
     * 1, so b is removed, item 1 is notified and the footer moves from position 3 to 2. With no
     * match, position stays -1 and nothing is sent or notified.
     */
    public void removeOrder(String orderId) {
        synchronized (dataList) {
            int position = -1;
            int num = 0;
            for (Iterator iter = dataList.iterator(); iter.hasNext(); ) {
                OrderEntity entity = (OrderEntity) iter.next();
                if (entity.getOrderid().equals(orderId)) {
                    iter.remove();

                    // num counts the orders before the match, which equals its adapter position
                    // because orders start at position 0 ahead of the footer.
                    position = num;
                    // The "canv" broadcast carries the removed id and is sent before
                    // notifyItemRemoved, still inside the lock.
                    CanvBroadcastSender broadcastSender = new CanvBroadcastSender(context, "canv");
                    broadcastSender.putExtra("orderId", orderId);
                    broadcastSender.send();

                    // Stopping here keeps num equal to the removed index and ends the loop right
                    // after iter.remove().
                    break;
                }
                num++;
            }
            if (position >= 0) {
                notifyItemRemoved(position);
            }
        }
    }


    /**
     * Measures the straight-line distance in metres from the current location to the first address
     * after sortAddressesById. It returns null when the location, the address list, its first
     * element or that element's location is missing, which makes bindOrderView hide the distance
     * view.
     */
    private String getDistanceText(OrderEntity orderEntity) {

        // The cast picks the LocationCallback overload of resolveLocation for the null argument.
        KDLocationEntity endLoc = AppContext.getInstance().getLocationModule().resolveLocation((com.alsalio.normandie.biz.rpc.listener.LocationCallback) null);
        List<AddressEntity> list = OrderUtils.sortAddressesById(orderEntity.getAddressList());

        if (endLoc != null && list != null && list.size() != 0 && list.get(0) != null) {
            KDLocationEntity entity = list.get(0).getLocation();
            if (entity != null) {
                LatLng fLatLng = new LatLng(endLoc.lat, endLoc.lng);
                LatLng eLatLng = new LatLng(entity.lat, entity.lng);
                double distance = AMapUtils.calculateLineDistance(fLatLng, eLatLng);
                // Above 1000 m the value is shown in km with one decimal, so 2345 m becomes "2.3".
                // Up to 1000 m it is rounded to whole metres, so 999.6 m and exactly 1000 m both
                // show 1000 in metres.
                if (distance > 1000) {
                    return "距您" + String.format("%.1f", distance / 1000) + "km";
                } else {
                    return "距您" + (int) Math.rint(distance) + "米";
                }
            }
        }
        return null;
    }


    /**
     * Fills every view of an order row from the entity at position. An item that is not an
     * OrderEntity leaves the holder as it was last bound.
     */
    private void bindOrderView(int position, OrderViewHolder viewHolder) {
        Object obj = getItem(position);
        if (obj instanceof OrderEntity) {
            final OrderEntity order = (OrderEntity) obj;

            // States 400 and 401 show disableLayout and robbedView and hide robView. Each branch
            // sets all three views because holders are recycled and would otherwise keep the
            // previous row's visibility.
            if (order.getState() == 400 || order.getState() == 401) {
                //禁用
                viewHolder.disableLayout.setVisibility(View.VISIBLE);
                viewHolder.robView.setVisibility(View.GONE);
                viewHolder.robbedView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.disableLayout.setVisibility(View.GONE);
                viewHolder.robView.setVisibility(View.VISIBLE);
                viewHolder.robbedView.setVisibility(View.GONE);
            }
            // No null or empty check is made here, unlike in getDistanceText, so each order needs
            // at least one address. With a single address, start and end show the same place.
            List<AddressEntity> list = OrderUtils.sortAddressesById(order.getAddressList());
            AddressEntity entity = list.get(0);
            AddressEntity toEntity = list.get(list.size() - 1);

            // For line type 1, a non-empty city is put in brackets, with "市" removed, before the
            // formatted name. For example, city "A市" and name B give "[A]" followed by
            // NameFormatter.format(B).
            if (order.getOrderModel().getLineType() == 1) {
                viewHolder.startView.setText((entity.getCity() != null && entity.getCity().length() > 0 ? "[" + entity.getCity().replace("市", "") + "]" : "")
                        + NameFormatter.format(entity.getName()));
                viewHolder.endView.setText((toEntity.getCity() != null && toEntity.getCity().length() > 0 ? "[" + toEntity.getCity().replace("市", "") + "]" : "")
                        + NameFormatter.format(toEntity.getName()));
            } else {
                viewHolder.startView.setText(NameFormatter.format(entity.getName()));
                viewHolder.endView.setText(NameFormatter.format(toEntity.getName()));
            }
            // The amount shown is price plus coupon_price, so 80 and 5 show "85".
            int price = order.getPrice() + order.getCoupon_price();
            viewHolder.amountView.setText(price + "");

            if (order.getPublishMode() == 10) {
                viewHolder.suffixView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.suffixView.setVisibility(View.GONE);
            }
            // appointIcon is hidden for every row.
            viewHolder.appointIcon.setVisibility(View.GONE);
            TeamInfoEntity f = null;
            boolean hasFamiliar = false;
            // The whole teamList is scanned and the last entry with a matching uid wins. When it
            // is non-null, setTeamInfoEntity also stores null if nothing matched. When teamList is
            // null, the entity is left untouched and the familiar icon is hidden.
            if (OrderManager.getInstance().teamList != null) {
                for (TeamInfoEntity entry : OrderManager.getInstance().teamList) {
                    if (entry.getUid().equals(order.getUid())) {
                        hasFamiliar = true;
                        f = entry;
                    }
                }
                order.setTeamInfoEntity(f);
            }

            if (hasFamiliar) {
                viewHolder.familiarIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.familiarIcon.setVisibility(View.GONE);
            }
            // Points above zero are shown as the number followed by a fixed suffix. Zero or
            // negative points hide the view.
            if (order.getPoints() > 0) {
                viewHolder.pointsView.setText(order.getPoints() + "快点");
                viewHolder.pointsView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pointsView.setVisibility(View.GONE);
            }

            // Type 1 shows the pickup time and hides robProgressBar. Other types clear the title
            // and show robProgressBar.
            switch (order.getDeliveryTimeType()) {
                case 1:
                    String startTime = OrderUtils.formatStartTime(order);
                    String deTime = OrderUtils.formatDeliveryTime(order);
                    StringBuilder builder = new StringBuilder();
                    if (OrderUtils.isDeliveryToday(order)) {
                        builder.append("今天");
                    } else {
                        // Both times are in seconds. The 1000L keeps the multiplication in long
                        // before building the Date. The date shown is delivery time minus the
                        // interval, or one hour when the interval is below 1.
                        builder.append("<font color=\"#61a509\">" + dateFormat.format(new Date(order.getDeliveryTime() * 1000L - (order.getDeliveryIntervalTime() < 1 ? 3600 : order.getDeliveryIntervalTime()) * 1000L)) + " </font>");
                    }
                    builder.append(startTime).append("-").append(deTime).append("提货");
                    // Html.fromHtml renders the font tag from the non-today branch as green text
                    // instead of showing it literally.
                    viewHolder.typeTitleView.setText(Html.fromHtml(builder.toString()));
                    viewHolder.robProgressBar.setVisibility(View.INVISIBLE);
                    break;
                default:
                    viewHolder.typeTitleView.setText("");
                    viewHolder.robProgressBar.setVisibility(View.VISIBLE);
                    break;
            }
            int routeType = order.getRouteType();
            if (routeType == 1) { //常走
                viewHolder.regularRouteView.setVisibility(View.VISIBLE);
                viewHolder.backRouteView.setVisibility(View.GONE);
            } else if (routeType == 2) { //返程
                viewHolder.regularRouteView.setVisibility(View.GONE);
                viewHolder.backRouteView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.regularRouteView.setVisibility(View.GONE);
                viewHolder.backRouteView.setVisibility(View.GONE);
            }
            // Car types 1 and 2 set carTypeView and vanFullView. Other types clear the text and
            // hide vanFullView.
            int carType = order.getType();
            if (carType == 2) {//零担
                if (!"".equals(order.getGoodsName()))
                    viewHolder.carTypeView.setText("零担 - " + order.getGoodsName());
                else
                    viewHolder.carTypeView.setText("零担");
                viewHolder.vanFullView.setVisibility(View.GONE);
            } else if (carType == 1) {// 车型
                viewHolder.vanFullView.setVisibility(View.VISIBLE);
                int mode = order.getCarMode();
                // carMode is turned into display text by the car module.
                viewHolder.carTypeView.setText(AppContext.getInstance().getCarModule().getCarName(context, mode));
            } else {
                viewHolder.carTypeView.setText("");
                viewHolder.vanFullView.setVisibility(View.GONE);
            }
            // More than two addresses means there are stops in between, and their count is size
            // minus 2, so 5 addresses show 3. That case uses the middle-stop icon with a 0 dp left
            // margin, while other cases use the point icon with 4 dp and hide middleText.
            if (list != null && list.size() > 2) {
                viewHolder.middleIcon.setImageResource(R.drawable.item_shoplist_location_middle_icon);
                viewHolder.middleText.setText(String.format("中途站(%s)", list.size() - 2));
                viewHolder.middleText.setVisibility(View.VISIBLE);
                // The cast requires middleIcon's parent to be a LinearLayout. The params are set
                // again so the changed margin takes effect, and both branches set the margin
                // because holders are recycled.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.middleIcon.getLayoutParams();
                lp.leftMargin = DensityUtil.dip2px(context, 0.0F);
                viewHolder.middleIcon.setLayoutParams(lp);
            } else {
                viewHolder.middleIcon.setImageResource(R.drawable.item_shoplist_point);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.middleIcon.getLayoutParams();
                lp.leftMargin = DensityUtil.dip2px(context, 4.0F);
                viewHolder.middleIcon.setLayoutParams(lp);
                viewHolder.middleText.setVisibility(View.GONE);
            }

            // getDistanceText runs twice, once to test for null and once for the text, and each
            // run resolves the location and sorts the addresses again.
            if (getDistanceText(order) != null) {
                viewHolder.distanceView.setText(getDistanceText(order));
                viewHolder.distanceView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.distanceView.setVisibility(View.GONE);
            }

            // Any award above zero shows rewardLayout. The title is the fixed default unless
            // awardTitle is non-empty, and the text is title, amount and "元", so title T with
            // award 20 gives "T20元".
            if (order.getAward() > 0) {
                viewHolder.rewardLayout.setVisibility(View.VISIBLE);
                String title = "额外奖励";
                if (order.getAwardTitle() != null && order.getAwardTitle().length() > 0) {
                    title = order.getAwardTitle();
                }
                viewHolder.rewardView.setText(title + order.getAward() + "元");
            } else {
                viewHolder.rewardLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up every row view once from item_myshoplist, so bindOrderView can set them directly on
     * each bind.
     */
    public final class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView rewardView;
        TextView amountView;
        TextView carTypeView;
        TextView distanceView;
        TextView startView;
        TextView endView;
        TextView typeTitleView;
        ProgressHorizontalRob robProgressBar;
        TextView middleText;
        ImageView middleIcon;
        LinearLayout rewardLayout;
        TextView suffixView;
        View vanFullView;
        View regularRouteView;
        View backRouteView;
        ImageView familiarIcon;
        View disableLayout;

        View robbedView;
        View robView;
        TextView pointsView;

        ImageView appointIcon;

        public OrderViewHolder(View convertView) {
            super(convertView);
            rewardView = (TextView) convertView.findViewById(R.id.item_shoplist_tv_reward);
            amountView = (TextView) convertView.findViewById(R.id.item_shoplist_tv_amount);
            carTypeView = (TextView) convertView.findViewById(R.id.item_shoplist_tv_cartype);
            distanceView = (TextView) convertView.findViewById(R.id.item_shoplist_tv_title_distance);
            startView = (TextView) convertView.findViewById(R.id.item_shoplist_tv_start);
            endView = (TextView) convertView.findViewById(R.id.item_shoplist_tv_end);
            typeTitleView = (TextView) convertView.findViewById(R.id.item_shoplist_tv_title_type);
            robProgressBar = (ProgressHorizontalRob) convertView.findViewById(R.id.item_shoplist_robprogress);
            middleText = (TextView) convertView.findViewById(R.id.item_shoplist_tv_middle);
            middleIcon = (ImageView) convertView.findViewById(R.id.item_shoplist_iv_middle);
            rewardLayout = (LinearLayout) convertView.findViewById(R.id.layout_reward);
            suffixView = (TextView) convertView.findViewById(R.id.item_shoplist_suffix);
            vanFullView = convertView.findViewById(R.id.item_shoplist_van_full);
            regularRouteView = convertView.findViewById(R.id.item_shoplist_route_regular);
            backRouteView = convertView.findViewById(R.id.item_shoplist_route_back);
            familiarIcon = (ImageView) convertView.findViewById(R.id.familiar);
            disableLayout = convertView.findViewById(R.id.disable_layout);
            robbedView = convertView.findViewById(R.id.view_robed);
            robView = convertView.findViewById(R.id.view_rob);
            pointsView = (TextView) convertView.findViewById(R.id.item_shoplist_tv_points);
            appointIcon = (ImageView) convertView.findViewById(R.id.appoint);

        }
    }

    /**
     * Holds the footer view with no fields, and onBindViewHolder binds nothing to it.
     */
    public final class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View convertView) {
            super(convertView);
        }

    }
}
