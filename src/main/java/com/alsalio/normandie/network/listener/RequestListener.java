package com.alsalio.normandie.network.listener;

import com.alsalio.normandie.network.handler.ResponseHandler;

/**
 * Receives both the reply and the failure of a JSON request; see {@link ResponseHandler}.
 */
public interface RequestListener extends ResponseHandler {
}
