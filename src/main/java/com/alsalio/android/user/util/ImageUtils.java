package com.alsalio.android.user.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Picks image files from content URIs and makes smaller JPEG copies of them for upload.
 */
public class ImageUtils {

    /** Longest side of a compressed copy, in pixels. */
    private static final int MAX_SIDE = 1280;

    private static final int QUALITY = 80;

    public interface OnCompressListener {
        void onCompressed(List<String> compressedPaths);

        void onCompressFailed();
    }

    /**
     * The file path behind an image URI, or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        return uri == null ? null : AppUtils.getPath(context, uri, null, null);
    }

    /**
     * Compresses every file on a background thread and reports the compressed paths in the same
     * order; any local file that cannot be read fails the whole batch.
     */
    public static void compress(final List<String> paths, final OnCompressListener listener) {
        new Thread(new CompressRunnable(paths, listener), "image-compress").start();
    }

    /**
     * The path of a compressed copy of the image, or the path itself when it cannot be read as an
     * image.
     */
    public static String compress(String path) {
        try {
            return compressFile(path);
        } catch (IOException e) {
            return path;
        }
    }

    static String compressFile(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        File out = File.createTempFile("compressed_", ".jpg", AbsApplication.instance.getCacheDir());
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
