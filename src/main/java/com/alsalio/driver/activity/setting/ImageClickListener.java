/*
 * Opens a viewer for a tapped image view through ShowImageDialogRunnable, but only when the view
 * has a drawable. Because of the cast, it may only be attached to ImageViews.
 */
package com.alsalio.driver.activity.setting;

import android.view.View;
import android.widget.ImageView;

class ImageClickListener implements View.OnClickListener {

    final VerifyInfoActivity activity;

    ImageClickListener(VerifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView iv = (ImageView) v;
        if (iv.getDrawable() != null) {
            activity.runOnUiThread(new ShowImageDialogRunnable(this, iv));
        }
    }
}
