package com.ralretia.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralretia.adapter.holder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Adapter class for the RecyclerView
 */
public abstract class BaseRecyclerAdapter<E> extends RecyclerView.Adapter implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * List Item Click Listener
     */
    ClickListener clickListener;

    /**
     * List Item LongClick Listener
     */
    LongClickListener longClickListener;

    /**
     * Dataset
     */
    protected List<E> items = new ArrayList<>();

    /**
     * Context
     */
    protected Context context;

    /**
     * Constructor
     *
     * @param context Parent Context
     */
    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Setting up a Holder
     *
     * @param parent   ViewGroup
     * @param position View Location
     * @return new Holder
     */
    public RecyclerViewHolder createHolder(ViewGroup parent, int position) {
        // Creating View
        View view = LayoutInflater.from(context).inflate(
                getLayoutId(position),
                parent,
                false
        );
        // Creating Holder
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // Setting Tag for a View
        view.setTag(holder);
        // Setting Click Listeners for a View
        setItemListeners(parent, holder, position);
        return holder;
    }

    /**
     * Defining the LayoutId Which should be filed with data
     *
     * @param position Current Position
     * @return Layout Id
     */
    public abstract int getLayoutId(int position);

    /**
     * Checking if position is clickable.
     * Please override this method if you want to disable any click for the position;
     *
     * @param position Current Position
     * @return false if position is not clickable.
     */
    protected boolean isPositionClickable(int position) {
        return true;
    }

    /**
     * Setting Listeners for a List Item
     *
     * @param parent   ViewGroup
     * @param holder   Current Holder
     * @param position Position
     */
    protected void setItemListeners(ViewGroup parent, RecyclerView.ViewHolder holder, int position) {
        // A non-clickable value gets no listeners at all, so neither click nor long click reaches
        // the adapter.
        if (isPositionClickable(position)) {
            holder.itemView.setOnClickListener(new ItemClickHandler(this, parent));
            holder.itemView.setOnLongClickListener(new ItemLongClickHandler(this, parent));
        }
    }

    /**
     * Binder for the Holder
     *
     * @param holder   Current Holder
     * @param position Position
     */
    public void bindHolder(RecyclerViewHolder holder, int position) {
        holder.data = getItem(position);
    }

    /**
     * Getting Item from DataSet
     *
     * @param position Position
     * @return Item
     */
    public E getItem(int position) {
        return items.get(position);
    }

    /**
     * Getting DataSet size
     *
     * @return Data Size
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Updating DataSet. Adding Items
     *
     * @param items List of new Items
     */
    public void addItems(List<E> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        this.items.addAll(items);
        // Only runs after a non-empty list is appended. A null or empty list leaves the items and
        // views untouched.
        notifyDataSetChanged();
    }

    /**
     * Override existing DataSet
     *
     * @param items New DataSet
     */
    public void setItems(List<E> items) {
        // A null or empty list returns early without clearing the current items. Use clearItems to
        // empty the adapter.
        if (items == null || items.size() == 0) {
            return;
        }
        this.items.clear();
        addItems(items);
    }


    /**
     * Cleaning DataSet
     */
    public void clearItems() {
        // Already-empty data triggers no notifyDataSetChanged() call.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Initialize a RecyclerViewHolder.
     *
     * @param viewGroup Which ViewGroup will include view.
     * @param position  which position the holder will be.
     * @return RecyclerViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createHolder(viewGroup, position);
    }

    /**
     * Bind the data for a already created holder.
     *
     * @param holder   Holder
     * @param position Position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Receives the parent passed to the handlers, the holder's view, getLayoutPosition() and getItemId().
     */
    public interface ClickListener {

        void onItemClick(ViewGroup parent, View view, int position, long id);

    }

    public interface LongClickListener {
        boolean onItemLongClick(ViewGroup parent, View view, int position, long id);
    }
}
