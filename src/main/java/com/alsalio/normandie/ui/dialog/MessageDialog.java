/*
 * Extends the confirm dialog with a smaller line under the message, and with setters that hide the
 * title, the sub-message or either button when given null or empty text. The parent constructor
 * has already built and shown the dialog, so the sub-message view goes into the live layout
 * afterwards.
 */
package com.alsalio.normandie.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A ConfirmDialog with a smaller second message under the first and a left and a right button. A
 * text left empty hides its part.
 */
public class MessageDialog extends ConfirmDialog {

    private final TextView subMessageView;

    public MessageDialog(Context context) {
        super(context);
        subMessageView = new TextView(context);
        subMessageView.setTextSize(12);
        subMessageView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) messageView.getParent();
        // This places it directly after the message view in the same container, between the
        // message and the buttons.
        parent.addView(subMessageView, parent.indexOfChild(messageView) + 1);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setSubMessage(CharSequence message) {
        subMessageView.setText(message);
        subMessageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        setNegativeButton(text, listener);
        // Visibility is set after the listener replaces the button's default cancel action.
        cancelButton.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        setConfirmButton(text, listener);
        confirmButton.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
