/*
 * Opens the order detail for one points record when its row is tapped, and reaches the points
 * activity through the adapter that created the listener.
 */
package com.alsalio.driver.activity.account;

import android.view.View;

import com.alsalio.odin.bridge.points.dto.entity.DriverPointsHistoryEntity;

/**
 * 快点奖励记录点击监听
 *
 */

class KPointItemClickListener implements View.OnClickListener {

    final KPointHistoryAdapter adapter;
    final DriverPointsHistoryEntity entity;

    KPointItemClickListener(KPointHistoryAdapter adapter, DriverPointsHistoryEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // The order id comes from the record captured when the row was bound.
        adapter.kPointActivity.openOrderDetail(entity.getOrderId());
    }
}
