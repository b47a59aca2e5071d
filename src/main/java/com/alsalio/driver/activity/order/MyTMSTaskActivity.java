/*
 * Shows the driver's TMS waybills in two tabs, in progress and completed, through a ViewPager
 * bound to a TabLayout. TaskPagerAdapter creates two MyTMSTaskFragment instances that differ only
 * in their isHistory argument and stores them in the activity's fields. The tab labels come from
 * getPageTitle.
 */
package com.alsalio.driver.activity.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jiananda.driver.R;
import com.alsalio.driver.fragment.MyTMSTaskFragment;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;

/**
 * 名称：TMS-我的运单列表
 */

public class MyTMSTaskActivity extends BaseActivityNoTitle {

	ViewPager pager;
	private MyTMSTaskFragment inProgressFragment;
	private MyTMSTaskFragment historyFragment;
	private TabLayout tabLayout;

	private View rightButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_task);
		initViews();
	}

	private void initViews(){
		findViewById(R.id.head_left_button).setOnClickListener(
				new MyTMSTaskFinishClickListener(this));
		rightButton = findViewById(R.id.head_right_button);
		rightButton.setVisibility(View.GONE);

		final TaskPagerAdapter pagerAdapter = new TaskPagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);

		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		// setupWithViewPager makes one tab per adapter page and labels it with getPageTitle.
		tabLayout.setupWithViewPager(pager);
	}





	class TaskPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		String[] tabTitles = { "进行中", "已完成" };

		public TaskPagerAdapter(FragmentManager fm) {
			super(fm);
			// Position 0 gets isHistory false and position 1 gets isHistory true. getItem returns
			// these two instances.
			inProgressFragment = new MyTMSTaskFragment();
			Bundle args = new Bundle();
			args.putBoolean("isHistory", false);
			inProgressFragment.setArguments(args);
			historyFragment = new MyTMSTaskFragment();
			Bundle argsHistory = new Bundle();
			argsHistory.putBoolean("isHistory", true);
			historyFragment.setArguments(argsHistory);
		}

		@Override
		public Fragment getItem(int pos) {
			if (pos == 0) {
				return inProgressFragment;
			}
			return historyFragment;
		}

		@Override
		public int getCount() {
			// This must match the length of tabTitles, because getPageTitle indexes that array by
			// position.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

	}
}
