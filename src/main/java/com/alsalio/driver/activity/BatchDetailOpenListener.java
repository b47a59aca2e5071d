/*
 * Opens the detail list for one batch when tapped. It launches CTMSBatchOrderDetailList from the
 * adapter's owning activity and passes the batch number under the "batchNum" extra.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.view.View;

import com.alsalio.normandie.entity.tms.driver.FindDriverBatchListDTO;

class BatchDetailOpenListener implements View.OnClickListener {
    final CTMSBatchOrderList.BatchAdapter adapter;
    final FindDriverBatchListDTO batch;

    BatchDetailOpenListener(CTMSBatchOrderList.BatchAdapter adapter,
                            FindDriverBatchListDTO batch) {
        this.adapter = adapter;
        this.batch = batch;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The adapter's owner activity is both the launch context and the caller of startActivity,
        // so the adapter must hold it before any click.
        intent.setClass(this.adapter.owner, CTMSBatchOrderDetailList.class);
        intent.putExtra("batchNum", this.batch.batchNumber);
        this.adapter.owner.startActivity(intent);
    }
}
