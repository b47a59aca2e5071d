/*
 * Lets the driver pick delivery districts for the current city in a grid. onCreate gets the city
 * code from the setting module, builds the views and calls loadDistricts. loadDistricts reads the
 * saved selection from "ddlides" and sends an HTTP GET for the city's address list;
 * SaveDistrictListener forwards the response to parseDistricts. On success the address data is
 * stored and InitRunnable is posted to the UI thread. refreshSelection fills districtNames from
 * the data's keys and records each position's state in checkedStates, which the adapter draws
 * from. saveSelection sends the chosen string as command 4871, and on success the screen returns
 * RESULT_OK and closes.
 */
package com.alsalio.driver.activity.setting;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.http.base.BaseHttpGet;
import com.alsalio.android.http.user.GetAddressList;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目的地区域设置
 */
public class SettingDeliveryDestination extends BaseActivity {

	GridView districtGrid;
	TextView selectAllButton;

	private JSONObject addressData;
	DestinationAdapter adapter;
	List<String> districtNames;
	private List<String> selectedNames;
	SparseBooleanArray checkedStates;
	/**
	 * Kept as "179" only when the module supplies no code.
	 */
	private String cityCode = "179";
	private String savedDistricts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_delivery_destination);
		setTitleText("目的区域");
		String str = AppContext.getInstance().getSettingModule().getCityCode();

		// finish() does not end onCreate, so the views are still built and the request still goes
		// out before the activity closes.
		if(str == null || str.equals(""))
		{
			showTips("无法获取当前城市，此功能暂无法使用");
			finish();
		}
		else
		{
			cityCode = str;
			Log.e("cityCode",cityCode);
		}

		initViews();
		loadDistricts();
	}

	private void initViews() {
		districtGrid = (GridView) findViewById(R.id.destination_gridview);
		adapter = new DestinationAdapter();
		districtNames = new ArrayList<String>();
		selectedNames = new ArrayList<String>();
		checkedStates = new SparseBooleanArray();
		districtGrid.setAdapter(adapter);
		selectAllButton = (TextView) findViewById(R.id.destination_select_all);
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setButtonText("完成");
		getRightButton().setOnClickListener(new SubmitDistrictClickListener(this));
	}

	// 读取已保存的目的区域，并请求当前城市的区域列表
	protected void loadDistricts() {
		// Read once per load; an empty string means every district is selected.
		savedDistricts = PreferenceUtil.get("ddlides");
		requestDistricts(cityCode);
	}

	// 从服务器获取区域列表
	private void requestDistricts(final String cityId) {
		showLoading("正在加载...", 10000L);
		try {
			GetAddressList.QueryParameter param = new GetAddressList.QueryParameter();
			param.cityid = cityId;
            BaseHttpGet get = new GetAddressList(HttpClientManager.getInstance().getUrl("address"), param);
			get.setOnCompletedListener(new SaveDistrictListener(this, cityId));
			get.setOnExceptionListener(new RequestExceptionListener(this));
			get.request();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	// 解析服务器返回的区域列表
	final void parseDistricts(String cityId, JSONObject data) {
		// Posts the UI work with runOnUiThread, so this can be called from the HTTP completion
		// thread. A missing "msg" key throws before state is checked, so nothing is shown even
		// when state is 0.
		try {
			int state = data.getInt("state");
			String msg = data.getString("msg");
			if(state == 0) {
				addressData = data.getJSONObject("data");
				runOnUiThread(new InitRunnable(this));
			} else {
                runOnUiThread(new com.alsalio.driver.activity.setting.TipsRunnable(this, msg));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A district's grid position comes from the key order of the JSON object. Saved names missing
	 * from this city's list are ignored; saved ["A"] against districts [A,B] gives
	 * {0:true,1:false} and the button shows "全选". Malformed saved JSON leaves every position
	 * unset, so items draw unselected.
	 */
	final void refreshSelection() {
		districtNames.clear();
		Iterator keys = addressData.keys();
		while (keys.hasNext()) {
			String key = keys.next().toString();
			districtNames.add(key);
		}

		if (savedDistricts.equals("")) {
			//全选
			for (int i = 0; i < districtNames.size(); i++) {
				checkedStates.put(i, true);
			}
			selectAllButton.setSelected(true);
			selectAllButton.setText("取消全选");
		} else {
			try {
				JSONArray selectArray = new JSONArray(savedDistricts);
				for (int i = 0; i < selectArray.length(); i++) {
					selectedNames.add(selectArray.getString(i));
				}
				for (int i = 0; i < districtNames.size(); i++) {
					if (selectedNames.contains(districtNames.get(i))) {
						checkedStates.put(i, true);
					} else {
						checkedStates.put(i, false);
					}
				}
				updateSelectAllState();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Keys in checkedStates are the positions 0..n-1, so get(i) visits every district; a single
	 * unchecked one shows "全选". An empty array passes the loop and shows "取消全选".
	 */
	final void updateSelectAllState() {
		for (int i = 0; i < checkedStates.size(); i++) {
			if (!checkedStates.get(i, false)) {
				selectAllButton.setSelected(false);
				selectAllButton.setText("全选");
				return;
			}
		}
		selectAllButton.setSelected(true);
		selectAllButton.setText("取消全选");
	}

	class DestinationAdapter extends BaseAdapter {
		/**
		 * Gives other classes a handle on the enclosing activity.
		 */
		final SettingDeliveryDestination destination = SettingDeliveryDestination.this;
		@Override
		public int getCount() {
			return districtNames.size();
		}

		@Override
		public Object getItem(int position) {
			return districtNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses recycled item views and inflates only when there is none.
			if (convertView == null) {
				convertView = LayoutInflater.from(SettingDeliveryDestination.this).inflate(R.layout.activity_setting_delivery_destination_item, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.district_name);
			textView.setText(districtNames.get(position));
			if (checkedStates.get(position, false)) {
				textView.setSelected(true);
			} else {
				textView.setSelected(false);
			}
			// A fresh listener is bound on every call, so a recycled view always acts on its
			// current position and text view.
			textView.setOnClickListener(new ItemToggleClickListener(this, position, textView));
			return convertView;
		}
	}

	/**
	 * showLoading is given 30000L here, against 10000L for the list load.
	 */
	final void saveSelection(String settingStr) {
		Log.e("settingStr",settingStr);
		showLoading("正在设置", 30000L);
		AppContext.getInstance().getSettingModule().queryWithTitle(settingStr, 4871, this);
	}

	@Override
	public void onSuccess(int cmd, Object data) {

		super.onSuccess(cmd, data);

		// Only command 4871 is handled: tip, RESULT_OK, finish.
		switch (cmd) {

			case 4871:
				showTips("设置成功");
				setResult(RESULT_OK);
				finish();
				break;
		}
	}

	@Override
	public void onFailure(int cmd, String msg, AsynEventException e) {
		super.onFailure(cmd, msg, e);
		// Shows the server message whatever the command.
		showTips(msg);
	}
}
