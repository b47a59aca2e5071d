/*
 * Starts the stored animation on the view when the animation it listens to ends, but only while
 * the fragment's animating flag is set. It is paired with RocketAnimationListener so two
 * animations alternate on one view.
 */
package com.alsalio.driver.fragment.launch;

import android.view.View;
import android.view.animation.Animation;

class CloudAnimationListener implements Animation.AnimationListener {

    final com.alsalio.android.user.fragment.BaseLaunchFragment fragment;

    final View view;

    final Animation animation;

    CloudAnimationListener(com.alsalio.android.user.fragment.BaseLaunchFragment fragment, View view, Animation animation) {
        this.fragment = fragment;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Once animating is false, the chain stops after the current animation.
        if (fragment.animating) {
            view.startAnimation(this.animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
