/*
 * Runs a Hessian remote call as a Runnable: run() checks connectivity, builds a proxy of the given
 * interface at the given URL and passes it to the subclass's onGetServiceSuccess. Every failure
 * ends in onFailed(String) with a user-facing message, including a throw from proxy creation or
 * from onGetServiceSuccess itself. The int and RpcResponse overloads first turn status codes and
 * server replies into such a message. An authority exception or a 403 reply also tells the user
 * manager that the session is unauthorized.
 */
package com.alsalio.normandie.network.hessian;

import android.util.Log;

import com.caucho.hessian.client.HessianConnectionException;
import com.caucho.hessian.client.HessianProxyFactory;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.biz.NormandieManager;
import com.alsalio.normandie.network.rpc.DebugHessianProxyFactory;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.hessian.base.exception.AuthorityException;
import com.ralretia.common.util.NetWorkUtil;

import java.net.MalformedURLException;

import org.json.JSONException;

@Deprecated
public abstract class BaseHessianRequest implements Runnable {
	private static final String		TAG		= BaseHessianRequest.class.getSimpleName();

	protected HessianProxyFactory	mFactory	= null;

	private String					url;
	private Class					clz;

	/**
	 * The factory is configured per request object with a 30 second read timeout and Hessian 2
	 * replies turned off; clz and url are only used later, when run() creates the proxy.
	 */
	public BaseHessianRequest(Class clz, String url) {
		mFactory = new DebugHessianProxyFactory();
		mFactory.setDebug(true);
		mFactory.setReadTimeout(30 * 1000);
		mFactory.setHessian2Reply(false);
		this.clz = clz;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			if (NetWorkUtil.isConnected(AbsApplication.instance)) {
				Object object = mFactory.create(clz, url);
				onGetServiceSuccess(object);
			} else {
				FileLogger.getInstance().info(TAG, "网络连接失败");

				onFailed("网络连接异常");
			}
		} catch (Throwable e) {
			String msg = "!!服务器异常!!";
			if (e instanceof HessianConnectionException) {
				HessianConnectionException hc = (HessianConnectionException) e;
				// The status code is the text before the first ": ", so a message such as "404:
				// Not Found" yields 404; a message without that separator, or with a non-numeric
				// prefix, gets the generic cannot-connect message.
				String[] tmp = hc.getMessage().split(": ");
				if (tmp.length >= 2) {
					int code;
					try {
						code = Integer.parseInt(tmp[0].trim());
					} catch (NumberFormatException nfe) {
						// 消息不以状态码开头时按无法连接处理
						code = -1;
					}
					if (code == 404) {
						msg = "服务器未响应";
					} else if (code == 405) {
						msg = "服务器信息异常";
					} else if (code == 301) {
						msg = "该服务已经暂停使用,请更新至最新版本";
					} else if (code == 500) {
						msg = "服务器无法运行";
					} else {
						msg = "无法连接服务器";
					}
				} else {
					msg = "无法连接服务器";
				}
			} else if (e instanceof IllegalAccessException) {
				msg = "参数有问题";
			} else if (e instanceof MalformedURLException) {
				msg = "服务器地址异常";
			} else if (e instanceof AuthorityException) {
				msg = "您尚未登录";
				NormandieManager.getInstance().getUserManager().onUnauthorized();
			}
			onFailed(msg);
		}
	}

	public abstract void onGetServiceSuccess(Object object) throws JSONException;

	public abstract void onFailed(String msg);

	/**
	 * Unknown codes keep the generic sorry message; the code is logged before the message is
	 * passed on to onFailed(String).
	 */
	public void onFailed(int code) {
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
		default:
			break;
		}
		Log.e("error code",""+code);
		onFailed(msg);
		
	}
	
	/**
	 * A null reply maps to code 1000001, and status 403 gives the not-logged-in message and
	 * notifies the user manager. Otherwise a non-blank server message is shown as is, and a null
	 * or blank one maps to 1000002.
	 */
	public void onFailed(RpcResponse baseResponse) {
	    if (null == baseResponse) {
            onFailed(1000001);
            return;
        }

	    if (baseResponse.getStatus() == 403) {
            onFailed("您尚未登录");
            NormandieManager.getInstance().getUserManager().onUnauthorized();
            return;
        }

        if (null != baseResponse.getMessage() && !"".equals(baseResponse.getMessage().trim())) {
            onFailed(baseResponse.getMessage());
            return;
        }
        onFailed(1000002);
    }
}
