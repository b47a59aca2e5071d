package com.alsalio.android.user.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.UserEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The signed-in session as the network layer sees it: user id, token, push client id and the
 * device/app facts sent with requests. Values are kept in their own SharedPreferences file; the
 * token itself lives on the stored user record. Screens report action results (login done,
 * finish, logout, open driver info) through {@link #notifyResult}, which hands them to the
 * registered {@link ResultListener}s.
 */
public class UserSession {

    /** Client type of this build: 1 = shipper, 2 = driver. */
    private static final int CLIENT_TYPE_DRIVER = 2;

    private static final String PREFS = "user_session";

    private static Context context;

    private static SharedPreferences prefs;

    private static Activity currentActivity;

    private static final List<ResultListener> listeners = new ArrayList<ResultListener>();

    public interface ResultListener {
        void handleResult(Activity activity, int actionCode, int result);
    }

    public static void init(Application application) {
        context = application.getApplicationContext();
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString("deviceId", "").length() == 0) {
            prefs.edit().putString("deviceId", UUID.randomUUID().toString()).commit();
        }
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static synchronized void addResultListener(ResultListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Sends an action result to every listener; a null activity means the current one.
     */
    public static void notifyResult(Activity activity, int actionCode, int result) {
        List<ResultListener> copy;
        synchronized (UserSession.class) {
            copy = new ArrayList<ResultListener>(listeners);
        }
        for (ResultListener listener : copy) {
            listener.handleResult(activity != null ? activity : currentActivity, actionCode, result);
        }
    }

    /**
     * Records who is signed in; an empty token keeps the token of the stored user record.
     */
    public static void save(String userId, String token) {
        if (prefs == null) {
            return;
        }
        prefs.edit().putString("userId", userId).putString("token", token == null ? "" : token).commit();
    }

    public static void clear() {
        if (prefs != null) {
            prefs.edit().remove("userId").remove("token").commit();
        }
    }

    public static String getUserId() {
        return get("userId");
    }

    public static String getToken() {
        String token = get("token");
        if (token.length() > 0) {
            return token;
        }
        UserEntity user = getUserInfo();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    /**
     * The token this device was signed in with; push messages name the devices they address by it.
     */
    public static String getRefreshToken() {
        return getToken();
    }

    /**
     * The signed-in user's record, or null when nobody is signed in.
     */
    public static UserEntity getUserInfo() {
        if (prefs == null) {
            return null;
        }
        return AppContext.getInstance().getUserBiz().getCurrentUser();
    }

    public static int getClientType() {
        return CLIENT_TYPE_DRIVER;
    }

    public static int getUserType() {
        return getClientType();
    }

    public static int getAppType() {
        return getClientType();
    }

    /**
     * The push client id the push SDK assigned to this device ("" before it has one).
     */
    public static String getClientId() {
        String cid = context == null ? null : PushManager.getInstance().getClientId();
        return cid == null ? "" : cid;
    }

    public static String getDeviceId() {
        return get("deviceId");
    }

    public static String getDeviceKey() {
        return getDeviceId();
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getAppVersion() {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The analytics app key declared in the manifest's meta-data.
     */
    public static String getAppKey() {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object key = meta == null ? null : meta.get("UMENG_APPKEY");
            return key == null ? "" : key.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Index into ConfigNames.names of the server environment; 0 until a setting chooses another.
     */
    public static int getEnvironmentIndex() {
        return prefs == null ? 0 : prefs.getInt("environment", 0);
    }

    public static void setEnvironmentIndex(int index) {
        if (prefs != null) {
            prefs.edit().putInt("environment", index).commit();
        }
    }

    public static File getImageCacheDir() {
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String get(String key) {
        return prefs == null ? "" : prefs.getString(key, "");
    }
}
