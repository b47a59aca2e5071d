/*
 * Opens an ImageViewerDialog on the single image of the captured InsureInfo, starting at index 0.
 * The dialog is kept in the activity's dialog field, replacing any earlier one.
 */
package com.alsalio.driver.activity;

import android.view.View;

import com.alsalio.normandie.entity.InsureInfo;
import com.alsalio.normandie.ui.dialog.ImageViewerDialog;

import java.util.ArrayList;
import java.util.List;

class InsureImageClickListener implements View.OnClickListener {
    final RobOrderDetailActivity activity;
    final InsureInfo insureInfo;

    InsureImageClickListener(RobOrderDetailActivity outer, InsureInfo info) {
        this.activity = outer;
        this.insureInfo = info;
    }

    @Override
    public void onClick(View view) {
        // The viewer takes a list plus a start index, so the one image URL is wrapped in a
        // one-element list.
        List<String> imageList = new ArrayList<>();
        imageList.add(this.insureInfo.getImageUrl());
        this.activity.dialog = new ImageViewerDialog(this.activity, imageList, 0);
        this.activity.dialog.show();
    }
}
