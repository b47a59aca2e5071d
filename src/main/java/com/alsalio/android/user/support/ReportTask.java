/*
 * Runs a log upload job for RequestExecutor. It first appends the user id, app version, OS
 * release, SDK level and device model to the shared log file, then asks OssManager to upload the
 * log to url. The two listeners are passed straight through to report the upload's outcome.
 */
package com.alsalio.android.user.support;

import android.os.Build;

import com.alsalio.android.http.base.BaseHttpRequest;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.biz.oss.OssManager;

class ReportTask implements Runnable {

	final RequestExecutor owner;
	final BaseHttpRequest.OnCompletedListener completedListener;
	final BaseHttpRequest.OnExceptionListener exceptionListener;
	final String url;
	ReportTask(RequestExecutor executor, String url, BaseHttpRequest.OnCompletedListener completedListener, BaseHttpRequest.OnExceptionListener exceptionListener) {
		owner = executor;
		this.url=url;
		this.completedListener=completedListener;
		this.exceptionListener=exceptionListener;
	}

	@Override
	public void run() {

		// Runs on a pool thread of RequestExecutor, so the file writes and the upload call happen
		// off the submitting thread.
		FileLogger.getInstance().info("用户Id",PreferenceUtil.get("uid"));
		FileLogger.getInstance().info("软件版本",UserSession.getAppVersion());
		FileLogger.getInstance().info("系统版本", Build.VERSION.RELEASE);
		FileLogger.getInstance().info("SDK版本",Build.VERSION.SDK);
		FileLogger.getInstance().info("手机型号",android.os.Build.MODEL);
		OssManager.getInstance().initialize(AbsApplication.instance).uploadLog(url,completedListener,exceptionListener);
	}
}
