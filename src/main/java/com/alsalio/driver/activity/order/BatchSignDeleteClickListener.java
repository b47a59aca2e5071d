/*
 * Handles the single menu item shown after a long press on a batch-sign photo. It drops that
 * photo's URI pair and tells the activity to update the freed slot.
 */
package com.alsalio.driver.activity.order;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

class BatchSignDeleteClickListener implements DialogInterface.OnClickListener {

    BatchSignDeleteClickListener(BatchSignLongClickListener parent, View v) {
        this.parent = parent;
        this.v = v;
    }

    private final BatchSignLongClickListener parent;
    private final View v;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only image views map to a photo slot, so a tap on any other view removes nothing.
        if (v instanceof ImageView) {
            // 判断当前点击的位置
            int pickCode = parent.activity.photoViews.indexOf(v);
            // The view's index in photoViews is also used as the index into photoUriPairs, so the
            // two lists must stay in the same order.
            parent.activity.photoUriPairs.remove(pickCode);
            // A null URI is passed together with the index of the slot whose pair was just
            // removed.
            parent.activity.updatePhoto(null, pickCode);
        }
    }

}
