/*
 * Shows the driver's payroll in a pull-to-refresh list that can be pulled at both ends and is
 * loaded page by page. loadPayroll shows a loading dialog and asks the trade manager for the
 * current page, passing a callback object built with this activity. The inner adapter renders each
 * income record with its start time, order count, coloured income and payable amount.
 */
package com.alsalio.driver.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jiananda.driver.R;
import com.alsalio.android.user.adapter.BaseListAdapter;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.DriverIncomEntity;
import com.alsalio.normandie.ui.widget.KHYPullListView;
import com.alsalio.normandie.utils.SpanUtils;

public class PayrollActivity extends BaseActivity {
	
	KHYPullListView payrollList;
	
	PayrollAdapter payrollAdapter;
	
	/**
	 * Page sent by loadPayroll; starts at 1 and is package-visible, so other classes in this
	 * package can change it before calling loadPayroll.
	 */
	int page = 1;
	
	/**
	 * Created during activity construction, so it is tied to that thread's Looper, the main thread
	 * for activities the framework starts.
	 */
	Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_payroll);
		setTitleText("工资单");
		
		payrollList = (KHYPullListView) findViewById(R.id.payroll_lv);
		payrollAdapter = new PayrollAdapter(this);
		payrollList.setAdapter(payrollAdapter);
		payrollList.setMode(PullToRefreshBase.Mode.BOTH);
		payrollList.setOnRefreshListener(new PayrollRefreshListener(this));
		
		// The first request uses page 1, the field's starting value.
		loadPayroll();
	}

	final void loadPayroll() {
		showLoadingDialog("数据加载中，请稍后...");

		AppContext.getInstance().getTradeManager().queryPayroll(page, new PayrollIncomeCallback(this));
	}
	
	class PayrollAdapter extends BaseListAdapter<DriverIncomEntity> {
		
		public PayrollAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// View-holder reuse: a new row inflates payroll_item and stores its four TextViews in
			// the tag; a recycled row only reads the tag back and rebinds.
			PayrollViewHolder holder = null;
			if (convertView == null) {
				holder = new PayrollViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.payroll_item, null);
				
				holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
				holder.countView = (TextView) convertView.findViewById(R.id.count_tv);
				holder.incomeView = (TextView) convertView.findViewById(R.id.income_tv);
				holder.realView = (TextView) convertView.findViewById(R.id.real_tv);
				
				convertView.setTag(holder);
			} else {
				holder = (PayrollViewHolder) convertView.getTag();
			}
			
			DriverIncomEntity data = getItem(position);
			
			holder.timeView.setText(data.getBeginTime());
			// A null order count shows as 0, and intValue drops any fraction, e.g. 12 gives "12单".
			holder.countView.setText((data.getOrderCount() == null ? 0 : data.getOrderCount().intValue()) + "单");
			
			// A null income shows as 0 and intValue drops any fraction, e.g. 123.9 shows as
			// "收入123元". Characters 0–2, the label, are coloured ninety_black, and everything from
			// index 2 to the end, the number and unit, is coloured green.
			String income = "收入" + (data.getIncomeAmt() == null ? 0 : data.getIncomeAmt().intValue()) + "元";
			CharSequence incomeSpanText = SpanUtils.applyColors(income, new SpanUtils.ColorSpanInfo[]{
					new SpanUtils.ColorSpanInfo(getResources().getColor(R.color.ninety_black), 0, 2),
					new SpanUtils.ColorSpanInfo(getResources().getColor(R.color.green), 2, income.length())});
			holder.incomeView.setText(incomeSpanText);
			// The payable amount gets the same null and whole-yuan handling, but no colouring.
			holder.realView.setText("应发" + (data.getRealAmt() != null ? data.getRealAmt().intValue() : 0) + "元");
			
			return convertView;
		}
		
	}
	
	class PayrollViewHolder {
		TextView timeView, countView, incomeView, realView;
	}

}
