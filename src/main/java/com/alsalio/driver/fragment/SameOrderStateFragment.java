/*
 * Lists the progress log of a same-city order taken from the "order" fragment argument, shown
 * through an OrderProgressAdapter.
 */
package com.alsalio.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jiananda.driver.R;
import com.alsalio.android.user.adapter.OrderProgressAdapter;
import com.alsalio.android.user.entity.SameCityOrderDetail;
import com.alsalio.android.user.fragment.BaseFragment;
import com.alsalio.driver.activity.order.OrderDetailActivity;

public class SameOrderStateFragment extends BaseFragment {

    private ListView logList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intercity_orderstate, null);
        logList = (ListView) view.findViewById(R.id.intercity_order_state_log_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hostActivity == null) {
            hostActivity = getActivity();
        }
        // getArguments must be non-null here or this line throws. A missing order or progress list
        // leaves the list without an adapter.
        SameCityOrderDetail order = (SameCityOrderDetail) getArguments().getSerializable("order");
        if (order != null && order.progressEntityList != null) {
            // The adapter also receives the last index of the progress list and the
            // OrderDetailActivity class.
            OrderProgressAdapter adapter = new OrderProgressAdapter(getActivity(), order.progressEntityList, order.progressEntityList.size() - 1, OrderDetailActivity.class);
            logList.setAdapter(adapter);
        }
    }

}
