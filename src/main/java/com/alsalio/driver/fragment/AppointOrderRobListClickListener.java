/*
 * Click handler that opens the CTMSBatchOrderRobList screen, using the fragment's host activity as
 * the intent's context.
 */
package com.alsalio.driver.fragment;

import android.content.Intent;
import android.view.View;

import com.alsalio.driver.activity.CTMSBatchOrderRobList;

class AppointOrderRobListClickListener implements View.OnClickListener {

    final MainActivityAppointOrderListFragment fragment;

    AppointOrderRobListClickListener(MainActivityAppointOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The fragment must be attached when clicked, since the intent needs a non-null context.
        intent.setClass(fragment.getActivity(), CTMSBatchOrderRobList.class);
        fragment.startActivity(intent);
    }
}
