/*
 * Hides the keyboard and reports the tapped suggestion row to the fragment's listener; the row
 * position is the search type.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.view.View;

import com.alsalio.normandie.ui.widget.newlist.BaseRecyclerAdapter;

class SuggestionItemClickListener implements BaseRecyclerAdapter.ItemClickListener {
    final OrderSearchSuggestionFragment suggestionFragment;
    SuggestionItemClickListener(OrderSearchSuggestionFragment fragment) {
        this.suggestionFragment = fragment;
    }

    @Override
    public void onItemClick(View convertView, int position) {
        suggestionFragment.getBaseActivity().hideKeyboard();
        // The listener is optional. With none set, a tap only hides the keyboard.
        if (suggestionFragment.listener != null) {
            suggestionFragment.listener.onResult(position);
        }
    }
}
