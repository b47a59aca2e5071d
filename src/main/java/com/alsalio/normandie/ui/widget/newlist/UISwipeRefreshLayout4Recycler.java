package com.alsalio.normandie.ui.widget.newlist;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A SwipeRefreshLayout around a RecyclerView that also loads more: when the list is scrolled to
 * its end (while that is enabled and nothing is refreshing or loading), it turns to the loading
 * state and calls the load-more listener once. Like setRefreshing, setLoading only sets the state.
 */
public class UISwipeRefreshLayout4Recycler extends SwipeRefreshLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** A load-more listener; implementers may name the call onRefresh instead. */
    public interface RecyclerRefreshListener extends OnLoadMoreListener {
        @Override
        default void onLoadMore() {
            onRefresh();
        }

        default void onRefresh() {
        }
    }

    OnLoadMoreListener loadMoreListener;
    boolean loading;
    boolean trackRefreshEnabled = true;

    public UISwipeRefreshLayout4Recycler(Context context) {
        super(context);
    }

    public UISwipeRefreshLayout4Recycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setRecyclerRefreshListener(RecyclerRefreshListener listener) {
        setOnLoadMoreListener(listener);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Whether reaching the end of the list starts loading more. */
    public void setTrackRefreshEnabled(boolean enabled) {
        this.trackRefreshEnabled = enabled;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new EndScrollListener(this));
        }
    }
}
