/*
 * Shows a same-city order's details to the driver. It reads the order id from the launching intent
 * and fetches the order over HTTP. When action 4865 succeeds, it stores the order and sends a
 * verification query, handing itself to runnable and listener classes. The fields order, receipt,
 * progressList and contactList are shared state, read and filled by package-visible methods such
 * as parseReceipt, buildContactList, showContacts and showBillDetail. Those methods need order to
 * be set first. Results from child screens (request codes 1000, 2000 and 513), app events with
 * state 4096, and a "recstusup" preference checked in onResume all trigger reloads.
 */
package com.alsalio.driver.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jiananda.driver.R;
import com.alsalio.android.http.base.BaseHttpRequest;
import com.alsalio.android.user.activity.order.BaseOrderDetailActivity;
import com.alsalio.android.user.entity.BillInfoEntity;
import com.alsalio.android.user.entity.DriverReceiptEntity;
import com.alsalio.android.user.entity.SameCityOrderDetail;
import com.alsalio.android.user.evnet.AppEvent;
import com.alsalio.android.user.evnet.KDEvent;
import com.alsalio.android.user.support.OrderVerifyRequester;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.android.user.widget.DriverBillDetailView;
import com.alsalio.android.user.widget.DriverContactItemView;
import com.alsalio.driver.KDApplication;
import com.alsalio.driver.activity.receipt.ReceiptRowClickListener;
import com.alsalio.driver.widget.DriverSameCityBottomView;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.order.OrderHttpService;
import com.alsalio.normandie.database.ContactDetailEntity;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.ContactEntity;
import com.alsalio.normandie.entity.OrderProgressEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.utils.OrderUtils;
import com.ralretia.common.bridge.callback.AsynEventCallback;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.util.JsonArrayParser;
import com.ralretia.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseOrderDetailActivity {

    /**
     * Stays null until the action 4865 load succeeds, which is why onActivityResult, onEvent and
     * onProgressClick check it before use.
     */
    OrderEntity order;

    /**
     * Rebuilt by parseReceipt on each call; it may still be null when bindBottomView or
     * showBillDetail run before any receipt has been parsed.
     */
    DriverReceiptEntity receipt;

    /**
     * When null, showProgress draws nothing and onProgressClick does not open the map.
     */
    List<OrderProgressEntity> progressList;

    DriverSameCityBottomView bottomView;

    /**
     * Created empty in initViews and refilled by buildContactList; entry 0 is the sender and later
     * entries are receivers, the order showContacts relies on.
     */
    List<ContactDetailEntity> contactList;

    int selectedIndex = -1;

    String orderId;

    /**
     * Merged from results of request 1000: the first nonzero value is kept, and any later nonzero
     * value other than 1 turns it into 2.
     */
    private int verifyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        readIntentOrderId();
        // readIntentOrderId has already shown a tip and called finish for a missing id; this
        // return only keeps the server load from firing without an id.
        if (orderId == null || "".equals(orderId)) {
            return;
        }
        loadOrderFromServer();
    }

    /**
     * 打开同城收单详情接口
     *
     * @param orderId 订单编号
     */
    public static void start(Context context, String orderId) {

        // Uses the "orderId" extra as a single string, the form readIntentOrderId reads first.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);

    }

    /**
     * 查询同城收单详情，子订单实时状态
     */
    private void loadOrderDetail() {

        // The runnable is posted to the UI thread before the verify query goes out; query errors
        // go to the shared exceptionListener.
        OrderDetailActivity.this.runOnUiThread(new OrderDetailLoadRunnable(this));

        OrderVerifyRequester.queryOrderVerify(orderId, new OrderDetailResponseListener(this), exceptionListener);

    }

    /**
     * Needs order to be non-null. The "receipt" value is a JSON string parsed a second time. When
     * it is empty, the receipt keeps only its order id. After a parse, "recstusup" is set back to
     * "0" so onResume stops reloading.
     */
    final void parseReceipt(JSONObject responseJson) {

        receipt = new DriverReceiptEntity();
        receipt.orderId = order.getOrderid();
        String receiptStr = responseJson.optString("receipt");
        if (receiptStr != null && receiptStr.length() > 0) {
            JSONObject receiptJson = null;
            try {
                receiptJson = new JSONObject(receiptStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            receipt.barcodeNum = receiptJson.optString("barCode");
            receipt.deliveryType = receiptJson.optInt("deliveryType");
            receipt.complainState = receiptJson.optInt("complainState");
            receipt.expressNum = receiptJson.optString("expressNO");
            receipt.deliveryTime = receiptJson.optInt("deliveryTime");
            PreferenceUtil.put("recstusup", "0");
        }

    }


    /**
     * Asks the order module for this order's attachments under ATTACHMENTS_REQUEST, with this
     * activity as the callback.
     */
    final void requestReceiptInfo() {
        AppContext.getInstance().getOrderModule().sendOrderRequest(orderId, ATTACHMENTS_REQUEST, this);
    }

    @Override
    protected void refreshBill() {
        showBillDetail();
    }

    /**
     * 根据编号，加载对应的订单
     */
    final void loadOrderFromServer() {
        // 4865 is the action that onSuccess matches to take the returned OrderEntity.
        OrderHttpService.sendWithCallback(this, orderId, 4865);
    }

    final void refreshUi() {
        // Posts through runOnUiThread, so it can be called from background callbacks.
        OrderDetailActivity.this.runOnUiThread(new OrderDetailRefreshTask(this));
    }

    /**
     * 绑定底部View
     */
    final void bindBottomView() {
        bottomView.setOrder(order);
        bottomView.setReceipt(receipt);
    }

    /**
     * 刷新显示车费列表
     */
    final void showBillDetail() {
        // Clears the container first so that repeated refreshes replace the bill view instead of
        // stacking copies; attachments are added only when the list is non-empty.
        billLayout.removeAllViews();
        BillInfoEntity billInfo = BillInfoEntity.parseToBillInfo(order);
        DriverBillDetailView billDetailView = new DriverBillDetailView(OrderDetailActivity.this);
        billDetailView.setBill(BillInfoEntity.addKeyValueBill(billInfo, 2, order));
        billDetailView.findViewById(R.id.widget_bill_detail_receipt_value).setOnClickListener(new ReceiptRowClickListener(this, order, receipt));
        if (attachmentList != null && attachmentList.size() > 0)
            billDetailView.setAttachments(attachmentList);
        billLayout.addView(billDetailView);
    }

    /**
     * 显示联系人列表
     */
    final void showContacts() {

        contactLayout.removeAllViews();

        for (int i = 0; i < this.contactList.size(); i++) {
            DriverContactItemView contactView = new DriverContactItemView(OrderDetailActivity.this);
            ContactDetailEntity contactDetailEntity = contactList.get(i);
            // Sender row: the label is "已撤单" for state ≤ 0, "已装货" for state > 2, and otherwise
            // "装货确认". The flag passed is true only at state 2; for example, state 2 gives "装货确认"
            // with the flag true.
            if (i == 0) {
                contactView.setContact(contactDetailEntity, order.getState() <= 0 ? "已撤单" : order.getState() > 2 ? "已装货" : "装货确认", order.getState() == 2, new OrderLoadConfirmListener(this));
            } else {
                // With exactly one receiver and order state 4 or more, that receiver shows as
                // verified with no listener. The method returns right after adding it, since it is
                // the last entry.
                if (contactList.size() == 2 && order.getState() >= 4) {
                    contactView.setContact(contactDetailEntity, "已验证", false, null);
                    contactLayout.addView(contactView);
                    return;
                }
                // A null contact state counts as 0 and shows "签收验证"; states 1 and 2 show "已验证",
                // and a cancelled order (state ≤ 0) shows "已撤单" regardless.
                int state = contactDetailEntity.getState() == null ? 0 : contactDetailEntity.getState();
                String text = order.getState() <= 0 ? "已撤单" : (state == 1 || state == 2) ? "已验证" : "签收验证";
                // Only at order state 3 does a receiver row get a confirm listener, and its flag
                // is true only for contacts still at state 0.
                if (order.getState() == 3) {
                    contactView.setContact(contactDetailEntity, text, state == 0, new OrderReceiptConfirmListener(this, contactDetailEntity));
                } else {
                    contactView.setContact(contactDetailEntity, text, false, null);
                }
            }
            contactLayout.addView(contactView);
        }

    }

    /**
     * Must run first in onCreate because bottomView and contactList are used unguarded by later
     * methods.
     */
    private void initViews() {
        setTitleText("货单详情");
        bottomView = new DriverSameCityBottomView(this);
        bottomContainer.addView(bottomView);
        contactList = new ArrayList<ContactDetailEntity>();
    }

    /**
     * Accepts the id either as a string extra or as the first element of a string-array extra
     * under the same key; a null or empty id shows a tip and finishes the activity.
     */
    private void readIntentOrderId() {
        orderId = getIntent().getStringExtra("orderId");
        if (orderId == null) {
            String[] strings = getIntent().getExtras().getStringArray("orderId");
            orderId = strings != null && strings.length > 0 ? strings[0] : null;
        }
        if (orderId == null || "".equals(orderId)) {
            showTips("数据传输异常~订单id不能为null");
            finish();
            return;
        }
        // Only action 4865 is handled by this class's onSuccess switch; the result for 4353
        // reaches only the superclass handler.
        AppContext.getInstance().getOrderModule().sendWithCallback(this, orderId, 4353);
    }

    @Override
    public void onSuccess(int action, Object data) {
        super.onSuccess(action, data);
        // The loading indicator is hidden for every action, not only 4865.
        hideLoading();
        switch (action) {
            case 4865:
                // The cast and the follow-up query are wrapped so that unexpected data is routed
                // to exceptionListener instead of escaping the callback.
                try {
                    order = (OrderEntity) data;
                    loadOrderDetail();
                } catch (Exception e) {
                    exceptionListener.onException(e);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            data.getIntExtra("addressId", 0);
            int verifyType = data.getIntExtra("verifyType", 0);
            int state = data.getIntExtra("state", 0);
            // For example, with the field at 0, a result of 1 sets it to 1; a later result of 3
            // sets it to 2; a later 1 leaves it unchanged.
            if (verifyType != 0) {
                if (this.verifyType == 0) {
                    this.verifyType = verifyType;
                } else if (verifyType != 1) {
                    this.verifyType = 2;
                }
            }
            if (order == null) {
                return;
            }
            // Only a change into state 4 posts an app event with state 4096 through the
            // application.
            if (state != order.getState() && state == 4) {
                AppEvent event = new AppEvent();
                event.setState(4096);
                ((KDApplication) getApplication()).postEvent(event);
            }
            // The new state is stored before checkPayment and the reload, so both see it.
            order.setState(state);
            checkPayment();
            loadOrderDetail();
        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            bottomView.setEvaluationText("已评价");
            loadVerifyState();
        } else if (requestCode == 513) {
            loadOrderDetail();
        }
    }

    final void checkPayment() {
        // Only pay type 1 queries freight, and only when the order number and driver uid are
        // present; the answer goes to OrderArriveListener.
        if (order.getPayType() != 1)
            return;
        if (order != null && order.getDriverEntity() != null &&
                order.getDriverEntity().getUid() != null && order.getOrderNumber() != null)
            AppContext.getInstance().getPayModule().queryFreight(order.getOrderNumber(), order.getDriverEntity().getUid(), new OrderArriveListener(this));
    }

    /**
     * 显示流程
     */
    final void showProgress() {
        if (progressList == null)
            return;
        int count = progressList.size();
        // Adds one progress row per active entry, in list order; inactive entries are skipped.
        for (int index = 0; index < count; index++) {
            OrderProgressEntity progress = progressList.get(index);
            if (progress.active) {
                addProgressItem(progress.mainEvent, progress.mainNotes, progress.fontColor, progress.stateImageRes, progress.backgroundColor);
            }
        }
    }

    @Override
    protected void onProgressClick() {
        super.onProgressClick();
        if (order != null && progressList != null) {
            // Wraps the order and its progress list in one SameCityOrderDetail so the map screen
            // receives both in a single extra.
            Intent intent = new Intent(this, SameCityOrderStateMapActivity.class);
            SameCityOrderDetail sameCityOrderDetail = new SameCityOrderDetail();
            sameCityOrderDetail.order = order;
            sameCityOrderDetail.progressEntityList = progressList;
            intent.putExtra("order", sameCityOrderDetail);
            startActivity(intent);
        }
    }

    /**
     * 按照状态，加载对应的订单
     *
     * @param status 加载状态
     */
    public void loadOrderAction(int status) {
        // Updates the state through the order module's cache; the listener is given the requested
        // status along with the response.
        showLoading("正在加载数据");
        AppContext.getInstance().getOrderModule().getCache().updateOrderState(orderId, status, new OrderActionResponseListener(this, status), exceptionListener);
    }

    final void loadVerifyState() {
        // Needs order to be loaded; the answer goes to OrderEvaluateListener.
        AppContext.getInstance().getEvaluateModule().getEvaluateStatus(order.getOrderid(), new OrderEvaluateListener(this));
    }

    final void buildContactList() {
        contactList.clear();
        // Builds one entry per address, using the order from sortAddressesById, so position 0 gets
        // the sender prefix and the rest get the receiver prefix.
        List<AddressEntity> addressList = OrderUtils.sortAddressesById(order.getAddressList());
        if (addressList != null && addressList.size() > 0) {
            int count = addressList.size();
            List<ContactEntity> contactEntityList = order.getContactList();
            for (int index = 0; index < count; index++) {
                ContactDetailEntity entity = new ContactDetailEntity();
                AddressEntity addressEntity = addressList.get(index);
                entity.setAddress(JsonArrayParser.toJson(addressEntity));
                //设置坐标
                if (addressEntity.getLocation() != null) {
                    entity.setLat(addressEntity.getLocation().lat);
                    entity.setLng(addressEntity.getLocation().lng);
                }
                // A contact is matched to an address by equal id. If several match, the last one's
                // name and phone win. A blank name is replaced on the ContactEntity itself.
                for (int innerIndex = 0; innerIndex < contactEntityList.size(); innerIndex++) {
                    ContactEntity contactEntity = contactEntityList.get(innerIndex);
                    if (contactEntity.getId() == addressEntity.getId()) {
                        if (StringUtil.isEmpty(contactEntity.getName())) {
                            contactEntity.setName(" 暂无联系人姓名 ");
                        }
                        if (index == 0) {
                            entity.setName("发货人:" + contactEntity.getName());
                        } else {
                            entity.setName("收货人:" + contactEntity.getName());
                        }
                        entity.setPhoneNumber(contactEntity.getPhoneNumber());
                    }
                }
                // Every entry starts at state 0, which showContacts treats as not yet verified;
                // contactId is just the list position.
                entity.setState(0);
                entity.setContactId(index);
                contactList.add(entity);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A value of 1 in "recstusup" forces a full reload on return; parseReceipt resets it.
        int status = PreferenceUtil.getInt("recstusup");
        if (status == 1) {
            loadOrderFromServer();
        }
    }

    @Override
    public void onEvent(KDEvent event) {
        super.onEvent(event);
        switch (event.getState()) {
            case 4096:
                if (event instanceof AppEvent) {
                    AppEvent appEvent = (AppEvent) event;
                    // Refreshes only for 4096 events whose order id equals the loaded order's, and
                    // does so on the UI thread.
                    if (order != null && order.getOrderid().equals(appEvent.getOrderId()))
                        runOnUiThread(new OrderDetailRefreshRunnable(this));
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(int status, String msg, AsynEventException e) {
        super.onRequestFailed(status, msg, e);
        // Failures with status 4626 are not shown to the user; any other status shows its message.
        if (status != 4626)
            showTips(msg);
    }

    /**
     * Initialized at construction, before onCreate, so it is ready for the first request.
     */
    protected BaseHttpRequest.OnExceptionListener exceptionListener = new OrderDetailExceptionListener(this);

}
