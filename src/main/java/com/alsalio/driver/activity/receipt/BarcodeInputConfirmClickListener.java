/*
 * Checks a typed barcode when confirm is pressed and routes it. In express-scan mode it goes
 * straight to the confirmation screen; otherwise the activity's upload step sends it to the
 * server.
 */
package com.alsalio.driver.activity.receipt;

import android.content.Intent;
import android.view.View;

class BarcodeInputConfirmClickListener implements View.OnClickListener {
    final BarcodeInputActivity activity;

    BarcodeInputConfirmClickListener(BarcodeInputActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Saved on the activity before the length check, because BarcodeInputResponseTask later
        // reads this field.
        activity.barcode = activity.barcodeEditText.getText().toString();

        // Both bounds are inclusive: 8 and 17 characters pass, while 7 or 18 show the tip.
        if(activity.barcode.length() >= 8 && activity.barcode.length() <= 17){
            if(activity.expressScan){
                Intent intent = new Intent();
                activity.receiptEntity.expressNum = activity.barcode;
                intent.setClass(activity, ConfirmationActivity.class);
                intent.putExtra("driverReceiptEntity", activity.receiptEntity);
                activity.startActivity(intent);
                activity.finish();
            }else{
                activity.uploadBarcode();
            }
        }else{
            activity.showTips("条形码异常，请再试一次");
        }
    }
}
