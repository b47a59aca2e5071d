/*
 * Runnable that asks the search fragment to refresh using the current location when run.
 */
package com.alsalio.driver.fragment;

class SearchAddressRefreshRunnable implements Runnable {

    final SearchAddressFragment fragment;

    SearchAddressRefreshRunnable(SearchAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshWithLocation();
    }
}
