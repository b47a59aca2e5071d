/*
 * Fills the typed model's context, token and client id hooks from the static application instance
 * and UserSession. Nothing is cached here: each hook returns whatever UserSession holds at the
 * moment it is called.
 */
package com.alsalio.normandie.network.okhttp;

import android.content.Context;

import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.network.okhttp.model.TypedAsynModel;
import com.ralretia.common.bridge.listener.UmbraListener;

/**
 * 使用应用上下文及当前用户凭证的异步请求
 *
 * @param <T>
 *            结果类型
 */
public class TypedAppAsynModel<T> extends TypedAsynModel<T> {

	public TypedAppAsynModel(UmbraListener<?> callback, METHOD method, String url, Class<T> resultType) {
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
