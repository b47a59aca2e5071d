package com.alsalio.normandie.ui.widget.newlist;

import android.content.Context;

/**
 * BaseRecyclerAdapter under the name these lists use.
 */
public abstract class RecyclerListAdapter<T> extends BaseRecyclerAdapter<T> {

    public RecyclerListAdapter(Context context) {
        super(context);
    }
}
