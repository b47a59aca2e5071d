/*
 * Caches views found under rootView, keyed by the id turned into a string, and offers a chained
 * setText. findView needs the rootView given to the one-argument constructor.
 */
package com.ralretia.adapter.holder;

import android.view.View;
import android.widget.TextView;

public class ViewCache {
    private android.support.v4.util.ArrayMap<String, View> views = new android.support.v4.util.ArrayMap<>();
    private View rootView;

    public ViewCache() {

    }

    public ViewCache(View rootView) {
        this.rootView = rootView;
    }

    public <V> V findView(int viewId) {
        View view = views.get(viewId + "");
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId + "", view);
        }
        return (V) view;
    }

    public ViewCache setText(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }
}
