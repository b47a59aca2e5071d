/*
 * Runnable that passes a list of search results to the fragment adapter's setData when run.
 */
package com.alsalio.driver.fragment;

import java.util.List;

class SearchAddressListRunnable implements Runnable {

    final SearchAddressFragment fragment;
    final List results;

    SearchAddressListRunnable(SearchAddressFragment fragment, List list) {
        this.fragment = fragment;
        this.results = list;
    }

    @Override
    public void run() {
        fragment.adapter.setData(results);
    }
}
