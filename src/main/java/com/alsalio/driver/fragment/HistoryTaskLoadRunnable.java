/*
 * Runnable that triggers a full reload of the history fragment when run.
 */
package com.alsalio.driver.fragment;

class HistoryTaskLoadRunnable implements Runnable {

    final HistoryTaskFragment fragment;

    HistoryTaskLoadRunnable(HistoryTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reload();
    }
}
