package com.alsalio.normandie.biz.user;

import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.biz.BizService;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.okhttp.UrlAppAsynModel;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;
import com.alsalio.normandie.request.VersionInfoRequest;
import com.ralretia.common.bridge.callback.BridgeCallback;

/**
 * 系统相关信息，如app version
 */
public class SystemInfoService extends BizService {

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
		// Concatenating with "" always yields a String. A null key becomes "null".
		req.appKey = UserSession.getAppKey()+"";
		req.platform = UserSession.getPlatform();
		// requestCode is handed to start, and the result is delivered through callback.
		new UrlAppAsynModel(callback, HttpClientManager.getInstance().getSystemInfoUrl())
			.setParams(new HttpRequestParam[]{req}).start(requestCode);
	}
}
