/*
 * Resolves the picked Uri to a file path, compresses that file, shows the result in the selected
 * picture and tracks compressed copies as temporary files.
 */
package com.alsalio.driver.activity.setting;

import android.net.Uri;
import android.text.TextUtils;

import com.alsalio.android.user.util.ImageUtils;

class ImageUriRunnable implements Runnable {
    final ImageSelectCallback callback;
    final Uri uri;

    ImageUriRunnable(ImageSelectCallback callback, Uri uri) {
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public void run() {
        String filePath = ImageUtils.getPath(this.callback.activity, this.uri);
        // When getPath yields a null or empty path, nothing is shown or recorded.
        if (!TextUtils.isEmpty(filePath)) {
            String path = ImageUtils.compress(filePath);
            this.callback.activity.selectedPicture.setImageURI(Uri.parse(path));
            // Only a path that differs from the source goes into tempFilePaths, so the close and
            // confirm listeners delete the compressed copy rather than the source image.
            if (!path.equals(filePath)) {
                this.callback.activity.tempFilePaths.add(path);
            }
        }
    }
}
