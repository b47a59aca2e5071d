/*
 * Lists the orders of one TMS allocation batch, read from the "data" intent extra, and uses the
 * batch number as the title. readIntentData closes the page when the batch has no order list, and
 * setupList then returns early. BatchOrderAdapter fills one row per OrderDetailEntity with the
 * order number, the first and last stop addresses and a status label chosen from the order state.
 * OrderViewHolder holds each row's views.
 */
package com.alsalio.driver.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.order.tms.TMSAllotInfo;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.OrderDetailEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.ui.widget.newlist.BaseRecyclerAdapter;

/**
 * 名称：TMS-我的运单批次下详细列表
 */

public class MyTMSTaskBatchListActivity extends BaseActivity {
	private RecyclerView recyclerView;
	private BatchOrderAdapter adapter;

	TMSAllotInfo allotInfo;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_batch_order_list);
		this.readIntentData();
		this.setupList();
	}

	private void readIntentData(){
		// The extra must be present, because orders is read without checking allotInfo for null.
		allotInfo = (TMSAllotInfo)this.getIntent().getSerializableExtra("data");
		if(allotInfo.orders == null){
			this.showTips("抱歉，数据异常");
			// finish does not stop onCreate, so setupList still runs and checks the same condition
			// again.
			this.finish();
		}
	}

	private void setupList(){
		// 数据异常时页面已关闭，不再初始化列表
		if(allotInfo.orders == null){
			return;
		}
		this.setTitleText(allotInfo.batchNumber);
		this.recyclerView = (RecyclerView)findViewById(R.id.orderlist_recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new BatchOrderAdapter(this);
		adapter.setData(allotInfo.orders);
		recyclerView.setAdapter(adapter);

		// The item click listener is registered only when the batch has at least one order.
		if(allotInfo.orders.size() != 0){
			adapter.setOnItemClickListener(new BatchItemClickListener(this));
		}
	}

	private class BatchOrderAdapter extends BaseRecyclerAdapter<OrderDetailEntity>{

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			return createHolder(viewGroup, i);
		}

		public BatchOrderAdapter(Context context) {
			super(context);
		}

		public OrderViewHolder createHolder(ViewGroup viewGroup, int i) {
			return new OrderViewHolder(LayoutInflater.from(MyTMSTaskBatchListActivity.this).inflate(
					R.layout.my_tms_task_batch_item, viewGroup,
					false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			// The base adapter binds first, and dataList comes from it after being filled by
			// setData.
			super.onBindViewHolder(viewHolder, position);

			OrderDetailEntity orderDetail = dataList.get(position);
			OrderEntity orderEntity = orderDetail.mOrderEntity;
			OrderViewHolder holder = (OrderViewHolder)viewHolder;
			holder.orderIdView.setText("#" + orderEntity.getOrderNumber());
			// Addresses are filled only when the stub list is non-empty. The first entry is the
			// start and the last is the destination, so a one-stop list shows the same address for
			// both.
			if(orderDetail.stubAddressList != null && orderDetail.stubAddressList.size() > 0){
				AddressEntity startAddress = orderDetail.stubAddressList.get(0);
				String startCity= "";
				// A non-empty city name is prefixed in brackets, so city A with address B shows as
				// "[A]B".
				if(startAddress.getCityName() != null && startAddress.getCityName().length() > 0){
					startCity = "[" + startAddress.getCityName() + "]";
				}
				holder.startAddressView.setText(startCity + startAddress.getAddress());
				//目的地
				AddressEntity endAddress = orderDetail.stubAddressList.get(orderDetail.stubAddressList.size()-1);
				String endCity= "";
				if(endAddress.getCityName() != null && endAddress.getCityName().length() > 0){
					endCity = "[" + endAddress.getCityName() + "]";
				}
				holder.endAddressView.setText(endCity + endAddress.getAddress());
			}
			// States 40 to 70 show as accepted in orange, 80 as loaded in green, and 90 to 110 as
			// completed in gray. Any other state leaves the status view unchanged.
			switch(orderEntity.getState()){
				//展示我的运单状态
				case 40:
				case 50:
				case 60:
				case 70:
					holder.statusView.setText("已接单");
					holder.statusView.setTextColor(getResources().getColor(R.color.ui_orange));
					break;
				case 80:
					holder.statusView.setText("已装货");
					holder.statusView.setTextColor(getResources().getColor(R.color.ui_green));
					break;
				case 90:
				case 100:
				case 110:
					holder.statusView.setText("已完成");
					holder.statusView.setTextColor(getResources().getColor(R.color.ui_gray_dim));
					break;
			}
		}
	}

	public final class OrderViewHolder extends RecyclerView.ViewHolder {

		TextView orderIdView;
		TextView startAddressView;
		TextView endAddressView;
		TextView statusView;
		TextView priceView;

		public OrderViewHolder(View itemView) {
			super(itemView);
			this.orderIdView = (TextView)itemView.findViewById(R.id.order_id);
			this.startAddressView = (TextView)itemView.findViewById(R.id.order_start_address);
			this.endAddressView = (TextView)itemView.findViewById(R.id.order_end_address);
			this.statusView = (TextView)itemView.findViewById(R.id.order_status);
			this.priceView = (TextView)itemView.findViewById(R.id.order_price);
		}
	}
}
