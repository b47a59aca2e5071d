/*
 * Turns a chosen suggestion into a search: it closes the panel and searches with that type and the
 * field's text.
 */
package com.alsalio.driver.activity.order.ordersearch;

class SuggestionSelectHandler implements OrderSearchListener {
    final OrderSearchActivity activity;
    SuggestionSelectHandler(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int type) {
        activity.hideSearchPanel();
        // Unlike the Enter key path, this text is not trimmed.
        activity.resultFragment.search(type, activity.searchEditText.getText().toString());
    }
}
