/*
 * NumberEditText is a digit-only text field whose limits are stored on the view and handed,
 * together with the view, to a NumberRangeTextWatcher attached at construction.
 */
package com.alsalio.android.user.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Numeric field kept within minValue..maxValue by NumberRangeTextWatcher.
 */
public class NumberEditText extends EditText {

    /**
     * The limits default to 0..Integer.MAX_VALUE and are package-private, so only code in this
     * package can narrow them.
     */
    int minValue = 0;
    int maxValue = Integer.MAX_VALUE;

    public NumberEditText(Context context) {
        this(context, null);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets a number keyboard for every instance, including inflated ones, because both
        // constructors end here.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new NumberRangeTextWatcher(this));
    }
}
