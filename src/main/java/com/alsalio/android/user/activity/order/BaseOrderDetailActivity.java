package com.alsalio.android.user.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalio.normandie.activity.base.BaseActivity;
import com.jiananda.driver.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Frame of the order detail screens: order number and time, the tracking entry (topLayout, opens
 * onProgressClick), the progress log, contacts, bill and a bottom bar. The receipt pictures of
 * an order (request ATTACHMENTS_REQUEST, a JSON array of URLs) land in attachmentList and the
 * bill is redrawn.
 */
public class BaseOrderDetailActivity extends BaseActivity {

    protected static final int ATTACHMENTS_REQUEST = 4355;

    protected View topLayout;
    protected LinearLayout contactLayout;
    protected LinearLayout billLayout;
    protected ViewGroup bottomContainer;
    protected List<String> attachmentList;

    private TextView orderNumberText;
    private TextView createTimeText;
    private LinearLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_order_detail);
        topLayout = findViewById(R.id.order_detail_top);
        orderNumberText = (TextView) findViewById(R.id.order_detail_number);
        createTimeText = (TextView) findViewById(R.id.order_detail_time);
        progressLayout = (LinearLayout) findViewById(R.id.order_detail_progress);
        contactLayout = (LinearLayout) findViewById(R.id.order_detail_contacts);
        billLayout = (LinearLayout) findViewById(R.id.order_detail_bill);
        bottomContainer = (ViewGroup) findViewById(R.id.order_detail_bottom);
        topLayout.setOnClickListener(new ProgressClickListener(this));
    }

    public void setOrderNumber(String orderNumber) {
        orderNumberText.setText(getString(R.string.screens_order_number, orderNumber));
    }

    /** @param created seconds since the epoch */
    public void setCreateTime(int created) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(created * 1000L));
        createTimeText.setText(getString(R.string.screens_order_time, time));
    }

    public void setBottomVisibility(int visibility) {
        bottomContainer.setVisibility(visibility);
    }

    /**
     * Shows one step of the progress log; colours are colour resources, image a drawable. A detail
     * screen hands the order's active step on each redraw, so it replaces the step shown before.
     */
    public void addProgressItem(String event, String notes, int fontColor, int imageRes, int backgroundColor) {
        progressLayout.removeAllViews();
        View item = LayoutInflater.from(this).inflate(R.layout.item_order_progress, progressLayout, false);
        ((ImageView) item.findViewById(R.id.progress_state_image)).setImageResource(imageRes);
        TextView eventText = (TextView) item.findViewById(R.id.progress_event);
        eventText.setText(event);
        eventText.setTextColor(getResources().getColor(fontColor));
        ((TextView) item.findViewById(R.id.progress_notes)).setText(notes);
        item.setBackgroundColor(getResources().getColor(backgroundColor));
        progressLayout.addView(item);
    }

    /** The log as one step. */
    public void setStateLog(String event, String notes, int fontColor, int imageRes, int backgroundColor) {
        addProgressItem(event, notes, fontColor, imageRes, backgroundColor);
    }

    protected void onProgressClick() {
    }

    /** Redraws the bill, e.g. once the receipt pictures arrived. */
    protected void refreshBill() {
    }

    @Override
    public void onRequestSuccess(int reqid, Object result) {
        if (reqid == ATTACHMENTS_REQUEST && result != null) {
            List<String> urls = new ArrayList<String>();
            try {
                JSONArray array = new JSONArray(result.toString());
                for (int i = 0; i < array.length(); i++) {
                    urls.add(array.getString(i));
                }
            } catch (JSONException e) {
                showTips(getString(R.string.screens_bad_data));
                return;
            }
            attachmentList = urls;
            refreshBill();
        }
    }
}
