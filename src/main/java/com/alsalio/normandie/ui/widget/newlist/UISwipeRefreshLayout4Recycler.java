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

    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean trackRefreshEnabled = true;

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

    private static class EndScrollListener extends RecyclerView.OnScrollListener {
        final UISwipeRefreshLayout4Recycler layout;

        EndScrollListener(UISwipeRefreshLayout4Recycler layout) {
            this.layout = layout;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && layout.trackRefreshEnabled && !layout.isRefreshing() && !layout.loading
                    && !recyclerView.canScrollVertically(1)) {
                layout.setLoading(true);
                if (layout.loadMoreListener != null) {
                    layout.loadMoreListener.onLoadMore();
                }
            }
        }
    }
}
