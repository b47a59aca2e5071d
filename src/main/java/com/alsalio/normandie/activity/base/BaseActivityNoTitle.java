/*
 * BaseActivityNoTitle is the base screen class. It forwards UmbraActivity's request callbacks to
 * overridable onRequest hooks and registers itself as the application's current activity on
 * resume. It also keeps an EventBus receiver registered from onCreate to onDestroy. Tips and
 * loading-dialog calls come in many aliases, and all of them reduce to showTips, showLoadingDialog
 * or dismissLoading. A main-looper handler carries delayed tips and the loading timeout, and
 * onDestroy clears it.
 */
package com.alsalio.normandie.activity.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alsalio.android.user.evnet.KDEvent;
import com.alsalio.normandie.AbsApplication;
import com.ralretia.activity.UmbraActivity;
import com.ralretia.common.bridge.pool.AsynEventException;

import de.greenrobot.event.EventBus;

/**
 * Base of every screen: the listener of the requests it starts (start, success, failure and finish
 * end up in the onRequest hooks), tips, the loading dialog and the app's current activity.
 */
public class BaseActivityNoTitle extends UmbraActivity<Object> {

    /**
     * The handler is bound to the main looper, so delayed tips and the loading timeout always run
     * on the UI thread, whichever thread posted them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This flag only records showLoadingDialog and dismissLoading calls; isLoading and
     * isProgressShowing read it.
     */
    private boolean loading;
    private final EventReceiver eventReceiver = new EventReceiver(this);
    /**
     * A single shared instance lets showLoading remove the pending timeout before posting a new
     * one.
     */
    private final Runnable loadingTimeout = new LoadingTimeoutRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister call in onDestroy; without that call the bus
        // would keep referring to a destroyed screen's receiver.
        EventBus.getDefault().register(eventReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only an AbsApplication tracks the current activity; any other Application type is
        // skipped.
        Application app = getApplication();
        if (app instanceof AbsApplication) {
            ((AbsApplication) app).setCurrentActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(eventReceiver);
        // Drops pending delayed tips and the loading timeout, so none of them runs after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onEvent(KDEvent event) {
    }

    public void addFragment(int containerId, Fragment fragment) {
        // commit schedules the transaction rather than running it immediately, so the fragment is
        // not attached when this method returns.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    public void hideSoftInputFromWindow(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view has to be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftInputFromWindow(View view) {
        // Focus is requested first, so the keyboard has a focused view to attach to.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Touching any view of the tree other than a text field hides the keyboard. */
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            // setOnTouchListener replaces any touch listener the view already had.
            view.setOnTouchListener(new HideKeyboardTouchListener(this));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses through the whole tree, so this should be called once the layout is
                // set, with its root view.
                setupUI(group.getChildAt(i));
            }
        }
    }

    // UmbraListener: the requests report here.
    @Override
    public void onStart(int reqid) {
        // The three UmbraListener callbacks only forward to the onRequest hooks; subclasses
        // override the hooks rather than these.
        onRequestStart(reqid);
    }

    @Override
    public void onSuccess(int reqid, Object result) {
        onRequestSuccess(reqid, result);
    }

    @Override
    public void onFailure(int reqid, String msg, AsynEventException e) {
        onRequestFailed(reqid, msg, e);
    }

    public void onRequestStart(int reqid) {
    }

    public void onRequestSuccess(int reqid, Object result) {
    }

    public void onRequestFailed(int reqid, String msg, AsynEventException e) {
        // The default failure hook closes the loading dialog, so a subclass that overrides it has
        // to call super or dismiss the dialog itself.
        dismissLoading();
    }

    public boolean isBusy() {
        // A finishing or destroyed screen counts as busy, and showTips drops tips on such a
        // screen.
        return isFinishing() || isActivityDestroyed();
    }

    public boolean isActive() {
        return !isBusy();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Width of the side drawer: four fifths of the screen. */
    public int getSlideWidth() {
        // Multiplying before dividing keeps the integer result exact: a width of 1080 gives 4320 /
        // 5 = 864 px.
        return getResources().getDisplayMetrics().widthPixels * 4 / 5;
    }

    public void showTips(final String tips) {
        // A null tip or a busy screen shows nothing, so callers do not need to check either.
        if (tips == null || isBusy()) {
            return;
        }
        runOnUiThread(new ToastRunnable(this, tips));
    }

    public void showTipsDelayed(String tips, long delay) {
        // The tip is posted with the delay, and it is dropped if the screen is destroyed first.
        handler.postDelayed(new TipsRunnable(tips), delay);
    }

    public void showToast(String tips) {
        showTips(tips);
    }

    public void showMessage(String tips) {
        showTips(tips);
    }

    public void showMessage(String tips, boolean success) {
        showResult(tips, success);
    }

    public void showNotice(String tips) {
        showTips(tips);
    }

    /** The outcome of an action (success or not), shown as a tip. */
    public void showResult(String tips, boolean success) {
        showTips(tips);
    }

    public void showError(String tips) {
        showTips(tips);
    }

    public void showLoadingDialog(String message) {
        loading = true;
        showProgress(message);
    }

    public void showProgressDialog(String message) {
        showLoadingDialog(message);
    }

    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    /** Shows the loading dialog and closes it after timeout ms if nothing closed it before. */
    public void showLoading(String message, long timeout) {
        showLoadingDialog(message);
        // Removing the old timeout first leaves only the newest one pending. For example, two
        // calls with a timeout of 10000 made 3 s apart schedule a single run at 13 s.
        handler.removeCallbacks(loadingTimeout);
        handler.postDelayed(loadingTimeout, timeout);
    }

    public void dismissLoading() {
        loading = false;
        // The timeout is removed here, so a dismissed dialog is not acted on again when the
        // timeout comes due.
        handler.removeCallbacks(loadingTimeout);
        dismissProgress();
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public void hideProgressDialog() {
        dismissLoading();
    }

    public void dismissProgressDialog() {
        dismissLoading();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isProgressShowing() {
        return loading;
    }

    /** Shows its tips when run, e.g. posted to the UI thread. */
    public class TipsRunnable implements Runnable {
        final String tips;

        public TipsRunnable(String tips) {
            this.tips = tips;
        }

        @Override
        public void run() {
            // Calls the enclosing screen's showTips, so the null and busy checks are applied at
            // run time, not at post time.
            showTips(tips);
        }
    }
}
