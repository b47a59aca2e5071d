package com.alsalio.normandie.biz;

import android.content.Intent;

import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.AbsApplication;

/**
 * Entry point the network layer reports session failures to.
 */
public class NormandieManager {

	private static NormandieManager instance;

	public static synchronized NormandieManager getInstance() {
		if (instance == null) {
			instance = new NormandieManager();
		}
		return instance;
	}

	public NormandieManager getUserManager() {
		return this;
	}

	/**
	 * The server refused the session: it is cleared and the login screen opened in a new task.
	 */
	public void onUnauthorized() {
		UserSession.clear();
		AppContext.getInstance().clearLoginState();
		AbsApplication app = AbsApplication.instance;
		if (app != null) {
			Intent intent = new Intent(app, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			app.startActivity(intent);
		}
	}
}
