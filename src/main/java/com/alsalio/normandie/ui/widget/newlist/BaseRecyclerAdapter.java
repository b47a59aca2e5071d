package com.alsalio.normandie.ui.widget.newlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over dataList. Subclasses create and bind the rows; binding through this
 * class makes the row clickable for the item click listener. Each change of the data notifies the
 * view and the data-changed listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface DataChangedListener {
        void onDataChanged();
    }

    protected final Context context;
    protected final List<T> dataList = new ArrayList<>();
    ItemClickListener itemClickListener;
    private DataChangedListener dataChangedListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new RowClick(this, holder));
    }

    /** Inflates a row part without a parent. */
    protected View inflateView(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    /** Replaces the data; null empties it. */
    public void setData(List<T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        changed();
    }

    public void appendData(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
        }
        changed();
    }

    public void addData(List<T> data) {
        appendData(data);
    }

    public void insertOrder(int position, T item) {
        dataList.add(position, item);
        changed();
    }

    public void clear() {
        dataList.clear();
        changed();
    }

    public void clearData() {
        clear();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setEmptyStateListener(DataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    private void changed() {
        notifyDataSetChanged();
        if (dataChangedListener != null) {
            dataChangedListener.onDataChanged();
        }
    }
}
