/*
 * Bottom bar for a same-city order detail screen with two buttons. One button opens the order's
 * electronic waybill in a WebViewActivity. The other opens FreightRateActivity for the order's
 * evaluation. The host passes in the order and evaluation info through setters, and the view reads
 * them only when a click arrives. The host can also hide or relabel the evaluation button.
 */
package com.alsalio.driver.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jiananda.driver.R;
import com.alsalio.android.user.activity.WebViewActivity;
import com.alsalio.android.user.entity.DriverReceiptEntity;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.driver.activity.order.FreightRateActivity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.service.user.api.entities.EvaluateInfo;

public class DriverSameCityBottomView extends LinearLayout implements View.OnClickListener{

	private LayoutInflater inflater;
	private Button evaluationButton;
	private Button electronButton;
	private OrderEntity order;
	private EvaluateInfo evaluateInfo;
	
	public DriverSameCityBottomView(Context context) {
		super(context);
		initView(context);
	}

	public DriverSameCityBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DriverSameCityBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * Inflates the layout with this view as its root, so findViewById here searches the inflated
	 * children. Both buttons are routed to the single onClick below.
	 */
	private void initView(Context context){
		
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_samecity_driver_orderdetail_bottom, this);
		evaluationButton = (Button)findViewById(R.id.activity_samecity_evaluation);	
		electronButton = (Button)findViewById(R.id.activity_samecity_electron);	
		
		electronButton.setOnClickListener(this);
		evaluationButton.setOnClickListener(this);
		
	}
	
	public void setOrder(OrderEntity order){
		this.order = order;
	}
	
	public void setEvaluateInfo(EvaluateInfo evaluateInfo) {
		this.evaluateInfo = evaluateInfo;
	}
	
	private DriverReceiptEntity receipt;
	public void setReceipt(DriverReceiptEntity receipt){
		this.receipt = receipt;
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden button gives its space in the bar to the other
	 * button.
	 */
	public void setEvaluationVisible(boolean visible){
		evaluationButton.setVisibility(visible?VISIBLE:GONE);
	}
	
	public void setEvaluationText(String text){
		evaluationButton.setText(text);
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.activity_samecity_electron){
			// Without an order there is no id to put into the waybill URL, so a short toast is
			// shown instead.
			if(order == null){
				Toast.makeText(getContext(), "暂无数据!", Toast.LENGTH_SHORT).show();
			}else{
				Intent serviceIntent = new Intent(getContext(), WebViewActivity.class);
				serviceIntent.putExtra("title", "电子运单");
				// The URL is the server's mobilebill path with the order id and the current
				// session token appended as query values by plain string concatenation.
				serviceIntent.putExtra("url", HttpClientManager.getInstance().buildUrl("/order/mobilebill?id=")  + order.getOrderid() + "&token=" + UserSession.getToken());
				getContext().startActivity(serviceIntent);
			}
		}else if(v.getId()==R.id.activity_samecity_evaluation){
			Intent orderIntent = new Intent();
			orderIntent.putExtra("order", order);
			orderIntent.putExtra("evaluateInfo", evaluateInfo);
			// Starts the activity through the hosting Activity, so this view must sit in an
			// Activity context. The result returns to that activity's onActivityResult with
			// request code 2000, carrying whatever order and evaluateInfo the setters last stored.
			orderIntent.setClass(getContext(), FreightRateActivity.class);
			((Activity) getContext()).startActivityForResult(orderIntent, 2000);
		}
	}
}
