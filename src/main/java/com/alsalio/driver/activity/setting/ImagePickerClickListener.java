/*
 * Opens the image lead dialog for the tapped picture slot and creates the dialog on first use
 * only.
 */
package com.alsalio.driver.activity.setting;

import android.view.View;
import android.widget.ImageView;

import com.jiananda.driver.R;

class ImagePickerClickListener implements View.OnClickListener {
    final DriverVerifyActivity activity;

    ImagePickerClickListener(DriverVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.imageLeadDialog == null) {
            this.activity.initImageLeadDialog();
        }
        // selectedPicture must be set before the dialog shows, because ImageSelectCallback later
        // records the picked image under this view's id.
        this.activity.selectedPicture = (ImageView) view;
        this.activity.imageLeadDialog.show();
        this.activity.showLeadImage(this.activity.imageLeadDialog);
    }
}
