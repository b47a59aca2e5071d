/*
 * Fills the context, token and client id hooks of the URL-only model from the application instance
 * and UserSession. Unlike the typed variants, it takes only a listener and a URL, with no method
 * or result type.
 */
package com.alsalio.normandie.network.okhttp;

import android.content.Context;

import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.network.okhttp.url.UrlAsynModel;
import com.ralretia.common.bridge.listener.UmbraListener;

/**
 * 使用应用上下文及当前用户凭证的异步请求
 *
 */
public class UrlAppAsynModel extends UrlAsynModel {

	public UrlAppAsynModel(UmbraListener<Object> callback, String url) {
		super(callback, url);
	}

	@Override
	protected Context getContext() {
		return AbsApplication.instance;
	}

	@Override
	protected String getToken() {
		return UserSession.getToken();
	}

	@Override
	protected String getClientId() {
		return UserSession.getClientId();
	}
}
