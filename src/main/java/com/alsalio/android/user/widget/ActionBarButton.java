/*
 * ActionBarButton is a centred text label used as a title-bar button, with setters that pass the
 * text and colour straight to the underlying TextView.
 */
package com.alsalio.android.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text button at the right (or left) end of the title bar.
 */
public class ActionBarButton extends TextView {

    public ActionBarButton(Context context) {
        // Delegates to the two-argument constructor so that code-created buttons get the same
        // centring as inflated ones.
        this(context, null);
    }

    public ActionBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centring is applied once here, so a later setGravity call from outside overrides it.
        setGravity(Gravity.CENTER);
    }

    public void setButtonText(CharSequence text) {
        setText(text);
    }

    public void setButtonTextColor(int color) {
        setTextColor(color);
    }
}
