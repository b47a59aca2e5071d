/*
 * Base for bridge callbacks that forward start, failure and finish events to a wrapped listener,
 * skipping each one when the listener is absent. Subclasses supply onSuccess and can use
 * messageForCode to turn a numeric code into a user-facing message.
 */
package com.alsalio.normandie.network.rpc.callback;

import com.ralretia.common.bridge.adapter.ListenerWrapper;
import com.ralretia.common.bridge.listener.BridgeCallback;
import com.ralretia.common.bridge.listener.UmbraListener;
import com.ralretia.common.bridge.pool.AsynEventException;

public abstract class BaseCallback<Resp> extends ListenerWrapper implements BridgeCallback<Resp> {

	public BaseCallback(UmbraListener<?> listener) {
		super(listener);
	}

	@Override
	public void onStart(int reqid) {
		final UmbraListener listener = getUmbraListener();
		if (listener != null) {
			listener.onStart(reqid);
		}
	}

	@Override
	public void onFailure(int reqid, String msg, AsynEventException cause) {
		final UmbraListener listener = getUmbraListener();
		if(listener != null){
			listener.onFailure(reqid, msg, cause);
		}
	}

	@Override
	public void onFinish(int reqid) {
		final UmbraListener listener = getUmbraListener();
		if(listener!=null){
			listener.onFinish(reqid);
		}
	}

	/**
	 * Uses the same table as BaseHessianRequest's int overload of onFailed, plus 401 and 403,
	 * which both give the re-login message; any other code, such as 500, keeps the generic sorry
	 * message.
	 */
	public static String messageForCode(int code){
		String msg = "抱歉，请求失败，请稍后再试";
		switch (code) {
		case 103:
			msg = "服务器返回服务异常";
			break;
		case 1001:
			msg = "订单不存在";
			break;
		case 1000001:
			msg = "服务器返回值异常";
			break;
		case 1000002:
			msg = "服务器显示内容异常";
			break;
		case 1000003:
			msg = "服务器返回值内容异常";
			break;
		case 1000004:
			msg = "服务器返回值转化异常";
			break;
		case 1002:
			msg = "不能进行重复抢单";
			break;
		case 1003:
			msg = "货主已经撤单";
			break;
		case 1004:
			msg = "已经被其他用户抢单";
			break;
		case 1005:
			msg = "司机不存在";
			break;
		case 1006:
			msg = "账号审核中";
			break;
		case 1007:
			msg = "账号未认证，请及时认证";
			break;
		case 1008:
			msg = "无法抢单，该服务已经冻结";
			break;
		case 1009:
			msg = "已经超过抢单时间";
			break;
		case 401:
		case 403:
			msg = "用户未登录,重新登录";
			break;
		default:
			break;
		}
		return msg;
	}
}
