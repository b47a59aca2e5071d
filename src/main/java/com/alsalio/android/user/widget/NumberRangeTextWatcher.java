/*
 * Keeps a NumberEditText's text within its minValue to maxValue range after every edit, and clears
 * any text that StringUtil.isNumeric rejects.
 */
package com.alsalio.android.user.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralretia.common.util.StringUtil;

import java.math.BigInteger;

class NumberRangeTextWatcher implements TextWatcher {

    final NumberEditText editText;

    NumberRangeTextWatcher(NumberEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtil.isNumeric(s.toString())) {
            String curContent = s.toString();
            // BigInteger parses digit strings of any length, so even input far beyond the long
            // range is compared and clamped rather than overflowing.
            BigInteger value = new BigInteger(curContent);
            // For example, with maxValue 100, typing 150 replaces the text with 100 and puts the
            // cursor at the end; setText fires this watcher again, which then finds 100 in range
            // and leaves it.
            if (value.compareTo(BigInteger.valueOf(editText.maxValue)) > 0) {
                editText.setText(String.valueOf(editText.maxValue));
                editText.setSelection(editText.length());
            } else if (value.compareTo(BigInteger.valueOf(editText.minValue)) < 0) {
                editText.setText(String.valueOf(editText.minValue));
                editText.setSelection(editText.length());
            }
        } else if (s.length() > 0) {
            editText.setText("");
        }
    }

}
