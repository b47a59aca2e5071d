/*
 * Routes a tapped task to a screen chosen by locationType. Type 1 opens FastPublishActivity or
 * OrderDetailActivity depending on the order's substate, type 2 opens OrderTMSDetailActivity, and
 * any other type does nothing.
 */
package com.alsalio.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alsalio.driver.activity.order.FastPublishActivity;
import com.alsalio.driver.activity.order.OrderDetailActivity;
import com.alsalio.driver.activity.order.OrderTMSDetailActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.OrderDetailEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.ui.widget.newlist.RecyclerListAdapter;

class MyTaskItemClickListener implements RecyclerListAdapter.ItemClickListener {

    final MyTaskFragment fragment;

    MyTaskItemClickListener(MyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        OrderDetailEntity detailEntity = (OrderDetailEntity) fragment.adapter.getItem(position);

        if (detailEntity.locationType == 1) {
            OrderEntity entity = detailEntity.mOrderEntity;

            // With one address or none, a blank address with id 1 is appended, so an order with a
            // single address ends up with two entries.
            if (entity.getAddressList().size() <= 1) {
                AddressEntity newEntity = new AddressEntity();
                newEntity.setId(1);
                entity.getAddressList().add(newEntity);
            }
            // The order module gets the padded entity before either screen opens.
            AppContext.getInstance().getOrderModule().updateOrderModel(entity);

            // Substate 1000 or 1001 wraps the order in a Bundle under data for
            // FastPublishActivity; any other substate opens OrderDetailActivity by order id.
            if (entity.getOrderSubstate() == 1001
                    || entity.getOrderSubstate() == 1000) {
                Intent intent = new Intent(fragment.getActivity(), FastPublishActivity.class);
                Bundle cityBundle = new Bundle();
                cityBundle.putSerializable("order", entity);
                intent.putExtra("data", cityBundle);
                fragment.startActivity(intent);
            } else {
                Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", entity.getOrderid());
                // Request code 1000 is shared with the type 2 branch, so results from both detail
                // screens come back with the same code.
                fragment.startActivityForResult(intent, 1000);
            }
        } else if (detailEntity.locationType == 2) {
            Intent intent = new Intent(fragment.getActivity(), OrderTMSDetailActivity.class);
            intent.putExtra("order", detailEntity);
            fragment.startActivityForResult(intent, 1000);
        }
    }
}
