/*
 * Dialog button handler that removes the picked picture for the long-pressed view and clears that
 * picture slot.
 */
package com.alsalio.driver.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

/**
 * Click listener for removing image
 */
class RemoveImageClickListener implements DialogInterface.OnClickListener {

    final BatchSignLongClickListener owner;
    final View view;

    RemoveImageClickListener(BatchSignLongClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (view instanceof ImageView) {
            // The same index, found in picViews, is used for pickedUris and setPic. A view that is
            // not in picViews gives -1, and remove(-1) throws IndexOutOfBoundsException.
            int index = owner.activity.picViews.indexOf(view);
            owner.activity.pickedUris.remove(index);
            owner.activity.setPic(null, index);
        }
    }
}
