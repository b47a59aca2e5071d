/*
 * Runnable that asks the fragment to redisplay its area list when run.
 */
package com.alsalio.driver.fragment;

class AddressListRefreshRunnable implements Runnable {

    final AddressListFragment fragment;

    AddressListRefreshRunnable(AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showAreas();
    }
}
