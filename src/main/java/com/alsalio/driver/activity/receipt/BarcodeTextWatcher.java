package com.alsalio.driver.activity.receipt;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the submit button once something is typed: letters and digits for an envelope barcode
 * (as the scanner accepts), any characters for an express number. The length is checked on submit.
 */
class BarcodeTextWatcher implements TextWatcher {
	final BarcodeInputActivity activity;

	BarcodeTextWatcher(BarcodeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.submitButton.setEnabled(s.length() > 0 && (activity.expressScan || s.toString().matches("^[\\da-zA-Z]*$")));
	}
}
