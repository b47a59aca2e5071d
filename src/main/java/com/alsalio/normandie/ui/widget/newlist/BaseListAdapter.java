package com.alsalio.normandie.ui.widget.newlist;

import android.content.Context;

import com.alsalio.normandie.entity.order.OrderEntity;

import java.util.List;

/**
 * A BaseRecyclerAdapter that can be handed a list load's orders: they replace its data.
 */
public abstract class BaseListAdapter<T> extends BaseRecyclerAdapter<T> implements OrderListListener {

    public BaseListAdapter(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDataLoaded(List<OrderEntity> orders) {
        setData((List<T>) (List<?>) orders);
    }
}
