/*
 * Single shared access point for locally stored order records, using a greenDAO DAO fetched from
 * the app's DAO session on every call. Saves use insert-or-replace, so the state updaters read an
 * order by id, change it and write the whole record back. The three list queries share one state
 * filter but differ in the second filter and in paging. Each sorts newest first by creation time
 * and returns an empty list instead of null.
 */
package com.alsalio.normandie.biz.order;

import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.database.OrderModel;
import com.alsalio.normandie.database.OrderModelDao;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class OrderModelManager {

	private OrderModelManager() {
	}

	private static OrderModelManager instance = new OrderModelManager();

	public static OrderModelManager getInstance() {
		return instance;
	}

	/**
	 * Fetched on each use, so every call works with the DAO session that AppComponents returns at
	 * that moment.
	 */
	private OrderModelDao getDao() {
		return AppComponents.getInstance().getDaoSession().getOrderModelDao();
	}

	/**
	 * 保存订单
	 */
	public void saveOrder(OrderModel model) {
		// Insert-or-replace means that saving an order whose key already exists overwrites the
		// stored row.
		getDao().insertOrReplace(model);
	}

	/**
	 * Offset counts the rows skipped after sorting: offset 20 with limit 10 returns the 21st to
	 * 30th newest matching orders.
	 */
	public List<OrderModel> queryOrdersPage(int offset, int limit) {
		OrderModelDao dao = getDao();
		QueryBuilder<OrderModel> queryBuilder = dao.queryBuilder();
		// 状态为 1、400 或 401，且为非合并子订单
		List<OrderModel> result = queryBuilder.where(
				queryBuilder.and(
						queryBuilder.or(OrderModelDao.Properties.State.eq(Integer.valueOf(1)),
								OrderModelDao.Properties.State.eq(Integer.valueOf(400)),
								new WhereCondition[]{OrderModelDao.Properties.State.eq(Integer.valueOf(401))}),
						OrderModelDao.Properties.DeliveryTimeType.eq(Integer.valueOf(1)),
						OrderModelDao.Properties.IsMergeSubOrder.eq(Integer.valueOf(0))), new WhereCondition[0])
				.orderDesc(new de.greenrobot.dao.Property[]{OrderModelDao.Properties.Created}).limit(limit).offset(offset).list();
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
		QueryBuilder<OrderModel> queryBuilder = dao.queryBuilder();
		List<OrderModel> result = queryBuilder.where(
				queryBuilder.and(
						queryBuilder.or(OrderModelDao.Properties.State.eq(Integer.valueOf(1)),
								OrderModelDao.Properties.State.eq(Integer.valueOf(400)),
								new WhereCondition[]{OrderModelDao.Properties.State.eq(Integer.valueOf(401))}),
						OrderModelDao.Properties.DeliveryTimeType.eq(Integer.valueOf(1)),
						OrderModelDao.Properties.IsMergeSubOrder.eq(Integer.valueOf(0))), new WhereCondition[0])
				.orderDesc(new de.greenrobot.dao.Property[]{OrderModelDao.Properties.Created}).list();
		if(result == null) {
			result = new ArrayList<OrderModel>();
		}
		return result;
	}

	/**
	 * Uses the same state and merge filter as queryPendingOrders, but matches Type equal to 1
	 * instead of DeliveryTimeType, and is not paged.
	 */
	public List<OrderModel> queryOrdersByType() {
		OrderModelDao dao = getDao();
		QueryBuilder<OrderModel> queryBuilder = dao.queryBuilder();
		List<OrderModel> result = queryBuilder.where(
				queryBuilder.and(
						queryBuilder.or(OrderModelDao.Properties.State.eq(Integer.valueOf(1)),
								OrderModelDao.Properties.State.eq(Integer.valueOf(400)),
								new WhereCondition[]{OrderModelDao.Properties.State.eq(Integer.valueOf(401))}),
						OrderModelDao.Properties.Type.eq(Integer.valueOf(1)),
						OrderModelDao.Properties.IsMergeSubOrder.eq(Integer.valueOf(0))), new WhereCondition[0])
				.orderDesc(new de.greenrobot.dao.Property[]{OrderModelDao.Properties.Created}).list();
		if(result == null) {
			result = new ArrayList<OrderModel>();
		}
		return result;
	}

	/*
	 * 删除订单
	 */
	public void deleteOrder(String orderId) {
		// The order id is used as the primary key.
		getDao().deleteByKey(orderId);
	}

	/*
	 * 按orderid查询订单
	 */
	public OrderModel findOrder(String orderId) {
		getDao();
		// unique() expects at most one matching row for the order id; no match gives null, which
		// the updaters below check.
		return getDao().queryBuilder().where(OrderModelDao.Properties.Orderid.eq((Object) orderId), new WhereCondition[0]).unique();
	}

	/*
	 * 更新订单状态
	 */
	public void updateState(String orderId, int state) {
		// An unknown order id is silently ignored.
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
			order.setUpdated(timestamp);
			saveOrder(order);
		}
	}

}
