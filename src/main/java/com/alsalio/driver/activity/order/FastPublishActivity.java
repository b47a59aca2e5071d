/*
 * Lets the user complete an order passed in through the intent bundle by choosing start and end
 * addresses, seeing a price and submitting. onCreate copies the order's id, contacts and addresses
 * into restoreOrderInfo, and address picks in onActivityResult then edit that object. Each address
 * change starts a route search with this activity as the listener. A driving result's first-path
 * distance feeds requestAdjustPrice, and submitOrder sends restoreOrderInfo through restoreOrder.
 * Orders whose substate is not 1000 are shown read-only with their price. A receiver registered in
 * onStart and unregistered in onStop opens the order detail screen when a completion broadcast
 * names this order.
 */
package com.alsalio.driver.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.jiananda.driver.R;
import com.alsalio.android.http.order.GetOrderAdjustPrice;
import com.alsalio.android.user.broadcast.KDReceiver;
import com.alsalio.android.user.entity.RestoreOrderInfoItem;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.order.OrderHttpService;
import com.alsalio.normandie.biz.order.OrderModelManager;
import com.alsalio.normandie.database.OrderModel;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.ContactEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.utils.NameFormatter;
import com.alsalio.normandie.utils.OrderUtils;
import com.ralretia.common.util.JsonArrayParser;

import java.util.List;

public class FastPublishActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    /**
     * One static Handler shared by all instances; scheduleRefresh posts record timer steps on it.
     */
    private static Handler handler = new Handler();
    Button callCarButton;
    TextView priceDeclareView;
    TextView priceView;
    /**
     * Created anew in each onStart and unregistered in onStop.
     */
    private CompleteOrderReceiver completeOrderReceiver;
    private OrderHttpService orderService;
    View successTipView;
    int currentDistance;
    View startLayout;
    View stopLayout;
    private TextView endAddressView;
    /**
     * Holds the id, contacts and addresses taken from order in onCreate; onActivityResult edits
     * it, submitOrder sends it, and updateLocalOrder saves from it.
     */
    RestoreOrderInfoItem restoreOrderInfo;

    OrderEntity order;
    ImageButton recordButton;

    /**
     * Four frame images for the voice record button.
     */
    int[] recordDrawables = new int[] { R.drawable.record1, R.drawable.record2, R.drawable.record3, R.drawable.record4 };

    boolean playing;
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_price);
        orderService = AppContext.getInstance().getOrderHttpService();
        restoreOrderInfo = new RestoreOrderInfoItem();
        // The order is read as a Serializable named order inside the Bundle extra data; without
        // it, no views or listeners are bound.
        Bundle bundle = getIntent().getBundleExtra("data");
        order = (OrderEntity) bundle.getSerializable("order");
        if (order != null) {
            if (order != null) {
                restoreOrderInfo.setOrderId(order.getOrderid());
            }
            if (order != null) {
                restoreOrderInfo.setContactList(order.getContactList());
            }
            if (order != null) {
                restoreOrderInfo.setAddressList(order.getAddressList());
            }
            // Views must be bound first, because bindOrderViews looks up startLayout, stopLayout,
            // recordButton and callCarButton, which bindListeners then uses.
            bindOrderViews(order);
            bindListeners(order);
        }
    }

    private void bindListeners(OrderEntity order) {
        startLayout.setOnClickListener(new SelectAddressClickListener(this, order));
        stopLayout.setOnClickListener(new FastPublishAddressClickListener(this, order));
        // The contact row uses the first contact's phone number, so the contact list must not be
        // empty here.
        String contact = order.getContactList().get(0).getPhoneNumber();
        findViewById(R.id.order_confirm_contact_layout).setOnClickListener(new ContactClickListener(this,contact));

        // Publish mode 11 is the only mode whose voice row is made visible, so only it gets a
        // playback listener.
        if (order.getPublishMode() == 11)
            recordButton.setOnClickListener(new RecordPlayClickListener(this,order));

        callCarButton.setOnClickListener(new AddressValidateClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        completeOrderReceiver = new CompleteOrderReceiver(this);
        completeOrderReceiver.addAction("com.alsalio.android.COMPLETE_ORDER");
        completeOrderReceiver.register();
    }

    private void bindOrderViews(OrderEntity order) {
        setTitleText("完善信息");
        callCarButton = (Button) findViewById(R.id.call_car_btn);
        // The call button starts disabled; the shown code only disables it again when addresses or
        // routes fail.
        callCarButton.setEnabled(false);
        callCarButton.setText("请填写地址信息");
        priceDeclareView = (TextView) findViewById(R.id.price_declare);
        priceDeclareView.setVisibility(View.VISIBLE);
        // The labels below come from the order; the payment name is looked up at payType - 1, so
        // payType 1 reads index 0 of paymentTypeNames.
        priceView = ((TextView) findViewById(R.id.price_tv));
        ((TextView) findViewById(R.id.delivery_type_tv)).setText(OrderUtils.formatDeliveryText(order));
        ((TextView) findViewById(R.id.order_confirm_van_mode)).setText(AppContext.getInstance().getCarService().getCarName(this, order.getCarMode()));
        ((TextView) findViewById(R.id.order_confirm_pay_type)).setText(OrderUtils.paymentTypeNames[order.getPayType() - 1]);
        if (order.getContactList().get(0).getName() != null) {
            ((TextView) findViewById(R.id.contact_tv)).setText(order.getContactList().get(0).getName());
        }
        if (order.getContactList().get(0).getPhoneNumber() != null) {
            ((TextView) findViewById(R.id.contact_phone_tv)).setText(order.getContactList().get(0).getPhoneNumber());
        }
        ((TextView) findViewById(R.id.start_address_tv)).setText(NameFormatter.format(order.getAddressList().get(0).getName()));
        endAddressView = (TextView) findViewById(R.id.end_address_tv);
        // The end address is shown only when a second address exists and its name is neither null
        // nor the literal string null.
        if (order.getAddressList().size() > 1) {
            String orderAddress = order.getAddressList().get(1).getName();
            if (orderAddress != null && !orderAddress.equals("null")) {
                endAddressView.setText(order.getAddressList().get(1).getName());
            }
        }
        if (order.getRecordEntity() != null) {
            ((TextView) findViewById(R.id.voice_length_tv)).setText(order.getRecordEntity().getLength() + "s");
        }

        successTipView = findViewById(R.id.order_confirm_success_tip);
        startLayout = findViewById(R.id.order_confirm_start_layout);
        stopLayout = findViewById(R.id.order_confirm_stop_layout);
        recordButton = (ImageButton) findViewById(R.id.record_btn);
        if (order.getPublishMode() == 11)
            findViewById(R.id.order_confirm_voice_layout).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.order_confirm_voice_layout).setVisibility(View.GONE);

        // Substate 1000 keeps the order editable, with the call button shown and a blue tap hint
        // on the end address. Any other substate shows the price, hides the button, and disables
        // both address rows with a transparent background.
        if (order.getOrderSubstate() == 1000) {
            successTipView.setVisibility(View.GONE);
            callCarButton.setVisibility(View.VISIBLE);
            // A usable second address keeps its name with the hint appended; otherwise the hint
            // alone is shown.
            if (order.getAddressList().size() > 1 && order.getAddressList().get(1).getName() != null
                    && !order.getAddressList().get(1).getName().equals("null")) {
                String addressText = order.getAddressList().get(1).getName()
                        + " <font color=\"#1d93f4\">(点击完善地址)</font>";
                endAddressView.setText(Html.fromHtml(addressText));
            } else {
                endAddressView
                        .setText(Html.fromHtml("<font color=\"#1d93f4\">点击完善卸货地址</font>"));
            }

        } else {
            successTipView.setVisibility(View.VISIBLE);
            priceDeclareView.setVisibility(View.GONE);
            priceView.setText(order.getPrice() + "元");
            callCarButton.setVisibility(View.GONE);
            startLayout.setEnabled(false);
            startLayout.setBackgroundColor(0x00000000);
            stopLayout.setEnabled(false);
            stopLayout.setBackgroundColor(0x00000000);
        }
    }

    final void submitOrder() {
        // Sends restoreOrderInfo with any addresses and contact edited on this screen;
        // FastPublishCallback receives the response.
        showLoading("正在请求", 30000L);
        orderService.restoreOrder("user", restoreOrderInfo, new FastPublishCallback(this));
    }

    final void updateLocalOrder() {
        // 更新本地订单
        OrderModelManager orderModelManager = OrderModelManager.getInstance();
        // When no local order has this id, nothing is saved. Lists are stored as JSON array
        // strings and are written only when present, while the price is always written.
        OrderModel localOrder = orderModelManager.findOrder(restoreOrderInfo.getOrderId());
        if (localOrder != null) {
            if (restoreOrderInfo.getAddressList() != null)
                localOrder.setAddressList(JsonArrayParser.toJsonArray(restoreOrderInfo.getAddressList()).toString());
            if (restoreOrderInfo.getContactList() != null)
                localOrder.setContactList(JsonArrayParser.toJsonArray(restoreOrderInfo.getContactList()).toString());
            localOrder.setPrice(restoreOrderInfo.getPrice());
            orderModelManager.saveOrder(localOrder);
        }
    }

    /**
     * Contact returned with an end-address pick; it is placed after the first contact.
     */
    ContactEntity selectedContact;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0x0301 with result code 0x0201 is handled; position 0 in the result
        // data means the start address, any other value the end.
        if (requestCode == 0x0301) {
            if (resultCode == 0x0201) {
                int position = data.getIntExtra("position", 0);
                AddressEntity address = (AddressEntity) data.getSerializableExtra("address");
                if (position == 0) {// 起点
                    restoreOrderInfo.getAddressList().set(0, address);
                    // Ids follow the slot: 0 for the start, 1 for the end.
                    address.setId(0);
                    // After the set above the list has at least one entry, so this always
                    // searches; searchRoute then rejects a list with fewer than two.
                    if (restoreOrderInfo.getAddressList().size() != 0) {
                        searchRoute(restoreOrderInfo.getAddressList());
                    }
                    ((TextView) findViewById(R.id.start_address_tv)).setText(NameFormatter.format(address.getName()));
                } else {// 终点
                    address.setId(1);
                    // A one-address list gains the end address; a longer one has slot 1
                    // overwritten.
                    if (restoreOrderInfo.getAddressList().size() == 1)
                        restoreOrderInfo.getAddressList().add(address);
                    else
                        restoreOrderInfo.getAddressList().set(1, address);
                    selectedContact = (ContactEntity) data.getSerializableExtra("contact");
                    if (selectedContact != null) {
                        selectedContact.setId(1L);
                        // Only index 1 is removed before appending, so contacts [a, b] become [a,
                        // selected], while [a, b, c] become [a, c, selected].
                        if (restoreOrderInfo.getContactList().size() > 1) {
                            restoreOrderInfo.getContactList().remove(1);
                        }
                        restoreOrderInfo.getContactList().add(selectedContact);
                    }
                    searchRoute(restoreOrderInfo.getAddressList());
                    endAddressView.setText(NameFormatter.format(address.getName()));
                }
            }
        }
    }

    private void searchRoute(List<AddressEntity> addressList) {
        // With fewer than two addresses, no route is planned; the price area is reset as in
        // resetAddressState, and a tip is added.
        if (addressList == null || addressList.size() < 2) {
            showTips("地址信息不正确，请重新填写");
            callCarButton.setEnabled(false);
            priceDeclareView.setVisibility(View.VISIBLE);
            priceView.setText("- -");
            return;
        }

        // Results come back through this activity's OnRouteSearchListener callbacks.
        AppContext.getInstance().getRouteService().planRoute(addressList, this);
    }

    protected void requestAdjustPrice(int miles) {
        GetOrderAdjustPrice getOrderAdjustPrice = new GetOrderAdjustPrice(HttpClientManager.getInstance().getClient(
                "freight"));
        getOrderAdjustPrice.setOnExceptionListener(new PublishExceptionListener(this));
        getOrderAdjustPrice.setOnCompletedListener(new PriceCompletedListener(this, miles, getOrderAdjustPrice));
        GetOrderAdjustPrice.QueryParameter queryParameter = new GetOrderAdjustPrice.QueryParameter();
        // Type 1 orders are priced by car mode; any other type is sent as type 2 with weight and
        // size.
        if (order.getType() == 1) {
            queryParameter.orderType = 1;
            queryParameter.carMode = order.getCarMode();
        } else {
            queryParameter.orderType = 2;
            queryParameter.weight = order.getWeight();
            queryParameter.size = order.getSize();
        }
        // Delivery time types 1 and 2 are sent as 1, any other as 0.
        if (order.getDeliveryTimeType() == 1
                || order.getDeliveryTimeType() == 2) {
            queryParameter.deliveryTimeType = "1";
        } else {
            queryParameter.deliveryTimeType = "0";
        }
        // The address list is sent as a JSON array string, together with the route distance in
        // mil.
        queryParameter.addressList = JsonArrayParser.toJsonArray(order.getAddressList()).toString();
        queryParameter.mil = miles;
        Log.i("LGC", "mile=" + miles);

        // An IllegalAccessException here is only printed; neither listener is called from this
        // method.
        try {
            getOrderAdjustPrice.setContext(this);
            getOrderAdjustPrice.setBody(queryParameter);
            getOrderAdjustPrice.setToken(UserSession.getToken());
            getOrderAdjustPrice.request();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    final void scheduleRefresh(int lastFlag) {
        // Each call posts one RecordTimerRunnable carrying lastFlag, run after 500 ms.
        handler.postDelayed(new RecordTimerRunnable(this, lastFlag), 500L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the receiver made in onStart and stops voice playback whenever the screen
        // leaves view.
        completeOrderReceiver.unregister();
        AppContext.getInstance().getRecordManager().stopVoice();
    }

    /**
     * Only driving routes are used; the bus and walking callbacks exist for the interface and do
     * nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // Code 0 with at least one path prices the first path's distance, cast to int so any
        // fraction is dropped; for example, 12345.8 becomes 12345. Code 27 only shows a message
        // and leaves the button and price as they were. Code 32, unknown codes and an empty result
        // reset the address state first.
        if (rCode == 0) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null
                    && driveRouteResult.getPaths().size() > 0) {
                requestAdjustPrice((int) driveRouteResult.getPaths().get(0).getDistance());
            } else {
                resetAddressState();
                showMessage("对不起，没有搜索到相关数据！");
            }

        } else if (rCode == 27) {
            showMessage("对不起，搜索失败,请检查网络连接！！");
        } else if (rCode == 32) {
            resetAddressState();
            showMessage("对不起，key验证无效");
        } else {
            resetAddressState();
            showMessage("未知错误，请稍后重试!");
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

    }

    private void resetAddressState() {
        callCarButton.setEnabled(false);
        priceDeclareView.setVisibility(View.VISIBLE);
        priceView.setText("- -");
    }

    /**
     * Receives the complete-order action registered in onStart.
     */
    class CompleteOrderReceiver extends KDReceiver {

        public CompleteOrderReceiver(Context context) {
            super(context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            String orderId = intent.getStringExtra("orderId");
            // Broadcasts for other order ids are ignored; a match opens the detail screen for this
            // order and closes this activity.
            if (order != null && orderId != null && orderId.equals(order.getOrderid())) {
                OrderDetailActivity.start(FastPublishActivity.this, order.getOrderid());
                finish();
            }
        }
    }

}
