package com.alsalio.normandie.utils;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.ralretia.common.util.NetWorkUtil;

import java.util.List;

/**
 * Network state and app-state checks.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtil.isConnected(context);
    }

    /**
     * True while the app's process runs in the foreground (one of its screens is visible).
     */
    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * The URI of a raw resource of the app (e.g. a notification sound).
     */
    public static Uri getRawUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }
}
