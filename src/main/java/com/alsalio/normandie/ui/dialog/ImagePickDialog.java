/*
 * Offers three buttons: take a photo, choose from the gallery, or cancel; each calls pick, which
 * closes the dialog first. pick starts the camera, which writes to a timestamped file it remembers
 * in photoFile, or the gallery. Either is started through the activity, which must pass its result
 * to onActivityResult or one of its two aliases. That method takes the image from photoFile or
 * from the returned data, writes a scaled JPEG copy into the same folder and, only if that works,
 * hands both URIs to the callback.
 */
package com.alsalio.normandie.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user shoot a photo or choose one from the gallery. The activity hands its results to
 * onActivityResult; the callback then gets the image and a JPEG copy scaled to fit the given size,
 * written to the given folder.
 */
public class ImagePickDialog extends Dialog {

    /** The callback under the name the dialogs' users give it. */
    public interface ImagePickCallback extends com.alsalio.normandie.ui.dialog.picker.ImagePickCallback {
    }

    /**
     * These are the request codes results are matched against; any other code, including the
     * cancel button's 0, starts nothing.
     */
    static final int REQUEST_CAMERA = 0x3A01;
    static final int REQUEST_GALLERY = 0x3A02;

    private final Activity activity;
    private final com.alsalio.normandie.ui.dialog.picker.ImagePickCallback callback;
    private final int maxWidth;
    private final int maxHeight;
    private final File folder;
    /**
     * Set by pick before the camera starts and read when its result comes back, so both calls must
     * reach this same instance.
     */
    private File photoFile;

    public ImagePickDialog(Activity activity, com.alsalio.normandie.ui.dialog.picker.ImagePickCallback callback) {
        // With no size or folder given, copies fit within 1280 by 1280 and go to the app's cache
        // directory.
        this(activity, callback, 1280, 1280, activity.getCacheDir().getAbsolutePath());
    }

    public ImagePickDialog(Activity activity, com.alsalio.normandie.ui.dialog.picker.ImagePickCallback callback,
                           int maxWidth, int maxHeight, String folder) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.folder = new File(folder);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(button("拍照", new PickClick(this, REQUEST_CAMERA)));
        root.addView(button("从相册选择", new PickClick(this, REQUEST_GALLERY)));
        root.addView(button("取消", new PickClick(this, 0)));
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    void pick(int request) {
        dismiss();
        if (request == REQUEST_CAMERA) {
            folder.mkdirs();
            photoFile = new File(folder, "photo_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera gets a content URI rather than a file path; the authority must match a
            // FileProvider declared for the app, and the write grant lets the camera fill the
            // file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } else if (request == REQUEST_GALLERY) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    /**
     * Takes the result of the camera or gallery this dialog started; other requests are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri image;
        if (requestCode == REQUEST_CAMERA && photoFile != null) {
            image = Uri.fromFile(photoFile);
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            image = data.getData();
        } else {
            return;
        }
        Uri scaled = scale(image);
        if (scaled != null) {
            callback.onImagePicked(image, scaled);
        }
    }

    /**
     * Writes a JPEG copy no larger than the maximum size, halving the image while it is twice
     * that size or more. Returns null when the image cannot be read.
     */
    private Uri scale(Uri image) {
        Context context = getContext();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the image's size, so the sample factor is chosen without
            // decoding any pixels.
            options.inJustDecodeBounds = true;
            decode(context, image, options);
            // Example with the 1280 default and a 4000 by 3000 photo: 4000/2 = 2000 is at least
            // 1280, so sample becomes 2. Then 4000/4 = 1000 and 3000/4 = 750 are both under, so
            // the loop stops and the decode gives about 2000 by 1500.
            int sample = 1;
            while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = decode(context, image, options);
            if (bitmap == null) {
                return null;
            }
            // Continuing the example, ratio = min(1, 1280/2000, 1280/1500) = 0.64, giving 1280 by
            // 960. The cap at 1 keeps a smaller image from being enlarged, and each side stays at
            // least 1 pixel.
            float ratio = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
            if (ratio < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                        Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
            }
            folder.mkdirs();
            File out = new File(folder, "scaled_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            }
            return Uri.fromFile(out);
        } catch (IOException e) {
            // An unreadable source or a failed write gives null, and onActivityResult then calls
            // no callback.
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri image, BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(image)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void showPicker() {
        show();
    }

    public void hidePicker() {
        dismiss();
    }

    public void dismissPicker() {
        dismiss();
    }

    public boolean isPickerShowing() {
        return isShowing();
    }
}
