/*
 * A tap around the suggestion list behaves like back: it closes an open panel and otherwise leaves
 * the screen.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.view.View;

class SuggestionBackListener implements View.OnClickListener {
    final OrderSearchSuggestionFragment suggestionFragment;
    SuggestionBackListener(OrderSearchSuggestionFragment fragment) {
        this.suggestionFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        suggestionFragment.getActivity().onBackPressed();
    }
}
