package com.alsalio.normandie.biz;

import com.alsalio.normandie.biz.map.MapBiz;
import com.alsalio.normandie.biz.order.OrderHttpService;

/**
 * Brings the business layer up at application start and gives screens the order and map
 * modules; the services themselves live in {@link AppContext}.
 */
public class BizManager {

	private static BizManager instance;

	public static synchronized BizManager getInstance() {
		if (instance == null) {
			instance = new BizManager();
		}
		return instance;
	}

	/**
	 * Opens the local database the services read their stored user, orders and messages from.
	 */
	public void init() {
		AppComponents.getInstance().initDatabase();
	}

	public OrderHttpService getOrderModule() {
		return AppContext.getInstance().getOrderHttpService();
	}

	public MapBiz getMapModule() {
		return AppContext.getInstance().getMapBiz();
	}
}
