/*
 * Shows an order's evaluation state in the activity's bottom view, then gives that view the full
 * evaluation info and makes the area visible.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.service.user.api.entities.EvaluateInfo;

class EvaluateStatusRunnable implements Runnable {
    final OrderEvaluateListener holder;
    final EvaluateInfo evaluateInfo;

    EvaluateStatusRunnable(OrderEvaluateListener holder, EvaluateInfo evaluateInfo) {
        this.holder = holder;
        this.evaluateInfo = evaluateInfo;
    }

    @Override
    public void run() {
        // Only the status "0" counts as not yet evaluated; any other value shows as evaluated, and
        // a null status throws here.
        if (evaluateInfo.getStatus().equals("0")) holder.activity.bottomView.setEvaluationText("未评价");
        else holder.activity.bottomView.setEvaluationText("已评价");
        holder.activity.bottomView.setEvaluateInfo(evaluateInfo);
        holder.activity.bottomView.setEvaluationVisible(true);
    }
}
