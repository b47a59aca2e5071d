/*
 * Lists the driver's withdrawal records. onCreate requests page 1 with up to 20 rows, and the
 * single answer replaces whatever the adapter holds. Each row uses the platform two-line list
 * item, with the title and amount on the first line and the creation time on the second. An empty
 * view stands in when no rows come back.
 */
package com.alsalio.android.user.activity.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alsalio.android.user.adapter.BaseListAdapter;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.service.trade.fund.dto.FundDTO;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.jiananda.driver.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 提现记录: the driver's withdrawals, newest first as the backend lists them.
 */
public class CashExtractActivity extends BaseActivity {

    /**
     * One request id only, because this screen makes a single request.
     */
    static final int REQ_LIST = 1;
    /**
     * Only the first page is ever asked for, so at most this many records show.
     */
    static final int PAGE_SIZE = 20;

    RecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_extract);
        setTitleText(getString(R.string.screens_cash_records));
        ListView listView = (ListView) findViewById(R.id.cash_record_list);
        // The list shows this view whenever the adapter count is 0, including after a null answer.
        listView.setEmptyView(findViewById(R.id.cash_record_empty));
        adapter = new RecordAdapter(this);
        listView.setAdapter(adapter);
        showLoadingDialog(getString(R.string.screens_loading));
        AppContext.getInstance().getTradeManager().getWithdrawInfoList(1, PAGE_SIZE, REQ_LIST, this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestSuccess(int reqid, Object result) {
        dismissLoading();
        // Clearing first makes a repeated answer replace the rows instead of appending. A null
        // list adds nothing, so the empty view shows.
        adapter.clearData();
        adapter.addData((List<FundDTO>) result);
    }

    @Override
    public void onRequestFailed(int reqid, String msg, AsynEventException e) {
        super.onRequestFailed(reqid, msg, e);
        showTips(msg);
    }

    /**
     * Static, so it holds no reference to the activity; it reads strings through the adapter's
     * context.
     */
    static class RecordAdapter extends BaseListAdapter<FundDTO> {
        RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only their texts are overwritten.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            FundDTO fund = getItem(position);
            // A missing creation time leaves the second line blank. A formatter is built per row,
            // with minute precision.
            String date = fund.getGmtCreate() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(fund.getGmtCreate());
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                    context.getString(R.string.screens_record_row, fund.getTitle(), fund.getAmtInt()));
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(date);
            return convertView;
        }
    }
}
