/*
 * Listens to the main drawer, asking for wallet data each time it opens and toggling firstLaunch
 * as it opens and closes.
 */
package com.alsalio.driver.activity;

import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;

class MainDrawerListener implements DrawerLayout.DrawerListener {
    final MainActivity activity;

    MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Logs every slide offset, from 0 when closed to 1 when fully open, so this fires many
        // times per gesture.
        Log.d(MainActivity.TAG, "SlideOffset:" + slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // After onDrawerOpened, firstLaunch is false and the wallet has been requested.
        activity.requestWallet();
        activity.firstLaunch = false;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // After onDrawerClosed, firstLaunch is true again.
        activity.firstLaunch = true;
    }
}
