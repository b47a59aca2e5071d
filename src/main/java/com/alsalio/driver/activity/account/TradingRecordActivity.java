/*
 * Lists the driver's income and expense records for one of the last six calendar months.
 * initMonths fills parallel years and months arrays, oldest first. The date gallery shows these
 * pairs and starts on index 5, the current month. monthIndex picks the pair that loadRecords sends
 * to the trade manager, together with page and a page size of 20. The list only pulls from the end
 * for more rows, and a hint TextView with an animated top drawable serves as the loading indicator
 * until stopLoading clears it.
 */
package com.alsalio.driver.activity.account;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jiananda.driver.R;
import com.alsalio.android.user.adapter.BaseListAdapter;
import com.alsalio.android.user.entity.TradeEntity;
import com.alsalio.android.user.widget.flow.CoverFlowAdapter;
import com.alsalio.android.user.widget.flow.FlowGallery;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.ui.widget.KHYPullListView;
import com.ralretia.common.util.StringUtil;

import java.util.Calendar;

/**
 * 收支明细
 * 
 */
public class TradingRecordActivity extends BaseActivity {

	KHYPullListView recordList;
	TradingAdapter tradingAdapter;
	
	/**数据正在加载中的动画提示**/
	TextView hintView;
	AnimationDrawable loadingAnimation;
	
	Handler handler = new Handler();
	Runnable pendingTask = new TradingRecordLoadingRunnable(this);

	/**记录的年份**/
	private int[] years = new int[6];
	/**记录的月份**/
	private int[] months = new int[6];
	
	/**
	 * Index 0–5 into years and months; 5 is the current month and 0 the month five back.
	 */
	int monthIndex;
	/**
	 * Page sent to queryFund; starts at 1.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trading_record);
		setTitleText("收支明细");

		tradingAdapter = new TradingAdapter(this);
		
		initMonths();
		initViews();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void initViews() {

		hintView = (TextView) findViewById(R.id.hint);
		// Index 1 of getCompoundDrawables is the top drawable; the layout must give the hint an
		// AnimationDrawable there for this cast to work.
		loadingAnimation = (AnimationDrawable) hintView.getCompoundDrawables()[1];

		recordList = (KHYPullListView) findViewById(R.id.trading_record_lv);
		// Only pulling from the end is enabled, so the list can load more rows but has no
		// pull-down refresh.
		recordList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		recordList.setAdapter(tradingAdapter);
		recordList.setOnItemClickListener(new TradingRecordItemClickListener(this));
		recordList.setOnRefreshListener(new TradingRecordRefreshListener(this));
		tradingAdapter.setDataListener(new TradingRecordDataListener(this));
		
		FlowGallery flow = (FlowGallery) findViewById(R.id.trading_flow_gallery);
		flow.setAdapter(new DateFlowAdapter());
		// Starts on the last slot, the current month, as laid out by initMonths.
		flow.setSelection(5);
		flow.setOnItemSelectedListener(new TradingRecordSpinnerListener(this));
	}
	
	/**
	 * Walks backwards from the current month, filling slots 5 down to 0; when the month reaches 0
	 * it wraps to 12 and the year drops by one. E.g. in February of year Y: slot 5 is Y/2, slot 4
	 * Y/1, slot 3 (Y-1)/12, then 11, 10 and 9.
	 */
	private void initMonths() {
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		
		// Calendar.MONTH counts from 0, so 1 is added to get 1–12.
		int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

		int cursor = 5;
		for (int month = currentMonth; cursor >= 0; --month) {
			if (month <= 0) {
				month = 12;
				--currentYear;
			}
			years[cursor] = currentYear;
			months[cursor] = month;
			--cursor;
		}
	}
	
	/**
	 * 加载交易记录
	 */
	final void loadRecords() {
		// Sends the selected month's year and month with page and a page size of 20; the result
		// goes to a callback built with this activity.
		AppContext.getInstance().getTradeManager().queryFund(page, 20, years[monthIndex], months[monthIndex], new TradingRecordCallback(this, TradingRecordActivity.this));
	}
	
	final void startLoading() {
		// Starting the animation is posted to the UI thread, so this can be called from any
		// thread.
		runOnUiThread(new TradingRecordStartRunnable(this));
	}
	
	/**
	 * Stops the animation and removes all compound drawables from the hint, so only its text
	 * remains.
	 */
	final void stopLoading() {
		if (loadingAnimation != null) {
			loadingAnimation.stop();
			hintView.setCompoundDrawables(null, null, null, null);
		}
	}

	class TradingAdapter extends BaseListAdapter<TradeEntity> {
		public TradingAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TradingViewHolder holder = null;

			if (convertView == null) {
				holder = new TradingViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.trading_item, null);

				holder.dateView = (TextView) convertView.findViewById(R.id.trading_date_tv);
				holder.descView = (TextView) convertView.findViewById(R.id.trading_des_tv);
				holder.countView = (TextView) convertView.findViewById(R.id.trading_count_tv);

				convertView.setTag(holder);
			} else {
				holder = (TradingViewHolder) convertView.getTag();
			}

			TradeEntity entity = list.get(position);
			// The trade date must have at least 16 characters, since only that prefix is shown.
			holder.dateView.setText(entity.getTradeDate().substring(0, 16));
			holder.descView.setText(entity.getTitle());
			// "PLUS" amounts get a + and are coloured green (90,202,0); any other sign gives - in
			// grey (153,153,153). An empty price shows as 0, with no unit.
			if("PLUS".equals(entity.getAmtSign())){
				holder.countView.setText("+" + (StringUtil.isEmpty(entity.getPrice()) ? 0 : entity.getPrice()));
				holder.countView.setTextColor(Color.rgb(90,202,00));
			}else{
				holder.countView.setText("-" + (StringUtil.isEmpty(entity.getPrice()) ? 0 : entity.getPrice()));
				holder.countView.setTextColor(Color.rgb(153,153,153));
			}
			return convertView;
		}

	}

	class TradingViewHolder {
		TextView dateView, descView, countView;
	}

	private class DateFlowAdapter extends CoverFlowAdapter {

		@Override
		public Object getItem(int position) {
			// Same label as the gallery item, e.g. slot 5 in March of year Y gives "Y年3月".
			return years[position] + "年" + months[position] + "月";
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			// Fixed at six, the length of years and months.
			return 6;
		}

		@Override
		public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {
			TextView text = null;
			if (convertView == null) {
				text = new TextView(parent.getContext());
				text.setTextColor(getResources().getColor(R.color.light_blue));
				DisplayMetrics outMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
				// Each label is a third of the screen width and 50 px high, so three labels span
				// the full width.
				text.setLayoutParams(new FlowGallery.LayoutParams(outMetrics.widthPixels / 3, 50));
			} else {
				text = (TextView) convertView;
			}

			// The text is set on every call, for new and recycled views alike, so a reused view
			// shows the month of its new position.
			text.setText(years[position] + "年" + months[position] + "月");

			return text;
		}
	}
	
}
