package com.alsalio.normandie.biz.oss;

import com.alsalio.android.http.base.BaseHttpRequest;
import com.alsalio.android.user.support.FileLogger;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

/**
 * Keeps the signature the app server answers for one storage request and counts down once the
 * answer or a failure has come, so the waiting upload thread goes on.
 */
class OssSignatureListener implements BaseHttpRequest.OnCompletedListener, BaseHttpRequest.OnExceptionListener {

    final OssTokenGenerator generator;
    final CountDownLatch done = new CountDownLatch(1);
    volatile String signature;

    OssSignatureListener(OssTokenGenerator generator) {
        this.generator = generator;
    }

    @Override
    public void onCompleted(JSONObject response) {
        signature = response == null ? null : response.optString("signature", null);
        done.countDown();
    }

    @Override
    public void onException(Exception e) {
        FileLogger.getInstance().exception("OssTokenGenerator", e);
        done.countDown();
    }
}
