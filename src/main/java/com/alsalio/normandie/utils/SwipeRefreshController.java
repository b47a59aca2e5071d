/*
 * Coordinates a swipe-refresh layout, its RecyclerView and a FooterLoader as the list scrolls.
 * onScrolled stores the anchor position and threshold. It then starts a refresh when the anchor is
 * 0, or loads more directly when the adapter holds no more than minState items.
 * onScrollStateChanged clears the refresh and loading flags. It enables track-refresh by comparing
 * the last visible position with the stored threshold. onScrolled, onScrollStateChanged and
 * finishLoading each create a FooterLoader without header or footer views if none is bound yet.
 * Methods that read the adapter's item count need the RecyclerView to have an adapter.
 */
package com.alsalio.normandie.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;

public class SwipeRefreshController {
    private UISwipeRefreshLayout4Recycler swipeLayout;
    private RecyclerView recyclerView;
    /**
     * Both stay -1 until onScrolled runs; onScrollStateChanged skips the track-refresh toggle
     * while either one is still -1.
     */
    private int anchorPosition = -1;
    private int threshold = -1;
    // 视为只有一屏的数量阈值
    private int minState = 0;

    private FooterLoader footerLoader;
    private boolean autoLoad;

    public SwipeRefreshController(UISwipeRefreshLayout4Recycler swipeLayout, RecyclerView recyclerView) {
        this.swipeLayout = swipeLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * 绑定Header和Footer的View
     */
    public void bindViews(View headerContainer, View footerContainer) {
        // The fourth FooterLoader argument is false only when the list counts as one screen, with
        // the item count at or below minState. With the default of 0, that means an empty adapter.
        if(recyclerView.getAdapter().getItemCount() <= minState) {
            footerLoader = new FooterLoader(swipeLayout, headerContainer, footerContainer, false, false);
        } else {
            footerLoader = new FooterLoader(swipeLayout, headerContainer, footerContainer, true, false);
        }
    }

    /**
     * 绑定Header和Footer的View, 并指定是否自动加载
     */
    public void bindViewsWithAutoLoad(View headerContainer, View footerContainer, boolean autoLoad) {
        // autoLoad is kept so that loaders created lazily by the scroll callbacks use the same
        // setting.
        this.autoLoad = autoLoad;
        if(recyclerView.getAdapter().getItemCount() <= minState) {
            footerLoader = new FooterLoader(swipeLayout, headerContainer, footerContainer, false, autoLoad);
        } else {
            footerLoader = new FooterLoader(swipeLayout, headerContainer, footerContainer, true, autoLoad);
        }
    }
    
    /**
     * 滚动时根据位置决定刷新状态
     * @param anchorPosition 参考位置
     * @param threshold 阈值
     */
    public void onScrolled(int anchorPosition, int threshold) {
        if(footerLoader == null) {
            footerLoader = new FooterLoader(swipeLayout, null, null, true, autoLoad);
        }
        this.anchorPosition = anchorPosition;
        this.threshold = threshold;

        // Nothing starts while a refresh or load is already running, so repeated scroll events do
        // not restart one.
        if(!swipeLayout.isRefreshing() && !swipeLayout.isLoading()) {
            if(recyclerView.getAdapter().getItemCount() <= minState) { // 一屏时直接加载更多
                footerLoader.loadMore();
            } else {
                if (anchorPosition == 0) {
                    swipeLayout.setRefreshing(true);
                }
            }
        }
    }
    
    /**
     * 根据最后可见项更新刷新状态
     * @param lastVisisbleItemPosition 最后可见项position
     */
    public void onScrollStateChanged(int lastVisisbleItemPosition) {
        if(footerLoader == null) {
            footerLoader = new FooterLoader(swipeLayout, null, null, true, autoLoad);
        }
        if(swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if(swipeLayout.isLoading()) {
            swipeLayout.setLoading(false);
        }

        // In the single-screen case the footer shows its load-more state, and both flags are
        // cleared again instead of tracking position.
        if(recyclerView.getAdapter().getItemCount() <= minState) {
            footerLoader.showLoadMore();
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoading(false);
        } else if(lastVisisbleItemPosition > -1) {
            footerLoader.onScrollSettled();
            if(anchorPosition > -1 && threshold > -1) {
                // Example: with threshold 10, a last visible position of 12 enables track refresh
                // and a position of 5 disables it.
                if(lastVisisbleItemPosition >= threshold) {
                    swipeLayout.setTrackRefreshEnabled(true);
                } else {
                    swipeLayout.setTrackRefreshEnabled(false);
                }
            }
        }
    }

    /**
     * 结束加载状态
     */
    public void finishLoading() {
        if(footerLoader == null) {
            footerLoader = new FooterLoader(swipeLayout, null, null, true, autoLoad);
        }
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoading(false);
        // Only the single-screen case tells the footer that loading finished.
        if(recyclerView.getAdapter().getItemCount() <= minState) {
            footerLoader.onLoadFinished();
        }
    }
    
    public void showFooterMessage(String message) {
        if(footerLoader != null) {
            footerLoader.showMessage(message);
        }
    }

    /**
     * 当列表的数量小于等于这个数量时视为只有一屏. 默认为0.
     * @param minState
     */
    public void setStateThreshold(int minState) {
        // Zero and negative values both become 0.
        if(minState <= 0) {
            this.minState = 0;
        } else {
            this.minState = minState;
        }
    }
}
