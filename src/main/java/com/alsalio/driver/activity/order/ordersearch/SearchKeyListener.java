/*
 * Runs a search when Enter or the D-pad centre is pressed in the search field. The panel and
 * keyboard close in every case.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final OrderSearchActivity activity;
    SearchKeyListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the down event counts, so a single press does not act twice.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    String key = activity.searchEditText.getText().toString().trim();
                    if (key.trim().length() > 0) {
                        activity.hideKeyboard();
                        activity.hideSearchPanel();
                        // Type -1 sends the keyword as the waybill number, the same field used by
                        // the first suggestion row.
                        activity.resultFragment.search(-1, key);
                        return true;
                    } else {
                        // Empty text only closes the panel. The method then returns false, so the
                        // key event continues to other handlers.
                        activity.hideSearchPanel();
                        activity.hideKeyboard();
                    }
                    break;
            }
        }
        return false;
    }
}
