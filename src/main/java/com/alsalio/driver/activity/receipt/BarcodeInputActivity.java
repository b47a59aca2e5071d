/*
 * Lets the driver type a receipt barcode by hand for the DriverReceiptEntity passed in the intent,
 * then uploads it through the receipt module. The "isExpressScan" extra only changes the title and
 * hint text. The left button goes back to BarcodeScanActivity with the same extras, a text watcher
 * is attached to the field, and a confirm listener is attached to the submit button. uploadBarcode
 * sends the barcode field together with the entity's orderId.
 */
package com.alsalio.driver.activity.receipt;

import android.os.Bundle;
import android.widget.Button;

import com.jiananda.driver.R;
import com.alsalio.android.user.entity.DriverReceiptEntity;
import com.alsalio.android.user.widget.ClearableEditText;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;

/**
 * 输入回单条码
 * 
 * 
 */
public class BarcodeInputActivity extends BaseActivity {

	DriverReceiptEntity receiptEntity;
	boolean expressScan;

	ClearableEditText barcodeEditText;
	Button submitButton;

	/**
	 * uploadBarcode sends this value as it stands, and this class never assigns it.
	 */
	String barcode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_receipt_barcode_input);
		receiptEntity = (DriverReceiptEntity) getIntent().getSerializableExtra("driverReceiptEntity");
		expressScan = getIntent().getBooleanExtra("isExpressScan", false);

		initViews();
	}

	private void initViews() {

		barcodeEditText = (ClearableEditText) findViewById(R.id.barcode_edittext);
		if (expressScan) {
			setTitleText("输入快递单号");
			barcodeEditText.setHint("请输入快递条形号码");
		} else {
			setTitleText("输入条码");
			barcodeEditText.setHint("请输入信封条形号码");
		}
		submitButton = (Button) findViewById(R.id.submit_btn);

		// The button starts disabled, and this class never enables it again; that is left to the
		// listeners attached below.
		submitButton.setEnabled(false);

		getLeftButton().setOnClickListener(new ScanLaunchClickListener(this));
		barcodeEditText.addTextChangedListener(new BarcodeTextWatcher(this));
		submitButton.setOnClickListener(new BarcodeInputConfirmClickListener(this));
	}

	final void uploadBarcode() {

		// The loading indicator gets a 5000 ms limit while addReceipt runs, and the outcome comes
		// back through the response and error listener holders.
		showLoading("正在上传", 5000L);
		AppContext.getInstance().getReceiptModule().addReceipt(receiptEntity.orderId, barcode, new BarcodeInputResponseListener(this), new BarcodeInputErrorListener(this));
	}
}
