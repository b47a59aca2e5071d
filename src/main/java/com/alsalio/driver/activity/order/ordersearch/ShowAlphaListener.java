/*
 * Fades the search panel in by copying each value of the show animator, running from 0 to 1, onto
 * the panel's alpha.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.animation.ValueAnimator;

class ShowAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final OrderSearchActivity activity;
    ShowAlphaListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        activity.searchPanel.setAlpha(alpha);
    }
}
