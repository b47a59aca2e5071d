/*
 * Runs the startup steps in a fixed order on the calling thread: screen size, HTTP client reset,
 * preferences, receiver, downloader, image loader, utilities, then BizManager.
 */
package com.alsalio.normandie;

import com.alsalio.normandie.biz.BizManager;

class AppInitTask implements Runnable {

    final AbsApplication application;

    AppInitTask(AbsApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // Both dimensions come from the display metrics at startup, in pixels.
        AbsApplication.screenWidth = this.application.getResources().getDisplayMetrics().widthPixels;
        AbsApplication.screenHeight = this.application.getResources().getDisplayMetrics().heightPixels;
        this.application.initNetworkManager();
        this.application.initUserSession();
        this.application.registerAppReceiver();
        this.application.initDownloader();
        this.application.initImageLoader();
        this.application.initUtils();
        BizManager.getInstance().init();
    }

}
