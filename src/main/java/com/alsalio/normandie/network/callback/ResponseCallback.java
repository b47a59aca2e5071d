package com.alsalio.normandie.network.callback;

import com.alsalio.normandie.network.handler.ResponseHandler;

/**
 * Receives both the reply and the failure of a JSON request; see {@link ResponseHandler}.
 */
public interface ResponseCallback extends ResponseHandler {
}
