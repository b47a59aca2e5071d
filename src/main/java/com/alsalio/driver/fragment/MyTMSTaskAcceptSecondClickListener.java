/*
 * Handles the second action button of a TMS task row by opening the fragment's confirm dialog for
 * this allotment, with false as the flag.
 */
package com.alsalio.driver.fragment;

import android.view.View;

import com.alsalio.normandie.biz.order.tms.TMSAllotInfo;

class MyTMSTaskAcceptSecondClickListener implements View.OnClickListener {

    final MyTMSTaskFragment.TaskAdapter adapter;
    final TMSAllotInfo info;

    MyTMSTaskAcceptSecondClickListener(MyTMSTaskFragment.TaskAdapter taskAdapter, TMSAllotInfo allotInfo) {
        adapter = taskAdapter;
        info = allotInfo;
    }

    @Override
    public void onClick(View v) {
        // pendingArriveId is set when an arrival request starts, so non-zero means that request
        // has not been cleared.
        if (adapter.fragment.pendingArriveId != 0) {
            adapter.fragment.showMessage("正在处理上一个订单，请稍候再试");
        } else {
            adapter.fragment.showConfirmDialog(false, info.allotId);
        }
    }
}
