package com.alsalio.android.http.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A POST whose parameters travel as one JSON object.
 */
public abstract class BaseHttpPost extends BaseHttpRequest {

	public BaseHttpPost(String baseUrl) {
		super(baseUrl);
	}

	@Override
	protected HttpURLConnection send() throws IOException {
		JSONObject body = new JSONObject();
		try {
			for (Map.Entry<String, Object> param : params.entrySet()) {
				body.put(param.getKey(), toJson(param.getValue()));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(getUrl()).openConnection();
		try {
			prepare(conn, "POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			conn.disconnect();
			throw e;
		}
		return conn;
	}
}
