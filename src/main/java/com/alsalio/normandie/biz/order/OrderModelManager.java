package com.alsalio.normandie.biz.order;

import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.database.OrderModel;
import com.alsalio.normandie.database.OrderModelDao;

import de.greenrobot.dao.b.f;
import de.greenrobot.dao.b.h;

import java.util.ArrayList;
import java.util.List;

/**
 * Eagerly created singleton for local order storage.
 */
public class OrderModelManager {

	private OrderModelManager() {
	}

	private static OrderModelManager instance = new OrderModelManager();

	public static OrderModelManager getInstance() {
		return instance;
	}

	/**
	 * Fetched from the current DAO session on every call, not cached.
	 */
	private OrderModelDao getDao() {
		return AppComponents.getInstance().getDaoSession().getOrderModelDao();
	}

	/**
	 * 保存订单
	 */
	public void saveOrder(OrderModel model) {
		// An order with an existing key overwrites the stored one.
		getDao().insertOrReplace(model);
	}

	/**
	 * Same filter as queryPendingOrders, with offset and limit applied for paging.
	 */
	public List<OrderModel> queryOrdersPage(int offset, int limit) {
		OrderModelDao dao = getDao();
		f<OrderModel> queryBuilder = dao.queryBuilder();
		// 状态为 1、400 或 401，且为非合并子订单
		List<OrderModel> result = queryBuilder.a(
				queryBuilder.b(
						queryBuilder.a(OrderModelDao.Properties.State.a(Integer.valueOf(1)),
								OrderModelDao.Properties.State.a(Integer.valueOf(400)),
								new h[]{OrderModelDao.Properties.State.a(Integer.valueOf(401))}),
						OrderModelDao.Properties.DeliveryTimeType.a(Integer.valueOf(1)),
						OrderModelDao.Properties.IsMergeSubOrder.a(Integer.valueOf(0))), new h[0])
				.a(new de.greenrobot.dao.f[]{OrderModelDao.Properties.Created}).b(limit).a(offset).c();
		// Callers always get a list, never null.
		if(result == null) {
			result = new ArrayList<OrderModel>();
		}
		return result;
	}

	/**
	 * 查询所有待接订单
	 */
	public List<OrderModel> queryPendingOrders() {
		OrderModelDao dao = getDao();
		f<OrderModel> queryBuilder = dao.queryBuilder();
		List<OrderModel> result = queryBuilder.a(
				queryBuilder.b(
						queryBuilder.a(OrderModelDao.Properties.State.a(Integer.valueOf(1)),
								OrderModelDao.Properties.State.a(Integer.valueOf(400)),
								new h[]{OrderModelDao.Properties.State.a(Integer.valueOf(401))}),
						OrderModelDao.Properties.DeliveryTimeType.a(Integer.valueOf(1)),
						OrderModelDao.Properties.IsMergeSubOrder.a(Integer.valueOf(0))), new h[0])
				.a(new de.greenrobot.dao.f[]{OrderModelDao.Properties.Created}).c();
		if(result == null) {
			result = new ArrayList<OrderModel>();
		}
		return result;
	}

	/**
	 * Same state and non-merged filter as queryPendingOrders, but it matches Type equal to 1
	 * instead of DeliveryTimeType.
	 */
	public List<OrderModel> queryOrdersByType() {
		OrderModelDao dao = getDao();
		f<OrderModel> queryBuilder = dao.queryBuilder();
		List<OrderModel> result = queryBuilder.a(
				queryBuilder.b(
						queryBuilder.a(OrderModelDao.Properties.State.a(Integer.valueOf(1)),
								OrderModelDao.Properties.State.a(Integer.valueOf(400)),
								new h[]{OrderModelDao.Properties.State.a(Integer.valueOf(401))}),
						OrderModelDao.Properties.Type.a(Integer.valueOf(1)),
						OrderModelDao.Properties.IsMergeSubOrder.a(Integer.valueOf(0))), new h[0])
				.a(new de.greenrobot.dao.f[]{OrderModelDao.Properties.Created}).c();
		if(result == null) {
			result = new ArrayList<OrderModel>();
		}
		return result;
	}

	/*
	 * 删除订单
	 */
	public void deleteOrder(String orderId) {
		getDao().deleteByKey(orderId);
	}

	/*
	 * 按orderid查询订单
	 */
	public OrderModel findOrder(String orderId) {
		getDao();
		return (OrderModel) getDao().queryBuilder().a(OrderModelDao.Properties.Orderid.a((Object) orderId), new h[0]).d();
	}

	/*
	 * 更新订单状态
	 */
	public void updateState(String orderId, int state) {
		// Does nothing when no order has this id.
		OrderModel order = findOrder(orderId);
		if (order != null) {			
			order.setState(state);
			saveOrder(order);
		}
	}

	public void updateStateAndTime(String orderId, int state, int timestamp) {
		OrderModel order = findOrder(orderId);
		if (order != null) {			
			order.setState(state);
			// The timestamp is an int.
			order.setUpdated(timestamp);
			saveOrder(order);
		}
	}

}
