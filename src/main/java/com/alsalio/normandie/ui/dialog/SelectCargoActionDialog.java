/*
 * Builds a title-less dialog entirely in code, with a centred title, two option buttons and a
 * hidden discount note stacked vertically. The constructor puts it on screen at its end, so
 * setTitle, the two listener setters and setDiscountVisible all change a dialog that is already
 * visible.
 */
package com.alsalio.normandie.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks how the goods are handed over: the first option picks up, the second delivers. A note tells
 * of a discount when there is one. It shows itself when created.
 */
public class SelectCargoActionDialog extends Dialog {

    private final TextView titleView;
    private final Button firstOption;
    private final Button secondOption;
    private final TextView discountView;

    public SelectCargoActionDialog(Context context) {
        super(context);
        // This must run before setContentView. It removes the window's own title bar, which is why
        // setTitle is overridden to write into titleView instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels: at density 2.0 this gives 32 px, truncated by the int cast.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        firstOption = new Button(context);
        firstOption.setText("提货");
        root.addView(firstOption);
        secondOption = new Button(context);
        secondOption.setText("送货");
        root.addView(secondOption);
        discountView = new TextView(context);
        discountView.setText("有优惠");
        // GONE rather than INVISIBLE, so the note takes no space until setDiscountVisible(true).
        discountView.setVisibility(View.GONE);
        root.addView(discountView);
        setContentView(root);
        show();
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setFirstOptionListener(View.OnClickListener listener) {
        firstOption.setOnClickListener(listener);
    }

    public void setSecondOptionListener(View.OnClickListener listener) {
        secondOption.setOnClickListener(listener);
    }

    public void setDiscountVisible(boolean visible) {
        discountView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
