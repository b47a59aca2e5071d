package com.alsalio.normandie.network.handler;

import com.alsalio.android.http.base.BaseHttpRequest;

/**
 * Receives both the reply and the failure of a JSON request.
 */
public interface ResponseHandler extends BaseHttpRequest.OnCompletedListener, BaseHttpRequest.OnExceptionListener {
}
