package com.alsalio.normandie.network.okhttp.model;

import com.alsalio.normandie.network.okhttp.OKHttpAsynModel;
import com.ralretia.common.bridge.listener.UmbraListener;
import com.ralretia.common.util.Pair;

/**
 * A request whose reply (HTTP status and text) subclasses turn into a result of type T in
 * {@link #onResponse(int, Pair)}.
 */
public abstract class TypedAsynModel<T> extends OKHttpAsynModel<T> {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public TypedAsynModel(UmbraListener<?> callback, METHOD method, String url, Class<T> resultType) {
		super((UmbraListener) callback, method, url, resultType);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T parseResponse(int reqid, String content) throws Throwable {
		return (T) onResponse(reqid, new Pair<Integer, String>(200, content));
	}

	/**
	 * The reply's text unless a subclass converts it.
	 */
	protected Object onResponse(int status, Pair body) throws Throwable {
		return body.second;
	}
}
