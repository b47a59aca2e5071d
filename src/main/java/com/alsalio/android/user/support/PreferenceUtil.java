/*
 * Keeps one static SharedPreferences opened by init. put, get and getInt use it directly, so init
 * must run before any of them.
 */
package com.alsalio.android.user.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alsalio.android.user.config.ConfigNames;

/**
 * 对SharedPreferences的封装
 */
public class PreferenceUtil {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Only the first call opens the preferences; later calls, with any context, keep that
        // instance.
        if (preferences == null) {
            // The environment name is used only in the debug log below.
            String environment = ConfigNames.names[UserSession.getEnvironmentIndex()];
            preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);

            Log.d("SharedPreferenceUtil", environment);
        }
    }

    public static void put(String key, String value) {
        // commit writes the change synchronously before returning.
        preferences.edit().putString(key, value).commit();
    }

    public static String get(String key) {
        return preferences.getString(key, "");
    }

    public static int getInt(String key) {
        int result = 0;
        String value = get(key);
        try {
            // A missing key reads as "" and gives 0, as does text that fails to parse, such as
            // "12a"; "42" gives 42.
            if (!value.equals("")) {
                result = Integer.valueOf(value);
            }
        } catch (NumberFormatException e) {
        }
        return result;
    }

}
