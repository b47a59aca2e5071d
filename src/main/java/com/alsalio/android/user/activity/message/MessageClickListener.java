/*
 * Item click handler for the messages list. It looks up the tapped row in the adapter it was built
 * with. For a message with state 0, it sets state 1 on every stored message in that message's
 * group, then rebuilds the list from the store.
 */
package com.alsalio.android.user.activity.message;

import android.view.View;
import android.widget.AdapterView;

import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.MessageEntity;

/**
 * Opening an unread message marks its whole group read and shows the messages again.
 */
class MessageClickListener implements AdapterView.OnItemClickListener {
    final MessageCenterActivity activity;
    final MessageCenterActivity.MessageAdapter adapter;

    MessageClickListener(MessageCenterActivity activity, MessageCenterActivity.MessageAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageEntity message = adapter.getItem(position);
        // Tapping a row that is already read does nothing, with no store write and no list
        // rebuild.
        if (message.getState() == 0) {
            AppContext.getInstance().getMessageBiz().getStore().updateStateByGroup(message.getGroupId(), 1);
            activity.showMessages();
        }
    }
}
