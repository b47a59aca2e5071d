/*
 * Touch handler that hides the soft keyboard on any touch. It returns false so the touched view
 * still handles the event. The hosting activity must be a BaseActivity, or the cast fails.
 */
package com.alsalio.driver.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.alsalio.normandie.activity.base.BaseActivity;

class SearchAddressTouchListener implements View.OnTouchListener {

    final SearchAddressFragment fragment;

    SearchAddressTouchListener(SearchAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        activity.hideSoftInputFromWindow(v);
        return false;
    }
}
