/*
 * On a long press of an image view, posts a preview of its drawable to the UI thread through
 * ShowImagePreviewRunnable.
 */
package com.alsalio.driver.activity.setting;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class ImageLongClickListener implements View.OnLongClickListener {

    final DriverVerifyActivity activity;

    ImageLongClickListener(DriverVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ImageView iv = (ImageView) v;
        Drawable drawable = iv.getDrawable();
        // An image view with no drawable returns false, so the long press is not consumed and no
        // preview opens.
        if (drawable == null) {
            return false;
        }
        activity.runOnUiThread(new ShowImagePreviewRunnable(this, iv));
        return true;
    }
}
