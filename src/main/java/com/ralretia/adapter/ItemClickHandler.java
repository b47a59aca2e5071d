/*
 * Click listener that BaseRecyclerAdapter installs on each clickable item view. It gets the holder
 * from the view tag set in createHolder and passes the parent, item view, layout position and item
 * id to clickListener; it does nothing when either is null.
 */
package com.ralretia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

class ItemClickHandler implements View.OnClickListener {

    final BaseRecyclerAdapter adapter;
    final ViewGroup parent;

    ItemClickHandler(BaseRecyclerAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
        if (adapter.clickListener != null && holder != null) {
            adapter.clickListener
                    .onItemClick(parent, holder.itemView, holder.getLayoutPosition(), holder.getItemId());
        }
    }
}
