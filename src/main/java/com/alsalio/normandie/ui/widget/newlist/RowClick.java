package com.alsalio.normandie.ui.widget.newlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Hands a click on a row to the adapter's item click listener, with the row's current position.
 */
class RowClick implements View.OnClickListener {
    final BaseRecyclerAdapter<?> adapter;
    final RecyclerView.ViewHolder holder;

    RowClick(BaseRecyclerAdapter<?> adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (adapter.itemClickListener != null && position != RecyclerView.NO_POSITION) {
            adapter.itemClickListener.onItemClick(v, position);
        }
    }
}
