package com.alsalio.normandie.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and a row of buttons. It shows itself when created; callers
 * fill it in afterwards. Until set, the cancel button reads "取消" and cancels the dialog, and the
 * confirm button reads "确定" and dismisses it. Either one given a click listener leaves the dialog
 * open for that listener to close.
 */
public class ConfirmDialog extends Dialog {

    protected final TextView titleView;
    protected final TextView messageView;
    private final LinearLayout buttonBar;
    protected final Button cancelButton;
    protected final Button confirmButton;

    public ConfirmDialog(Context context) {
        this(context, true);
    }

    /**
     * @param cancelable whether the back key and a touch outside close the dialog
     */
    public ConfirmDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        messageView = new TextView(context);
        messageView.setPadding(0, pad, 0, pad);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);
        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttonBar);
        cancelButton = addButton("取消", new CancelClick(this));
        confirmButton = addButton("确定", new DismissClick(this));
        setContentView(root);
        show();
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setDialogTitle(CharSequence title) {
        setTitle(title);
    }

    public void setHeader(CharSequence title) {
        setTitle(title);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setDialogMessage(CharSequence message) {
        setMessage(message);
    }

    public void setContent(CharSequence message) {
        setMessage(message);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setMessageVisibility(int visibility) {
        messageView.setVisibility(visibility);
    }

    public void setCancelButtonVisibility(int visibility) {
        cancelButton.setVisibility(visibility);
    }

    public void setCancelVisibility(int visibility) {
        setCancelButtonVisibility(visibility);
    }

    public void setConfirmButton(CharSequence text, View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        setConfirmButton(text, listener);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(listener);
    }

    /**
     * The button cancels the dialog, which hands the dialog to the listener.
     */
    public void setCancelButton(CharSequence text, DialogInterface.OnCancelListener listener) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(new CancelClick(this));
        setOnCancelListener(listener);
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnCancelListener listener) {
        setCancelButton(text, listener);
    }

    /**
     * Appends a button to the right of the others. The first added button takes the place of the
     * two default ones. A click on an appended button closes the dialog, then hands on to the
     * listener.
     */
    public Button addButton(CharSequence text, View.OnClickListener listener) {
        if (confirmButton != null && cancelButton.getParent() != null) {
            buttonBar.removeAllViews();
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(confirmButton == null ? listener : new DismissClick(this, listener));
        buttonBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }

    public void close() {
        dismiss();
    }
}
