/*
 * Shows a driver one less-than-truckload order passed in the "order" extra. loadOrderDetail pulls
 * out the order and builds the contact list from its addresses. refreshOrderInfo then fills the
 * header, state log, contact rows and key/value bill rows. For a completed order (state 2) it also
 * asks the order module for receipt images, which come back through onSuccess and are appended as
 * thumbnails. When a result arrives for request 1000 with RESULT_OK, finishTmsOrderByDriver is
 * called; on success the order is set to state 2 and everything is redrawn.
 */
package com.alsalio.driver.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.activity.order.BaseOrderDetailActivity;
import com.alsalio.android.user.entity.BillInfoEntity;
import com.alsalio.android.user.support.DateUtil;
import com.alsalio.android.user.widget.DriverContactItemView;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.biz.BizManager;
import com.alsalio.normandie.database.ContactDetailEntity;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.ContactEntity;
import com.alsalio.normandie.entity.OrderDetailEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.entity.tms.QueryTMSReceiptResult;
import com.alsalio.normandie.utils.OrderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.util.DensityUtil;
import com.ralretia.common.util.JsonArrayParser;
import com.ralretia.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/** 
 * TMS订单显示页，用途@BaseOrderDetailActivity，但显示方式不同
 *
 */
public class OrderTMSDetailActivity extends BaseOrderDetailActivity{

	/**
	 * Taken from the intent; orderEntity is copied from it only when the order id is non-empty, so
	 * orderEntity stays null otherwise.
	 */
	OrderDetailEntity orderDetail;
	OrderEntity orderEntity;
	String orderId;

	/**
	 * Entry 0 is the shipper, and each later entry is a receiver, in the order of ascending
	 * address id.
	 */
	private List<ContactDetailEntity> mContactDetails;

	/**
	 * These request codes let onSuccess tell the confirm-arrival reply apart from the
	 * receipt-query reply.
	 */
	private final int confirmRequestCode = 1011;
	private final int receiptRequestCode = 1017;

	/**
	 * Used only for receipt thumbnails, which are cached on disk but not in memory.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTitleBar();
		loadOrderDetail();
		// When the id was missing, loadOrderDetail has already called finish and left orderEntity
		// null, so rendering is skipped.
		if (orderEntity != null) {
			refreshOrderInfo();
		}
	}

	private void setupTitleBar() {
		setTitleText("货单详情");
		topLayout.setVisibility(View.GONE);
		setBottomVisibility(4);
		billLayout.setBackgroundColor(Color.WHITE);

		int p = getResources().getDimensionPixelSize(R.dimen.default_margin);
		billLayout.setPadding(p, p, p, p);
	}

	private void loadOrderDetail() {
		orderDetail = (OrderDetailEntity)getIntent().getSerializableExtra("order");
		orderId = orderDetail.mOrderEntity.getOrderid();
		// A null or empty id shows a tip and closes the screen without building contacts.
		if (orderId == null || "".equals(orderId)) {
			showTips("数据传输异常~订单id不能为null");
			finish();
		} else {
			orderEntity = orderDetail.mOrderEntity;
			// The list must exist before buildContacts, which starts by clearing it.
			mContactDetails = new ArrayList<ContactDetailEntity>();
			buildContacts();
		}
	}


	/**
	 * Runs again after arrival is confirmed; buildBillInfo and showContacts clear their layouts
	 * first, so rows are not duplicated.
	 */
	private void refreshOrderInfo() {
		//显示订单编号
		setOrderNumber(orderEntity.getOrderNumber());
		//下单时间
		setCreateTime(orderEntity.getCreated());

		//显示订单日志
		showStateLog();
		//显示联系人和图标
		showContacts();
		//显示订单信息
		buildBillInfo();

		// The receipt reply is handled in onSuccess under receiptRequestCode.
		if (orderEntity.getState() == 2) {//已完成,查询小票
			BizManager.getInstance().getOrderModule().queryTmsReceipt(orderDetail.operatorId, orderEntity.getOrderid(), this, receiptRequestCode);
		}
	}

	/** 
	 *  显示订单日志 
	 */
	private void showStateLog() {
		// Any state other than 1 or 2 leaves the state log as it was.
		switch (orderEntity.getState()) {
		case 1:
			setStateLog("待签收", "装货成功，请准时送达",
					R.color.ui_green, R.drawable.order_log_green, R.color.ui_green_light);
			break;
		case 2:
			setStateLog("已完成", "运输完成，运费已到账",
					R.color.ui_gray, R.drawable.order_log_gray, R.color.ui_gray_light);
			break;
		}
	}

	/** 
	 *  显示订单详情-------货物详情 
	 */
	private void buildBillInfo() {
		billLayout.removeAllViews();

		// keys and values are parallel lists: the entries at the same index form one row, so every
		// key added needs a matching value.
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();

		keys.add("运输类型:");
		values.add("零担");

		int cargoCount = orderDetail.cargoTypes.size();
		for (int i=0; i<cargoCount; i++) {
			String index = "";

			// The index number is used only when there are several cargo types: with two, i gives
			// "1" and "2"; with one, index stays "" and the label has no number.
			if (cargoCount > 1) {
				index += i + 1;
			}
			OrderDetailEntity.CargoModel model = orderDetail.cargoTypes.get(i);
			//货物类型1:
			keys.add("货物类型"+index+":");
			values.add(model.cargoName);

			// Volume, weight and quantity are joined with no separator, each followed by its unit.
			// A value of zero or less is left out, so a cargo with all three at zero gets an empty
			// value.
			StringBuilder sb = new StringBuilder();

			if (model.volume > 0) {
				sb.append(model.volume).append("方");
			}

			if (model.weight > 0) {
				sb.append(model.weight).append("吨");
			}

			if (model.quantity > 0) {
				sb.append(model.quantity).append("件");
			}

			keys.add("体积/重量/数量:");
			values.add(sb.toString());
		}


		//下单时间
		keys.add("下单时间:");
		// getCreated is in seconds. Multiplying by the long 1000L gives milliseconds in long
		// arithmetic, so large timestamps do not overflow an int.
		values.add(DateUtil.formatMillis(orderEntity.getCreated() * 1000L, "yyyy-MM-dd HH:mm"));

		//回单
		keys.add("回单:");
		values.add(orderEntity.getIsReceipt() == 1 ? "需要":"不需要");
		// The note row is added only when the note is non-empty.
		if(!StringUtil.isEmpty(orderEntity.getNote())){
			//特殊要求:
			keys.add("特殊要求");
			values.add(orderEntity.getNote());
		}
		//支付类型
		keys.add("支付类型:");
		values.add("线下支付");

		//inflate
		for (int i=0; i<keys.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.widget_bill_item_tms, null);
			TextView key = (TextView)view.findViewById(R.id.bill_key);
			TextView value = (TextView)view.findViewById(R.id.bill_value);
			key.setText(keys.get(i));
			value.setText(values.get(i));
			billLayout.addView(view);
		}

		// Rows built by BillInfoEntity are appended after the fixed rows, in the same item layout.
		BillInfoEntity billInfo = BillInfoEntity.parseToBillInfo(orderEntity);
		BillInfoEntity.addKeyValueBill(billInfo, 2, orderEntity);

		// If the extra list is null or empty, no extra rows are added.
		if (billInfo.keyValueList != null && billInfo.keyValueList.size() > 0) {
			int appendCount = billInfo.keyValueList.size();
			for (int i=0; i<appendCount; i++) {
				BillInfoEntity.KeyValue keyValue = billInfo.keyValueList.get(i);
				View view = LayoutInflater.from(this).inflate(R.layout.widget_bill_item_tms, null);
				TextView key = (TextView)view.findViewById(R.id.bill_key);
				TextView value = (TextView)view.findViewById(R.id.bill_value);
				key.setText(keyValue.key);
				value.setText(keyValue.value);
				billLayout.addView(view);
			}
		}
	}

	/**
	 * Builds one right-aligned row of 40dp square thumbnails at the bottom of billLayout. Entries
	 * with an empty url are skipped. A null or empty list adds nothing.
	 */
	public void showReceiptImages(List<QueryTMSReceiptResult> receiptResults) {
		if (receiptResults != null && receiptResults.size() > 0) {
			LinearLayout layout = new LinearLayout(this);
			layout.setGravity(Gravity.RIGHT);

			int size = receiptResults.size();
			ArrayList<String> urls = new ArrayList<String>();

			for (int i=0; i<size; i++) {
				String url = receiptResults.get(i).url;
				if (StringUtil.isNotEmpty(url)) {
					ImageView imageView = new ImageView(this);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setLayoutParams(new LinearLayout.LayoutParams(
							DensityUtil.dip2px(AbsApplication.instance, 40.0F),
							DensityUtil.dip2px(AbsApplication.instance, 40.0F)));
					layout.addView(imageView);
					urls.add(url);
					// Because the url was just appended, urls.size() - 1 is this image's position
					// in urls.
					imageView.setOnClickListener(new ImagePreviewClickListener(this, url, urls, urls.size() - 1));
					ImageLoader.getInstance().displayImage(url, imageView, imageOptions);
				}
			}

			billLayout.addView(layout);
		}
	}

	/**
	 *联系人的显示
	 */
	private void showContacts() {
		// The shipper row is always marked "已装货", with no listener. Receiver rows pass true and
		// show "到货确认" until the order reaches state 2, then pass false and show "已验证".
		contactLayout.removeAllViews();
		for(int i=0;i<mContactDetails.size();i++){
			DriverContactItemView container = new DriverContactItemView(OrderTMSDetailActivity.this);
			ContactDetailEntity entity = mContactDetails.get(i);
			if (i ==0) {
				container.setContact(entity, "已装货", false, null);
			} else {
				int state = orderEntity.getState();
				container.setContact(entity, state == 2 ? "已验证":"到货确认", state != 2, new OrderTmsReceiptConfirmListener(this, entity));
			}
			contactLayout.addView(container);
		}
	}
	
	/**
	 * 联系人数据生成
	 */
	private void buildContacts(){
		// Each address is matched to contacts with equal id. If several match, the last one's name
		// and phone win; if none match, the name and phone stay unset. An empty contact name is
		// replaced on the order's own contact object. The contact id is set to the address's
		// position, not to its id.
		mContactDetails.clear();
		List<AddressEntity> addresses = OrderUtils.sortAddressesById(orderEntity.getAddressList());
		if(addresses != null && addresses.size() > 0) {
			int count = addresses.size();
			List<ContactEntity> allContacts = orderEntity.getContactList();
			for (int i=0; i<count; i++) {
				ContactDetailEntity detail = new ContactDetailEntity();
				AddressEntity address = addresses.get(i);
				detail.setAddress(JsonArrayParser.toJson(address));
				if(address.getLocation()!=null){
					detail.setLat(address.getLocation().lat);
					detail.setLng(address.getLocation().lng);
				}
				for (int j=0; j<allContacts.size(); j++) {
					ContactEntity contact = allContacts.get(j);
					if(contact.getId() == address.getId()){
						if (StringUtil.isEmpty(contact.getName())){
							contact.setName(" 暂无联系人姓名 ");
						}
						if(i == 0){
							detail.setName("发货人:"+(contact.getName()));
						}else{
							detail.setName("收货人:"+(contact.getName()));
						}
						detail.setPhoneNumber((contact.getPhoneNumber()));
					}
				}
				detail.setState(0);
				detail.setContactId(i);
				mContactDetails.add(detail);
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);
		hideLoading();

		// hideLoading runs before this switch, so the spinner closes for either reply.
		switch (requestCode) {
		case confirmRequestCode://确认到货
			showTips("确认成功！");
			orderEntity.setState(2);
			// With the state now 2, the redraw relabels receiver rows as verified and starts the
			// receipt query.
			refreshOrderInfo();
			break;
		case receiptRequestCode://查询小票，显示小票图标
			// A null result shows no thumbnails.
			if (result != null) {
				@SuppressWarnings("unchecked")
				List<QueryTMSReceiptResult> receiptResults = (List<QueryTMSReceiptResult>)result;
				showReceiptImages(receiptResults);
			}
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, String message,
			AsynEventException exception) {
		super.onFailure(requestCode, message, exception);
		hideLoading();
		showTips(message);
	}

	/**
	 * 返回结果成功时，提交到货确认
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1000 with RESULT_OK starts the confirmation; a cancelled result or any
		// other code does nothing.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			showLoading("正在确认");
			//确认到货
			BizManager.getInstance().getOrderModule().finishTmsOrderByDriver(orderDetail.allotId, orderId, confirmRequestCode, this);
		}
	}

}
