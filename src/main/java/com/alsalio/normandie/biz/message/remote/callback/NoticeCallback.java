package com.alsalio.normandie.biz.message.remote.callback;

import com.alsalio.normandie.database.NoticeEntity;
import com.alsalio.normandie.network.hessian.BaseHessianResult;

import java.util.List;

/**
 * Receives the result of a notice request.
 */
public abstract class NoticeCallback extends BaseHessianResult {

    /**
     * The notices queried, or, after a removal, an empty list.
     */
    public abstract void onNoticesLoaded(List<NoticeEntity> notices);
}
