/*
 * Close button for SearchAddressActivity. It hides the soft keyboard for the tapped view, finishes
 * the screen and then sets a fade transition; overridePendingTransition comes right after finish
 * so the fade applies to this exit.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

import com.jiananda.driver.R;

class SearchAddressCloseListener implements View.OnClickListener {
    final SearchAddressActivity activity;
    SearchAddressCloseListener(SearchAddressActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.hideSoftInputFromWindow(view);
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
    }
}
