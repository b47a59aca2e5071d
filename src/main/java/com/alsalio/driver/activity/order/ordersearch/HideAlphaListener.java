/*
 * Fades the search panel out frame by frame by copying each value of the hide animator onto the
 * panel's alpha.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.animation.ValueAnimator;

class HideAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final OrderSearchActivity activity;
    HideAlphaListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator is built with ofFloat, so the value unboxes to a float running from 1 down
        // to 0.
        float alpha = (float)animation.getAnimatedValue();
        activity.searchPanel.setAlpha(alpha);
    }
}
