/*
 * Handles the first action button of a TMS task row by opening the fragment's confirm dialog for
 * this allotment, with true as the flag.
 */
package com.alsalio.driver.fragment;

import android.view.View;

import com.alsalio.normandie.biz.order.tms.TMSAllotInfo;

class MyTMSTaskAcceptClickListener implements View.OnClickListener {

    final MyTMSTaskFragment.TaskAdapter adapter;
    final TMSAllotInfo info;

    MyTMSTaskAcceptClickListener(MyTMSTaskFragment.TaskAdapter taskAdapter, TMSAllotInfo allotInfo) {
        adapter = taskAdapter;
        info = allotInfo;
    }

    @Override
    public void onClick(View v) {
        // pendingLoadId is set when a pickup request starts, so non-zero means that request has
        // not been cleared.
        if (adapter.fragment.pendingLoadId != 0) {
            adapter.fragment.showMessage("正在处理上一个订单，请稍候再试");
        } else {
            adapter.fragment.showConfirmDialog(true, info.allotId);
        }
    }
}
