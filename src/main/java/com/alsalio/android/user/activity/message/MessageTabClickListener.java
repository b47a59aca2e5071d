package com.alsalio.android.user.activity.message;

import android.view.View;

/**
 * Shows the tab it was made for: the notices or the messages.
 */
class MessageTabClickListener implements View.OnClickListener {
    final MessageCenterActivity activity;
    final int tab;

    MessageTabClickListener(MessageCenterActivity activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        activity.showTab(tab);
    }
}
