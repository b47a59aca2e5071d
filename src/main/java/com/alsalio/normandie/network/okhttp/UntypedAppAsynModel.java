/*
 * Fills the hooks of the untyped model, whose listener receives plain Objects, from the static
 * application instance and UserSession. The token and client id are looked up each time the hooks
 * are called rather than stored in the model.
 */
package com.alsalio.normandie.network.okhttp;

import android.content.Context;

import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.network.okhttp.model.UntypedAsynModel;
import com.ralretia.common.bridge.listener.UmbraListener;

/**
 * 使用应用上下文及当前用户凭证的异步请求
 * 
 * @param <T>
 *            结果类型
 */
public class UntypedAppAsynModel<T> extends UntypedAsynModel<T> {
	public UntypedAppAsynModel(UmbraListener<Object> callback, METHOD method, String url, Class<?> resultType) {
		super(callback, method, url, resultType);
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
