/*
 * Builds one POST body from the queued request objects and records any failure instead of
 * throwing. That failure is raised in execute, before anything is sent. The reply's state and data
 * are checked in parseResponse, which converts data using the first queued object's @HttpService.
 * The params list is shared by all three steps, so objects must be queued before createRequest
 * runs.
 */
package com.alsalio.normandie.network.okhttp.url;

import com.alsalio.normandie.network.okhttp.OKHttpAsynModel;
import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;
import com.ralretia.common.bridge.listener.UmbraListener;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.util.JsonArrayParser;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Posts request objects to a JSON gateway as {"service", "method", "params"} (an array of these
 * for several objects) and hands the reply's data to the listener.
 */
public abstract class UrlAsynModel extends OKHttpAsynModel<Object> {

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	/**
	 * Objects are kept in the order added. Duplicates are sent twice.
	 */
	private final List<HttpRequestParam> params = new ArrayList<HttpRequestParam>();
	private Exception paramsError;

	public UrlAsynModel(UmbraListener<Object> callback, String url) {
		super(callback, METHOD.POST, url, String.class);
	}

	public UrlAsynModel addParams(HttpRequestParam param) {
		params.add(param);
		return this;
	}

	public UrlAsynModel withParams(HttpRequestParam[] params) {
		for (HttpRequestParam param : params) {
			addParams(param);
		}
		return this;
	}

	/**
	 * Clears the list first, unlike withParams, which appends.
	 */
	public UrlAsynModel setParams(HttpRequestParam[] params) {
		this.params.clear();
		return withParams(params);
	}

	@Override
	public Object createRequest() {
		// Cleared on every build so that an earlier failure does not block a rebuilt request.
		paramsError = null;
		try {
			String json;
			// Exactly one object is sent as a bare JSON object. Zero objects send "[]", and two or
			// more send an array of calls.
			if (params.size() == 1) {
				json = toCall(params.get(0)).toString();
			} else {
				JSONArray calls = new JSONArray();
				for (HttpRequestParam param : params) {
					calls.put(toCall(param));
				}
				json = calls.toString();
			}
			setBody(RequestBody.create(JSON, json));
		} catch (Exception e) {
			// Kept for execute to throw, so the request is still created but never sent.
			paramsError = e;
		}
		return super.createRequest();
	}

	/** Parameters that could not be written as JSON fail the request instead of sending it. */
	@Override
	public Object execute(int reqid, Object request) throws Throwable {
		if (paramsError != null) {
			throw new IllegalArgumentException("Request parameters could not be written as JSON", paramsError);
		}
		return super.execute(reqid, request);
	}

	/**
	 * The reply {"state", "msg", "data"}: a non-zero state fails with msg; else data, read as
	 * the first request's @HttpService responseClass (a List of it for an array), or as text.
	 */
	@Override
	protected Object parseResponse(int reqid, String content) throws Throwable {
		JSONObject reply = new JSONObject(content);
		// optInt yields 0 when "state" is missing or not numeric, so such a reply counts as
		// success.
		int state = reply.optInt("state");
		if (state != 0) {
			throw new AsynEventException(state, reply.optString("msg"));
		}
		Object data = reply.opt("data");
		// Only the first object's annotation chooses the reply type, even for a batch of
		// differently typed requests.
		HttpService service = params.isEmpty() ? null : params.get(0).getClass().getAnnotation(HttpService.class);
		// A missing or JSON-null "data" returns null without any parsing.
		if (data == null || data == JSONObject.NULL) {
			return null;
		}
		// With no annotation, or String as the reply type, the raw JSON text of data is returned.
		if (service == null || service.responseClass() == String.class) {
			return data.toString();
		}
		return JsonArrayParser.parse(data.toString(), service.responseClass());
	}

	private static JSONObject toCall(HttpRequestParam param) throws JSONException, IllegalAccessException {
		JSONObject call = new JSONObject();
		Class<?> type = param.getClass();
		HttpService service = type.getAnnotation(HttpService.class);
		String name = type.getSimpleName();
		call.put("service", service != null ? service.service() : "");
		// Without the annotation, service is "" and method is the simple name starting lower-case.
		// Example: class GroupListRequest gives "groupListRequest".
		call.put("method", service != null ? service.method()
				: Character.toLowerCase(name.charAt(0)) + name.substring(1));
		JSONObject fields = new JSONObject();
		// getFields covers public fields, including inherited ones. Static fields are skipped, so
		// only instance values go into params.
		for (Field field : type.getFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				fields.put(field.getName(), toJson(field.get(param)));
			}
		}
		call.put("params", fields);
		return call;
	}

	private static Object toJson(Object value) {
		if (value == null) {
			return JSONObject.NULL;
		}
		// Collections become arrays converted item by item. Example: imgs ["k1","k2"] is sent as
		// ["k1","k2"].
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) value) {
				array.put(toJson(item));
			}
			return array;
		}
		if (value instanceof Map) {
			// Maps are wrapped directly, without going through toJson. Any other value is put as
			// it is.
			return new JSONObject((Map<?, ?>) value);
		}
		return value;
	}
}
