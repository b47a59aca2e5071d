/*
 * ClearListener clears the field it was built with whenever a long press reaches it.
 */
package com.alsalio.android.user.widget;

import android.view.View;

/**
 * A long press empties the text field.
 */
class ClearListener implements View.OnLongClickListener {
    final ClearableEditText view;

    ClearListener(ClearableEditText view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        view.setText("");
        // Returning true consumes the long press, so the default long-press handling of the field
        // does not follow.
        return true;
    }
}
