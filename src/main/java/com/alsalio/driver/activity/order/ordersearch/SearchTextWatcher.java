/*
 * SearchTextWatcher forwards the search box's text, trimmed, to the activity's suggestion fragment
 * after every change.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands the typed keyword to the suggestion panel.
 */
class SearchTextWatcher implements TextWatcher {
    final OrderSearchActivity activity;

    SearchTextWatcher(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means leading and trailing spaces never change the keyword: "  abc " is sent as
        // "abc", and a box that holds only spaces sends "".
        activity.suggestionFragment.updateKeyword(s.toString().trim());
    }
}
