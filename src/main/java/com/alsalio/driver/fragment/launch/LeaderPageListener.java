/*
 * Keeps the dot indicator on the selected page and reveals the login and register buttons when the
 * last page is selected.
 */
package com.alsalio.driver.fragment.launch;

import android.support.v4.view.ViewPager;

import com.alsalio.android.user.widget.IndicationDotList;

class LeaderPageListener extends ViewPager.SimpleOnPageChangeListener {

    final LeaderFragment fragment;

    final IndicationDotList dotList;

    final int count;

    LeaderPageListener(LeaderFragment fragment, IndicationDotList dotList, int count) {
        this.fragment = fragment;
        this.dotList = dotList;
        this.count = count;
    }

    @Override
    public void onPageSelected(int position) {
        dotList.selectDot(position);
        // With count 3, selecting index 2 shows the buttons; showEntryButtons ignores repeat
        // calls.
        if (position == count - 1) {
            fragment.showEntryButtons();
        }
    }
}
