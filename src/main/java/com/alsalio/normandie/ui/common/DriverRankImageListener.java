/*
 * Universal Image Loader callback for DriverRankView. A successful load puts the bitmap into the
 * view's head image. Start, failure and cancel do nothing here, so the images set in the display
 * options stay in place.
 */
package com.alsalio.normandie.ui.common;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class DriverRankImageListener implements ImageLoadingListener {

    final DriverRankView driverRankView;

    DriverRankImageListener(DriverRankView driverRankView) {
        this.driverRankView = driverRankView;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Writes to the rank view's own field, not to the view argument.
        driverRankView.headImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
