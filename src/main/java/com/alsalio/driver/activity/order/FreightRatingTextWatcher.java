/*
 * FreightRatingTextWatcher ignores the before and during callbacks and, after each change to the
 * comment text, asks FreightRateActivity to re-check its quick tags.
 */
package com.alsalio.driver.activity.order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Unselects the quick tags whose text was deleted from the comment.
 */
class FreightRatingTextWatcher implements TextWatcher {
    final FreightRateActivity activity;

    FreightRatingTextWatcher(FreightRateActivity activity) {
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
        // This runs after every edit, including text set from code, and all matching logic lives
        // in the activity.
        activity.removeUnmatchedComments();
    }
}
