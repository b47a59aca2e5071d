/*
 * Base list adapter that keeps rows in its own list. getCount, getItem and getItemId read that
 * list, and subclasses supply getView. addData, setData and clearData change the list and call
 * notifyDataSetChanged. That call is overridden, so an optional listener hears every change,
 * including ones callers trigger directly.
 */
package com.alsalio.android.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of rows; a data listener hears every change.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context context;
    /**
     * Owned by the adapter. Callers' lists are copied in by addAll, not kept.
     */
    protected final List<T> list = new ArrayList<T>();
    private OnDataChangedListener dataListener;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    /**
     * Inflated with no parent, so the root's layout parameters from the XML are not applied.
     */
    protected View inflateView(int layoutId) {
        return getLayoutInflater().inflate(layoutId, null);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position.
        return position;
    }

    public void addData(List<T> data) {
        // A null list adds nothing, but the change is still announced.
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        // Clears without notifying, so addData sends the single notification.
        list.clear();
        addData(data);
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setDataListener(OnDataChangedListener listener) {
        this.dataListener = listener;
    }

    /**
     * Every change made through this class ends here, so the listener runs after the view is told.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (dataListener != null) {
            dataListener.onDataChanged();
        }
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
