/*
 * Bottom bar for an order detail screen. init inflates a layout with five buttons, hides the
 * receipt button, and registers this view as the click listener only on the add-price and electron
 * buttons. onClick reads the order field and, when the order and its order entity are present,
 * starts either the activity class held in targetClass with the order id and number, or a
 * WebViewActivity showing the bill page. The nested OrderActionListener declares callbacks for
 * order actions.
 */
package com.alsalio.android.user.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alsalio.android.user.AppResourceIds;
import com.alsalio.android.user.activity.WebViewActivity;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.entity.OrderDetailEntity;
import com.alsalio.normandie.network.rpc.HttpClientManager;

public class InterCityBottomView extends LinearLayout implements View.OnClickListener {

    OrderDetailEntity order;
    private LayoutInflater layoutInflater;
    private Button nextButton,electronButton,confirmButton,addPriceButton,receiptButton;
    OrderActionListener actionListener;
    int selectedIndex = -1;
    private Class targetClass;

    /**
     * Each of these listener objects is created during field initialization with this view as its
     * argument. That happens before the constructor body calls init, so they exist before any
     * button has been looked up.
     */
    private OnClickListener nextListener = new NextClickListener(this);
    private OnClickListener electronListener = new CargoActionClickListener(this);
    private OnClickListener confirmListener = new SignReceiptClickListener(this);
    private OnClickListener addPriceListener = new LoadConfirmClickListener(this);
    private OnClickListener receiptListener = new ReceiveActionClickListener(this);
    private OnClickListener cancelListener = new CancelActionClickListener(this);
    private OnClickListener rejectListener = new ReturnOrderClickListener(this);
    private OnClickListener finishListener = new ComplaintClickListener(this);
    private OnClickListener detailListener = new DetailClickListener(this);


    public InterCityBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(11)
    public InterCityBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(AppResourceIds.layout.widget_intercity_orderdetail_bottom, this);
        addPriceButton = (Button)findViewById(AppResourceIds.id.add_price_btn);
        nextButton = (Button)findViewById(AppResourceIds.id.activity_intercity_goto_next);
        confirmButton = (Button)findViewById(AppResourceIds.id.activity_intercity_confirmation);
        electronButton = (Button)findViewById(AppResourceIds.id.activity_intercity_electron);
        receiptButton = (Button)findViewById(AppResourceIds.id.receipt_btn);
        receiptButton.setVisibility(GONE);
        addPriceButton.setOnClickListener(this);
        electronButton.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Both taps are ignored when order or order.mOrderEntity is null, so the bar does nothing
        // until an order with its entity is assigned. The add-price tap passes orderId and
        // orderNumber as extras to the activity class in targetClass.
        if (v.getId() == AppResourceIds.id.add_price_btn){ //补差价
            if (order != null && order.mOrderEntity != null){
                Intent i = new Intent(getContext(),targetClass);
                i.putExtra("orderId", order.mOrderEntity.getOrderid());
                i.putExtra("orderNumber", order.mOrderEntity.getOrderNumber());
                getContext().startActivity(i);
            }
        }else if (v.getId() == AppResourceIds.id.activity_intercity_electron){ //查看电子运单
            if (order != null && order.mOrderEntity != null){
                Intent intent = new Intent(getContext(),WebViewActivity.class);
                intent.putExtra("title","电子运单");
                // The URL is the client's buildUrl result for the bill path, followed by the order
                // id and the current session token as query values. It opens in a web view titled
                // with the fixed string above.
                intent.putExtra("url", HttpClientManager.getInstance().buildUrl("/order/mobilebill?id=")+order.mOrderEntity.getOrderid()+"&token="+UserSession.getToken());
                getContext().startActivity(intent);
            }
        }
    }


    public interface OrderActionListener {

        void onRangeChange(int sCount, int lCount);

        void onTextChange(String _text, boolean isGroup);
        void onTextRemove(String _text,boolean isGroup);

        void onSelect(int pos);

        void onRemove(int pos);

        void onReset();

        void onCancel();

        void onReceive(int selectedIndex);

        void onNext(int selectedIndex);

        void onDetail(String orderId);

        void onLoadConfirmed(String orderId);

        void onSignConfirmed(String orderId);

        /** Option 1 is pick-up and 2 is delivery, for the selectedIndex the dialog was opened for. */
        void onCargoOptionSelected(int option, int selectedIndex);

        void confirmReturnOrder(String orderId, boolean confirmed);

        void complainReturnOrder(String orderId, boolean confirmed);

    }

}
