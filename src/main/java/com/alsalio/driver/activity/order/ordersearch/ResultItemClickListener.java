/*
 * Opens the tapped search result. Orders in substate 1000 or 1001 go to FastPublishActivity with
 * the whole entity, and other orders go to OrderDetailActivity by order id. Before that, the order
 * is padded to at least two addresses and handed to the order module.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alsalio.driver.activity.order.FastPublishActivity;
import com.alsalio.driver.activity.order.OrderDetailActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.ui.widget.newlist.BaseRecyclerAdapter;

class ResultItemClickListener implements BaseRecyclerAdapter.ItemClickListener {
    final OrderSearchResultFragment resultFragment;
    ResultItemClickListener(OrderSearchResultFragment fragment) {
        this.resultFragment = fragment;
    }

    @Override
    public void onItemClick(View convertView, int position) {
        OrderEntity entity = (OrderEntity) resultFragment.adapter.getItem(position);
        // Pads the list in place, so the entity held by the adapter changes too. One address
        // becomes two, the added one with id 1; an empty list gets only a single entry.
        if (entity.getAddressList().size() <= 1) {
            AddressEntity tempEntity = new AddressEntity();
            tempEntity.setId(1);
            entity.getAddressList().add(tempEntity);
        }
        AppContext.getInstance().getOrderModule().updateOrderModel(entity);
        if (entity.getOrderSubstate() == 1001 || entity.getOrderSubstate() == 1000) {
            Intent intent = new Intent(resultFragment.getActivity(), FastPublishActivity.class);
            Bundle bundle = new Bundle();
            // The entity travels as a Serializable under "order", inside a bundle stored as
            // "data". The receiving screen must read both keys.
            bundle.putSerializable("order", entity);
            intent.putExtra("data", bundle);
            resultFragment.startActivity(intent);
        } else {
            Intent intent = new Intent(resultFragment.getActivity(), OrderDetailActivity.class);
            intent.putExtra("orderId", entity.getOrderid());
            resultFragment.startActivityForResult(intent, 1000);
        }
    }
}
