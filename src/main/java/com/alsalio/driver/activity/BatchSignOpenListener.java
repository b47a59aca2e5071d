/*
 * Opens the sign screen for one batch, passing its number under "batchNum". It starts that screen
 * for a result with request code 1001, so the owner activity gets a callback when the screen
 * returns.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.view.View;

import com.alsalio.normandie.entity.tms.driver.FindDriverBatchListDTO;

class BatchSignOpenListener implements View.OnClickListener {
    final CTMSBatchOrderList.BatchAdapter adapter;
    final FindDriverBatchListDTO batch;

    BatchSignOpenListener(CTMSBatchOrderList.BatchAdapter adapter,
                          FindDriverBatchListDTO batch) {
        this.adapter = adapter;
        this.batch = batch;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.owner, CTMSBatchSignActivity.class);
        intent.putExtra("batchNum", this.batch.batchNumber);
        this.adapter.owner.startActivityForResult(intent, 1001);
    }
}
