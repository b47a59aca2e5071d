/*
 * Builds a new Toast around a styled TextView on each show call, using whatever text was set last.
 */
package com.alsalio.normandie.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short tip shown in the middle of the screen over any activity; it needs only the application
 * context.
 */
public class TipPopup {

    private final Context context;
    private CharSequence text;

    public TipPopup(Context context) {
        this.context = context;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void show() {
        // 12 dp converted to pixels, for example 24 px at density 2.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // Black with alpha 0xCC, about 80% opaque, behind the white text.
        view.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        view.setPadding(pad, pad, pad, pad);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // CENTER with zero offsets places the tip in the middle of the screen rather than in the
        // Toast's default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
