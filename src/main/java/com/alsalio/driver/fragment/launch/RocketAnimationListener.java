/*
 * Counterpart of CloudAnimationListener, attached to animation_cloud_l. When that animation ends
 * it restarts the stored animation on the same view while the fragment is animating, which closes
 * the two-animation loop.
 */
package com.alsalio.driver.fragment.launch;

import android.view.View;
import android.view.animation.Animation;

class RocketAnimationListener implements Animation.AnimationListener {

    final com.alsalio.android.user.fragment.BaseLaunchFragment fragment;

    final View view;

    final Animation animation;

    RocketAnimationListener(com.alsalio.android.user.fragment.BaseLaunchFragment fragment, View view, Animation animation) {
        this.fragment = fragment;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing animating ends the loop after the running animation.
        if (fragment.animating) {
            view.startAnimation(this.animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
