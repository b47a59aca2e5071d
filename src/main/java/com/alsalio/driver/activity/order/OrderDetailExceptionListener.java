/*
 * Turns the exception from a failed order request into a message for the user, then hides loading
 * and shows that message.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.android.http.base.BaseHttpRequest;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

class OrderDetailExceptionListener implements BaseHttpRequest.OnExceptionListener {

    OrderDetailExceptionListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    private final OrderDetailActivity activity;

    @Override
    public void onException(Exception e) {
        // The network-connection message stays whenever the exception matches none of the checks
        // below.
        String errorStr = "请检查网络连接";
        e.printStackTrace();
        // A timeout or refused connection is reported as the server not responding.
        if (e instanceof TimeoutException || e instanceof ConnectException) {
            errorStr = "服务器未响应";
        }
        if (e instanceof JSONException) {
            errorStr = "服务器返回数据异常";
        }
        // An IllegalAccessException is reported as a problem with the parameters.
        if (e instanceof IllegalAccessException) {
            errorStr = "参数有问题";
        }
        // For any RuntimeException, the exception's own message is shown.
        if (e instanceof RuntimeException) {
            errorStr = e.getMessage();
        }
        activity.hideLoading();
        activity.showMessage(errorStr);
    }

}
