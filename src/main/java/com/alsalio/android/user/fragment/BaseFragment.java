package com.alsalio.android.user.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.bridge.pool.AsynEventException;

/**
 * Base of the app's fragments: the listener of the requests they start (success and failure end
 * up in onRequestSuccess / onRequestFailure), tips and the host screen's loading dialog.
 */
public class BaseFragment extends Fragment implements BridgeCallback<Object> {

    /** The host screen, kept from when the fragment was first attached. */
    protected Activity hostActivity;

    @Override
    public void onSuccess(int reqid, Object result) {
        onRequestSuccess(reqid, result);
    }

    @Override
    public void onFailure(int reqid, String msg, AsynEventException e) {
        onRequestFailure(reqid, msg, e);
    }

    public void onRequestSuccess(int reqid, Object result) {
    }

    public void onRequestFailure(int reqid, String msg, AsynEventException e) {
        dismissLoading();
    }

    /** The host screen, when it is one of the app's screens. */
    public BaseActivityNoTitle getBaseActivity() {
        Activity activity = getActivity();
        return activity instanceof BaseActivityNoTitle ? (BaseActivityNoTitle) activity : null;
    }

    public void showToast(String msg) {
        Activity activity = getActivity();
        if (activity != null && msg != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showTip(String msg) {
        showToast(msg);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showError(String msg) {
        showToast(msg);
    }

    public void showLoading(String msg) {
        BaseActivityNoTitle activity = getBaseActivity();
        if (activity != null) {
            activity.showLoadingDialog(msg);
        }
    }

    public void showProgress(String msg) {
        showLoading(msg);
    }

    public void dismissLoading() {
        BaseActivityNoTitle activity = getBaseActivity();
        if (activity != null) {
            activity.dismissLoading();
        }
    }
}
