/*
 * Hands each loaded page of evaluations to DriverDetailActivity.renderEvaluations. Load failures
 * produce no UI change from this callback.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.biz.evaluate.callback.EvaluateListCallback;
import com.alsalio.service.user.api.entities.EvaluateInfo;

import java.util.List;

class EvaluateCallback extends EvaluateListCallback {
    final DriverDetailActivity activity;

    EvaluateCallback(DriverDetailActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onListLoaded(List<EvaluateInfo> entityList) {
        this.activity.renderEvaluations(entityList);
    }

    @Override
    public void onFailed(int code, String msg) {
    }
}
