/*
 * ViewHolder that caches child views by id in a SparseArray and carries the bound item in data,
 * which BaseRecyclerAdapter.bindHolder sets. Each setter finds the view through findView, skips
 * the action when the view is absent, and returns this so calls can be chained.
 */
package com.ralretia.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();
    public Object data;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked, so asking for the wrong type fails with a ClassCastException where
     * the caller assigns the result.
     */
    public <T> T getData() {
        return (T) this.data;
    }

    public <V> V findView(int viewId) {
        View view = views.get(viewId);
        // A missing view is stored as null, but a null entry reads as a miss, so findViewById runs
        // again on each later call for that id.
        if (null == view) {
            view = this.itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView view = (TextView) findView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
        return this;
    }

    public RecyclerViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int imgResource) {
        ImageView imageView = (ImageView) findView(viewId);
        if (imageView != null) {
            imageView.setImageResource(imgResource);
        }
        return this;
    }

    public RecyclerViewHolder setLayoutParams(int viewId, ViewGroup.LayoutParams params) {
        View view = findView(viewId);
        if (view != null) {
            view.setLayoutParams(params);
        }
        return this;
    }

}
