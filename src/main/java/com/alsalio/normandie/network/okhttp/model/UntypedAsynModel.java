package com.alsalio.normandie.network.okhttp.model;

import com.alsalio.normandie.network.okhttp.OKHttpAsynModel;
import com.ralretia.common.bridge.listener.UmbraListener;
import com.ralretia.common.util.Pair;

/**
 * A request whose reply (HTTP status and text) subclasses turn into any result in
 * {@link #onResponse(int, Pair)}.
 */
public abstract class UntypedAsynModel<T> extends OKHttpAsynModel<Object> {

	public UntypedAsynModel(UmbraListener<Object> callback, METHOD method, String url, Class<?> resultType) {
		super(callback, method, url, resultType);
	}

	@Override
	protected Object parseResponse(int reqid, String content) throws Throwable {
		return onResponse(reqid, new Pair<Integer, String>(200, content));
	}

	/**
	 * The reply's text unless a subclass converts it.
	 */
	protected Object onResponse(int status, Pair body) throws Throwable {
		return body.second;
	}
}
