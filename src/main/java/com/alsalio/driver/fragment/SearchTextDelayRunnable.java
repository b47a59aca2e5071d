/*
 * Delayed task from the search watcher that refreshes the search fragment by location once the box
 * has been cleared.
 */
package com.alsalio.driver.fragment;

class SearchTextDelayRunnable implements Runnable {

    final SearchAddressTextWatcher watcher;

    SearchTextDelayRunnable(SearchAddressTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        watcher.fragment.refreshWithLocation();
    }
}
