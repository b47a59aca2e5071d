/*
 * Handles the start and end of the panel's fade-out. At the start it takes focus off the search
 * field and hides the keyboard; at the end it removes the now fully transparent panel from the
 * layout.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.animation.Animator;
import android.view.View;

import com.jiananda.driver.R;

class HideAnimListener implements Animator.AnimatorListener {
    final OrderSearchActivity activity;
    HideAnimListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.findViewById(R.id.actionbar_left_btn).requestFocus();
        activity.searchEditText.clearFocus();
        activity.hideKeyboard();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With GONE at alpha 0, the panel no longer covers the results or catches touches.
        // ShowAnimListener makes it VISIBLE again.
        activity.searchPanel.setVisibility(View.GONE);
    }
    @Override
    public void onAnimationCancel(Animator animation) {
    }
    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
