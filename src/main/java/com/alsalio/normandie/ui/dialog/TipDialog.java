package com.alsalio.normandie.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A LoadingDialog that shows a tip with an optional title and buttons instead of the wheel.
 */
public class TipDialog extends LoadingDialog {

    public TipDialog(Context context) {
        super(context);
    }

    /**
     * Shows the message. A null title shows none; the cancel button shows only with a listener;
     * the confirm button reads "确定" and dismisses the dialog when its listener is null.
     */
    public void show(CharSequence message, CharSequence title, boolean cancelable,
                     View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setTextSize(18);
            titleView.setText(title);
            root.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setPadding(0, pad, 0, pad);
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        if (cancelListener != null) {
            Button cancel = new Button(context);
            cancel.setText("取消");
            cancel.setOnClickListener(cancelListener);
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(confirmListener != null ? confirmListener : new DismissClick(this));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setContentView(root);
        setCancelable(cancelable);
        show();
    }
}
