/*
 * Failure callback for the address-list request: it hides the loading indicator, logs the
 * exception, picks a user-facing message from the exception type and shows it on the UI thread.
 */
package com.alsalio.driver.fragment;

import com.alsalio.android.http.base.BaseHttpRequest;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

class AddressListExceptionListener implements BaseHttpRequest.OnExceptionListener {

    final AddressListFragment fragment;

    AddressListExceptionListener(AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onException(Exception e) {
        fragment.dismissLoading();
        e.printStackTrace();
        // The checks run in sequence and a later match replaces an earlier one, so a
        // RuntimeException always shows its own message. An unmatched exception keeps this
        // network-check default.
        String message = "请检查网络连接";
        if (e instanceof TimeoutException || e instanceof ConnectException) {
            message = "服务器未响应";
        }
        if (e instanceof JSONException) {
            message = "服务器返回数据异常";
        }
        if (e instanceof IllegalAccessException) {
            message = "参数有问题";
        }
        if (e instanceof RuntimeException) {
            message = e.getMessage();
        }
        // The message is posted only while the activity exists and is not finishing; otherwise it
        // is dropped.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
            fragment.getActivity().runOnUiThread(new ShowErrorMessageRunnable(this, message));
    }
}
