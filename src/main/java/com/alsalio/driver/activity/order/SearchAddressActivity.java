/*
 * Hosts SearchAddressFragment in the address frame layout, adding it in onCreate. The title bar's
 * left button is wired to SearchAddressCloseListener.
 */
package com.alsalio.driver.activity.order;

import android.os.Bundle;

import com.jiananda.driver.R;
import com.alsalio.android.user.fragment.BaseFragment;
import com.alsalio.driver.fragment.SearchAddressFragment;
import com.alsalio.normandie.activity.base.BaseActivity;

/** 
 * 搜索地址主界面
 *
 */
public class SearchAddressActivity extends BaseActivity{

	private BaseFragment searchFragment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_search);
		searchFragment = new SearchAddressFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.address_framelayout, searchFragment).commit();
		getLeftButton().setOnClickListener(new SearchAddressCloseListener(this));
	}
}
