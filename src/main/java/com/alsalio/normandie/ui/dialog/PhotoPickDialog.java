package com.alsalio.normandie.ui.dialog;

import android.app.Activity;

import com.alsalio.normandie.ui.dialog.picker.ImagePickCallback;

/**
 * ImagePickDialog under the name these screens use.
 */
public class PhotoPickDialog extends ImagePickDialog {

    public PhotoPickDialog(Activity activity, ImagePickCallback callback) {
        super(activity, callback);
    }
}
