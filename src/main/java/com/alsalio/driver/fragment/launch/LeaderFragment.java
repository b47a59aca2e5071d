/*
 * Welcome screen that shows either a three-page feature pager or the animated cloud scene,
 * depending on showFeature. When LeaderPageListener reports the last page, showEntryButtons
 * reveals the register and login buttons and wires them to their click listeners. Each of those
 * listeners opens its activity and closes this screen.
 */
package com.alsalio.driver.fragment.launch;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.jiananda.driver.R;
import com.alsalio.android.user.fragment.BaseLaunchFragment;
import com.alsalio.android.user.widget.IndicationDotList;

import java.util.List;

public class LeaderFragment extends BaseLaunchFragment {

    /**
     * Hidden until showEntryButtons runs; its visibility also tells whether the click listeners
     * are already attached.
     */
    private View registerText;
    private View loginText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leader, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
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
        View rocketText = v.findViewById(R.id.rocket_tv);
        startRocketAnimation(rocketText);
        startCloudLeftAnimation(cloudLeft);
        startCloudRightTopAnimation(cloudRightTop);
        startCloudRightBottomAnimation(cloudRightBottom);
        startStarsAnimation(starsView);
    }

    @Override
    protected void playAnimations(View cloudLeft, Animation animation_cloud_r, Animation animation_cloud_l) {
        // Same pairing as in LaunchFragment: each listener starts the other animation on the cloud
        // when its own ends, while animating is set.
        animation_cloud_r.setAnimationListener(new CloudAnimationListener(this, cloudLeft, animation_cloud_l));
        animation_cloud_l.setAnimationListener(new RocketAnimationListener(this, cloudLeft, animation_cloud_r));
        cloudLeft.startAnimation(animation_cloud_r);
    }

    private void initViews(View v) {
        // The buttons are looked up before either branch, so showEntryButtons finds them whichever
        // branch runs.
        registerText = v.findViewById(R.id.register_tv);
        loginText = v.findViewById(R.id.login_tv);
        if (showFeature) {
            initFeaturePager(v);
        } else {
            initLaunchViews(v);
        }
    }

    private void initFeaturePager(View v) {
        int[] resArray = new int[]{R.drawable.new_feature1, R.drawable.new_feature2, R.drawable.new_feature3};
        final int count = resArray.length;
        IndicationDotList dotList = (IndicationDotList) v.findViewById(R.id.image_dot_list);
        dotList.setDotResources(R.drawable.feature_blue_dot, R.drawable.feature_gray_dot);
        dotList.setDotCount(count);
        dotList.setVisibility(View.VISIBLE);
        List<ImageView> imageViews = createImageViews(resArray);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.leader_vp);
        viewPager.setVisibility(View.VISIBLE);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        adapter.setImageViews(imageViews);
        viewPager.setAdapter(adapter);
        // LeaderPageListener reveals the entry buttons on index count - 1, here 2.
        viewPager.addOnPageChangeListener(new LeaderPageListener(this, dotList, count));
    }


    @Override
    public void showEntryButtons() {
        // The visibility check stops repeated visits to the last page from attaching new listeners
        // each time; login and register are always shown together.
        if (registerText.getVisibility() != View.VISIBLE) {
            registerText.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.VISIBLE);

            loginText.setOnClickListener(new LeaderLoginClickListener(this));

            registerText.setOnClickListener(new LeaderRegisterClickListener(this));

        }

    }

}
