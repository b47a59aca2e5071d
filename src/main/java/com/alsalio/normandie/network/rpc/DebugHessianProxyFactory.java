package com.alsalio.normandie.network.rpc;

import com.alsalio.android.user.support.UserSession;
import com.caucho.hessian.client.HessianConnection;
import com.caucho.hessian.client.HessianProxy;
import com.caucho.hessian.client.HessianProxyFactory;
import com.caucho.hessian.io.HessianRemoteObject;

import java.lang.reflect.Proxy;
import java.net.URL;

/**
 * The Hessian proxy factory of the blocking requests. Its proxies call
 * "&lt;url&gt;?&lt;interface name&gt;", so that services sharing an address are told apart, and
 * send the session's "token" and "cid" headers.
 */
public class DebugHessianProxyFactory extends HessianProxyFactory {

	@Override
	public Object create(Class<?> api, URL url, ClassLoader loader) {
		try {
			url = new URL(url.toString() + "?" + api.getName());
		} catch (java.net.MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
		return Proxy.newProxyInstance(loader, new Class[] { api, HessianRemoteObject.class },
				new SessionProxy(url, this, api));
	}

	private static class SessionProxy extends HessianProxy {

		SessionProxy(URL url, HessianProxyFactory factory, Class<?> type) {
			super(url, factory, type);
		}

		@Override
		protected void addRequestHeaders(HessianConnection conn) {
			super.addRequestHeaders(conn);
			String token = UserSession.getToken();
			String cid = UserSession.getClientId();
			conn.addHeader("token", token == null ? "" : token);
			conn.addHeader("cid", cid == null ? "" : cid);
		}
	}
}
