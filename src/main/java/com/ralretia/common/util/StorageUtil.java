package com.ralretia.common.util;

import android.content.Context;

import java.io.File;

public class StorageUtil {

    /** The app's external files folder, or its internal one when no external storage is there. */
    public static File getDefaultDir(Context context) {
        return getDir(context, true);
    }

    public static File getDir(Context context, boolean external) {
        File dir = external ? context.getExternalFilesDir(null) : null;
        return dir != null ? dir : context.getFilesDir();
    }
}
