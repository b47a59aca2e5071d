/*
 * Adds no behaviour to the library's pull-to-refresh list. The two-argument constructor lets
 * layout XML inflate it.
 */
package com.alsalio.normandie.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The app's pull-to-refresh list.
 */
public class KHYPullListView extends PullToRefreshListView {

    public KHYPullListView(Context context) {
        super(context);
    }

    public KHYPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
