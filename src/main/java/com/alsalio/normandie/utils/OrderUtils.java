/*
 * Converts orders from the local database model and from the service's OrderInfo into OrderEntity
 * objects, and formats an order's delivery window for display. The time helpers read deliveryTime
 * as epoch seconds. They place the window start at deliveryTime minus deliveryIntervalTime,
 * counted as seconds, and use 3600 seconds when the interval is too small. formatDeliveryText
 * builds one label from isDeliveryToday, isDeliveryTomorrow, formatStartTime, formatDeliveryTime
 * and formatDeliveryDate. Both SimpleDateFormat instances are static and shared by every
 * formatting call. Static arrays hold display labels and the vehicle-type tree.
 */
package com.alsalio.normandie.utils;

import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.support.model.TypeNode;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.database.OrderModel;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.ContactEntity;
import com.alsalio.normandie.entity.InsureInfo;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.service.order.bean.DriverInfo;
import com.alsalio.service.order.bean.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class OrderUtils {
	public static final String[] loadTypeNames = new String[] {"整车", "零担"};
	public static final String[] payMethodNames = new String[] {"现付", "到付", "月结", "回付"};
	/** 车型类型清单 */
	public static TypeNode[] vehicleSpecs = new TypeNode[] {
			new TypeNode<VehicleSpec>("大型面包车", new TypeNode[0]),
			new TypeNode<VehicleSpec>("中型面包车", new TypeNode[]{
					new TypeNode<VehicleSpec>("小依维柯", new VehicleSpec(4, 2)),
					new TypeNode<VehicleSpec>("金杯", new VehicleSpec(4, 2)),
					new TypeNode<VehicleSpec>("小全顺", new VehicleSpec(4, 2)),
			}),
			new TypeNode<VehicleSpec>("高栏小货车", new TypeNode[]{
					new TypeNode<VehicleSpec>("4.2M高栏", new VehicleSpec(15, 5)),
					new TypeNode<VehicleSpec>("4.2M高栏 开侧门", new VehicleSpec(15, 5)),
					new TypeNode<VehicleSpec>("4.6M高栏", new VehicleSpec(15, 5)),
					new TypeNode<VehicleSpec>("4.6M高栏 开侧门", new VehicleSpec(15, 5)),
					new TypeNode<VehicleSpec>("5.2M高栏", new VehicleSpec(18, 5)),
					new TypeNode<VehicleSpec>("5.2M高栏 开侧门", new VehicleSpec(18, 5)),
			}),
			new TypeNode<VehicleSpec>("厢式小货车", new TypeNode[]{
					new TypeNode<VehicleSpec>("4.2M厢式", new VehicleSpec(12, 5)),
					new TypeNode<VehicleSpec>("4.6M厢式", new VehicleSpec(12, 5)),
					new TypeNode<VehicleSpec>("5.2M厢式", new VehicleSpec(15, 5)),
			}),
			new TypeNode<VehicleSpec>("中巴车", new TypeNode[]{
					new TypeNode<VehicleSpec>("中巴车", new VehicleSpec(12, 5)),
			}),
			new TypeNode<VehicleSpec>("小面包", new TypeNode[]{
					new TypeNode<VehicleSpec>("微型面包车", new VehicleSpec(12, 5)),
            })};
	
	public static final String[] paymentTypeNames = new String[]{"线上支付", "线下到付", "回单结算"};
	public static final int[] timeSlotHours = new int[]{1, 3, 6, 9};
	public static final float[] weightFactors = new float[]{0.33F, 1F, 2F, 3F};
	
	/**
	 * Hour without a leading zero and two-digit minutes, e.g. 9:05 or 17:00.
	 */
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm");
	/**
	 * Month and day followed by the Chinese month and day characters, e.g. 3月7日 for March 7.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日");
	
	/**
	 * Returns null, not an empty list, when the input is null or empty. Each element goes through
	 * toOrderEntity, so a null model becomes a null entry at the same index.
	 */
	public static List<OrderEntity> toOrderEntities(List<OrderModel> orders) {
		if(orders == null || orders.size() <= 0) {
			return null;
		}
		List<OrderEntity> entities = new ArrayList<>(orders.size());
		for(int i = 0, size = orders.size(); i < size; i++) {
			entities.add(toOrderEntity(orders.get(i)));
		}
		return entities;
	}
	
	/**
	 * Uses the same null-for-empty rule as toOrderEntities. Elements must be non-null, because
	 * infoToOrderEntity reads their fields directly.
	 */
	public static List<OrderEntity> infoListToOrderEntities(List<OrderInfo> infos) {
		if(infos == null || infos.size() <= 0) {
			return null;
		}
		List<OrderEntity> entities = new ArrayList<>(infos.size());
		for(int i = 0, size = infos.size(); i < size; i++) {
			entities.add(infoToOrderEntity(infos.get(i)));
		}
		return entities;
	}

	/**
	 * A null model passes through as null; otherwise the OrderEntity constructor does all the
	 * copying.
	 */
	public static OrderEntity toOrderEntity(OrderModel order) {
        if (order == null) {
            return null;
        }
        return new OrderEntity(order);
	}
	
	/**
	 * Maps true to 1 and false to 0; boolToFlag below gives the identical result.
	 */
	public static int boolToInt(boolean value) {
		return value ? 1 : 0;
	} 
	
	public static int boolToFlag(boolean value) {
		return value ? 1 : 0;
	}
	
	/**
	 * 订单的物品是否需要立即配送
	 */
	public static boolean isImmediateDelivery(OrderEntity order) {
		// Only delivery time types 1 and 2 count as immediate. Any other value, including 0, which
		// formatDeliveryText shows as on-call, returns false.
		int timeType = order.getDeliveryTimeType();
		return timeType == 1 || timeType == 2;
	}
	
	/**
	 * 订单的配送时间是否为今天
	 * @return true: 配送时间为今天, false: 配送时间不是今天
	 */
	public static boolean isDeliveryToday(OrderEntity order) {
		// Compares the window start, not deliveryTime itself, with the current year and day of
		// year. For example, a deliveryTime of 00:30 with interval 3600 starts at 23:30 the
		// previous day, so it is not today.
		int hours = order.getDeliveryIntervalTime();
		int deliveryTime = order.getDeliveryTime();
		Calendar deliveryMoment = Calendar.getInstance();
		deliveryMoment.setTimeInMillis((deliveryTime * 1000L) - (hours < 1 ? 3600 : hours) * 1000L);
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(System.currentTimeMillis());
		return deliveryMoment.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& deliveryMoment.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 订单的配送时间是否为明天
	 * @return true: 配送时间为明天, false: 配送时间不是明天
	 */
	public static boolean isDeliveryTomorrow(OrderEntity order) {
		Calendar deliveryMoment = Calendar.getInstance();
		int hours = order.getDeliveryIntervalTime();
		// Uses the same window start as isDeliveryToday, so an interval below 1 falls back to 3600
		// seconds.
		int interval = hours < 1 ? 3600 : hours;
		deliveryMoment.setTimeInMillis(order.getDeliveryTime() * 1000L - interval * 1000L);
		
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(System.currentTimeMillis());
		
		// The first branch covers a year rollover: today on 31 Dec and the start on 1 Jan of the
		// next year gives 31 - 1 = 30. The second branch requires the
		// same year and a day of year exactly one greater.
		return ((deliveryMoment.get(Calendar.YEAR) == today.get(Calendar.YEAR) + 1)
				&& (today.get(Calendar.MONTH) == Calendar.DECEMBER && deliveryMoment.get(Calendar.MONTH) == Calendar.JANUARY)
				&& (today.get(Calendar.DAY_OF_MONTH) - deliveryMoment.get(Calendar.DAY_OF_MONTH) == 30))
				|| ((deliveryMoment.get(Calendar.YEAR) == today.get(Calendar.YEAR))
				&& (deliveryMoment.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 1)
				);
	}

	/**
	 * 格式化配送时间为时点形式, 如: 17:00
	 */
	public static String formatDeliveryTime(OrderEntity order) {
		// Formats the window end, which is deliveryTime itself; a deliveryTime falling at 17:00
		// local time gives 17:00.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(order.getDeliveryTime() * 1000L);
		return timeFormat.format(calendar.getTime());
	}

    /**
     * 开始配送时点
     */
    public static String formatStartTime(OrderEntity order) {
        // Here the 3600-second fallback applies when the interval is 1 or less, so an interval of
        // exactly 1 still gives a one-hour window. Example: deliveryTime at 17:00 with interval
        // 7200 gives a start of 15:00.
        Calendar calendar = Calendar.getInstance();
        int deliveryTime = order.getDeliveryTime();
        int compensation = order.getDeliveryIntervalTime();
        long deliveryTimeMillSeconds = deliveryTime * 1000L;
        long timeMinus = (compensation <= 1 ? 3600 : compensation) * 1000L;
        long startTime = deliveryTimeMillSeconds - timeMinus;
        calendar.setTimeInMillis(startTime);
        return timeFormat.format(calendar.getTime());
    }
	
	/**
	 * 格式化时间为形如“今天 15:00-17:00提货”或“随叫随到”的字符串
	 */
	public static String formatDeliveryText(OrderEntity order) {
		// Type 0 returns the on-call label before any time is computed.
		if(order.getDeliveryTimeType() == 0) {
			return "随叫随到";
		}
		StringBuilder builder = new StringBuilder();
		String start = formatStartTime(order);
		String end = formatDeliveryTime(order);
		
		// Today is checked before tomorrow. Any other day gets the date from formatDeliveryDate
		// and a space before the range, e.g. 3月7日 15:00-17:00 followed by the pickup suffix.
		if(isDeliveryToday(order)) {
			builder.append("今天");
			builder.append(start).append("-").append(end).append("提货");
			return builder.toString();
		}
		if(isDeliveryTomorrow(order)) {
			builder.append("明天");
			builder.append(start).append("-").append(end).append("提货");
			return builder.toString();
		}
		builder.append(formatDeliveryDate(order));
		builder.append(" ").append(start).append("-").append(end).append("提货");
		
		return builder.toString();
	}
	
	/**
	 * 获取配送日期
	 */
	public static String formatDeliveryDate(OrderEntity order) {
		// Dates the window start, matching isDeliveryToday and isDeliveryTomorrow, so a window
		// beginning before midnight shows the earlier day.
		int hours = order.getDeliveryIntervalTime();
		int deliveryTime = order.getDeliveryTime();
		return dateFormat.format(new Date(deliveryTime * 1000L - (hours < 1 ? 3600 : hours) * 1000L));
	}
	
	/**
	 * 以id对取件/送件地址排序
	 */
	public static List<AddressEntity> sortAddressesById(List<AddressEntity> addresses) {
		// Sorts in place and returns the same list. A null list, or one with zero or one element,
		// is returned unchanged.
		if(addresses != null && addresses.size() > 1) {
			Collections.sort(addresses, new AddressIdComparator());
		}
		return addresses;
	}
	
	/**
	 * Copies fields one by one into a new entity. Price, coupon price and tip are cast to int, so
	 * a value such as 12.9 would become 12. The tip is taken from getNewFreightAmount.
	 */
	public static OrderEntity infoToOrderEntity(OrderInfo orderInfo) {
		OrderEntity orderEntity = new OrderEntity();
		orderEntity.setOrderid(orderInfo.getOrderid());
		orderEntity.setOrderNumber(orderInfo.getOrderNumber());
		orderEntity.setSizeValue(orderInfo.getSizeValue());
		orderEntity.setWeightValue(orderInfo.getWeightValue());
		orderEntity.setCreated(orderInfo.getCreated());
		orderEntity.setPublishTime(orderInfo.getPublishTime());
		orderEntity.setState(orderInfo.getState());
		orderEntity.setCollectionAmount(orderInfo.getCollectionAmount());
		orderEntity.setPrice((int)orderInfo.getPrice());
		orderEntity.setCoupon_price((int)orderInfo.getCoupon_price());
		orderEntity.setType(orderInfo.getTransportType());
		orderEntity.setCarMode(orderInfo.getCarMode());
		orderEntity.setNote(orderInfo.getNote());
		orderEntity.setDeliveryIntervalTime(orderInfo.getDeliveryIntervalTime());
		orderEntity.setPayType(orderInfo.getPayType());
		orderEntity.setDeliveryTime(orderInfo.getDelivery_time());
		orderEntity.setIsReceipt(orderInfo.getIsReceipt());
		orderEntity.setTip((int)orderInfo.getNewFreightAmount());
		orderEntity.setCoupon_price((int) orderInfo.getCoupon_price());
		orderEntity.setCollectionAmount(orderInfo.getCollectionAmount());
		orderEntity.setCollectionFreightAmount(orderInfo.getCollectionFreightAmount());
		orderEntity.setDeliveryTimeType(orderInfo.getDeliveryTimeType());
		orderEntity.setGoodsName(orderInfo.getGoodsName());
		orderEntity.setPieceNumber(orderInfo.getGoodsNum());
		orderEntity.setWarehouseNum(orderInfo.getWarehouseNumber());
		orderEntity.setPoints(orderInfo.getPoints());
		orderEntity.setIsFinished(orderInfo.getIsFinished());
		orderEntity.setFreightAmount(orderInfo.getFreightAmount());
		orderEntity.setOrderSubstate(orderInfo.getOrderSubstate());
		orderEntity.setPublishMode(orderInfo.getPublishMode());

		// 收送货地址
		int size = orderInfo.getAddressList().size();
		// The source address list must be non-null. Each entry keeps its id, name and address
		// text, in source order.
		List<AddressEntity> addressEntities = new ArrayList<>();
		for (int i = 0;i < size;i++){
			OrderInfo.AddressEntity addressEntity  = orderInfo.getAddressList().get(i);
			AddressEntity entity = new AddressEntity();
			entity.setAddress(addressEntity.getAddress());
			entity.setName(addressEntity.getName());
			entity.setId(addressEntity.getId());
			// A location is copied only when the source has one; otherwise the entity's location
			// stays unset.
			if (addressEntity.getLocation() != null){
				KDLocationEntity kdLocationEntity = new KDLocationEntity();
				kdLocationEntity.lat = addressEntity.getLocation().getLat();
				kdLocationEntity.lng = addressEntity.getLocation().getLng();
				entity.setLocation(kdLocationEntity);
			}
			addressEntities.add(entity);
		}
		orderEntity.setAddressList(addressEntities);

		// 联系人列表
		List<ContactEntity> contactList = new ArrayList<>();
		// A null contact list leaves an empty list, so setContactList receives a non-null list.
		if (orderInfo.getContactList() != null){
			int contactSize = orderInfo.getContactList().size();
			for (int i = 0;i < contactSize;i++){
				OrderInfo.ContactEentity contactEentity = orderInfo.getContactList().get(i);
				ContactEntity contactEntity = new ContactEntity();
				contactEntity.setName(contactEentity.getName());
				contactEntity.setPhoneNumber(contactEentity.getPhoneNumber());
				contactList.add(contactEntity);
			}
		}

		orderEntity.setContactList(contactList);

		// 保险信息
		if (orderInfo.getInsureInfo() != null){
			// Insurance is copied only when the source has it; without it the entity's insure info
			// is not set.
			InsureInfo insureInfo = new InsureInfo();
			com.alsalio.service.order.bean.InsureInfo insureInfo1 = orderInfo.getInsureInfo();
			insureInfo.setCoverage(insureInfo1.getCoverage());
			insureInfo.setImageUrl(insureInfo1.getImageUrl());
			insureInfo.setPremium(insureInfo1.getPremium());
			insureInfo.setInsureNumber(insureInfo1.getInsureNumber());
			orderEntity.setInsureInfo(insureInfo);
		}

		// 司机信息
		if (orderInfo.getDriverInfo() != null){
			// Only the phone number and the driver name are copied into the driver record.
			DriverEntity driverEntity = new DriverEntity();
			DriverInfo driverInfo1 = orderInfo.getDriverInfo();
			driverEntity.setPhoneNumber(driverInfo1.getPhoneNumber());
			driverEntity.setDriverName(driverInfo1.getDriverName());
			orderEntity.setDriverEntity(driverEntity);
		}
		return orderEntity;
	}
	
	/**车型规格*/
	public static class VehicleSpec {
		public int capacity;
		public int volume;

        public VehicleSpec(int capacity, int volume) {
			this.capacity = capacity;
			this.volume = volume;
		}
	}

}
