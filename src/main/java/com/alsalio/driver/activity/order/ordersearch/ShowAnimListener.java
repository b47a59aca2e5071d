/*
 * Makes the panel visible at the start of its fade-in. Once the panel is opaque, it focuses the
 * search field and brings up the keyboard.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.animation.Animator;
import android.view.View;

class ShowAnimListener implements Animator.AnimatorListener {
    final OrderSearchActivity activity;
    ShowAnimListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Visibility comes back from the GONE set at the end of a fade-out. Alpha is set to 0
        // first so that no opaque frame shows.
        activity.searchPanel.setAlpha(0);
        activity.searchPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This focus reaches SearchFocusListener. Its showSearchPanel call then does nothing,
        // because alpha is already 1.
        activity.searchEditText.requestFocus();
        activity.showSoftInputFromWindow(activity.searchEditText);
    }
    @Override
    public void onAnimationCancel(Animator animation) {
    }
    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
