// Stand-in for the Umeng online configuration agent: there is no configuration server, so an update fetches nothing.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context) {
    }
}
