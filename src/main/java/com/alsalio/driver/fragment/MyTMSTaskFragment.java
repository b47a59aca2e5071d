/*
 * Lists the driver's transport batches from the order service, page by page, and lets the driver
 * confirm loading or arrival on each batch. The isHistory argument chooses which batches are
 * queried. Three request ids route service answers through onRequestSuccess and onRequestFailure.
 * For confirmations, pendingLoadId and pendingArriveId name the batch that an answer applies to:
 * success marks that batch departed or removes it, and the pending id is reset to 0 on success,
 * refusal or failure.
 */
package com.alsalio.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.evnet.AppEvent;
import com.alsalio.android.user.fragment.BaseFragment;
import com.alsalio.driver.KDApplication;
import com.alsalio.driver.activity.order.MyTMSTaskActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.order.tms.TMSAllotInfo;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;
import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;
import com.alsalio.normandie.utils.SwipeRefreshController;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyTMSTaskFragment extends BaseFragment {
    /**
     * Cast in onCreateView, so the host must be a MyTMSTaskActivity. It is later used to build the
     * confirm dialog and to reach the application.
     */
    MyTMSTaskActivity activity;
    private SwipeRefreshController listHelper;
    private UISwipeRefreshLayout4Recycler swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TaskAdapter adapter;

    private int listRequestId = 101;
    int loadRequestId = 102;
    int arriveRequestId = 103;
    /**
     * Set to true in onViewCreated and checked in onResume to decide whether a refresh is posted.
     */
    boolean needLoad = true;

    ConfirmDialog dialog;

    int page = 1;
    int pageSize = 15;

    /**
     * The batch id awaiting a load answer, with 0 meaning none. pendingArriveId plays the same
     * role for arrival.
     */
    int pendingLoadId;
    int pendingArriveId;
    
    private static String TAG = MyTMSTaskFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (MyTMSTaskActivity) getActivity();
        return inflater.inflate(R.layout.fragment_my_tms_task, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (hostActivity == null) {
            hostActivity = getActivity();
        }
        initViews(view);
        needLoad = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed on pause so it does not stay attached to the activity after the
        // fragment stops being in front.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void initViews(View view) {
        swipeRefreshLayout = (UISwipeRefreshLayout4Recycler) view.findViewById(R.id.orderlist_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light);
        recyclerView = (RecyclerView) view.findViewById(R.id.orderlist_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        adapter = new TaskAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new MyTMSTaskRefreshListener(this));
        swipeRefreshLayout.setOnLoadMoreListener(new MyTMSTaskLoadMoreListener(this));
        View stateView = view.findViewById(R.id.state_view);
        View hintView = view.findViewById(R.id.hint);

        stateView.setOnClickListener(new MyTMSTaskRetryClickListener(this));

        // listHelper must be built here before loadList runs, because loadList calls it without a
        // null check.
        listHelper = new SwipeRefreshController(swipeRefreshLayout, recyclerView);
        listHelper.bindViews(stateView, hintView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the RecyclerView runs the refresh later on the main thread, through the
        // view's message queue, instead of inside onResume.
        if (needLoad)
            recyclerView.post(new MyTMSTaskRefreshRunnable(this));
    }

    class TaskAdapter extends com.alsalio.normandie.ui.widget.newlist.BaseRecyclerAdapter<TMSAllotInfo> {
        final MyTMSTaskFragment fragment = MyTMSTaskFragment.this;

        /**
         * These formatters are not thread-safe. They are used only while binding rows, which
         * happens on the main thread.
         */
        private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy.M.dd HH:mm");


        public TaskAdapter(Context context) {
            super(context);
        }

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TaskViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.my_tms_task_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            TMSAllotInfo task = dataList.get(position);
            TaskViewHolder holder = (TaskViewHolder) viewHolder;
            holder.allotIdText.setText("批次" + task.batchNumber);
            holder.sourceCityText.setText(task.sourceCity);
            holder.targetCityText.setText(task.targetCity);
            holder.nameText.setText(task.name);
            holder.phoneText.setText(task.phone);
            holder.priceText.setText("" + task.freightFee);
            holder.orderCountText.setText("共" + task.orderCount + "票");
            // Status 2 or lower shows the creation time and the load button. Status 3 shows the
            // departure time and the arrival button. Status 4 shows the arrival time and no
            // button. A status above 4 leaves the text and buttons as the recycled holder last had
            // them.
            if (task.status <= 2) {
                // Times are stored in seconds and multiplied by 1000L into milliseconds. For
                // example, created 3600 becomes Date(3600000).
                if (isToday(task.created))
                    holder.timeText.setText("今天" + timeFormat.format(new Date(task.created * 1000L)) + "创建");
                else
                    holder.timeText.setText(dateTimeFormat.format(new Date(task.created * 1000L)) + "创建");
                holder.sendConfirmButton.setVisibility(View.VISIBLE);
                holder.arriveConfirmButton.setVisibility(View.GONE);
            } else if (task.status == 3) {
                if (isToday(task.departTime))
                    holder.timeText.setText("今天" + timeFormat.format(new Date(task.departTime * 1000L)) + "发车");
                else
                    holder.timeText.setText(dateTimeFormat.format(new Date(task.departTime * 1000L)) + "发车");
                holder.sendConfirmButton.setVisibility(View.GONE);
                holder.arriveConfirmButton.setVisibility(View.VISIBLE);
            } else if (task.status == 4) {

                if (isToday(task.arrivalTime))
                    holder.timeText.setText("今天" + timeFormat.format(new Date(task.arrivalTime * 1000L)) + "完成");
                else
                    holder.timeText.setText(dateTimeFormat.format(new Date(task.arrivalTime * 1000L)) + "完成");
                holder.sendConfirmButton.setVisibility(View.GONE);
                holder.arriveConfirmButton.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so they point at the task now shown at this
            // position, not at the holder's earlier task.
            holder.topLayout.setOnClickListener(new MyTMSTaskBatchClickListener(this, task));
            holder.sendConfirmButton.setOnClickListener(new MyTMSTaskAcceptClickListener(this, task));
            holder.arriveConfirmButton.setOnClickListener(new MyTMSTaskAcceptSecondClickListener(this, task));
        }

        /**
         * Both calendars use the default time zone. Only the year and the day of year are
         * compared, so the same calendar day in another year is not today.
         */
        private boolean isToday(int time) {
            Calendar timeCalendar = Calendar.getInstance();
            // The cast to long happens before the multiply. Multiplying an int of about 1.7
            // billion by 1000 in int arithmetic would overflow.
            timeCalendar.setTimeInMillis((long) time * 1000L);
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            if (timeCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && timeCalendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR))
                return true;
            return false;
        }

        /**
         * Only the first batch with a matching allotId is removed. If none matches, nothing
         * changes.
         */
        public void removeAllot(int allotId) {
            int index = -1;
            for (int i = 0;i<dataList.size();i++) {
                TMSAllotInfo temp  = dataList.get(i);
                if (temp.allotId == allotId) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                dataList.remove(index);
                notifyItemRemoved(index);
            }
        }

        /**
         * The first matching batch gets the current time in seconds as its departure time, status
         * 3, and state 80 on every contained order entity. notifyItemChanged then rebinds it so
         * the row shows the departure time and the arrival button.
         */
        public void markDeparted(int allotId) {
            for (int i = 0; i < dataList.size(); i++) {
                TMSAllotInfo task = dataList.get(i);
                if (task.allotId == allotId) {
                    task.departTime = (int) (System.currentTimeMillis() / 1000L);
                    task.status = 3;
                    int count = task.orders.size();
                    for (int k = 0; k < count; k++) {
                        task.orders.get(k).mOrderEntity.setState(80);
                    }
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public final class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView sourceCityText;
        TextView targetCityText;
        TextView nameText;
        TextView phoneText;
        TextView orderCountText;
        TextView priceText;
        TextView timeText;
        TextView allotIdText;

        Button sendConfirmButton;
        Button arriveConfirmButton;

        View topLayout;

        public TaskViewHolder(View itemView) {
            super(itemView);
            allotIdText = (TextView) itemView.findViewById(R.id.task_allot_id);
            sourceCityText = (TextView) itemView.findViewById(R.id.task_source_city);
            targetCityText = (TextView) itemView.findViewById(R.id.task_target_city);
            nameText = (TextView) itemView.findViewById(R.id.task_name);
            phoneText = (TextView) itemView.findViewById(R.id.task_phone);
            orderCountText = (TextView) itemView.findViewById(R.id.task_order_count);
            priceText = (TextView) itemView.findViewById(R.id.task_price);
            timeText = (TextView) itemView.findViewById(R.id.task_time);
            sendConfirmButton = (Button) itemView.findViewById(R.id.task_send_confirm);
            arriveConfirmButton = (Button) itemView.findViewById(R.id.task_arrvied_confirm);
            topLayout = itemView.findViewById(R.id.top_layout);
        }
    }

    /**
     * Each call creates a new dialog and replaces the field, so onPause dismisses only the most
     * recent one. sent selects the load or arrival message, and pos is handed to the confirm
     * listener.
     */
    final void showConfirmDialog(boolean sent, int pos) {
        dialog = new ConfirmDialog(activity, true);
        if (sent)
            dialog.setMessage("确认装货？");
        else
            dialog.setMessage("确认到货？");
        dialog.setTitleVisibility(View.GONE);
        dialog.setPositiveButton("确认", new MyTMSTaskOrderClickListener(this, sent, pos));
        dialog.setNegativeButton("取消", new MyTMSTaskDismissClickListener(this));
        dialog.show();
    }

    /**
     * Resetting page to 1 makes the next answer replace the list instead of appending to it.
     */
    final void reload() {
        page = 1;
        loadList();
    }

    final void loadList() {
        listHelper.onScrolled(page, pageSize);
        // A missing isHistory key counts as false, but the fragment must have arguments set or
        // getArguments returns null.
        boolean isHistory = getArguments().getBoolean("isHistory", false);
        AppContext.getInstance().getOrderService().queryBatchesForDriver(isHistory, page, pageSize, listRequestId, this);
    }

    @Override
    public void onRequestSuccess(int requestId, Object obj) {
        if (requestId == listRequestId) {
            // A null answer leaves page unchanged. Any non-null list advances page, even an empty
            // one: page 3 returning nothing moves page to 4.
            List<TMSAllotInfo> tasks = (List<TMSAllotInfo>) obj;
            if (tasks != null) {
                if (page == 1) adapter.setData(tasks);
                else adapter.appendData(tasks);
                listHelper.onScrollStateChanged(tasks.size());
                page++;
            }
        } else if (requestId == loadRequestId) {
            dismissLoading();
            // The answer is a Boolean that is unboxed here. false shows the retry tip without
            // changing the list.
            boolean res  = (boolean) obj;
            if (res) {
                adapter.markDeparted(pendingLoadId);
                showTip("装货成功");
            } else showTip("抱歉，装货失败，请重试");
            pendingLoadId = 0;
        } else if (requestId == arriveRequestId) {
            dismissLoading();
            boolean res  = (boolean) obj;
            if (res) {
                adapter.removeAllot(pendingArriveId);
                showTip("到货成功，此批次已完成");
                // After a successful arrival, an AppEvent with state 4096 is posted through the
                // application so other screens can react.
                AppEvent e = new AppEvent();
                e.setState(4096);
                KDApplication application = (KDApplication) activity.getApplication();
                application.postEvent(e);
            } else showTip("抱歉，确认失败，请重试");
            pendingArriveId = 0;
        }
    }

    @Override
    public void onRequestFailure(int requestId, String errorInfo, AsynEventException exception) {
        // The base class handles the failure first, then the list or confirmation failure is
        // handled here.
        super.onRequestFailure(requestId, errorInfo, exception);
        if (requestId == listRequestId) {
            listHelper.finishLoading();
            if (errorInfo != null && errorInfo.length() > 0) {
                showToast(errorInfo);
            }
        } else if (requestId == arriveRequestId || requestId == loadRequestId) {
            // A failed load or arrive request clears only the pending id of that request.
            dismissLoading();
            if (errorInfo != null && errorInfo.length() > 0) {
                showToast(errorInfo);
            } else {
                // When the service gives no error text, a fixed retry message is shown instead.
                showToast("抱歉，确认失败，请重试");
            }
            if (requestId == loadRequestId) pendingLoadId = 0;
            else pendingArriveId = 0;
        }
    }

}
