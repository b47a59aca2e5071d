/*
 * Opens MyTMSTaskBatchListActivity for one TMS allotment, passing the whole TMSAllotInfo under the
 * data extra.
 */
package com.alsalio.driver.fragment;

import android.content.Intent;
import android.view.View;

import com.alsalio.driver.activity.order.MyTMSTaskBatchListActivity;
import com.alsalio.normandie.biz.order.tms.TMSAllotInfo;

class MyTMSTaskBatchClickListener implements View.OnClickListener {

    final MyTMSTaskFragment.TaskAdapter adapter;
    final TMSAllotInfo info;

    MyTMSTaskBatchClickListener(MyTMSTaskFragment.TaskAdapter taskAdapter, TMSAllotInfo allotInfo) {
        adapter = taskAdapter;
        info = allotInfo;
    }

    @Override
    public void onClick(View v) {
        // This putExtra call compiles only if TMSAllotInfo is Serializable or Parcelable, and the
        // receiving screen reads it back under the data key.
        adapter.fragment.startActivity(new Intent(adapter.fragment.activity, MyTMSTaskBatchListActivity.class).putExtra("data", info));
    }
}
