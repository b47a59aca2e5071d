/*
 * Shows a bill's details inside an inflated layout. init inflates the layout into this view, and
 * bindViews caches its children once. After that, setBill fills them through bindBill, and
 * setAttachments builds a row of image thumbnails. bindBill reads the bill field that setBill
 * stores, so it must run only after a non-null bill has been set. Text is written only for
 * non-empty values, so a view reused for a second bill keeps the first bill's text wherever the
 * second bill has none.
 */
package com.alsalio.android.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalio.android.user.AppResourceIds;
import com.alsalio.android.user.entity.BillInfoEntity;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.AbsApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralretia.common.util.DensityUtil;
import com.ralretia.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BillDetailView extends LinearLayout {

    /**
     * Holds the last non-null bill passed to setBill; bindBill and its override in
     * DriverBillDetailView read from it.
     */
    protected BillInfoEntity bill;
    protected LayoutInflater layoutInflater;

    protected LinearLayout attachmentsLayout;
    protected RelativeLayout signLayout;
    protected LinearLayout billLayout;
    protected TextView receiveTimeView;
    protected TextView specialView;
    protected LinearLayout addPriceRightLayout;
    protected RelativeLayout addPriceLayout;
    protected TextView transportTypeView;
    protected TextView createTimeView;
    protected TextView receiptView;
    protected TextView goodTypeView;
    protected TextView goodTypeKeyView;
    protected TextView volumeView;
    protected TextView goodsModeView;
    protected TextView waybillNumView;
    protected TextView volumeKeyView;

    /**
     * Every thumbnail that setAttachments loads uses these options, so a repeated URL can be
     * served from the memory or disk cache.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    public BillDetailView(Context context) {
        super(context);
        init(context);
    }

    public BillDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BillDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors route here, so the lookups in bindViews always run against the
     * inflated layout. Inflating with this as the root attaches the layout's views directly under
     * this LinearLayout.
     */
    private void init(Context context) {
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(AppResourceIds.layout.widget_bill_detail, this);
        bindViews();
    }

    private void bindViews() {
        billLayout = (LinearLayout) findViewById(AppResourceIds.id.widget_bill_detail_bill_layout);
        addPriceLayout = (RelativeLayout) findViewById(AppResourceIds.id.widget_bill_detail_addprice_layout);
        addPriceRightLayout = (LinearLayout) findViewById(AppResourceIds.id.widget_bill_detail_addprice_layout_right);
        transportTypeView = (TextView) findViewById(AppResourceIds.id.widget_bill_detail_transporttype_value);
        createTimeView = (TextView) findViewById(AppResourceIds.id.widget_bill_detail_createtime_value);
        receiveTimeView = (TextView) findViewById(AppResourceIds.id.widget_bill_detail_receivetime_value);
        specialView = (TextView) findViewById(AppResourceIds.id.widget_bill_detail_speciel_value);

        attachmentsLayout = (LinearLayout) findViewById(AppResourceIds.id.order_bill_attachments);
        signLayout = (RelativeLayout) findViewById(AppResourceIds.id.widget_bill_detail_bill_sign_layout);

        goodTypeKeyView = (TextView) findViewById(AppResourceIds.id.widget_bill_detail_goodtype_key);
        goodTypeView = (TextView) findViewById(AppResourceIds.id.widget_bill_detail_goodtype_value);

        volumeKeyView = (TextView) findViewById(AppResourceIds.id.widget_bill_detail_volume_key);
        volumeView = (TextView) findViewById(AppResourceIds.id.widget_bill_detail_volume_value);
        receiptView = (TextView) findViewById(AppResourceIds.id.widget_bill_detail_receipt_value);
        goodsModeView = (TextView) findViewById(AppResourceIds.id.widget_bill_detail_goodsMode);
        waybillNumView = (TextView) findViewById(AppResourceIds.id.widget_bill_detail_waybillnum_value);
    }

    /**
     * A null bill is ignored, and whatever was bound before stays on screen.
     */
    public void setBill(BillInfoEntity bill) {
        if (bill != null) {
            this.bill = bill;
            bindBill();
        }
    }

    /**
     * Fills every field from bill in a fixed order. DriverBillDetailView overrides this method and
     * calls it through super.
     */
    protected void bindBill() {
        if (!StringUtil.isEmpty(bill.transTypeValue)) {
            transportTypeView.setText(bill.transTypeValue);
        }
        if (!StringUtil.isEmpty(bill.createTimeValue)) {
            createTimeView.setText(bill.createTimeValue);
        }
        if (!StringUtil.isEmpty(bill.receiveTimeValue)) {
            receiveTimeView.setText(bill.receiveTimeValue);
        }
        if (!StringUtil.isEmpty(bill.specieValue)) {
            specialView.setText(bill.specieValue);
        }


        // billMode picks the captions of the two key labels. Mode 1 relabels the volume row as a
        // vehicle type and the goods row as a side-door question. Modes 2 and 3 share the
        // goods-type and volume/weight/count captions. Any other value keeps the captions set by
        // the layout or by an earlier call.
        if (bill.billMode == 1){
            volumeKeyView.setText("车型:");
            goodTypeKeyView.setText("是否需要开侧门:");
        }else if (bill.billMode == 2){
            goodTypeKeyView.setText("货物类型:");
            volumeKeyView.setText("体积/重量/件数:");
        } else if (bill.billMode == 3) {
            goodTypeKeyView.setText("货物类型:");
            volumeKeyView.setText("体积/重量/件数:");
        }

        if (!StringUtil.isEmpty(bill.volumeValue)) {
            volumeView.setText(bill.volumeValue);
        }

        if (!StringUtil.isEmpty(bill.goodTypeValue)) {
            goodTypeView.setText(bill.goodTypeValue);
        }

        // Earlier rows are removed from billLayout first. Each call adds one row per
        // key-value entry.
        if (bill.keyValueList != null && bill.keyValueList.size() > 0) {
            billLayout.removeAllViews();
            billLayout.setVisibility(View.VISIBLE);
            for (int i = 0, size = bill.keyValueList.size(); i < size; i++) {
                BillInfoEntity.KeyValue kv = bill.keyValueList.get(i);
                View v = inflate(getContext(), AppResourceIds.layout.widget_item_bill, null);
                ((TextView) v.findViewById(AppResourceIds.id.widget_item_bill_key)).setText(kv.key);
                ((TextView) v.findViewById(AppResourceIds.id.widget_item_bill_value)).setText(kv.value);
                billLayout.addView(v);
            }
        } else {
            // A null or empty list uses INVISIBLE rather than GONE, so the row area keeps its
            // space in the layout.
            billLayout.setVisibility(View.INVISIBLE);
        }

        // The receipt row always gets one of two fixed labels, so unlike the text fields above it
        // is overwritten on every call.
        if (bill.isReceipt) {
            receiptView.setText("需要");
        } else {
            receiptView.setText("不需要");
        }

        // Only user type 2 sees the goods-mode and waybill-number rows. For any other type their
        // containers are set to GONE, and nothing in this class makes them visible again.
        if (UserSession.getUserType() == 2) {
            if (bill.goodsMode != null) {
                goodsModeView.setText(bill.goodsMode);
            }
            if (bill.wayBillNum != null) {
                waybillNumView.setText(bill.wayBillNum);
            }
        } else {
            findViewById(AppResourceIds.id.widget_bill_detail_goodsMode_layout).setVisibility(GONE);
            findViewById(AppResourceIds.id.widget_bill_detail_waybillnum_layout).setVisibility(GONE);
        }
    }


    /**
     * A null or empty list hides the whole sign section. Otherwise the container is cleared and
     * rebuilt with one 40 dp square, center-cropped thumbnail for each entry that
     * StringUtil.isValid accepts. If no entry is accepted, the section is still made visible but
     * holds no thumbnails.
     */
    public void setAttachments(List<String> attach) {
        if (attach != null && attach.size() > 0) {
            signLayout.setVisibility(View.VISIBLE);
            attachmentsLayout.removeAllViews();
            // Every thumbnail's click listener receives this same list object, which grows as the
            // loop runs. By the end it holds all accepted entries in display order; for example,
            // ["", "a", "b"] ends as ["a", "b"].
            ArrayList previewList = new ArrayList<>();
            for (int i = 0, size = attach.size(); i < size; i++) {
                final String value = attach.get(i);
                if (StringUtil.isValid(value)) {
                    ImageView v = new ImageView(getContext());
                    v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    v.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(AbsApplication.instance, 40), DensityUtil.dpToPx(AbsApplication.instance, 40)));
                    attachmentsLayout.addView(v);
                    // position is the index among the thumbnails shown, not in attach. If entry 0
                    // is blank and skipped, the first thumbnail still gets position 0.
                    final int position = previewList.size();
                    previewList.add(value);
                    v.setOnClickListener(new ImagePreviewClickListener(this, value, previewList, position));
                    // The image request is made after the view is added and its listener is set,
                    // and it goes through the image loader singleton with the shared cache
                    // options.
                    ImageLoader.getInstance().displayImage(value, v, imageOptions);
                }
            }
        } else {
            signLayout.setVisibility(View.GONE);
        }
    }

}
