/*
 * Splash screen that shows either a three-page feature pager or an animated launch scene, chosen
 * by the inherited showFeature flag. The scene starts five animations through base-class methods,
 * and playAnimations keeps the left cloud alternating between two animations. In the pager,
 * LaunchPageListener calls enterMainActivity after a drag on the last page, which opens
 * MainActivity and closes this screen.
 */
package com.alsalio.driver.fragment.launch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.fragment.BaseLaunchFragment;
import com.alsalio.android.user.widget.IndicationDotList;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.normandie.AbsApplication;

import java.util.List;

public class LaunchFragment extends BaseLaunchFragment {

    private TextView rocketText;

    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_launch, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View v) {
        // showFeature comes from BaseLaunchFragment and decides which of the two view sets is set
        // up and made visible.
        if (showFeature) {
            initFeaturePager(v);
        } else {
            initLaunchViews(v);
        }
    }


    private void initLaunchViews(View v) {
        v.findViewById(R.id.content).setVisibility(View.VISIBLE);
        // 云1
        View cloudLeft = v.findViewById(R.id.cloud_left);
        // 云2
        View cloudRightTop = v.findViewById(R.id.cloud_right_top);
        // 云3
        View cloudRightBottom = v.findViewById(R.id.cloud_right_bottom);
        // 星星
        View starsView = v.findViewById(R.id.stars_iv);
        // 火箭
        rocketText = (TextView) v.findViewById(R.id.rocket_tv);
        startRocketAnimation(rocketText);
        startCloudLeftAnimation(cloudLeft);
        startCloudRightTopAnimation(cloudRightTop);
        startCloudRightBottomAnimation(cloudRightBottom);
        startStarsAnimation(starsView);
    }

    private void initFeaturePager(View v) {
        // Three images give count 3, which sizes the dot indicator and marks index 2 as the last
        // page for LaunchPageListener.
        int[] resArray = new int[]{R.drawable.new_feature1, R.drawable.new_feature2, R.drawable.new_feature3};
        final int count = resArray.length;
        IndicationDotList dotList = (IndicationDotList) v.findViewById(R.id.image_dot_list);
        dotList.setDotResources(R.drawable.feature_blue_dot, R.drawable.feature_gray_dot);
        dotList.setDotCount(count);
        dotList.setVisibility(View.VISIBLE);
        List<ImageView> imageViews = createImageViews(resArray);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.launch_vp);
        viewPager.setVisibility(View.VISIBLE);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        adapter.setImageViews(imageViews);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new LaunchPageListener(this, dotList, count));
    }

    @Override
    protected void playAnimations(View cloudLeft, Animation animation_cloud_r, Animation animation_cloud_l) {
        // Both listeners are attached before the first start. When animation_cloud_r ends it
        // starts animation_cloud_l on the same view, and the reverse, so the cloud loops until
        // animating turns false.
        animation_cloud_r.setAnimationListener(new CloudAnimationListener(this, cloudLeft, animation_cloud_l));
        animation_cloud_l.setAnimationListener(new RocketAnimationListener(this, cloudLeft, animation_cloud_r));
        cloudLeft.startAnimation(animation_cloud_r);
    }

    /**
     * Does nothing once getActivity returns null. The transition is applied right after
     * startActivity, and finish removes this screen so Back does not return to it.
     */
    final void enterMainActivity() {
        if (getActivity() != null) {
            getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().overridePendingTransition(R.anim.translate_to_top, R.anim.translate_to_top_hide);
            ((AbsApplication) getActivity().getApplication()).submitUserTask();
            getActivity().finish();
        }
    }

}
