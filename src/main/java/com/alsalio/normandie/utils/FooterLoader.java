package com.alsalio.normandie.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;

/**
 * Shows the empty-list view (header) or the end-of-list hint (footer) of a swipe list and starts
 * a load-more when the list holds no more than one screen.
 */
class FooterLoader {

    private final UISwipeRefreshLayout4Recycler swipeLayout;
    private final View headerView;
    private final View footerView;
    private final boolean autoLoad;

    FooterLoader(UISwipeRefreshLayout4Recycler swipeLayout, View headerView, View footerView, boolean hasItems, boolean autoLoad) {
        this.swipeLayout = swipeLayout;
        this.headerView = headerView;
        this.footerView = footerView;
        this.autoLoad = autoLoad;
        if (hasItems) {
            onScrollSettled();
        } else {
            showLoadMore();
        }
    }

    /**
     * Starts loading the next page when loading by itself is allowed.
     */
    void loadMore() {
        if (autoLoad) {
            swipeLayout.setLoading(true);
        }
    }

    /**
     * The list is (nearly) empty: the empty-list view shows instead of the hint.
     */
    void showLoadMore() {
        setVisible(footerView, false);
        setVisible(headerView, true);
    }

    /**
     * The list has content: neither view shows.
     */
    void onScrollSettled() {
        setVisible(headerView, false);
        setVisible(footerView, false);
    }

    /**
     * A load ended with no more than one screen of items: the hint shows.
     */
    void onLoadFinished() {
        setVisible(headerView, false);
        setVisible(footerView, true);
    }

    void showMessage(String message) {
        TextView text = findText(headerView);
        if (text != null) {
            text.setText(message);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
