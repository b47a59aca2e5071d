/*
 * Deferred reload of the TMS task list that clears needLoad once reload returns.
 */
package com.alsalio.driver.fragment;

class MyTMSTaskRefreshRunnable implements Runnable {

    final MyTMSTaskFragment fragment;

    MyTMSTaskRefreshRunnable(MyTMSTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reload();
        fragment.needLoad = false;
    }
}
