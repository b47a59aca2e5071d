/*
 * Opens an ImageViewerDialog on the owning activity for the image view's drawable, which is read
 * when the runnable runs rather than when it was created.
 */
package com.alsalio.driver.activity.setting;

import android.widget.ImageView;

import com.alsalio.normandie.ui.dialog.ImageViewerDialog;

class ShowImageDialogRunnable implements Runnable {

    final ImageClickListener outer;
    final ImageView view;

    ShowImageDialogRunnable(ImageClickListener outer, ImageView view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void run() {
        new ImageViewerDialog(outer.activity, view.getDrawable()).showDialog();
    }
}
