/*
 * Turns the serialized OrderDetailEntity passed in the intent into a DetailModel of display
 * strings and hands it to the activity's bindDetail. loadDetail shows a tip and finishes the
 * activity when the entity is absent; otherwise it sets the order number, then builds contacts,
 * detail rows and payment rows in that order. Each builder creates its list before checking
 * mOrderEntity, so the lists reach the activity non-null even when their rows are skipped. Most
 * numeric fields equal to zero are treated as absent and produce no row. The async event callbacks
 * do nothing.
 */
package com.alsalio.driver.activity.order.longhaul.detail;

import android.content.Intent;
import android.text.TextUtils;

import com.alsalio.android.user.support.DateUtil;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.driver.activity.order.longhaul.detail.LongOrderDetailActivity.ContactInfo;
import com.alsalio.driver.activity.order.longhaul.detail.LongOrderDetailActivity.DetailItem;
import com.alsalio.driver.activity.order.longhaul.detail.LongOrderDetailActivity.DetailModel;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.ContactEntity;
import com.alsalio.normandie.entity.OrderDetailEntity;
import com.alsalio.normandie.presenter.BasePresenter;
import com.alsalio.normandie.utils.OrderUtils;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LongOrderDetailPresenter extends BasePresenter<LongOrderDetailActivity> {
    @Override
    public void onEventFinish(int eventId) {

    }

    @Override
    public void onEventFailure(int code, String message, AsynEventException exception) {

    }

    @Override
    public void onEventSuccess(int eventId, Object model) {

    }

    @Override
    public void onEventStart(int eventId) {

    }

    @Override
    public void handleIntent(Intent intent, String... extra) {
        // extra must hold at least one name, since extra[0] picks the serializable extra; the
        // activity passes "tmsOrder".
        super.handleIntent(intent, extra);
        if (intent != null) {
            loadDetail((OrderDetailEntity) intent.getSerializableExtra(extra[0]));
        }
    }

    private void loadDetail(OrderDetailEntity tmsOrder) {
        if (tmsOrder == null) {
            getView().showTips("数据错误");
            getView().finish();
            return;
        }

        DetailModel model = new DetailModel();
        // Without mOrderEntity the number stays null and the activity hides the number label.
        if (tmsOrder.mOrderEntity != null)
            model.orderNumber = String.format(Locale.CHINA, "货单编号：%s", tmsOrder.mOrderEntity.getOrderNumber());
        addContacts(model, tmsOrder.stubContactList, tmsOrder.stubAddressList);
        addOrderItems(model, tmsOrder);
        addPaymentItems(model, tmsOrder);

        getView().bindDetail(model);
    }

    private void addPaymentItems(DetailModel model, OrderDetailEntity tmsOrder) {
        if (model.paymentItems == null) {
            model.paymentItems = new ArrayList<>();
        }
        // Returning after the list is created leaves it empty, so the activity hides the payment
        // container.
        if (tmsOrder.mOrderEntity == null) return;

        int payType = tmsOrder.mOrderEntity.getPayType();
        // payType is 1-based into payMethodNames: with three names, 1 to 3 map to indexes 0 to 2,
        // while 0 or anything above the array length adds no row.
        if (payType != 0 && payType <= OrderUtils.payMethodNames.length) {
            model.paymentItems.add(new DetailItem("付款方式：", OrderUtils.payMethodNames[payType - 1]));
        }

        // Each fee follows the same pattern: zero means not charged and is skipped, otherwise the
        // int is shown with a yuan sign, e.g. 150 gives ￥150.
        int transportPrice = tmsOrder.transportPrice;
        if (transportPrice != 0) {
            model.paymentItems.add(new DetailItem("运费：", String.format(Locale.CHINA, "￥%d", transportPrice)));
        }

        int collectionAmount = tmsOrder.mOrderEntity.getCollectionAmount();
        if (collectionAmount != 0) {
            model.paymentItems.add(new DetailItem("代收货款：", String.format(Locale.CHINA, "￥%d", collectionAmount)));
        }

        int collectPaymentAmount = tmsOrder.mOrderEntity.getCollectionFreightAmount();
        if (collectPaymentAmount != 0) {
            model.paymentItems.add(new DetailItem("代收运费：", String.format(Locale.CHINA, "￥%d", collectPaymentAmount)));
        }

        int takePrice = tmsOrder.takePrice;
        if (takePrice != 0) {
            model.paymentItems.add(new DetailItem("提货费：", String.format(Locale.CHINA, "￥%d", takePrice)));
        }

        int givePrice = tmsOrder.givePrice;
        if (givePrice != 0) {
            model.paymentItems.add(new DetailItem("送货费：", String.format(Locale.CHINA, "￥%d", givePrice)));
        }

        // The order entity gives the price as a whole int, so the total shows no fraction, e.g. ￥99.
        int total = tmsOrder.mOrderEntity.getPrice();
        // This title contains the marker createItemView looks for, so the row is drawn in the
        // larger green style.
        if (total != 0) {
            model.paymentItems.add(new DetailItem("总计：", String.format(Locale.CHINA, "￥%d", total)));
        }
    }

    private void addOrderItems(DetailModel model, OrderDetailEntity tmsOrder) {
        if (model.detailItems == null) {
            model.detailItems = new ArrayList<>();
        }
        if (tmsOrder.mOrderEntity == null) return;

        // orderId is set only here; when mOrderEntity is null it stays null and the bill button
        // does nothing.
        model.orderId = tmsOrder.mOrderEntity.getOrderid();

        int type = tmsOrder.mOrderEntity.getType();
        if (type != 0) {
            String typeName = null;
            // Types 2 and 3 share one label; any other nonzero type adds no row.
            switch (type) {
                case 1:
                    typeName = "整车";
                    break;
                case 2:
                case 3:
                    typeName = "零担";
                    break;
            }
            if (typeName != null) {
                model.detailItems.add(new DetailItem("运输类型：", typeName));
            }
        }
        List<OrderDetailEntity.CargoModel> cargoTypes = tmsOrder.cargoTypes;
        int cargoTypeCount = 0;
        if (cargoTypes != null) {
            cargoTypeCount = cargoTypes.size();
        }
        // A single cargo gets an unnumbered title; with two or more, titles are numbered from i +
        // 1, so the second cargo ends in 2, and with none the loop adds nothing.
        if (cargoTypeCount == 1) {
            OrderDetailEntity.CargoModel cargoModel = cargoTypes.get(0);
            model.detailItems.add(new DetailItem("货物类型：", cargoModel.cargoName));
            // A quantity of 0 is shown as 1 piece, while weight and volume are printed with %s
            // exactly as stored.
            model.detailItems.add(new DetailItem("重量/体积/件数：", String.format(Locale.CHINA, "%s吨/%s方/%s件", cargoModel.weight, cargoModel.volume, cargoModel.quantity == 0 ? 1 : cargoModel.quantity)));
        } else {
            for (int i = 0; i < cargoTypeCount; i++) {
                OrderDetailEntity.CargoModel cargoModel = cargoTypes.get(i);
                model.detailItems.add(new DetailItem(String.format(Locale.CHINA, "货物类型%d：", i + 1), cargoModel.cargoName));
                model.detailItems.add(new DetailItem("重量/体积/件数：", String.format(Locale.CHINA, "%s吨/%s方/%s件", cargoModel.weight, cargoModel.volume, cargoModel.quantity == 0 ? 1 : cargoModel.quantity)));
            }
        }

        int createTime = tmsOrder.created;
        if (createTime != 0) {
            // The timestamp is in seconds; multiplying by 1000L widens to long first, so values
            // like 1,700,000,000 don't overflow int.
            model.detailItems.add(new DetailItem("创建时间：", DateUtil.formatMillis(createTime * 1000L, "yyyy-MM-dd HH:mm")));
        }

        int departTime = tmsOrder.departTime;
        if (departTime != 0) {
            model.detailItems.add(new DetailItem("发车时间：", DateUtil.formatMillis(departTime * 1000L, "yyyy-MM-dd HH:mm")));
        }

        int isReceipt = tmsOrder.mOrderEntity.getIsReceipt();
        // This row is always added, and any nonzero isReceipt reads as required.
        model.detailItems.add(new DetailItem("回单：", isReceipt == 0 ? "不需要" : "需要"));

        String note = tmsOrder.mOrderEntity.getNote();
        if (!TextUtils.isEmpty(note)) {
            model.detailItems.add(new DetailItem("特殊要求：", note));
        }
    }

    /**
     * Pairs contacts and addresses by index and stops at the shorter list, so 3 contacts with 2
     * addresses build 2 entries; both lists must be non-null.
     */
    private void addContacts(DetailModel model, List<ContactEntity> stubContactList, List<AddressEntity> stubAddressList) {
        if (model.contacts == null) {
            model.contacts = new ArrayList<>();
        }

        // the first contact is the sender, the following ones are receivers
        int len = stubContactList.size() > stubAddressList.size() ? stubAddressList.size() : stubContactList.size();
        for (int i = 0; i < len; i++) {
            ContactInfo info = new ContactInfo();
            ContactEntity contact = stubContactList.get(i);
            AddressEntity address = stubAddressList.get(i);

            if (i == 0) {
                info.name = String.format(Locale.CHINA, "发货人：%s", contact.getName());
            } else {
                info.name = String.format(Locale.CHINA, "收货人：%s", contact.getName());
            }
            info.address = address.getAddress();
            info.phone = contact.getPhoneNumber();
            KDLocationEntity locationEntity = address.getLocation();
            // A missing location yields 0, 0, which the contact view receives as is.
            info.latitude = locationEntity != null ? locationEntity.lat : 0;
            info.longitude = locationEntity != null ? locationEntity.lng : 0;

            model.contacts.add(info);
        }
    }
}
