/*
 * Handles the delete choice from the long-press dialog by removing the pressed thumbnail's photo
 * through the presenter.
 */
package com.alsalio.driver.activity.order.tmsverify;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

class PhotoDeleteListener implements DialogInterface.OnClickListener {
    final PhotoLongClickListener parent;
    final View view;
    PhotoDeleteListener(PhotoLongClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog has only one item, so which is not checked. The index comes from the view's
        // current position in photoViews.
        if (view instanceof ImageView)
            parent.activity.getPresenter().removePhoto(parent.activity.photoViews.indexOf(view));
    }
}
