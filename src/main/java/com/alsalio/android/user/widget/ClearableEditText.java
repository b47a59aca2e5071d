package com.alsalio.android.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field that the user can empty in one go (a long press clears it).
 */
public class ClearableEditText extends EditText {

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(new ClearListener(this));
    }
}
