/*
 * Base fragment for the launch screens. onCreate reads the "showFeature" argument, and subclasses
 * use the helpers to build full-size image views for a pager and to start the launch animations.
 * The rocket rises once over one second from one parent height below into place. The right clouds
 * and the stars repeat without end, reversing every three seconds. The left cloud's two one-shot
 * drifts are handed to the subclass to chain.
 */
package com.alsalio.android.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Launch and guide pages: either the feature pager (argument "showFeature") or the launch
 * animation of rocket, clouds and stars.
 */
public abstract class BaseLaunchFragment extends BaseFragment {

    protected boolean showFeature;

    public boolean animating = true;

    /** Starts the two alternating animations of the left cloud (r drifts right, l back left). */
    protected abstract void playAnimations(View cloudLeft, Animation animation_cloud_r, Animation animation_cloud_l);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // No arguments and a missing key both leave the feature pager off.
        showFeature = args != null && args.getBoolean("showFeature", false);
    }

    /** Shows the login and register entries; only the guide page has them. */
    public void showEntryButtons() {
    }

    /**
     * Builds one FIT_XY image view per resource id, in array order, so an empty array gives an
     * empty list. The fragment must be attached, because each view takes getActivity() as its
     * context.
     */
    protected List<ImageView> createImageViews(int[] resArray) {
        List<ImageView> views = new ArrayList<ImageView>();
        for (int res : resArray) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(res);
            views.add(imageView);
        }
        return views;
    }

    protected void startRocketAnimation(View rocket) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(1000);
        rocket.startAnimation(animation);
    }

    protected void startCloudLeftAnimation(View cloudLeft) {
        // The drift out (0 to 0.3 of the cloud's own width) and the drift back (0.3 to 0) each
        // last 3000 ms and do not repeat; the subclass decides how they alternate.
        playAnimations(cloudLeft, drift(0, 0.3f), drift(0.3f, 0));
    }

    protected void startCloudRightTopAnimation(View cloud) {
        startRepeating(cloud, drift(0, -0.3f));
    }

    protected void startCloudRightBottomAnimation(View cloud) {
        startRepeating(cloud, drift(0, -0.2f));
    }

    protected void startStarsAnimation(View stars) {
        // Fades from full opacity to 0.3 and back.
        startRepeating(stars, new AlphaAnimation(1, 0.3f));
    }

    private static Animation drift(float from, float to) {
        // The movement is horizontal only, and both ends are fractions of the view's own width, so
        // drift(0, -0.3f) moves the view left by 30% of its width.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(3000);
        return animation;
    }

    private static void startRepeating(View view, Animation animation) {
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        // REVERSE plays each cycle back the way it came, so the view swings between both ends
        // instead of jumping back to the start.
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
