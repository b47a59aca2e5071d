/*
 * Moves the dot indicator to the selected page, and opens the main screen when, on the last page,
 * a drag is followed directly by the idle state.
 */
package com.alsalio.driver.fragment.launch;

import android.support.v4.view.ViewPager;

import com.alsalio.android.user.widget.IndicationDotList;

class LaunchPageListener extends ViewPager.SimpleOnPageChangeListener {

    final LaunchFragment fragment;

    final IndicationDotList dotList;

    final int count;

    private int currentPosition;

    private int lastState;


    LaunchPageListener(LaunchFragment fragment, IndicationDotList dotList, int count) {
        this.fragment = fragment;
        this.dotList = dotList;
        this.count = count;
    }

    @Override
    public void onPageSelected(int position) {
        dotList.selectDot(position);
        this.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 在最后一页拖动后回到空闲状态时进入主界面
        if (currentPosition == count - 1) {
            // With count 3 on index 2, a drag stores 1 (dragging), and a following 0 (idle) opens
            // the main screen. A drag that settles passes through 2, which is stored, so no entry
            // happens.
            if (lastState == 1 && state == 0) {
                fragment.enterMainActivity();
            } else {
                this.lastState = state;
            }
        } else {
            this.lastState = state;
        }
    }
}
