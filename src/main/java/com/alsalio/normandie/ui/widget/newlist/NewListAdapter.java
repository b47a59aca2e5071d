package com.alsalio.normandie.ui.widget.newlist;

import android.content.Context;

/**
 * BaseRecyclerAdapter under the name these lists use.
 */
public abstract class NewListAdapter<T> extends BaseRecyclerAdapter<T> {

    public NewListAdapter(Context context) {
        super(context);
    }
}
