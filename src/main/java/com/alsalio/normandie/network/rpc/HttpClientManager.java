package com.alsalio.normandie.network.rpc;

/**
 * Builds every server address of the app from the one setting, the system property
 * "backend.url" (for example http://127.0.0.1:8080). An alias names a server
 * ("main", "driver", "gate", "user", "freight", "address") and maps to "<backend.url>/<alias>".
 */
public class HttpClientManager {

	private static final HttpClientManager INSTANCE = new HttpClientManager();

	private String baseUrl;

	public static HttpClientManager getInstance() {
		return INSTANCE;
	}

	private HttpClientManager() {
		reset();
	}

	/**
	 * Reads the setting again, e.g. after the network changed.
	 */
	public synchronized void reset() {
		String url = System.getProperty("backend.url", "");
		while (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		baseUrl = url;
	}

	/**
	 * True when the setting points at this machine.
	 */
	public boolean isTestMode() {
		return baseUrl.contains("://127.0.0.1") || baseUrl.contains("://localhost");
	}

	public String buildUrl(String path) {
		return baseUrl + path;
	}

	/* The servers named by alias follow. */

	public String getBaseUrl(String alias) {
		return baseUrl + "/" + alias;
	}

	public String getServerUrl(String alias) {
		return getBaseUrl(alias);
	}

	public String getUrl(String alias) {
		return getBaseUrl(alias);
	}

	public String getClient(String alias) {
		return getBaseUrl(alias);
	}

	public String serviceUrl(String alias) {
		return getBaseUrl(alias);
	}

	/* The Hessian services follow. */

	public String getServiceUrl(String path) {
		return buildUrl(path);
	}

	public String getRpcUrl(String path) {
		return buildUrl(path);
	}

	public String getOrderServiceUrl(String path) {
		return buildUrl(path);
	}

	public String getTradeServiceUrl(String path) {
		return buildUrl(path);
	}

	/** DispatchService of the push acknowledgement. */
	public String getServiceUrl() {
		return buildUrl("/dispatch_service");
	}

	/** DispatchService of the rush order. */
	public String getHessianUrl() {
		return buildUrl("/dispatch_service");
	}

	public String getContactServiceUrl() {
		return buildUrl("/contact_service");
	}

	public String getUserServiceUrl() {
		return buildUrl("/user_service");
	}

	public String getNoticeUrl() {
		return buildUrl("/notice_service");
	}

	public String getMessageUrl() {
		return buildUrl("/message");
	}

	public String getFundServiceUrl() {
		return buildUrl("/fund_service");
	}

	public String getFreightServiceUrl() {
		return buildUrl("/freight_trade_service");
	}

	public String getCarServiceUrl() {
		return buildUrl("/car_service");
	}

	public String getAppConfigServiceUrl() {
		return buildUrl("/appconfig_service");
	}

	/** Hessian DriverService; the same address followed by "single" is a gateway. */
	public String getDriverServiceUrl() {
		return buildUrl("/driver_service/");
	}

	/* The JSON gateways follow. */

	/** Followed by "single" by its callers. */
	public String getGatewayUrl() {
		return buildUrl("/gateway/");
	}

	/** Followed by "single" by its callers. */
	public String getEvaluateUrl() {
		return buildUrl("/evaluate/");
	}

	public String getDriverGatewayUrl() {
		return buildUrl("/driver_gateway");
	}

	public String getGroupUrl() {
		return buildUrl("/group_gateway");
	}

	public String getUserModelUrl() {
		return buildUrl("/user_model");
	}

	public String getSystemInfoUrl() {
		return buildUrl("/system_info");
	}
}
