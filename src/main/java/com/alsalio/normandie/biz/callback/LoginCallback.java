/*
 * Abstract receiver for a login outcome: either an error code with its message, or the user.
 */
package com.alsalio.normandie.biz.callback;

import com.alsalio.service.user.api.entities.User;

/**
 * 登陆回调
 */
public abstract class LoginCallback {
	public abstract void onError(int errorCode, String errorMessage);

	public abstract void onUserReceived(User user);
}
