/*
 * Turns an order's state code into an ordered list of rows for a progress timeline. Each handled
 * state (0, 30, 20, 2, 3 and 4) adds a fixed sequence of rows and marks exactly one of them
 * active, giving that row the main texts, colors and state icon; any other state returns an empty
 * list. For states 2, 3 and 4, fillProgressNotes then stamps log timestamps onto rows by position,
 * so those branches add at least three rows before calling it. State 0 reads its own log entries
 * instead.
 */
package com.alsalio.android.user.support;

import com.alsalio.android.user.AppResourceIds;
import com.alsalio.android.user.entity.DriverReceiptEntity;
import com.alsalio.normandie.database.ContactDetailEntity;
import com.alsalio.normandie.entity.OrderProgressEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.utils.OrderUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderProgressBuilder
{
	/**
	 * order must be non-null, and pickupContacts must be non-null for states 2 and 3. logJSONArray
	 * may be null, in which case no row gets a timestamp note.
	 */
	public static List<OrderProgressEntity> buildProgress(OrderEntity order,
			int deliverState, JSONArray logJSONArray, DriverReceiptEntity receipt, List<ContactDetailEntity> pickupContacts)
	{
		List<OrderProgressEntity> progressEntities = new ArrayList<OrderProgressEntity>();

		if(order.getState() == 0)
		{
			final OrderProgressEntity progress = new OrderProgressEntity();
			progress.event = "";
			progress.status = -1;
			progress.active = true;
			progressEntities.add(progress);

			/*判断logs是否有日志*/
			if(logJSONArray != null)
			{
				for(int i = 0; i < logJSONArray.length(); i++)
				{
					final JSONObject obj = logJSONArray.optJSONObject(i);
					if(obj != null)
					{
						// optInt returns 0 for a missing key, so an entry with no state is treated
						// as state 0 in this branch.
						final int state = obj.optInt("state");
						final int created = obj.optInt("created");

						switch(state)
						{
							case 0:
								// created is in seconds, and multiplying by 1000L makes the
								// product long so the milliseconds do not overflow int. A later
								// state-0 entry overwrites the note set by an earlier one.
								progressEntities.get(0).notes = DateUtil.formatMillis(created * 1000L, "yyyy-MM-dd HH:mm");
								break;
						}
					}
				}
			}

			progress.mainEvent = "";
			progress.mainNotes = "";
			progress.fontColor = AppResourceIds.ColorRes.ui_gray;
            progress.backgroundColor = AppResourceIds.ColorRes.ui_gray_light;
			progress.stateImageRes = AppResourceIds.DrawableRes.order_log_gray;
		}
		else if(order.getState() == 30)
		{
			final OrderProgressEntity progress = new OrderProgressEntity();
			progress.event = "订单已取消指派";
			progress.status = -1;
			progress.active = true;
			progressEntities.add(progress);

			progress.mainEvent = "";
			progress.mainNotes = "";
			progress.fontColor = AppResourceIds.ColorRes.ui_gray;
			progress.backgroundColor = AppResourceIds.ColorRes.ui_gray_light;
			progress.stateImageRes = AppResourceIds.DrawableRes.order_log_gray;
		}
		else if(order.getState() == 20)
		{
			final OrderProgressEntity progress = new OrderProgressEntity();
			progress.event = "订单已被拒绝";
			progress.status = -1;
			progress.active = true;
			progressEntities.add(progress);


			progress.mainEvent = "";
			progress.mainNotes = "货单已被拒绝";
			progress.fontColor = AppResourceIds.ColorRes.ui_gray;
			progress.backgroundColor = AppResourceIds.ColorRes.ui_gray_light;
			progress.stateImageRes = AppResourceIds.DrawableRes.order_log_gray;
		}
		else if(order.getState() == 2)
		{
			// Minutes left until delivery, with both times in seconds and integer division
			// truncating; for example, a delivery 150 s ahead gives 2. A time already past is
			// clamped to 0 on the next line.
			int cost_minutes = (order.getDeliveryTime() - Long.valueOf(Calendar.getInstance().getTimeInMillis() / 1000).intValue()) / 60;
			cost_minutes = cost_minutes < 0 ? 0 : cost_minutes;

			OrderProgressEntity progress = new OrderProgressEntity();
			progress.event = "接单成功，请在尽快装货";
			progress.status = -1;
			progressEntities.add(progress);

			progress = new OrderProgressEntity();
			progress.event = String.format("", cost_minutes);
			progress.status = -1;
			progress.active = true;
			progress.fontColor = AppResourceIds.ColorRes.ui_orange;
            progress.backgroundColor = AppResourceIds.ColorRes.ui_orange_light;
			progress.stateImageRes = AppResourceIds.DrawableRes.order_log_orange;
			progress.mainEvent = "";
			progress.mainNotes = "接单成功，请尽快上门提货";
			progressEntities.add(progress);

			int pendingItem = 0;

			int size = pickupContacts.size();
			if(size > 0)
			{
				// Starts at index 1, so the contact at index 0 is never counted. Contacts with a
				// null state are skipped by the check below rather than unboxed.
				for(int i = 1; i < size; i ++)
				{
					ContactDetailEntity contact = pickupContacts.get(i);
					if(contact.getState() != null && contact.getState() == 0)
						pendingItem ++;
				}
			}

			final OrderProgressEntity progressLoad = new OrderProgressEntity();
			// This count row is the third row, which fillProgressNotes stamps for log states 4 and
			// 10.
			progressLoad.event = String.format("%d个货物待验证", pendingItem);
			progressLoad.status = -1;
			progressEntities.add(progressLoad);
			
			/*判断logs是否有日志*/
			fillProgressNotes(logJSONArray, progressEntities);
		}
		else if(order.getState() == 3)
		{
			OrderProgressEntity progress = new OrderProgressEntity();
			// In states 3 and 4 the first row's text comes from describeAcceptance, not from a
			// fixed string.
			progress.event = describeAcceptance(order);
			progress.status = -1;
			progressEntities.add(progress);
			
			progress = new OrderProgressEntity();
			progress.event = "";
			progress.status = -1;
			progressEntities.add(progress);

			int pendingItem = 0;

			int size = pickupContacts.size();
			if(size > 0)
			{
				for(int i = 1; i < size; i ++)
				{
					ContactDetailEntity contact = pickupContacts.get(i);
					if(contact.getState() != null && contact.getState() == 0)
						pendingItem ++;
				}
			}

			final OrderProgressEntity progressLoad = new OrderProgressEntity();
			progressLoad.event = String.format("%d个货物待验证", pendingItem);
			progressLoad.status = -1;
			// In state 3 the pending-items row is the active one, drawn in green.
			progressLoad.active = true;
			progressLoad.mainEvent = "";
			progressLoad.mainNotes = "装货成功，请准时送达";
			progressLoad.fontColor = AppResourceIds.ColorRes.ui_green;
            progressLoad.backgroundColor = AppResourceIds.ColorRes.ui_green_light;
			progressLoad.stateImageRes =  AppResourceIds.DrawableRes.order_log_green;
			progressEntities.add(progressLoad);
			
			/*判断logs是否有日志*/
			fillProgressNotes(logJSONArray, progressEntities);
		}
		else if(order.getState() == 4)
		{
			OrderProgressEntity progress = new OrderProgressEntity();
			progress.event = describeAcceptance(order);
			progress.status = -1;
			progressEntities.add(progress);
			
			progress = new OrderProgressEntity();
			progress.event = "";
			progress.status = -1;
			progressEntities.add(progress);
			
			// If getIsFinished() is 0, the fourth row is the active red one. Otherwise a plain
			// fourth row is followed by an active grey fifth row.
			if(order.getIsReceipt() == 1)
			{
				final String delivery = deliverState == 1 ? "" : "";
				
				final OrderProgressEntity progressLoad = new OrderProgressEntity();
				progressLoad.event = "" + delivery;
				progressLoad.status = -1;
				progressEntities.add(progressLoad);
				
				if (order.getIsFinished() == 0)
				{
					final OrderProgressEntity progressEntity = new OrderProgressEntity();
					progressEntity.event = "";
					// This fixed note is kept, because fillProgressNotes only writes rows 0 to 2.
					progressEntity.notes = "签收成功，请及时递送回单";
					progressEntity.status = -1;
					progressEntity.active = true;
					progressEntity.mainEvent = "";
					progressEntity.mainNotes = "签收成功，请及时递送回单，货主确认回单后运费方可到账";
					progressEntity.fontColor = AppResourceIds.ColorRes.ui_tomato;
					progressEntity.backgroundColor = AppResourceIds.ColorRes.ui_red_light;
					progressEntity.stateImageRes =  AppResourceIds.DrawableRes.order_log_red;
					progressEntities.add(progressEntity);
					
					/*判断logs是否有日志*/
					fillProgressNotes(logJSONArray, progressEntities);
				}
				else
				{
					final OrderProgressEntity progressAccept = new OrderProgressEntity();
					progressAccept.event = "";
					progressAccept.notes = "签收成功，请及时递送回单";
					progressAccept.status = -1;
					progressEntities.add(progressAccept);
					
					OrderProgressEntity progressback = new OrderProgressEntity();
					progressback.event = "";
					progressback.notes = "货主已确认回单";
					progressback.status = -1;
					progressback.active = true;
					progressback.mainEvent = "";
					progressback.mainNotes = "货主已确认回单";
					progressback.fontColor = AppResourceIds.ColorRes.ui_gray;
                    progressback.backgroundColor = AppResourceIds.ColorRes.ui_gray_light;
					progressback.stateImageRes = AppResourceIds.DrawableRes.order_log_gray;
					progressEntities.add(progressback);
					
					/*判断logs是否有日志*/
					fillProgressNotes(logJSONArray, progressEntities);
				}
			}
			else
			{
				final String delivery = deliverState == 1 ? "" : "";
				
				OrderProgressEntity progressLoad = new OrderProgressEntity();
				progressLoad.event = "" + delivery;
				progressLoad.status = -1;
				progressLoad.active = true;
				progressEntities.add(progressLoad);
				
				/*判断logs是否有日志*/
				fillProgressNotes(logJSONArray, progressEntities);
				
				// fillProgressNotes only sets notes, so styling this row after that call gives the
				// same result as styling it before.
				progressLoad.mainEvent = "";
				progressLoad.mainNotes = "运输完成，运费到账";
				progressLoad.fontColor = AppResourceIds.ColorRes.ui_gray;
                progressLoad.backgroundColor = AppResourceIds.ColorRes.ui_gray_light;
				progressLoad.stateImageRes =  AppResourceIds.DrawableRes.order_log_gray;
			}
		}
		
		return progressEntities;
	}
	
	/**
	 * Builds the acceptance text in order: prefix, delivery date description, a weekday in
	 * parentheses only when delivery is neither today nor tomorrow, then the start-to-delivery
	 * time range.
	 */
	private static String describeAcceptance(OrderEntity order)
	{
		final StringBuilder builder = new StringBuilder("接单成功，请在");
		
		final String deliveryDateDesc = OrderUtils.formatDeliveryDate(order);
		builder.append(deliveryDateDesc);
		if(OrderUtils.isDeliveryToday(order))
		{
			builder.append("");
		}
		else if(OrderUtils.isDeliveryTomorrow(order))
		{
			builder.append("");
		}
		else
		{
			final Calendar calendar = Calendar.getInstance();
			// The delivery time is in seconds, and 1000L keeps the millisecond product in long.
			calendar.setTimeInMillis(order.getDeliveryTime() * 1000L);
			builder.append("(").append(DateUtil.getWeekdayName(calendar)).
					append(")");
		}
		
		String startTime = OrderUtils.formatStartTime(order);
		String deliveryTime = OrderUtils.formatDeliveryTime(order);
		builder.append(startTime).append("-").append(deliveryTime).
				append("");
		
		return builder.toString();
	}

	/**
	 * Maps each log entry to a row by position: state 2 to row 0, state 3 to row 1, and states 4
	 * and 10 to row 2. That row's notes become the formatted creation time. Other states are
	 * ignored, including a missing state, which reads as 0. The list must hold at least three
	 * rows. Later entries overwrite earlier ones, so when both 4 and 10 are present, the one later
	 * in the array wins.
	 */
	private static void fillProgressNotes(JSONArray logJSONArray, List<OrderProgressEntity> progressEntities) {
		/*判断logs是否有日志*/
		if(logJSONArray != null)
		{
			for(int i = 0; i < logJSONArray.length(); i++)
			{
				final JSONObject obj = logJSONArray.optJSONObject(i);
				if(obj != null)
				{
					final int state = obj.optInt("state");
					final int created = obj.optInt("created");
					OrderProgressEntity progressEntity = null;
					switch(state)
					{
						case 2:
							progressEntity = progressEntities.get(0);
							break;
						case 3:
							progressEntity = progressEntities.get(1);
							break;
						case 4:
							progressEntity = progressEntities.get(2);
							break;
						case 10:
							progressEntity = progressEntities.get(2);
							break;
					}
					if(progressEntity != null)
					{
						progressEntity.notes = DateUtil.formatMillis(created * 1000L, "yyyy-MM-dd HH:mm");
					}
				}
			}
		}
	}
}
