/*
 * Keeps MyTaskActivity.currentTab in step with the pager. The bottom bar is visible only on page
 * index 0; every other page sets it to GONE, so it takes no layout space. Only selection events
 * matter, and the scroll callbacks do nothing.
 */
package com.alsalio.driver.activity.order;

import android.support.v4.view.ViewPager;
import android.view.View;

class MyTaskPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyTaskActivity activity;
    MyTaskPageChangeListener(MyTaskActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }
    @Override
    public void onPageSelected(int selPage) {
        activity.currentTab = selPage;
        if (activity.currentTab == 0) {
            activity.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            activity.bottomLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
