/*
 * Long-click counterpart to ItemClickHandler. It passes the clicked view, layout position and item
 * id to longClickListener and returns that listener's result. With no listener or no tagged holder
 * it returns false, so the long click is not consumed.
 */
package com.ralretia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

class ItemLongClickHandler implements View.OnLongClickListener {

    final BaseRecyclerAdapter adapter;
    final ViewGroup parent;

    ItemLongClickHandler(BaseRecyclerAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        this.parent = parent;
    }

    @Override
    public boolean onLongClick(View v) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
        if (adapter.longClickListener != null && holder != null) {
            return adapter.longClickListener
                    .onItemLongClick(parent, v, holder.getLayoutPosition(), holder.getItemId());
        }
        return false;
    }
}
