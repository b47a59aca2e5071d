/*
 * Tracks page selection in MainActivity's ViewPager. Each selection stores the position as a
 * string preference under "dtlpos" and sets that tab icon's alpha to 0. The scroll callbacks do
 * nothing.
 */
package com.alsalio.driver.activity;

import android.support.v4.view.ViewPager;

import com.alsalio.android.user.support.PreferenceUtil;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored as text, so page 2 is saved as "2" and must be parsed back when
        // read.
        PreferenceUtil.put("dtlpos", "" + position);
        this.activity.tabLayout.getTabAt(position).getIcon().setAlpha(0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
