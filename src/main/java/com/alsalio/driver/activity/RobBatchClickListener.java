/*
 * Opens the detail list for a batch when its row is tapped, passing the batch number under the
 * "batchNum" extra.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.view.View;

import com.alsalio.normandie.entity.tms.driver.QueryDriverAllotBatchDTO;

class RobBatchClickListener implements View.OnClickListener {
    final CTMSBatchOrderRobList.RobListAdapter adapter;

    final QueryDriverAllotBatchDTO dto;

    RobBatchClickListener(CTMSBatchOrderRobList.RobListAdapter adapter, final QueryDriverAllotBatchDTO dto) {
        this.adapter = adapter;
        this.dto = dto;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.activity, CTMSBatchOrderRobDetailList.class);
        // CTMSBatchOrderRobDetailList has to read the same key.
        intent.putExtra("batchNum", dto.batchNumber);
        adapter.activity.startActivity(intent);
    }
}
