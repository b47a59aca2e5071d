/*
 * Runnable that reloads the task data and then clears the fragment's needsReload flag, so the flag
 * stays set until reloadData returns.
 */
package com.alsalio.driver.fragment;

class MyTaskRefreshRunnable implements Runnable {

    final MyTaskFragment fragment;

    MyTaskRefreshRunnable(MyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reloadData();
        fragment.needsReload = false;
    }
}
