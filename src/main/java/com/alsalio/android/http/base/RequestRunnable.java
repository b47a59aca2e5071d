package com.alsalio.android.http.base;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Sends the request on the worker thread and hands the reply's JSON object to the completed
 * listener, or a failure to the exception listener.
 */
class RequestRunnable implements Runnable {

	final BaseHttpRequest request;

	RequestRunnable(BaseHttpRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		JSONObject response;
		try {
			HttpURLConnection conn = request.send();
			try {
				int code = conn.getResponseCode();
				if (code != 200) {
					throw new IOException(code + ": " + conn.getResponseMessage());
				}
				response = new JSONObject(BaseHttpRequest.read(conn.getInputStream()));
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			if (request.onExceptionListener != null) {
				request.onExceptionListener.onException(e);
			}
			return;
		}
		if (request.onCompletedListener != null) {
			request.onCompletedListener.onCompleted(response);
		}
	}
}
