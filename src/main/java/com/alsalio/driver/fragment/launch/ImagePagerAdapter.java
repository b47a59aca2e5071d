/*
 * ImagePagerAdapter shows one supplied ImageView per pager page, adding each view to the pager
 * when its page is created and removing it when the page is destroyed.
 */
package com.alsalio.driver.fragment.launch;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the launch and guide pagers: one given image view per page.
 */
class ImagePagerAdapter extends PagerAdapter {

    private List<ImageView> imageViews = new ArrayList<ImageView>();

    /**
     * The list is stored as passed, not copied, and notifyDataSetChanged makes the pager read the
     * new count.
     */
    void setImageViews(List<ImageView> imageViews) {
        this.imageViews = imageViews;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view itself, which is what instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = imageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached from the pager; it stays in the list, so the same view is
        // added again if the page comes back.
        container.removeView((View) object);
    }
}
