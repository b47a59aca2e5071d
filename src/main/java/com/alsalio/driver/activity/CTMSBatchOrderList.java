/*
 * Lists the driver's batches page by page, and lets the driver open a batch or ship a whole batch
 * from its row. loadBatches requests the current page under code 1980. Shipping goes through
 * shipBatch under code 1981. Both results arrive in the same onRequestSuccess and onRequestFailed
 * callbacks, which branch on the code. The page cursor works as in the detail list: a non-empty
 * response advances it, and a reset to 1 makes the next response replace the items. A successful
 * shipment resets to page 1 and reloads the batches.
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
import com.alsalio.normandie.entity.tms.driver.FindDriverBatchListDTO;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;
import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;
import com.alsalio.normandie.utils.SwipeRefreshController;
import com.ralretia.adapter.BaseRecyclerAdapter;
import com.ralretia.adapter.holder.RecyclerViewHolder;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.util.List;

public class CTMSBatchOrderList extends BaseActivity {

    int page = 1;
    private int pageSize = 10;

    private RecyclerView recyclerView;
    private SwipeRefreshController paginator;

    private BatchAdapter adapter;
    private View stateView;

    /**
     * Separate codes keep list responses and shipping responses apart in the shared callbacks.
     */
    private int batchListRequestCode = 1980;
    private int shipRequestCode = 1981;

    private UISwipeRefreshLayout4Recycler refreshLayout;

    ConfirmDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctms_batch_order_rob_list);
        initViews();
        loadBatches();
    }

    private void initViews() {
        setTitleText("批次列表");

        refreshLayout = (UISwipeRefreshLayout4Recycler) findViewById(R.id.orderlist_swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light);
        recyclerView = (RecyclerView) findViewById(R.id.myshoplist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BatchAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new BatchOrderRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new RecyclerRefreshListener(this));

        stateView = findViewById(R.id.state_view);
        stateView.setOnClickListener(new BatchOrderReloadClickListener(this));
        paginator = new SwipeRefreshController(refreshLayout, recyclerView);
        paginator.bindViews(stateView, stateView);
    }

    /**
     * Skipped until initViews has created the paginator. Unlike the detail list, page and size are
     * passed to findDriverBatches directly, with no DTO.
     */
    final void loadBatches() {
        if (paginator != null) {
            paginator.onScrolled(page, pageSize);
            AppContext.getInstance().getTmsBiz().findDriverBatches(page, pageSize, this, batchListRequestCode);
        }
    }

    /**
     * The progress dialog opened here is hidden in both the success branch and the failure branch
     * for shipRequestCode.
     */
    final void shipBatch(String batchNumber) {
        showProgressDialog("正在装货");
        AppContext.getInstance().getTmsBiz().batchDeliverByBatchNumber(batchNumber, this, shipRequestCode);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object response) {
        if (requestCode == batchListRequestCode) {
            @SuppressWarnings("unchecked")
            List<FindDriverBatchListDTO> infoList = (List<FindDriverBatchListDTO>) response;
            if (infoList != null && infoList.size() > 0) {

                // Page 1 replaces the items and later pages append. An empty page 1 clears the
                // items, and the controller receives the received count, or 0 when nothing came
                // back.
                if (page == 1) {
                    adapter.setItems(infoList);
                } else {
                    adapter.addItems(infoList);
                }
                page++;
                paginator.onScrollStateChanged(infoList.size());
            } else {
                if (page == 1) {
                    adapter.clearItems();
                }
                paginator.onScrollStateChanged(0);
            }
        } else if (requestCode == shipRequestCode) {
            hideProgressDialog();
            // The shipping response is a Boolean. True reloads from page 1 so that the rows and
            // their button states reflect the shipment.
            boolean result = (Boolean) response;
            if (result) {
                showTips("装货成功");
                page = 1;
                loadBatches();
            } else {
                showTips("装货失败");
            }
        }
    }

    @Override
    public void onRequestFailed(int requestCode, String msg, AsynEventException e) {
        super.onRequestFailed(requestCode, msg, e);
        if (requestCode == batchListRequestCode) {
            // A list failure only stops the loading state, leaving page unchanged so that a retry
            // asks for the same page.
            paginator.finishLoading();
            if (msg != null && msg.length() > 0) {
                showTips(msg);
            }
        } else if (requestCode == shipRequestCode) {
            // Unlike the list branch, a shipping failure with no message still shows the generic
            // failure tip.
            hideProgressDialog();
            if (msg != null && msg.length() > 0) {
                showTips(msg);
            } else {
                showTips("装货失败");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the returning activity used code 1001 and reported
        // RESULT_OK.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            page = 1;
            loadBatches();
        }
    }

    class BatchAdapter extends BaseRecyclerAdapter<FindDriverBatchListDTO> {
        final CTMSBatchOrderList owner = CTMSBatchOrderList.this;

        public BatchAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.ctms_batch_order_list_item;
        }

        @Override
        public void bindHolder(RecyclerViewHolder holder, int position) {
            super.bindHolder(holder, position);
            FindDriverBatchListDTO batchOrder = (FindDriverBatchListDTO) holder.getData();
            holder.setText(R.id.patch_number, "批次" + batchOrder.batchNumber);
            holder.setText(R.id.address, batchOrder.originAddress);
            // A freight amount with no fractional part prints as an integer, and any other amount
            // prints with two decimals. Example: 120.0 prints as "120", and 120.5 prints as
            // "120.50".
            holder.setText(R.id.price, batchOrder.freightAmount % 1 == 0 ? "" + (int) batchOrder.freightAmount : String.format("%.2f", batchOrder.freightAmount));
            StringBuilder stringBuilder = new StringBuilder();
            // The order count, weight, volume and goods count are joined into one summary line,
            // each followed by its unit.
            stringBuilder.append("共").append(batchOrder.orderCount).append("票").append("   ")
                    .append(batchOrder.weight).append("吨").append(batchOrder.volume).append("方").append(batchOrder.goodsNum).append("件");
            holder.setText(R.id.number, stringBuilder.toString());
            holder.setOnClickListener(R.id.top_layout, new BatchDetailOpenListener(this, batchOrder));

            // The sign button is enabled only when orderState3 is above 0, and the deliver button
            // only when orderState2 is above 0. When extend is null, neither button's enabled
            // state is touched on this bind.
            if (batchOrder.extend != null) {
                if (batchOrder.extend.orderState3 > 0) {
                    holder.itemView.findViewById(R.id.sign_btn).setEnabled(true);
                } else {
                    holder.itemView.findViewById(R.id.sign_btn).setEnabled(false);
                }
            }

            if (batchOrder.extend != null) {
                if (batchOrder.extend.orderState2 > 0) {
                    holder.itemView.findViewById(R.id.deliver_btn).setEnabled(true);
                } else {
                    holder.itemView.findViewById(R.id.deliver_btn).setEnabled(false);
                }
            }
            // Click listeners are set on every bind whatever the enabled state, and each receives
            // this row's batch object.
            holder.setOnClickListener(R.id.deliver_btn, new BatchSignConfirmListener(this, batchOrder));
            holder.setOnClickListener(R.id.sign_btn, new BatchSignOpenListener(this, batchOrder));
        }
    }
}
