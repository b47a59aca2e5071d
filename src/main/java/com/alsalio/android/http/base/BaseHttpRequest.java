package com.alsalio.android.http.base;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A JSON request to "&lt;base url&gt;&lt;path&gt;". Its parameters are the public fields of the
 * query object given to {@link #setBody(Object)}. {@link #request()} sends it on a worker thread;
 * the reply's JSON object goes to the completed listener, a failure to the exception listener,
 * both on that worker thread.
 */
public abstract class BaseHttpRequest {

	public interface OnCompletedListener {
		void onCompleted(JSONObject response);
	}

	public interface OnExceptionListener {
		void onException(Exception e);
	}

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	protected final String baseUrl;
	protected final Map<String, Object> params = new LinkedHashMap<String, Object>();
	protected String token;
	protected int timeout = 15 * 1000;
	protected Context context;
	OnCompletedListener onCompletedListener;
	OnExceptionListener onExceptionListener;

	public BaseHttpRequest(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 * The path after the base url, e.g. "/order/take_order".
	 */
	protected abstract String getPath();

	/**
	 * Opens the connection and writes the parameters.
	 */
	protected abstract HttpURLConnection send() throws IOException;

	public void setBody(Object parameter) throws IllegalAccessException {
		params.clear();
		for (Field field : parameter.getClass().getFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			Object value = field.get(parameter);
			if (value != null) {
				params.put(field.getName(), value);
			}
		}
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setOnCompletedListener(OnCompletedListener listener) {
		this.onCompletedListener = listener;
	}

	public void setOnExceptionListener(OnExceptionListener listener) {
		this.onExceptionListener = listener;
	}

	public OnExceptionListener getOnExceptionListener() {
		return onExceptionListener;
	}

	public void request() {
		EXECUTOR.execute(new RequestRunnable(this));
	}

	protected String getUrl() {
		return baseUrl + getPath();
	}

	protected void prepare(HttpURLConnection conn, String method) throws IOException {
		conn.setRequestMethod(method);
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setRequestProperty("token", token == null ? "" : token);
	}

	/**
	 * A parameter as JSON: lists become arrays, anything else its text or number.
	 */
	protected static Object toJson(Object value) {
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) value) {
				array.put(toJson(item));
			}
			return array;
		}
		if (value instanceof Number || value instanceof Boolean || value instanceof String) {
			return value;
		}
		return String.valueOf(value);
	}

	static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
