/*
 * Shows either one drawable or a list of image URLs as swipeable full-screen pages on a black
 * background; a tap on any page dismisses the dialog. The inner pager adapter reads the dialog's
 * drawable and urls. A drawable, when given, wins and makes a single page; otherwise there is one
 * page per URL, loaded by the shared image loader.
 */
package com.alsalio.normandie.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images full screen, one page each, starting at the given one; a tap closes it. The pages
 * are either one drawable or images loaded from their URLs.
 */
public class ImageViewerDialog extends Dialog {

    private final Drawable drawable;
    private final List<String> urls;

    public ImageViewerDialog(Activity activity, Drawable drawable) {
        this(activity, drawable, null, 0);
    }

    public ImageViewerDialog(Activity activity, List<String> urls, int index) {
        this(activity, null, urls, index);
    }

    private ImageViewerDialog(Activity activity, Drawable drawable, List<String> urls, int index) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.drawable = drawable;
        // A null list becomes empty, so the page count and the index check never see null.
        this.urls = urls != null ? urls : new ArrayList<String>();
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        pager.setAdapter(new Pages());
        // Runs after the adapter is set so the pager knows the page count. Index 0 is already the
        // first page, and an index out of range is ignored, which leaves the first page showing.
        if (index > 0 && index < this.urls.size()) {
            pager.setCurrentItem(index);
        }
        setContentView(pager);
    }

    public void showPreview() {
        show();
    }

    public void showDialog() {
        show();
    }

    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return drawable != null ? 1 : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setOnClickListener(new DismissClick(ImageViewerDialog.this));
            if (drawable != null) {
                view.setImageDrawable(drawable);
            } else {
                ImageLoader.getInstance().displayImage(urls.get(position), view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
