/*
 * Base for list adapters that also listen for scrolling and act as bridge callbacks. release
 * unregisters requestTag from BridgeTagManager and sets the context, adapter view and inflater to
 * null.
 */
package com.ralretia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.bridge.manager.BridgeTagManager;

public abstract class BaseListAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener, BridgeCallback<Object> {

    private String requestTag;
    protected LayoutInflater layoutInflater;
    protected Context context;
    protected AdapterView adapterView;

    public void release() {
        BridgeTagManager.unregister(this.requestTag);
        this.context = null;
        this.adapterView = null;
        this.layoutInflater = null;
    }
}
