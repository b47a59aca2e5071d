package com.alsalio.android.http.base;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A GET whose parameters travel in the query string.
 */
public abstract class BaseHttpGet extends BaseHttpRequest {

	public BaseHttpGet(String baseUrl) {
		super(baseUrl);
	}

	public BaseHttpGet(String baseUrl, Object parameter) throws IllegalAccessException {
		super(baseUrl);
		setBody(parameter);
	}

	@Override
	protected HttpURLConnection send() throws IOException {
		StringBuilder url = new StringBuilder(getUrl());
		char sep = url.indexOf("?") < 0 ? '?' : '&';
		for (Map.Entry<String, Object> param : params.entrySet()) {
			url.append(sep).append(param.getKey()).append('=').append(encode(String.valueOf(toJson(param.getValue()))));
			sep = '&';
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		prepare(conn, "GET");
		return conn;
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8");
	}
}
