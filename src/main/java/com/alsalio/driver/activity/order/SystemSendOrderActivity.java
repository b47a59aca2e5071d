/*
 * Shows an order pushed to the driver by the system and counts down the time left to accept it.
 * onCreate finds the views, attaches TakeOrderClickListener to the send layout, and fills the
 * screen from the "order" extra in bindOrder. bindOrder also acknowledges the push, starts the
 * ring and vibration, and sets a deadline from the order's receive timeout. Each scheduleCountdown
 * call redraws the seconds left; once the deadline passes it stops the alerts, posts
 * SetOrderCanceledRunnable and finishes. The back key is swallowed; a cancel event for the same
 * order id posts OrderCanceledRunnable instead.
 */
package com.alsalio.driver.activity.order;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.jiananda.driver.R;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.evnet.AppEvent;
import com.alsalio.android.user.evnet.KDEvent;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.order.OrderModelManager;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.service.PushManager;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;
import com.alsalio.normandie.utils.OrderUtils;
import com.ralretia.common.util.DisplayUtil;

import java.util.List;

public class SystemSendOrderActivity extends BaseActivity {
    private static final String TAG = SystemSendOrderActivity.class.getSimpleName();
    private TextView amountView;
    private TextView carTypeView;
    private TextView distanceView;
    private TextView endView;
    private TextView noteView;
    private TextView rewardView;
    TextView timeView;
    private TextView startView;
    private TextView titleView;
    RelativeLayout sendLayout;
    private LinearLayout middleLayout;
    private LinearLayout noteLayout;
    ProgressDialog progressDialog;
    OrderEntity order;

    private Handler handler = new Handler();
    /**
     * Seconds the driver has to respond, copied from the order.
     */
    private int receiveTimeout;
    /**
     * Wall-clock time in milliseconds at which the countdown ends.
     */
    private long deadline;

    ConfirmDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_send);
        initViews();
        initListeners();
        bindOrder();
    }


    private void bindOrder() {
        order = (OrderEntity) getIntent().getSerializableExtra("order");
        FileLogger.getInstance().info(TAG,"系统派单");
        if(order != null) {
            // Acknowledges receipt of the pushed order by its id before anything is shown.
            PushManager.getInstance().receiptMessage(order.getOrderid());
            // After sorting by id the first address is the start and the last the end; both are
            // shown only when there are at least two.
            List<AddressEntity> addressList = OrderUtils.sortAddressesById(order.getAddressList());
            if (addressList != null && addressList.size() >= 2) {
                AddressEntity start = addressList.get(0);
                AddressEntity end = addressList.get(addressList.size() - 1);
                startView.setText(start.getName());
                endView.setText(end.getName());
            }
            // The points row is hidden when points are zero or negative.
            if(order.getPoints() > 0) {
                TextView rob_order_detail_tv_points = (TextView)findViewById(R.id.rob_order_detail_tv_points);
                rob_order_detail_tv_points.setText(order.getPoints()+"");
            } else {
                View rob_order_detail_layout_points = findViewById(R.id.rob_order_detail_layout_points);
                rob_order_detail_layout_points.setVisibility(View.GONE);
            }

            int orderType = order.getType();
            switch (orderType) {
                case 1:
                    int carMode = order.getCarMode();
                    // An empty car name hides the car-type line rather than showing a bare prefix.
                    String carModeStr = AppContext.getInstance().getCarModeManager().getCarName(SystemSendOrderActivity.this, carMode);
                    if (carModeStr.length() > 0) {
                        carTypeView.setText("整车 - " + carModeStr);
                        carTypeView.setVisibility(View.VISIBLE);
                    } else {
                        carTypeView.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // Type 2 builds one line joined by " - ", adding each part only when its own
                    // check passes; the goods name is skipped when null or empty. Other types
                    // leave the line as laid out.
                    StringBuilder pkgDescription = new StringBuilder();
                    pkgDescription.append("零担");
                    double size = order.getSize();
                    if(size >= 0 && size < OrderUtils.timeSlotHours.length) {
                        pkgDescription.append(" - ").append("体积:")
                                .append(" ").append(size + "方");
                    }
                    double weight = order.getWeight();
                    if(weight >= 0 && weight < OrderUtils.weightFactors.length) {
                        pkgDescription.append(" - ").append("重量:")
                                .append(" ").append(weight + "吨");
                    }
                    String goodsName = order.getGoodsName();
                    if(goodsName != null && !"".equals(goodsName)) {
                        pkgDescription.append(" - ").append("货物名称:")
                                .append(" ").append(goodsName);
                    }
                    carTypeView.setText(pkgDescription.toString());
                    carTypeView.setVisibility(View.VISIBLE);
                    break;
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            List<AddressEntity> tempList = OrderUtils.sortAddressesById(order.getAddressList());
            // One row per middle stop, indexes 1 to size-2; e.g. four addresses give tempSize 3
            // and rows for i = 1 and 2.
            if (tempList != null && tempList.size() > 2) {
                int tempSize = tempList.size() - 1;
                for (int i = 1; i < tempSize; i++) {
                    LinearLayout loAddress = (LinearLayout) inflater.inflate(R.layout.item_rob_detail, null);
                    TextView tvAddress = (TextView) loAddress.findViewById(R.id.item_rob_order_detail_shoplist_tv_middle);
                    ImageView ivAddress = (ImageView) loAddress.findViewById(R.id.item_rob_order_detail_shoplist_iv_middle);
                    ivAddress.setImageResource(R.drawable.pin_middle);
                    AddressEntity location = addressList.get(i);
                    if (location != null) {
                        if (location.getName() != null && !"".equals(location.getName())) {
                            tvAddress.setText(location.getName());
                        } else {
                            // A middle stop with no name shows its street address instead.
                            tvAddress.setText(location.getAddress());
                        }
                        tvAddress.setVisibility(View.VISIBLE);
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAddress.getLayoutParams();
                    params.leftMargin = DisplayUtil.dpToPx(this, 1.0f);
                    ivAddress.setLayoutParams(params);
                    middleLayout.addView(loAddress);
                }
            } else {
                // With no middle stops a single connector row is drawn with its text hidden, at a
                // 4 dp margin instead of 1 dp.
                LinearLayout loAddress = (LinearLayout) inflater.inflate(R.layout.item_rob_detail, null);
                TextView tvAddress = (TextView) loAddress.findViewById(R.id.item_rob_order_detail_shoplist_tv_middle);
                ImageView ivAddress = (ImageView) loAddress.findViewById(R.id.item_rob_order_detail_shoplist_iv_middle);
                ivAddress.setImageResource(R.drawable.address_connect1);
                tvAddress.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAddress.getLayoutParams();
                params.leftMargin = DisplayUtil.dpToPx(this, 4.0f);
                ivAddress.setLayoutParams(params);
                middleLayout.addView(loAddress);
            }
            String note = order.getNote();
            if (note != null && !"".equals(note)) {
                noteView.setText(note);
                noteView.setVisibility(View.VISIBLE);
            } else {
                noteLayout.setVisibility(View.GONE);
            }

            if (order != null && order.getAward() > 0) {
                rewardView.setVisibility(View.VISIBLE);
                rewardView.setText("奖励：" + order.getAward() + "元");
            } else {
                rewardView.setVisibility(View.GONE);
            }
            // The amount shown is price plus coupon price, e.g. 120 and 10 show "130".
            long mPrice = order.getPrice() + order.getCoupon_price();
            amountView.setText(mPrice + "");

            int orderDeliveryTimeType = order.getDeliveryTimeType();
            switch (orderDeliveryTimeType) {
                case 0:
                    titleView.setText("随叫随到");
                    break;
                default:
                    // Types other than 0 change the title only when OrderUtils.isImmediateDelivery
                    // accepts the order; otherwise the layout's title stays.
                    if (OrderUtils.isImmediateDelivery(order)) {
                        String timeStr = "定日达";
                        setTitle(timeStr);
                        titleView.setText(timeStr);
                    }
                    break;
            }


            // Called twice, each call reading the device location again.
            if (getDistanceText(order) != null) {
                distanceView.setText(getDistanceText(order));
                distanceView.setVisibility(View.VISIBLE);
            } else {
                distanceView.setVisibility(View.GONE);
            }

            receiveTimeout = order.getReceiveTimeout();
            // e.g. a 30 s timeout sets the deadline 30000 ms from now; the vibration below lasts
            // the same 30000 ms.
            deadline = System.currentTimeMillis() + receiveTimeout * 1000L;
            scheduleCountdown();
            AppContext.getInstance().getAlertManager().playNewOrderRing();
            AppContext.getInstance().getAlertManager().vibrate(receiveTimeout * 1000L);

        }
    }

    final void scheduleCountdown() {
        // e.g. 17600 ms left shows "17", since integer division drops the fraction;
        // PollOrderRunnable is posted for one second later.
        long timeInterval = deadline - System.currentTimeMillis();
        if (timeInterval > 0) {
            timeView.setText("" + timeInterval / 1000);
            handler.postDelayed(new PollOrderRunnable(this), 1000);
        } else {
            AppContext.getInstance().getAlertManager().stopRingtone();
            AppContext.getInstance().getAlertManager().cancelVibrate();
            // Posted on the activity's handler before finish; onDestroy removes no callbacks, so
            // it still runs 1.5 s after the screen closes.
            handler.postDelayed(new SetOrderCanceledRunnable(this), 1500);
            finish();
        }
    }

    private void initViews() {
        amountView = (TextView) findViewById(R.id.rob_order_detail_tv_amount);
        carTypeView = (TextView) findViewById(R.id.rob_order_detail_tv_cartype);
        distanceView = (TextView) findViewById(R.id.rob_order_detail_tv_title_distance);
        endView = (TextView) findViewById(R.id.rob_order_detail_shoplist_tv_end);
        noteView = (TextView) findViewById(R.id.rob_order_detail_tv_note);
        rewardView = (TextView) findViewById(R.id.rob_order_detail_tv_reward);
        timeView = (TextView) findViewById(R.id.system_send_time);
        startView = (TextView) findViewById(R.id.rob_order_detail_shoplist_tv_start);
        titleView = (TextView) findViewById(R.id.rob_order_detail_tv_title_show);
        middleLayout = (LinearLayout) findViewById(R.id.rob_order_detail_layout_middle);
        noteLayout = (LinearLayout) findViewById(R.id.rob_order_detail_layout_note);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在请求网络,请稍后!");
        sendLayout = (RelativeLayout) findViewById(R.id.system_send_layout);
        setTitle("系统派单");
        getRightButton().setVisibility(View.GONE);
    }

    private void initListeners() {
        sendLayout.setOnClickListener(new TakeOrderClickListener(this));
    }

    /**
     * Straight-line distance from the device to the first sorted address; null when there is no
     * device location, no addresses, or the first one has no coordinates.
     */
    private String getDistanceText(OrderEntity mOrder) {
        KDLocationEntity location = AppContext.getInstance().getLocationManager().resolveLocation(null);
        List<AddressEntity> list = OrderUtils.sortAddressesById(mOrder.getAddressList());
        if (location != null && list != null && list.size() != 0 && list.get(0) != null) {
            KDLocationEntity entity = list.get(0).getLocation();
            if (entity != null) {
                LatLng startLatLng=new LatLng(location.lat,location.lng);
                LatLng endLatLng=new LatLng(entity.lat,entity.lng);
                double distance = AMapUtils.calculateLineDistance(startLatLng,endLatLng);
                String text;
                // Above 1000 m the text uses kilometres with two decimals, e.g. 2345.6 m gives
                // "2.35"; otherwise whole metres, e.g. 432.6 m rounds to 433.
                if (distance > 1000.0d) {//单位为千米
                    text = "距离您" + String.format("%.2f", distance / 1000.0d) + "千米";
                } else {
                    text = "距离您" + (int) Math.rint(distance) + "米";
                }
                return text;
            }
        }
        return null;
    }


    final void dispatchOrder(OrderEntity entity) {
        // Stores the order's model through the shared OrderModelManager.
        OrderModelManager.getInstance().saveOrder(entity.getOrderModel());
    }

    @Override
    protected void onDestroy() {
        // Stopping the alerts here also covers the screen closing before the deadline.
        AppContext.getInstance().getAlertManager().stopRingtone();
        AppContext.getInstance().getAlertManager().cancelVibrate();
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super and onBackPressed is empty, so the back key cannot close
        // this screen.
        return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onEvent(KDEvent event) {
        Log.i("LGC", "RobOrderDetailActivity onEvent");
        super.onEvent(event);
        int code = event.getState();
        switch (code) {
            case 32: {
                // Only state 32 is handled; its event is cast to AppEvent and acted on only when
                // the order id matches this screen's order.
                if (((AppEvent) event).getOrderId().equals(order.getOrderid())) {
                    runOnUiThread(new OrderCanceledRunnable(this));
                }
                break;
            }
            default:
                return;
        }

    }


}
