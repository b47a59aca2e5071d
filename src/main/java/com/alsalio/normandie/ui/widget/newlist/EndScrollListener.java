package com.alsalio.normandie.ui.widget.newlist;

import android.support.v7.widget.RecyclerView;

/**
 * Scrolling down to the end of the list starts loading more, unless a refresh or a load is under
 * way or tracking is off.
 */
class EndScrollListener extends RecyclerView.OnScrollListener {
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
