package com.alsalio.normandie.biz.oss;

import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alsalio.normandie.biz.AppContext;

import java.util.concurrent.TimeUnit;

/**
 * Signs each storage request through the app server, which holds the storage key: the request's
 * canonical string goes to the server and its signature comes back as the token. Called on the
 * upload thread, it waits for the server's answer; no answer gives null, which fails the upload.
 */
class OssTokenGenerator implements TokenGenerator {

    private static final long TIMEOUT_SECONDS = 60;

    final OssManager manager;

    OssTokenGenerator(OssManager manager) {
        this.manager = manager;
    }

    @Override
    public String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders,
                                String resource) {
        String content = httpMethod + "\n" + md5 + "\n" + type + "\n" + date + "\n" + ossHeaders + resource;
        OssSignatureListener listener = new OssSignatureListener(this);
        AppContext.getInstance().getUserBiz().queryOss(content, listener, listener);
        try {
            listener.done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return listener.signature;
    }
}
