package com.alsalio.android.user.entity;

import com.alsalio.android.user.support.DateUtil;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.utils.OrderUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The bill of an order as the bill view shows it: the order's facts as display text, and the
 * money rows as key/value pairs.
 */
public class BillInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int billMode;
    public String transTypeValue;
    public String createTimeValue;
    public String receiveTimeValue;
    public String specieValue;
    public String volumeValue;
    public String goodTypeValue;
    public boolean isReceipt;
    public String goodsMode;
    public String wayBillNum;
    public List<KeyValue> keyValueList;

    /** One row of the bill. */
    public static class KeyValue implements Serializable {

        private static final long serialVersionUID = 1L;

        public String key;
        public String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * The order's facts as display text.
     */
    public static BillInfoEntity parseToBillInfo(OrderEntity order) {
        BillInfoEntity bill = new BillInfoEntity();
        if (order.getType() >= 0 && order.getType() < OrderUtils.loadTypeNames.length) {
            bill.transTypeValue = OrderUtils.loadTypeNames[order.getType()];
        }
        bill.createTimeValue = DateUtil.formatMillis(order.getCreated() * 1000L, "yyyy-MM-dd HH:mm");
        bill.receiveTimeValue = OrderUtils.formatDeliveryText(order);
        bill.specieValue = order.getNote();
        bill.volumeValue = order.getSize() + "方/" + order.getWeight() + "吨/" + order.getPieceNumber() + "件";
        bill.goodTypeValue = order.getGoodsName();
        bill.isReceipt = order.getIsReceipt() == 1;
        bill.goodsMode = order.getGoodsMode();
        bill.wayBillNum = order.getOrderNumber();
        return bill;
    }

    /**
     * Sets the bill's mode and adds the money rows of the order: freight, then coupon, award and
     * tip when there are any, then the amount to collect and the way of payment.
     */
    public static BillInfoEntity addKeyValueBill(BillInfoEntity bill, int billMode, OrderEntity order) {
        bill.billMode = billMode;
        List<KeyValue> rows = new ArrayList<KeyValue>();
        rows.add(new KeyValue("运费:", order.getPrice() + "元"));
        if (order.getCoupon_price() > 0) {
            rows.add(new KeyValue("优惠:", order.getCoupon_price() + "元"));
        }
        if (order.getAward() > 0) {
            rows.add(new KeyValue("奖励:", order.getAward() + "元"));
        }
        if (order.getTip() > 0) {
            rows.add(new KeyValue("小费:", order.getTip() + "元"));
        }
        int collection = order.getCollectionAmount() + order.getCollectionFreightAmount();
        if (collection > 0) {
            rows.add(new KeyValue("代收:", collection + "元"));
        }
        // The pay type is 1-based, as on 完善信息: pay type 1 reads paymentTypeNames[0].
        if (order.getPayType() >= 1 && order.getPayType() <= OrderUtils.paymentTypeNames.length) {
            rows.add(new KeyValue("支付方式:", OrderUtils.paymentTypeNames[order.getPayType() - 1]));
        }
        bill.keyValueList = rows;
        return bill;
    }
}
