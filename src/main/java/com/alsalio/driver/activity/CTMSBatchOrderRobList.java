/*
 * Lists the batches a driver can take, page by page, and lets the driver take one. loadOrders asks
 * the order module for page currentPage under listRequestCode. robBatch sends a take request under
 * robRequestCode. Both callbacks branch on these two codes. A successful take resets paging to
 * page 1, reloads the list and opens CTMSBatchOrderList. The inner adapter shows each batch's
 * number, origin, freight and totals, and wires the row header and the take button to listeners
 * that receive the adapter and that batch.
 */
package com.alsalio.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jiananda.driver.R;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.tms.driver.QueryDriverAllotBatchDTO;
import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;
import com.alsalio.normandie.utils.SwipeRefreshController;
import com.ralretia.adapter.BaseRecyclerAdapter;
import com.ralretia.adapter.holder.RecyclerViewHolder;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.util.List;

public class CTMSBatchOrderRobList extends BaseActivity {
    private UISwipeRefreshLayout4Recycler refreshLayout;
    private RecyclerView recyclerView;
    private RobListAdapter adapter;
    private SwipeRefreshController recyclerHelper;
    private View stateView;

    /**
     * Next page to fetch. It advances only after a non-empty page and is set back to 1 after a
     * successful take.
     */
    int currentPage = 1;
    private int pageSize = 10;
    /**
     * The two request codes must differ, since both callbacks use them to tell list responses from
     * take responses.
     */
    private int listRequestCode = 1980;
    private int robRequestCode = 1911;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctms_batch_order_rob_list);
        initViews();
        loadOrders();
    }

    private void initViews() {
        setTitleText("批次抢单");
        refreshLayout = (UISwipeRefreshLayout4Recycler) findViewById(R.id.orderlist_swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light);
        recyclerView = (RecyclerView) findViewById(R.id.myshoplist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RobListAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RobListRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new RobListLoadListener(this));
        stateView = findViewById(R.id.state_view);
        stateView.setOnClickListener(new RobListRefreshClickListener(this));
        recyclerHelper = new SwipeRefreshController(refreshLayout, recyclerView);
        recyclerHelper.bindViews(stateView, stateView);
    }

    final void loadOrders() {
        // Does nothing until initViews has created the controller.
        if (recyclerHelper == null) return;
        recyclerHelper.onScrolled(currentPage, pageSize);
        // The page and size are passed straight to the order module; the response returns tagged
        // with listRequestCode.
        AppContext.getInstance().getOrderModule().queryDriverAllotBatches(currentPage, pageSize, this, listRequestCode);
    }

    final void robBatch(String batchNumber) {
        // The loading indicator stays up until either callback dismisses it for robRequestCode.
        showLoading("抢单中");
        AppContext.getInstance().getOrderModule().takeBatch(batchNumber, robRequestCode, this);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object obj) {
        if (requestCode == listRequestCode) {
            List<QueryDriverAllotBatchDTO> list = (List<QueryDriverAllotBatchDTO>) obj;
            if (list != null && list.size() > 0) {
                // Page 1 replaces the rows; later pages are appended, then currentPage moves on.
                if (currentPage == 1) {
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }
                currentPage++;
                recyclerHelper.onScrollStateChanged(list.size());
            } else {
                // An empty first page clears the list; an empty later page leaves the loaded rows
                // and reports zero to the controller.
                if (currentPage == 1) adapter.clearItems();
                recyclerHelper.onScrollStateChanged(0);
            }
        } else if (requestCode == robRequestCode) {
            dismissLoading();
            // The take response is a Boolean telling whether the batch was taken.
            boolean success = (Boolean) obj;
            if (success) {
                // Resetting to page 1 before reloading makes the reload replace the rows rather
                // than append to them.
                currentPage = 1;
                loadOrders();
                showTips("抢单成功！");
                // After a successful take the driver is sent on to the batch order list screen.
                Intent intent = new Intent(this, CTMSBatchOrderList.class);
                startActivity(intent);
            } else {
                showTips("抢单失败");
            }
        }
    }

    @Override
    public void onRequestFailed(int requestCode, String msg, AsynEventException exception) {
        super.onRequestFailed(requestCode, msg, exception);
        if (requestCode == listRequestCode) {
            // Ends the loading state; currentPage is unchanged, so a retry asks for the same page.
            recyclerHelper.finishLoading();
            if (msg != null && msg.length() > 0) {
                showTips(msg);
            }
        } else if (requestCode == robRequestCode) {
            dismissLoading();
            if (msg != null && msg.length() > 0) {
                showTips(msg);
            } else {
                // With no message from the failure, the generic take-failed text is shown instead.
                showTips("抢单失败");
            }
        }
    }

    /**
     * Binds QueryDriverAllotBatchDTO items to the batch row layout.
     */
    class RobListAdapter extends BaseRecyclerAdapter<QueryDriverAllotBatchDTO> {
        /**
         * Holds the enclosing activity.
         */
        final CTMSBatchOrderRobList activity = CTMSBatchOrderRobList.this;

        public RobListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.ctms_batch_order_rob_list_item;
        }

        @Override
        public void bindHolder(RecyclerViewHolder holder, int position) {
            super.bindHolder(holder, position);
            QueryDriverAllotBatchDTO batchDTO = (QueryDriverAllotBatchDTO) holder.getData();
            holder.setText(R.id.patch_number, "批次" + batchDTO.batchNumber);
            holder.setText(R.id.address, batchDTO.originAddress);
            // A whole freight amount is shown without decimals, e.g. 350.0 becomes "350", while
            // 350.5 is shown as is.
            if (batchDTO.freightAmount % 1 == 0) {
                holder.setText(R.id.price, "" + (int) batchDTO.freightAmount);
            } else {
                holder.setText(R.id.price, "" + batchDTO.freightAmount);
            }

            StringBuilder builder = new StringBuilder();
            // Unlike the detail list, every total is appended even when zero: order count, then
            // weight, volume and goods count, each with its unit.
            builder.append("共").append(batchDTO.orderCount).append("票").append("   ")
                    .append(batchDTO.weight).append("吨").append(batchDTO.volume).append("方").append(batchDTO.goodsNum).append("件");
            holder.setText(R.id.number, builder.toString());

            // New listeners are made on every bind, each holding the batch of this row, so a
            // recycled holder acts on the batch it now shows.
            holder.setOnClickListener(R.id.top_layout, new RobBatchClickListener(this, batchDTO));
            holder.setOnClickListener(R.id.rob_btn, new RobBatchButtonListener(this, batchDTO));
        }
    }


}
