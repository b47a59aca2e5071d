/*
 * Posted to the UI thread by ImageLongClickListener, and opens an ImageViewerDialog that previews
 * the long-pressed view's drawable. The drawable is read when the runnable runs, not when the
 * press happened.
 */
package com.alsalio.driver.activity.setting;

import android.widget.ImageView;

import com.alsalio.normandie.ui.dialog.ImageViewerDialog;

class ShowImagePreviewRunnable implements Runnable {
    final ImageLongClickListener listener;
    final ImageView view;

    ShowImagePreviewRunnable(ImageLongClickListener listener, ImageView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        (new ImageViewerDialog(listener.activity, this.view.getDrawable())).showPreview();
    }
}
