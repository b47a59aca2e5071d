/*
 * Failure callback paired with CompletedListener for the log-file upload; an exception passed to
 * it is dropped without logging or retry.
 */
package com.alsalio.driver.service;

import com.alsalio.android.http.base.BaseHttpRequest;

class ExceptionListener implements BaseHttpRequest.OnExceptionListener {
    final DemoIntentService service;

    ExceptionListener(DemoIntentService service) {
        this.service = service;
    }

    @Override
    public void onException(Exception e) {

    }
}
