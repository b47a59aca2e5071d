/*
 * Base activity that hides the action bar and, on create, registers itself with BridgeTagManager
 * for a tag and with ActivityRegistry; onDestroy undoes both. It tracks a resumed flag that
 * DialogShowRunnable reads. showProgress and dismissProgress post the dialog runnables through
 * runOnUiThread, so they may be called from any thread. onEventDone dismisses the dialog, and the
 * other bridge callbacks are empty for subclasses to override.
 */
package com.ralretia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.bridge.manager.BridgeTagManager;
import com.ralretia.common.bridge.pool.AsynEventException;

public class UmbraActivity<E> extends AppCompatActivity implements BridgeCallback<E> {

    /**
     * Package-private so the dialog runnables can create, show and dismiss it directly; it is
     * touched only through those runnables on the UI thread.
     */
    ProgressDialog progressDialog;
    boolean resumed;
    private boolean destroyed;

    private String bridgeTag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }
        // Registers in onCreate. finish and onDestroy unregister the tag before the activity goes down.
        bridgeTag = BridgeTagManager.register(this);
        ActivityRegistry.add(this);
    }

    @Override
    public void finish() {
        BridgeTagManager.unregister(this.bridgeTag);
        super.finish();
    }

    @Override
    public String getBridgeTag() {
        return this.bridgeTag;
    }

    @Override
    public void onEventProgress(int eventCode) {

    }

    @Override
    public void onEventError(int eventCode, String errorMessage, AsynEventException e) {

    }

    @Override
    public void onEventResult(int eventCode, E body) {

    }

    @Override
    public void onEventDone(int eventCode) {
        dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    protected void onDestroy() {
        this.destroyed = true;
        // onDestroy runs on the UI thread, so runOnUiThread runs the dismiss at once, before
        // super.onDestroy.
        dismissProgress();
        BridgeTagManager.unregister(this.bridgeTag);
        ActivityRegistry.remove(this);
        super.onDestroy();

    }

    public boolean isActivityResumed() {
        return resumed;
    }

    public boolean isActivityDestroyed() {
        return destroyed;
    }

    public void showProgress(String message) {
        this.runOnUiThread(new DialogShowRunnable(this, message));
    }

    public void dismissProgress() {
        this.runOnUiThread(new DialogDismissRunnable(this));
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


}
