/*
 * Hosts the driver's order list in two tabs, a pending MyTaskFragment and a HistoryTaskFragment,
 * plus a bottom bar of batch actions. initViews wires the header buttons, the pager and tabs, and
 * the bottom buttons; deliver and sign stay disabled until setActionsEnabled turns them on. The
 * batch-load result arrives in onSuccess or onFailure under signTaskCode. A successful load, or an
 * OK result for request 1001, refreshes the pending fragment. TaskPagerAdapter keeps
 * pendingFragment and historyFragment pointing at the fragments the pager actually shows.
 */
package com.alsalio.driver.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.driver.fragment.HistoryTaskFragment;
import com.alsalio.driver.fragment.MyTaskFragment;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;
import com.ralretia.common.bridge.pool.AsynEventException;

/**
 * 名称：我的订单列表
 */
public class MyTaskActivity extends BaseActivityNoTitle {
	
	private Toolbar toolbar;
	ViewPager pager;
	private MyTaskFragment pendingFragment;
	private HistoryTaskFragment historyFragment;

	private TabLayout tabLayout;
	View rightButton;


	public View bottomLayout;
	// 底部批量操作按钮
	private TextView deliverButton;
	private TextView signButton;
	private TextView patchButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_task);
		initViews();
	}

	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		findViewById(R.id.head_left_button).setOnClickListener(
				new MyTaskFinishClickListener(this));
		rightButton = findViewById(R.id.head_right_button);
		rightButton.setOnClickListener(new MyTaskClickListener(this));

		final TaskPagerAdapter pagerAdapter = new TaskPagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);

		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(pager);
		
		bottomLayout = findViewById(R.id.bottom_layout);
		deliverButton = (TextView) findViewById(R.id.deliver);
		// Deliver and sign start disabled, and setActionsEnabled is the only method in this class
		// that enables them.
		deliverButton.setEnabled(false);
		deliverButton.setOnClickListener(new MyTaskNextClickListener(this));
		signButton = (TextView) findViewById(R.id.sign);
		signButton.setEnabled(false);
		signButton.setOnClickListener(new MyTaskBatchSignClickListener(this));
		patchButton = (TextView)findViewById(R.id.my_patch);
		patchButton.setOnClickListener(new MyTaskCtmsClickListener(this));
		
		pager.addOnPageChangeListener(new MyTaskPageChangeListener(this));
	}

	// 批量装货
	int currentTab = 0;
	/**
	 * This is the operation code for the batch-load result. onSuccess and onFailure ignore every
	 * other code.
	 */
	int signTaskCode = 1401;

	/**
	 * Asks the driver to confirm loading all unloaded orders. The confirm button's
	 * ConfirmCancelClickListener receives both this activity and the dialog.
	 */
	final void showBatchSignDialog(){
		ConfirmDialog dialog = new ConfirmDialog(this, true);
		dialog.setTitle("批量装货");
		dialog.setMessage("若确认，您的所有未装货订单都将确认装货");
		dialog.setConfirmButton("确认装货", new ConfirmCancelClickListener(this, dialog));
		dialog.showDialog();
	}

	@Override
	public void onSuccess(int opCode, Object result) {
		// For the batch-load code the loading dialog is dismissed first, and result must be a
		// Boolean. A true result refreshes the pending list only if that fragment exists.
		if (opCode == signTaskCode) {
			dismissLoadingDialog();
			if ((Boolean) result) {
				showToast("装货成功");
				if (pendingFragment != null) {
					pendingFragment.refresh();
				}
			} else {
				showToast("装货失败");
			}
		}
	}

	@Override
	public void onFailure(int opCode, String errorMsg, AsynEventException e) {
		// The base class handles the failure first. For the batch-load code, a non-empty error
		// message is shown, otherwise the generic load-failed text.
		super.onFailure(opCode, errorMsg, e);
		if (opCode == signTaskCode) {
			dismissLoadingDialog();
			if (errorMsg != null && errorMsg.length() > 0) {
				showToast(errorMsg);
			} else {
				showToast("装货失败");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1001 returning RESULT_OK reloads the pending list.
		if (requestCode == 1001
				&& resultCode == RESULT_OK) {
			pendingFragment.refresh();
		}
	}

	public void setActionsEnabled(boolean enabled) {
		// Sign and deliver are always enabled or disabled together.
		if (enabled) {
			this.signButton.setEnabled(true);
			this.deliverButton.setEnabled(true);
		} else {
			this.signButton.setEnabled(false);
			this.deliverButton.setEnabled(false);
		}
	}

	ListPopupWindow menuPopup;
	final void showSearchMenu(View view){
		final String[] items = new String[] { "搜索订单", "订单统计"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,items);
		menuPopup = new ListPopupWindow(this);
		menuPopup.setAnchorView(view);
		menuPopup.setAdapter(adapter);
		// ListPopupWindow takes this width in pixels.
		menuPopup.setWidth(400);
		menuPopup.setOnItemClickListener(new MyTaskItemClickListener(this));
		menuPopup.show();
	}

	class TaskPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		String[] tabTitles = { "进行中", "已完成" };

		public TaskPagerAdapter(FragmentManager fm) {
			super(fm);
			// Creates the initial fragments and stores them in the activity's fields, where
			// onSuccess and onActivityResult read them.
			pendingFragment = new MyTaskFragment();
			historyFragment = new HistoryTaskFragment();
		}

		@Override
		public Fragment getItem(int pos) {
			if (pos == 0) {
				return pendingFragment;
			}
			return historyFragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The fragment manager may hand back restored fragments, so keep the fields on them.
			Object item = super.instantiateItem(container, position);
			// Position 0 is cast to MyTaskFragment and any other position to HistoryTaskFragment,
			// matching getItem's two pages.
			if (position == 0) {
				pendingFragment = (MyTaskFragment) item;
			} else {
				historyFragment = (HistoryTaskFragment) item;
			}
			return item;
		}

		@Override
		public int getCount() {
			// Two pages, matching the two entries of tabTitles.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

	}
}
