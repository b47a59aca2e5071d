/*
 * Claims a batch from the rob list when its button is tapped, passing the batch number to the list
 * activity's robBatch.
 */
package com.alsalio.driver.activity;

import android.view.View;

import com.alsalio.normandie.entity.tms.driver.QueryDriverAllotBatchDTO;

class RobBatchButtonListener implements View.OnClickListener {
    final CTMSBatchOrderRobList.RobListAdapter adapter;

    final QueryDriverAllotBatchDTO dto;

    RobBatchButtonListener(CTMSBatchOrderRobList.RobListAdapter adapter, QueryDriverAllotBatchDTO dto) {
        this.adapter = adapter;
        this.dto = dto;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.robBatch(dto.batchNumber);
    }
}
