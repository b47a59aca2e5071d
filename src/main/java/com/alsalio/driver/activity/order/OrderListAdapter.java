/*
 * Adapter for the order list in QueryOrdersActivity. Each OrderEntity row shows a state label, a
 * price, the publish time, a condensed address route, points and collection info. A date group
 * header appears when a row's group differs from the previous row's group. Items that are not
 * OrderEntity are not bound, and the given convertView is returned unchanged. A tap on a row goes
 * through OrderItemClickListener to the order detail screen.
 */
package com.alsalio.driver.activity.order;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.adapter.BaseListAdapter;
import com.alsalio.android.user.support.DateUtil;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.utils.NameFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 订单列表适配器 **/
class OrderListAdapter extends BaseListAdapter {

    // 订单发布时间的显示格式
    private SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日HH:mm");
    /**
     * The owning screen. It supplies colour resources, serves as the enclosing instance for
     * OrderItemViewHolder and is the start context for row clicks.
     */
    final QueryOrdersActivity activity;

    OrderListAdapter(QueryOrdersActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * createTime is in seconds, the same unit as todayStartSeconds. Created before today's start
     * and at most a day earlier gives "昨天"; over one and under seven days gives "七天内"; seven days or
     * more gives "更久以前". Created at or after today's start gives "", which getView treats as no
     * header. Example: todayStart 1000000 and createTime 900000 give countTime 100000, so the
     * result is "七天内".
     */
    public String getDateGroup(int createTime) {
        String getDateValue = "";
        int todayStart = DateUtil.todayStartSeconds().intValue();
        //  基准时间 - 订单创建时间
        int countTime = todayStart - createTime;
        if (todayStart > createTime && countTime <= 24 * 60 * 60) {
            getDateValue = "昨天";
        } else if (countTime > 24 * 60 * 60 && countTime < 7 * 24 * 60 * 60) {
            getDateValue = "七天内";
        } else if (countTime >= 7 * 24 * 60 * 60) {
            getDateValue = "更久以前";
        }
        return getDateValue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // OrderItemViewHolder is an inner class of QueryOrdersActivity, hence activity.new. A
        // fresh holder is built on every call and the row layout is inflated below instead of
        // reusing convertView.
        QueryOrdersActivity.OrderItemViewHolder holder = activity.new OrderItemViewHolder();
        Object object = getItem(position);

        // Items that fail the instanceof check skip all binding, so the method returns whatever
        // convertView it was given, possibly null.
        if (null != object && object instanceof OrderEntity) {

            convertView = inflateView(R.layout.invoice_info);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.containerLayout = (ViewGroup) convertView.findViewById(R.id.address);
            holder.firstText = (TextView) convertView
                    .findViewById(R.id.state);
            holder.secondText = (TextView) convertView
                    .findViewById(R.id.price_text);
            holder.thirdText = (TextView) convertView
                    .findViewById(R.id.publish_time);
            holder.divider = convertView
                    .findViewById(R.id.invoice_list_top_layout);
            holder.fourthText = (TextView) convertView
                    .findViewById(R.id.points_text);
            holder.fifthText = (TextView) convertView
                    .findViewById(R.id.other_info);
            holder.containerLayout.removeAllViews();
            final OrderEntity orderEntity = (OrderEntity) object;

            // Maps state codes to a label and text colour. States 0 and 20 also clear the
            // background, while the other states keep the layout's background. An unlisted state
            // leaves the layout's default text untouched.
            switch (orderEntity.getState()) {
                case 0:
                    holder.firstText.setText("已撤单");
                    holder.firstText.setTextColor(activity.getResources().getColor(R.color.ui_gray));
                    holder.firstText.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 1:
                    holder.firstText.setText("已下单");
                    holder.firstText.setTextColor(activity.getResources().getColor(R.color.ui_orange));
                    break;
                case 2:
                    holder.firstText.setText("待装货");
                    holder.firstText.setTextColor(activity.getResources()
                            .getColor(R.color.ui_green));
                    break;
                case 3:
                    holder.firstText.setText("待签收");
                    holder.firstText.setTextColor(activity.getResources()
                            .getColor(R.color.ui_green));
                    break;
                case 4:
                    // State 4 splits on isFinished: any positive value shows finished in gray,
                    // while zero or below shows awaiting receipt in tomato.
                    if (orderEntity.getIsFinished() > 0) {
                        holder.firstText.setText("已完成");
                        holder.firstText.setTextColor(activity.getResources().getColor(R.color.ui_gray));
                    } else {
                        holder.firstText.setText("待回单");
                        holder.firstText.setTextColor(activity.getResources().getColor(R.color.ui_tomato));
                    }
                    break;
                case 20:
                    holder.firstText.setText("已拒绝");
                    holder.firstText.setTextColor(activity.getResources().getColor(R.color.ui_gray));
                    holder.firstText.setBackgroundColor(Color.TRANSPARENT);
                    break;
                default:
                    break;
            }

            // The shown price adds the award and the coupon to the base price. For example, price
            // 200, award 10 and coupon 5 give 215.
            long youhui = orderEntity.getAward() + orderEntity.getCoupon_price();
            long priceFormat = orderEntity.getPrice() + youhui;
            // Publish modes 10 and 11 with substate 1000 get special text. Mode 10 shows the total
            // with a suffix, so 215 becomes "215起", and mode 11 shows route-based text with no
            // number. Every other combination shows the plain total.
            if ((orderEntity.getPublishMode() == 10 || orderEntity.getPublishMode() == 11) && orderEntity.getOrderSubstate() == 1000) {
                if (orderEntity.getPublishMode() == 10) {
                    holder.secondText.setText(priceFormat + "起");
                } else {
                    holder.secondText.setText("按路线计算");
                }
            } else {
                holder.secondText.setText("" + priceFormat);
            }

            showCreateTime(holder.thirdText, orderEntity);
            // The route shows at most three rows: the first address, a middle-stop summary that
            // counts the stops in between, and the last address. For example, 5 addresses give
            // first, 中途站(3), last.
            int addressCount = orderEntity.getAddressList().size();

            for (int index = 0; index < addressCount; index++) {
                View addressView = inflateView(R.layout.invoice_address_new);
                ImageView iconImageView = (ImageView) addressView.findViewById(R.id.icon);
                TextView addressTextView = (TextView) addressView
                        .findViewById(R.id.name);
                AddressEntity address = orderEntity.getAddressList().get(index);
                // When NameFormatter returns null, the entity's own name and address are blanked
                // in place and an empty label is shown.
                String orderName=NameFormatter.format(address.getName());
                if(orderName==null){
                    address.setName("");
                    address.setAddress("");
                    orderName="";
                }
                // With a single address, index 0 is also the last index; the first branch wins, so
                // the mode 11 icon check below is not reached for it.
                if (index == 0) {
                    addressTextView.setText(orderName);
                    holder.containerLayout.addView(addressView);
                } else if (index == addressCount - 1) {
                    addressTextView.setText(orderName);
                    // For mode 11, an empty destination name swaps the destination icon to
                    // record4.
                    if (orderEntity.getPublishMode() == 11 && orderName.length() == 0) {
                        iconImageView.setImageResource(R.drawable.record4);
                    }
                    holder.containerLayout.addView(addressView);
                } else if (addressCount > 2) {
                    if (index == 1) {
                        addressTextView.setText(String.format("中途站(%s)",
                                addressCount - 2));
                        holder.containerLayout.addView(addressView);
                    }
                }
            }

            // A one-address mode 11 order gets an extra text-less row with the record4 icon, so
            // the route still shows two rows.
            if (addressCount == 1 && orderEntity.getPublishMode() == 11) {
                View addressView = inflateView(R.layout.invoice_address_new);
                ImageView iconImageView = (ImageView) addressView.findViewById(R.id.icon);
                iconImageView.setImageResource(R.drawable.record4);
                holder.containerLayout.addView(addressView);
            }

            convertView.setOnClickListener(new OrderItemClickListener(this, orderEntity));
            // The header is hidden by default. It is shown for position 0 when its group is
            // non-empty, and for later rows when the group differs from the previous item's group.
            String currentDate = this.getDateGroup(orderEntity.getCreated());
            holder.titleText.setVisibility(View.GONE);
            if (position == 0) {
                if (!currentDate.isEmpty()) {
                    holder.titleText.setText(currentDate);
                    holder.titleText.setVisibility(View.VISIBLE);
                }
            } else if (position > 0) {
                // Precondition: the item before this one is also an OrderEntity, or this cast
                // throws ClassCastException.
                OrderEntity previousOrder = (OrderEntity) getItem(position - 1);
                String previousDate = this.getDateGroup(previousOrder.getCreated());

                if (!currentDate.equals(previousDate)) {
                    holder.titleText.setText(currentDate);
                    holder.titleText.setVisibility(View.VISIBLE);
                }
            }
            // Points are shown only when positive; zero or negative hides the view with GONE.
            if (orderEntity.getPoints() > 0) {
                holder.fourthText.setText(orderEntity.getPoints() + "快点");
                holder.fourthText.setVisibility(View.VISIBLE);
            } else {
                holder.fourthText.setVisibility(View.GONE);
            }
            StringBuilder stringBuilder = new StringBuilder();
            // Goods collection and freight collection are summed and shown only when the sum is
            // positive; for example, 300 and 20 give 代收￥320元. A receipt flag of exactly 1 appends
            // the receipt note, so the text can end up empty.
            int collectionAmount = orderEntity.getCollectionAmount() + orderEntity.getCollectionFreightAmount();
            if (collectionAmount > 0) {
                stringBuilder.append("代收￥").append(collectionAmount).append("元");
            }
            stringBuilder.append(orderEntity.getIsReceipt() == 1 ? "  需要回单" : "");
            holder.fifthText.setText(stringBuilder.toString());
        }

        return convertView;
    }

    private void showCreateTime(TextView thirdText, OrderEntity orderEntity) {
        // created is in seconds. Multiplying by 1000L promotes the product to long, giving
        // milliseconds for Date without int overflow.
        thirdText.setText(dateFormat.format(new Date(orderEntity.getCreated() * 1000L)) + "发布");
    }
}
