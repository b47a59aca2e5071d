/*
 * Watches the search box. Each change stores the text as the keyword. The watcher then either
 * clears the results and refreshes by location after 200 ms, or searches the current city for the
 * keyword.
 */
package com.alsalio.driver.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.alsalio.normandie.biz.AppContext;

class SearchAddressTextWatcher implements TextWatcher {

    final SearchAddressFragment fragment;

    SearchAddressTextWatcher(SearchAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.keyword = s.toString();
        // Clearing runs only when text was removed and the box is now empty. Deleting "a" to leave
        // nothing gives start 0, count 0 and before 1, so 0 < 1 holds. Deleting "b" from "ab"
        // gives start 1 and before 1; 1 < 1 fails, so the else branch searches for "a".
        if (start + count < before && fragment.keyword.length() < 1) {
            fragment.adapter.clearData();
            try {
                fragment.handler.postDelayed(new SearchTextDelayRunnable(this), 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (start + count > 0 || before > 0) {
            // The fragment is passed as the callback that receives the search results.
            AppContext.getInstance().getAddressSearchManager().search(fragment.keyword, AppContext.getInstance().getCityManager().getCityName(), fragment);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
