/*
 * Base for asynchronous HTTP calls over one shared OkHttp client: createRequest supplies the body,
 * and the overridden execute casts it back and runs execute2. execute2 first asks lookupCache and
 * then checks connectivity. It sends the request with a token header and a cid header, and a 200
 * body goes to the subclass's parseResponse. Any other outcome becomes an AsynEventException
 * carrying a code and the ErrorMessages text for it. Subclasses supply the context, token, client
 * id and parsing.
 */
package com.alsalio.normandie.network.okhttp;

import android.content.Context;

import com.alsalio.normandie.network.okhttp.params.UrlParams;
import com.alsalio.normandie.utils.ErrorMessages;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.ralretia.common.bridge.BaseAsynModel;
import com.ralretia.common.bridge.listener.UmbraListener;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.util.NetWorkUtil;
import com.ralretia.common.util.Pair;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okio.BufferedSource;

/**
 * 异步请求基类
 * 
 * @param <E>
 *            结果类型
 */
public abstract class OKHttpAsynModel<E> extends BaseAsynModel {

	protected Class<?> resultType;
	private String url;
	private RequestBody body;
	private String methodName;

	/**
	 * Shared by every model: 10 s connect, 60 s write and read timeouts, and retry on connection
	 * failure.
	 */
	private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();
	static {
		HTTP_CLIENT.setConnectTimeout(10, TimeUnit.SECONDS);
		HTTP_CLIENT.setWriteTimeout(60, TimeUnit.SECONDS);
		HTTP_CLIENT.setReadTimeout(60, TimeUnit.SECONDS);
		HTTP_CLIENT.setRetryOnConnectionFailure(true);
	}

	public static enum METHOD {
		GET("GET"), POST("POST"), HEAD("HEAD"), DELETE("DELETE"), PUT("PUT"), PATCH("PATCH");

		METHOD(String method) {
			this.method = method;
		}

		public String method;
	}

	public OKHttpAsynModel(UmbraListener<E> callback, METHOD method, String url, Class<?> resultType) {
		super(callback);
		this.resultType = resultType;
		this.methodName = method.method;
		this.url = url;
	}

	protected OKHttpAsynModel setBody(RequestBody body) {
		this.body = body;
		return this;
	}

	/**
	 * Appends to the stored URL, which execute2 reads when it runs, so it has to be called before
	 * that; each call adds another query string.
	 */
	public OKHttpAsynModel appendUrlParams(String[] params) {
		this.url += UrlParams.toQueryString(params);
		return this;
	}

	/**
	 * 缓存查找<br>
	 * 
	 * @return {@link Pair}<Boolean, E> .first是否命中。若命中，命中后的结果封装在.second中返回
	 */
	protected Pair<Boolean, E> lookupCache(int reqid, RequestBody o) {
		// The default never hits, so every request goes to the network unless a subclass overrides
		// this.
		return new Pair<Boolean, E>(false, null);
	}

	@Override
	public Object createRequest() {
		return getRequestBody();
	}

	public final E execute2(int reqid, RequestBody request) throws Throwable {
		Pair<Boolean, E> lookup = lookupCache(reqid, request);
		if (!lookup.first) {
			final Context ctxt = getContext();
			// A null context skips the connectivity check instead of failing; with no connection,
			// code 101 is thrown before any request is built.
			if (ctxt != null && !NetWorkUtil.isConnected(ctxt)) {
				throw new AsynEventException(101, ErrorMessages.getErrorMessage(101));
			}

			String token = getToken();
			String cid = getClientId();
			// A null token or client id is sent as an empty header value, and the request id
			// becomes the call's tag. For GET the body is replaced by null.
			Request fRequest = new Request.Builder().addHeader(getTokenHeaderName(), token == null ? "" : token)
					.addHeader("cid", cid == null ? "" : cid).tag(String.valueOf(reqid)).url(url)
					.method(methodName, methodName.equals(METHOD.GET.name()) ? null : request).build();

			// 100 stays the code when the response is null (the IllegalStateException leaves it
			// unchanged) or when an unlisted exception type is caught.
			int erroCode = 100;
			try {
				Response response = HTTP_CLIENT.newCall(fRequest).execute();
				if (response != null) {
					if (response.code() == 200) {
						BufferedSource source = response.body().source();
						// The body is decoded with the platform default charset, not with the
						// charset the server declares.
						String content = source.readString(Charset.defaultCharset());
						return parseResponse(reqid, content);
					} else {
						// Any status other than 200, such as 404, becomes the error code; the body
						// is closed and control falls through to the throw below.
						erroCode = response.code();
						response.body().close();
					}
				} else {
					throw new IllegalStateException();
				}
			} catch (Exception e) {
				// An AsynEventException, including one thrown by parseResponse, passes through
				// unchanged. An IOException, such as a socket timeout, maps to 500, and
				// IllegalAccessException maps to 102.
				if (e instanceof AsynEventException) {
					throw e;
				} else if (e instanceof IOException) {
					erroCode = 500;
				} else if (e instanceof IllegalAccessException) {
					erroCode = 102;
				}
				e.printStackTrace();
			}
			throw new AsynEventException(erroCode, ErrorMessages.getErrorMessage(erroCode));
		} else {
			return lookup.second;
		}
	}

	protected abstract E parseResponse(int reqid, String content) throws Throwable;

	protected abstract Context getContext();

	protected abstract String getToken();

	protected abstract String getClientId();

	protected String getTokenHeaderName() {
		return "token";
	}

	public RequestBody getRequestBody() {
		// GET carries no body. Any other method with no body set gets a one-byte body, so it is
		// never sent with null.
		if (METHOD.GET.method.equals(methodName)) {
			return null;
		}
		if (body == null) {
			return RequestBody.create(MediaType.parse(""), new byte[1]);
		}
		return body;
	}

	@Override
	public Object execute(int reqid, Object request) throws Throwable {
		return execute2(reqid, (RequestBody) request);
	}
}
