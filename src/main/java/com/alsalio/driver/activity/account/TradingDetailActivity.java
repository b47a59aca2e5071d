/*
 * Shows one trade passed in as the serialized "trade_entity" extra. A trade whose order number is
 * empty or "0" is shown as a plain top-up record with the invoice block hidden. Otherwise the
 * top-up block is hidden, the trade fields are filled in and the order is queried with a callback
 * built on this activity. showOrderDetail fills the loading, unloading, car type, pickup time, fee
 * and receipt fields from an OrderEntity.
 */
package com.alsalio.driver.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.entity.TradeEntity;
import com.alsalio.android.user.support.DateUtil;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.ContactEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.utils.OrderUtils;
import com.ralretia.common.util.StringUtil;

import java.util.List;

/**
 * 交易明细
 * 
 */
public class TradingDetailActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trading_detail);
		setTitleText("交易明细");
		loadTradeDetail();		
	}

	/**
	 * 加载充值明细
	 */
	private void showTradeDetail(TradeEntity entity){
		findViewById(R.id.trading_detail_invoice_tl).setVisibility(View.GONE);
		if(entity.getTradeNo()!=-1){
			((TextView)findViewById(R.id.trading_detail_no_tv)).setText(entity.getTradeNo()+"");
			findViewById(R.id.trading_detail_trade_Id).setVisibility(View.VISIBLE);
		}else{
			((TextView)findViewById(R.id.trading_detail_no_tv)).setText("");
			findViewById(R.id.trading_detail_trade_Id).setVisibility(View.GONE);
		}
		((TextView)findViewById(R.id.trading_detail_time_tv)).setText(entity.getTradeDate().substring(0, 16));
		TextView countView = (TextView)findViewById(R.id.trading_detail_amount_tv);
		// The sign comes only from amtSign: "PLUS" gives a leading +, and any other value, null
		// included, gives -. An empty price shows as 0, e.g. price "50" with PLUS reads "+50元".
		if("PLUS".equals(entity.getAmtSign()))
			countView.setText("+" + (StringUtil.isEmpty(entity.getPrice()) ? 0 : entity.getPrice()) + "元");
		else
			countView.setText("-" + (StringUtil.isEmpty(entity.getPrice()) ? 0 : entity.getPrice()) + "元");
		((TextView)findViewById(R.id.trading_detail_topup_tv)).setText(entity.getTitle());
	}
	
	/**
	 * 加载订单交易明细
	 */
	private void showOrderTrade(TradeEntity entity){
		// The order query is sent first; its reply goes to the callback, and the trade fields
		// filled below do not depend on it.
		AppContext.getInstance().getTradeManager().queryOrder(entity.getOrderNo(), new TradingDetailCallback(this));
		findViewById(R.id.trading_detail_topup_ll).setVisibility(View.GONE);
		if(entity.getTradeNo()!=-1){
			((TextView)findViewById(R.id.trading_detail_no_tv)).setText(entity.getTradeNo()+"");
			findViewById(R.id.trading_detail_trade_Id).setVisibility(View.VISIBLE);
		}else{
			((TextView)findViewById(R.id.trading_detail_no_tv)).setText("");
			findViewById(R.id.trading_detail_trade_Id).setVisibility(View.GONE);
		}
		((TextView)findViewById(R.id.trading_detail_time_tv)).setText(entity.getTradeDate().substring(0, 16));
		if("PLUS".equals(entity.getAmtSign()))
			((TextView)findViewById(R.id.trading_detail_amount_tv)).setText("+" + (StringUtil.isEmpty(entity.getPrice()) ? 0 : entity.getPrice()) + "元");
		else
			((TextView)findViewById(R.id.trading_detail_amount_tv)).setText("-" + (StringUtil.isEmpty(entity.getPrice()) ? 0 : entity.getPrice()) + "元");
		((TextView)findViewById(R.id.trading_detail_invoice_tv)).setText(entity.getOrderNo());
	}
	
	private void loadTradeDetail(){
		// Precondition: the starting Intent carries a TradeEntity under "trade_entity".
		TradeEntity entity = (TradeEntity) getIntent().getSerializableExtra("trade_entity");
		// An empty order number or "0" counts as no order, e.g. "0" gives the top-up view and
		// "12345" gives the order view.
		if(StringUtil.isEmpty(entity.getOrderNo())||"0".equals(entity.getOrderNo()))
			showTradeDetail(entity);
		else
			showOrderTrade(entity);
	}
	
	final void showOrderDetail(OrderEntity entity){
		// A null order leaves every field as it is.
		if(entity != null){
			
			List<AddressEntity> adds = entity.getAddressList();
			List<ContactEntity> contacts = entity.getContactList();
			StringBuilder loads = new StringBuilder("");
			int len = adds.size();
			int size = contacts.size();
			// Loading line: the first address name followed directly by the first contact's name,
			// a tab and the phone number; missing parts become empty strings.
			if(len>0)
				loads.append(StringUtil.isEmpty(adds.get(0).getName()) ? "" : adds.get(0).getName());
			if(size>0)
				loads.append(StringUtil.isEmpty(contacts.get(0).getName()) ? "" : contacts.get(0).getName())
				.append("\t")
				.append(StringUtil.isEmpty(contacts.get(0).getPhoneNumber()) ? "" : contacts.get(0).getPhoneNumber());
			((TextView)findViewById(R.id.trading_detail_loading_tv)).setText(loads.toString());
			// Unloading line: the last address name, set only when there are at least two
			// addresses. A contact is added only when there are at least two contacts and index
			// len-1 exists in the contact list, e.g. three addresses and two contacts add no
			// contact. The tab is attached to the name, so it is dropped when the name is empty.
			StringBuilder uns = new StringBuilder("");
			if(len>1)
				uns.append(StringUtil.isEmpty(adds.get(len-1).getName()) ? "" : adds.get(len-1).getName());
			if(size>1)
				if(len-1 >= 0 && len-1 < contacts.size())
					uns.append(StringUtil.isEmpty(contacts.get(len-1).getName())? "" : contacts.get(len-1).getName()+"\t")
					.append(StringUtil.isEmpty(contacts.get(len-1).getPhoneNumber()) ? "" : contacts.get(len-1).getPhoneNumber());
				else
					uns.append("");
			((TextView)findViewById(R.id.trading_detail_unloading_tv)).setText(uns.toString());
			String loadType = "";
			// Types 1 and 2 map to loadTypeNames[0] and [1]; any other type leaves the label
			// empty.
			if(entity.getType() > 0 && entity.getType() < 3)
				loadType = OrderUtils.loadTypeNames[entity.getType() - 1];
			String mode = AppContext.getInstance().getCarModeManager().getCarName(this, entity.getCarMode());
			// The car name is wrapped in parentheses only when it is non-empty, e.g. type 1 with
			// car name X reads loadTypeNames[0] + "(X)".
			String carMode = mode.length()>0 ? "(" + mode + ")" : "";
			((TextView)findViewById(R.id.trading_detail_type_tv)).setText(loadType+carMode);
			((TextView)findViewById(R.id.trading_detail_picktime_tv)).setText(DateUtil.formatEventTime(entity.getDeliveryTime()));
			((TextView)findViewById(R.id.trading_detail_tip_tv)).setText(entity.getTip() + " 元");
			((TextView)findViewById(R.id.trading_detail_message_tv)).setText(entity.getNote());
			((TextView)findViewById(R.id.trading_detail_freight_tv)).setText(entity.getPrice() + " 元");
			((TextView)findViewById(R.id.trading_collection_freight_detail_freight_tv)).setText("" + (0 - entity.getCollectionFreightAmount()) + " 元");
			((TextView)findViewById(R.id.trading_collection_detail_freight_tv)).setText("" + (0 - entity.getCollectionAmount()) + " 元");
			
			View backView = findViewById(R.id.trading_detail_back);
			// The receipt row is shown only when pay type is 1 and isReceipt is 1; every other
			// combination hides it.
			if(entity.getPayType() == 1 && entity.getIsReceipt() ==1)
				backView.setVisibility(View.VISIBLE);
			else
				backView.setVisibility(View.GONE);
			
		}
	}
	
}
