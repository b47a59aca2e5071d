/*
 * WebChromeHandler answers a web page's file-input request by offering a chooser of image pickers,
 * plus a camera capture when a target file can be created. It stores the page's callback and the
 * camera file path on DriverInfoActivity, so the activity's result handling can answer the page
 * later.
 */
package com.alsalio.driver.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;

/**
 * The page's file chooser for DriverInfoActivity: a camera shot (kept at cameraImagePath) or a
 * picked image, returned through onActivityResult as request code 1.
 */
class WebChromeHandler extends WebChromeClient {
    final DriverInfoActivity activity;

    WebChromeHandler(DriverInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // An earlier request that is still waiting is answered with null before being replaced, so
        // the page never keeps a callback that is never invoked.
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File file = activity.createImageFile();
            // The path is kept with a "file:" prefix, in the URI form the page's callback
            // receives.
            activity.cameraImagePath = "file:" + file.getAbsolutePath();
            // The authority is the package name plus ".fileprovider", and it must match a
            // FileProvider declared with that authority, or getUriForFile throws.
            camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (IOException e) {
            activity.cameraImagePath = null;
            camera = null;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("image/*");
        Intent chooser = Intent.createChooser(pick, "选择图片");
        if (camera != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        activity.startActivityForResult(chooser, 1);
        // Returning true tells the WebView that this client will deliver the result through
        // filePathCallback.
        return true;
    }
}
