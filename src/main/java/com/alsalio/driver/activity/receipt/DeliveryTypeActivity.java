/*
 * Lets the driver choose how the receipt is returned, using deliveryType 1, 2 or 3 on the entity
 * with one option row for each. Each row's listener updates the check icons and enables submit.
 * SubmitClickListener then shows a confirm dialog, forwards to ConfirmationActivity or starts an
 * express scan, and confirmed choices are sent by submitDeliveryType. The back key is swallowed,
 * so the ways out are the cancel button, the rescan button and submission.
 */
package com.alsalio.driver.activity.receipt;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.entity.DriverReceiptEntity;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;
import com.alsalio.normandie.utils.SpanUtils;

/**
 * 回单类型选择
 * 
 * 
 */
public class DeliveryTypeActivity extends BaseActivity {

	DriverReceiptEntity receiptEntity;
	ConfirmDialog confirmDialog;

	/**
	 * Shows the barcode label and number in two styled spans, and is hidden when barcodeNum is
	 * empty.
	 */
	TextView trackingNumberView;

	ImageView csCheckIcon;
	ImageView freightCheckIcon;
	ImageView mailCheckIcon;

	Button cancelButton;
	Button submitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_receipt_delivery_type);
		receiptEntity = (DriverReceiptEntity) getIntent().getSerializableExtra("driverReceiptEntity");

		initViews();
		bindListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A dialog left open before the pause is closed on return, so the user has to tap submit
		// again.
		if (confirmDialog != null) {
			confirmDialog.dismissDialog();
		}
	}

	private void initViews() {

		setTitleText("递送方式");
		getLeftButton().setVisibility(View.GONE);
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setButtonText("重新扫描");
		trackingNumberView = (TextView) findViewById(R.id.tracking_number);
		if (receiptEntity.barcodeNum.length() > 0) {

			float pixelScaleDensity = getResources().getDisplayMetrics().density;
			// getDimension returns pixels, and dividing by density gives the dp-sized value passed
			// to SizeSpanInfo. For example, 36 px at density 2.0 gives 18.
			int smallTextSize = (int) (getResources().getDimension(R.dimen.title_import_text_size) / pixelScaleDensity);

			// The black label span covers [0, 4) and the red number span covers the rest. For a
			// 10-character barcode the spans are 0..4 and 4..14.
			int barcodeLength = "条码号：".length();
			int barcodeValueLength = ("条码号：" + receiptEntity.barcodeNum).length();

			SpanUtils.SizeSpanInfo[] sizeSpanInfos = new SpanUtils.SizeSpanInfo[2];
			sizeSpanInfos[0] = new SpanUtils.SizeSpanInfo(smallTextSize, 0, barcodeLength);
			sizeSpanInfos[1] = new SpanUtils.SizeSpanInfo(smallTextSize, barcodeLength, barcodeValueLength);
			SpanUtils.ColorSpanInfo[] colorSpanInfos = new SpanUtils.ColorSpanInfo[2];
			colorSpanInfos[0] = new SpanUtils.ColorSpanInfo(Color.BLACK, 0, barcodeLength);
			colorSpanInfos[1] = new SpanUtils.ColorSpanInfo(Color.RED, barcodeLength, barcodeValueLength);

			CharSequence barcodeText = SpanUtils.applyColorsAndSizes("条码号：" + receiptEntity.barcodeNum, colorSpanInfos, sizeSpanInfos);
			trackingNumberView.setText(barcodeText);
		} else {
			trackingNumberView.setVisibility(View.GONE);
		}
		csCheckIcon = (ImageView) findViewById(R.id.form_cs_check);
		freightCheckIcon = (ImageView) findViewById(R.id.form_feight_check);
		mailCheckIcon = (ImageView) findViewById(R.id.form_mail_check);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		submitButton = (Button) findViewById(R.id.submit_btn);
		// Submit stays disabled until a type is chosen. A deliveryType of 1, 2 or 3 already on the
		// entity preselects its row and enables submit; any other value selects nothing.
		submitButton.setEnabled(false);
		switch (receiptEntity.deliveryType) {
		case 1:
			csCheckIcon.setSelected(true);
			submitButton.setEnabled(true);
			break;
		case 2:
			freightCheckIcon.setSelected(true);
			submitButton.setEnabled(true);
			break;
		case 3:
			mailCheckIcon.setSelected(true);
			submitButton.setEnabled(true);
			break;
		default:
			break;
		}
	}

	private void bindListeners() {
		getRightButton().setOnClickListener(new DeliveryTypeToScanClickListener(this));
		findViewById(R.id.cover_customer_service).setOnClickListener(new CustomerServiceClickListener(this));
		findViewById(R.id.cover_freight).setOnClickListener(new FreightClickListener(this));
		findViewById(R.id.cover_mail).setOnClickListener(new MailClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	final void showConfirmDialog() {

		// Positive button "继续" runs ConfirmDialogClickListener, which closes this dialog and then
		// calls submitDeliveryType.
		confirmDialog = new ConfirmDialog(this, true);
		confirmDialog.setDialogTitle("若确认，则不可再修改，是否继续？");
		confirmDialog.setMessageVisibility(View.GONE);
		confirmDialog.setPositiveButton("继续", new ConfirmDialogClickListener(this));
	}

	final void submitDeliveryType() {

		// Same remark rule as ConfirmationActivity: the express number for type 3, empty
		// otherwise, and a null number aborts with a tip.
		String remark = "";
		if (receiptEntity.deliveryType == 3) {
			remark = receiptEntity.expressNum;
		}
		if (remark == null) {
			showTips("抱歉，数据异常，请重新操作");
			finish();
		} else {
			showLoading("请稍后", 10000L);
			AppContext.getInstance().getReceiptModule().queryOrdersReceipt(receiptEntity.orderId, receiptEntity.deliveryType, remark, new DeliveryTypeCallback(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With this override and the empty onBackPressed, the back key does nothing on this
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
    public void onBackPressed() {
    }
}
