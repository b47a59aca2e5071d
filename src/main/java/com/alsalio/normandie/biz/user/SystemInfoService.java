/*
 * Fetches the server's version information and, for the main screen's request, forwards a newer
 * version to the application handler. fetchSystemInfo sends the app key and platform
 * asynchronously and reports to any BridgeCallback under the given request code. onMainStarted
 * passes this service as that callback, so the answer comes back through onComplete. onComplete
 * filters by request code and result type before comparing version codes.
 */
package com.alsalio.normandie.biz.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.biz.BizService;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.okhttp.UrlAppAsynModel;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;
import com.alsalio.normandie.request.VersionInfo;
import com.alsalio.normandie.request.VersionInfoRequest;
import com.ralretia.AppEnvironment;
import com.ralretia.common.bridge.callback.BridgeCallback;

/**
 * 系统相关信息，如app version
 */
public class SystemInfoService extends BizService implements BridgeCallback<Object> {

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}
	
	/**
	 * 拉取系统信息
	 * @param requestCode 调用的请求码
	 * @param callback 请求回调
	 */
	public void fetchSystemInfo(int requestCode,BridgeCallback callback) {
		VersionInfoRequest req = new VersionInfoRequest();
		req.appKey = UserSession.getAppKey()+"";
		req.platform = UserSession.getPlatform();
		new UrlAppAsynModel(callback, HttpClientManager.getInstance().getSystemInfoUrl())
			.setParams(new HttpRequestParam[]{req}).start(requestCode);
	}

	/**
	 * The main screen has started: asks for the newest version; a newer one than this app's is
	 * handed to the application as message 4097, which shows the update dialog.
	 */
	public void onMainStarted(Activity activity, Object extra) {
		fetchSystemInfo(4097, this);
	}

	@Override
	public void onComplete(int requestCode, Object result) {
		// Other request codes or result types are ignored, since this service only handles its own
		// version request.
		if (requestCode != 4097 || !(result instanceof VersionInfo)) {
			return;
		}
		VersionInfo info = (VersionInfo) result;
		// Equal or older versions stop here: a server code of 12 against an installed 12 sends
		// nothing, while 13 sends the message.
		if (info.versionCode <= AppEnvironment.getInstance().getVersionCode()) {
			return;
		}
		Bundle data = new Bundle();
		data.putString("content", info.content);
		data.putString("version", info.version);
		data.putInt("isForceUpdate", info.isForceUpdate);
		data.putString("url", info.url);
		// obtainMessage binds the message to the application handler, so sendToTarget delivers it
		// there with the bundle attached.
		Message msg = AbsApplication.instance.getHandler().obtainMessage(4097);
		msg.setData(data);
		msg.sendToTarget();
	}
}
