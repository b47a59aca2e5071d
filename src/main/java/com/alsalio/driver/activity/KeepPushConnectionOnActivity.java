package com.alsalio.driver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A one-pixel screen started while the app is in the background, so the app counts as in front
 * and keeps its push connection; it closes itself shortly after (KeepConnectionFinishTask).
 */
public class KeepPushConnectionOnActivity extends Activity {

    static final long FINISH_DELAY = 3000;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        handler.postDelayed(new KeepConnectionFinishTask(this), FINISH_DELAY);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
