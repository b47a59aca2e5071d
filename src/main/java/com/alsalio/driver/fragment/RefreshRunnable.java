/*
 * Calls fragment.refreshOrderList each time it runs, on whichever thread runs it.
 */
package com.alsalio.driver.fragment;

class RefreshRunnable implements Runnable {
    final MainActivityOrderListFragment fragment;

    RefreshRunnable(final MainActivityOrderListFragment mainactivityorderlistfragment) {
        super();
        fragment = mainactivityorderlistfragment;
    }

    @Override
    public void run() {
        fragment.refreshOrderList();
    }
}
