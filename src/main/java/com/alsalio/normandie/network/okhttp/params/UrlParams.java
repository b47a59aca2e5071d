/*
 * Splits each "key=value" string at its first '=' and builds either a form body or a query string
 * from the parts.
 */
package com.alsalio.normandie.network.okhttp.params;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Turns "key=value" pairs into a form body or a query string.
 */
public class UrlParams {

	/**
	 * Example: "a=b=c" gives key "a" and value "b=c". "flag" with no '=' gives key "flag" and an
	 * empty value.
	 */
	public static RequestBody of(String[] params) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		for (String param : params) {
			int eq = param.indexOf('=');
			if (eq < 0) {
				builder.add(param, "");
			} else {
				builder.add(param.substring(0, eq), param.substring(eq + 1));
			}
		}
		return builder.build();
	}

	/**
	 * "?k1=v1&amp;k2=v2" with the values URL-encoded; a pair without "=" is appended as given.
	 */
	public static String toQueryString(String[] params) {
		StringBuilder query = new StringBuilder();
		for (String param : params) {
			// The first pair gets '?' and later ones get '&'. An empty array gives "".
			query.append(query.length() == 0 ? '?' : '&');
			int eq = param.indexOf('=');
			if (eq < 0) {
				query.append(param);
			} else {
				// The key and its '=' are copied unencoded. Example: ["x=a b","flag"] gives
				// "?x=a+b&flag".
				query.append(param, 0, eq + 1).append(encode(param.substring(eq + 1)));
			}
		}
		return query.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by Java, so this fallback returning the raw value is not
			// reached in practice.
			return value;
		}
	}
}
