package com.alsalio.normandie.network.rpc;

import com.alsalio.android.user.support.UserSession;
import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.HessianOutput;
import com.ralretia.common.bridge.BaseAsynModel;
import com.ralretia.common.bridge.listener.UmbraListener;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A remote call: the method name, the service interface and its positional arguments. Given an
 * address and a callback it is also the call itself: {@link #start(int)} sends it off the UI
 * thread as a Hessian call of that method to "&lt;url&gt;?&lt;interface name&gt;" and hands the
 * reply, after {@link #processResponse(int, Object)}, to the callback on the main thread.
 *
 * @param <T> the reply type
 */
public class RpcRequest<T> extends BaseAsynModel {

	private static final int TIMEOUT = 30 * 1000;

	protected String methodName;
	protected Class<?> serviceClass;
	protected Object[] args;
	protected String url;

	public RpcRequest(String methodName, Class<?> serviceClass, Object[] args) {
		super(null);
		this.methodName = methodName;
		this.serviceClass = serviceClass;
		this.args = args;
	}

	public RpcRequest(String methodName, Object[] args) {
		this(methodName, null, args);
	}

	public RpcRequest(RpcRequest<?> request, String url, UmbraListener<T> callback) {
		super(callback);
		this.methodName = request.methodName;
		this.serviceClass = request.serviceClass;
		this.args = request.args;
		this.url = url;
	}

	/**
	 * Without an address the call goes to the server's root, which picks the service by the
	 * method name.
	 */
	public RpcRequest(RpcRequest<?> request, UmbraListener<T> callback) {
		this(request, HttpClientManager.getInstance().buildUrl("/"), callback);
	}

	public String getMethodName() {
		return methodName;
	}

	public Class<?> getServiceClass() {
		return serviceClass;
	}

	public Object[] getArgs() {
		return args;
	}

	public String send(int reqid) {
		return start(reqid);
	}

	@Override
	public Object execute(int reqid, Object request) throws Throwable {
		return processResponse(reqid, call());
	}

	/**
	 * The reply as it goes to the callback; subclasses convert its body here.
	 */
	protected Object processResponse(int reqid, Object src) throws Throwable {
		return src;
	}

	/**
	 * Sends the call and returns the reply; a fault or a failed connection throws.
	 */
	protected Object call() throws Throwable {
		if (url == null) {
			throw new AsynEventException(102, "服务器地址异常");
		}
		String target = serviceClass == null ? url : url + "?" + serviceClass.getName();
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "x-application/hessian");
			String token = UserSession.getToken();
			String cid = UserSession.getClientId();
			conn.setRequestProperty("token", token == null ? "" : token);
			conn.setRequestProperty("cid", cid == null ? "" : cid);

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			HessianOutput out = new HessianOutput(bytes);
			out.call(methodName, args == null ? new Object[0] : args);
			out.flush();
			OutputStream os = conn.getOutputStream();
			os.write(bytes.toByteArray());
			os.close();

			int code = conn.getResponseCode();
			if (code != 200) {
				throw new AsynEventException(code, code + ": " + conn.getResponseMessage());
			}
			PushbackInputStream is = new PushbackInputStream(conn.getInputStream(), 3);
			try {
				int version = is.read();
				if (version == 'H') {
					is.read();
					is.read();
					return new Hessian2Input(is).readReply(null);
				}
				is.unread(version);
				return new HessianInput(is).readReply(null);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			throw new AsynEventException(500, "无法连接服务器");
		} finally {
			conn.disconnect();
		}
	}
}
