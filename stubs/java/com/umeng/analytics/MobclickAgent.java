// Stand-in for the Umeng analytics agent: nothing is sent anywhere; events are only written to the debug log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private MobclickAgent() {
    }

    /** The stand-in never installs a crash handler, whichever way this is set. */
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.d("MobclickAgent", eventId + " " + attributes);
    }
}
