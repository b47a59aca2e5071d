/*
 * Shows the last confirmation before a receipt is sent. For deliveryType 3 it shows the scanned
 * express number, lets the left button go back to scanning, and wires only confirmButton2. For
 * other types it shows the barcode if there is one, asks whether delivery is done, and wires the
 * cancel and submit buttons. submitReceipt sends the order id, the delivery type and a remark
 * through queryOrdersReceipt. The right button always leads to choosing another delivery type.
 */
package com.alsalio.driver.activity.receipt;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.entity.DriverReceiptEntity;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;

/**
 * 回单确认
 * 
 * 
 */
public class ConfirmationActivity extends BaseActivity {

	DriverReceiptEntity receiptEntity;

	ConfirmDialog confirmDialog;

	View cancelButton;
	View submitButton;

	/**
	 * Used only when deliveryType is 3; it is hidden otherwise.
	 */
	View confirmButton2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_receipt_confirm);
		receiptEntity = (DriverReceiptEntity) getIntent().getSerializableExtra("driverReceiptEntity");

		initViews();
		bindListeners();
	}

	private void initViews() {

		// barcodeNum must not be null. An empty string hides both the barcode value and its title.
		if (receiptEntity.barcodeNum.length() > 0) {

			TextView barcodeTextView = (TextView) findViewById(R.id.receipt_bar_code);
			barcodeTextView.setText(receiptEntity.barcodeNum);
		} else {
			findViewById(R.id.receipt_bar_code).setVisibility(View.GONE);
			findViewById(R.id.receipt_bar_code_title).setVisibility(View.GONE);
		}

		TextView receiptConfirmTextView = (TextView) findViewById(R.id.receipt_confirm_tipe);
		TextView barcodeTitleTextView = (TextView) findViewById(R.id.receipt_mail_code_title);

		TextView trackingNumberTextView = (TextView) findViewById(R.id.receipt_mail_code);

		submitButton = findViewById(R.id.submit_btn);
		cancelButton = findViewById(R.id.cancel_btn);
		confirmButton2 = findViewById(R.id.receipt_confirm2_btn);

		// Type 3 is the express path: BarcodeScanActivity fills expressNum before it opens this
		// screen.
		if (receiptEntity.deliveryType == 3) {
			receiptConfirmTextView.setText("是否确认该信息？");
			findViewById(R.id.receipt_code_tipe).setVisibility(View.GONE);
			trackingNumberTextView.setText(receiptEntity.expressNum);
			findViewById(R.id.receipt_confirm1_layout).setVisibility(View.GONE);
			getLeftButton().setOnClickListener(new ConfirmationToScanClickListener(this));
			setTitleText("确认信息");
		} else {
			receiptConfirmTextView.setText("是否已完成递送？");
			barcodeTitleTextView.setVisibility(View.GONE);
			trackingNumberTextView.setVisibility(View.GONE);
			confirmButton2.setVisibility(View.GONE);
			getLeftButton().setVisibility(View.GONE);
			setTitleText("完成递送");
		}
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setButtonText("其它递送方式");
		getRightButton().setOnClickListener(new ConfirmationToDeliveryClickListener(this));
	}

	private void bindListeners() {
		// Handlers match the visibility set in initViews, so only the buttons left visible get
		// listeners.
		if (receiptEntity.deliveryType == 3) {
			confirmButton2.setOnClickListener(new ConfirmationSubmitClickListener(this));
		} else {
			cancelButton.setOnClickListener(new ConfirmationCloseClickListener(this));
			submitButton.setOnClickListener(new ConfirmationSecondSubmitClickListener(this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any open dialog is dismissed on pause, so it does not outlive the paused window.
		if (confirmDialog != null) {
			confirmDialog.dismissDialog();
		}
	}

	final void showConfirmDialog() {

		// A new dialog is built on each call; onPause dismisses only the latest one held in
		// confirmDialog.
		confirmDialog = new ConfirmDialog(this, true);
		confirmDialog.setDialogTitle("确定后不能修改，是否继续？");
		confirmDialog.setMessageVisibility(View.GONE);
		confirmDialog.setPositiveButton("确定", new ConfirmationDoneClickListener(this));
	}

	final void submitReceipt() {

		// The remark is the express number for type 3 and empty for every other type. A null
		// expressNum on type 3 shows a tip and closes the screen instead of sending.
		String remark = "";
		if (receiptEntity.deliveryType == 3) {
			remark = receiptEntity.expressNum;
		}

		if (remark == null) {
			showTips("抱歉，数据异常，请重新操作");
			finish();
		} else {
			// The loading indicator gets a 10000 ms limit, and the server reply goes to
			// ConfirmationHttpCallback.
			showLoading("请稍后", 10000L);
			Log.e("expressnum", remark);
			AppContext.getInstance().getReceiptModule().queryOrdersReceipt(receiptEntity.orderId, receiptEntity.deliveryType, remark, new ConfirmationHttpCallback(this));
		}
	}
}
