/*
 * Shows the search panel's list of field choices. Once a keyword is set, it lists four rows that
 * each pair a field label with the keyword. A click reports the row position to the listener as
 * the search type, and a tap on the area around the list acts like back.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.fragment.BaseFragment;
import com.alsalio.normandie.ui.widget.newlist.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchSuggestionFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SuggestionAdapter adapter;
    OrderSearchListener listener;

    /**
     * The order matters: index i is the type passed on click and matches reloadData's mapping of 0
     * to waybill number, 1 to order number, 2 to consignor and 3 to consignee.
     */
    private String[] labels = {
            "客户单号:",
            "订单号:",
            "发货人:",
            "收货人:"
    };
    /**
     * Holds the fixed values 0 to 3. Only the count matters, since binding reads labels by
     * position.
     */
    private List<Integer> suggestionIndexes;
    private String keyword = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_search_suggestion, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        suggestionIndexes = new ArrayList<Integer>();
        for (int i = 0; i < 4; ++i) {
            suggestionIndexes.add(i);
        }

        initViews(view);
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SuggestionAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SuggestionItemClickListener(this));

        View touchArea = view.findViewById(R.id.touch_area);
        touchArea.setOnClickListener(new SuggestionBackListener(this));
    }

    public void updateKeyword(String keyword) {
        // Needs the view to be created first, because adapter is only set in initViews. An empty
        // or null keyword clears the rows and leaves this.keyword as it was.
        if (keyword == null || keyword.length() == 0) {
            adapter.clear();
        } else {
            this.keyword = keyword;
            adapter.setData(suggestionIndexes);
        }
    }

    public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView contentText;

        public SuggestionViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView)itemView.findViewById(R.id.title);
            contentText = (TextView)itemView.findViewById(R.id.content);
        }
    }

    private class SuggestionAdapter extends BaseRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        public SuggestionAdapter(Context context) {
            super(context);
        }

        public SuggestionViewHolder newViewHolder(ViewGroup parent, int viewType) {
            SuggestionViewHolder holder = new SuggestionViewHolder(LayoutInflater.from(OrderSearchSuggestionFragment.this.getActivity()).inflate(R.layout.item_order_search_suggestion, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);

            SuggestionViewHolder holder = (SuggestionViewHolder) viewHolder;
            // The data always has four items, so position stays within labels.
            holder.titleText.setText(labels[position]);
            holder.contentText.setText(keyword);
        }
    }

    /**
     * May be set before the view exists; SuggestionItemClickListener checks it for null.
     */
    public void setListener(OrderSearchListener listener) {
        this.listener = listener;
    }
}
