/*
 * Shows the results of an order search for the keyword passed in the "key" extra, in a
 * pull-to-refresh list that can refresh from both ends. Half a second after creation, a posted
 * runnable starts the first query. searchData sends the keyword with pageIndex and pageSize to the
 * order module, and OrderQueryCallback handles the reply.
 */
package com.alsalio.driver.activity.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jiananda.driver.R;
import com.alsalio.android.user.adapter.BaseListAdapter;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.BizManager;
import com.alsalio.normandie.ui.widget.KHYPullListView;

/** 
 * 订单搜索的结果页面 
 */
public class QueryOrdersActivity extends BaseActivity{

	TextView statusText;
	KHYPullListView listView;

	private String keyword = "";
	/**
	 * Sent as the page size on every query.
	 */
	int pageSize = 10;//一页的大小
	protected PullToRefreshBase.OnRefreshListener2 refreshListener = new QueryOrdersRefreshListener(this);
	final BaseListAdapter listAdapter = new OrderListAdapter(this, this);//订单列表的适配器


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("QueryOrdersActivity", "onCreate");
		super.onCreate(savedInstanceState);
		setTitleText("查询");
		setContentView(R.layout.search_query_order);
		statusText = (TextView)findViewById(R.id.hint);
		// The hint starts as "no results"; the listener set on the adapter is told when its data
		// changes.
		statusText.setText("无查询结果");

		listView = (KHYPullListView) this.findViewById(R.id.invoice_listview);
		listView.setAdapter(listAdapter);
		listAdapter.setDataListener(new QueryOrdersEmptyListener(this));

		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(refreshListener);

		// This replaces the "" default, and is null if the extra is absent.
		keyword = getIntent().getStringExtra("key");

		listView.getLoadingLayoutProxy().setRefreshingLabel("正在查询");
		listView.postDelayed(new QueryOrdersRefreshRunnable(this), 500);
	}

	
	/**
	 * With pageSize 10, pageIndex selects which page of results queryOrders returns.
	 */
	int pageIndex = 0;

	final void searchData() {
		Log.e("", "searchData");
		BizManager.getInstance().getOrderModule().queryOrders(keyword, pageIndex, pageSize, new OrderQueryCallback(this));
	}

	/**
	 * Holds the views of one result row: a title, five text lines, a container and a divider.
	 */
	public final class OrderItemViewHolder {
		TextView titleText, firstText, secondText, thirdText, fourthText, fifthText;
		ViewGroup containerLayout;
		View divider;
	}
}
