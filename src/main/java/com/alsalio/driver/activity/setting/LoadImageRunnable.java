/*
 * Displays an image in the given view through Universal Image Loader, caching it both in memory
 * and on disk.
 */
package com.alsalio.driver.activity.setting;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class LoadImageRunnable implements Runnable {
    final DriverVerifyActivity activity;
    final String url;
    final ImageView view;

    LoadImageRunnable(DriverVerifyActivity activity, String url, ImageView view) {
        this.activity = activity;
        this.url = url;
        this.view = view;
    }

    @Override
    public void run() {
        // A null url, or one that does not start with "http", is replaced by an empty string
        // before it reaches the loader. For example, a local path "/sdcard/a.jpg" becomes "",
        // while any value starting with "http", including "https", is kept.
        String imgUrl = (this.url == null || !this.url.startsWith("http")) ? "" : this.url;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(imgUrl, this.view, options);
    }
}
