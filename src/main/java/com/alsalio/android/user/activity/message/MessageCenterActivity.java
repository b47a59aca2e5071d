/*
 * Shows either notices or stored messages in one ListView, switched by two tab views and opened on
 * the tab passed to newIntent. The notices tab installs an empty adapter, shows a loading dialog
 * and asks the notice service for all notices; NoticesLoaded saves them and NoticesShowRunnable
 * fills the list on the UI thread. The messages tab reads the first page of messages from the
 * message store and installs MessageClickListener, which marks a group read and calls showMessages
 * again. The tab field records which tab is showing, so a late notice result can be ignored.
 */
package com.alsalio.android.user.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alsalio.android.user.adapter.BaseListAdapter;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.MessageEntity;
import com.alsalio.normandie.database.NoticeEntity;
import com.jiananda.driver.R;

/**
 * Message centre: tab 0 the notices (fetched from the notice service and stored), tab 1 the
 * stored messages, one row per message group, unread first. Opening a message group marks it read.
 */
public class MessageCenterActivity extends BaseActivity {

    static final int TAB_NOTICES = 0;
    static final int TAB_MESSAGES = 1;
    /**
     * Only the first page is read, so messages beyond 20 rows are not listed by this screen.
     */
    static final int PAGE_SIZE = 20;

    ListView listView;
    TextView emptyText;
    int tab;

    public static Intent newIntent(Context context, int tab) {
        return new Intent(context, MessageCenterActivity.class).putExtra("tab", tab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        setTitleText(getString(R.string.screens_message_center));
        listView = (ListView) findViewById(R.id.message_center_list);
        emptyText = (TextView) findViewById(R.id.message_center_empty);
        listView.setEmptyView(emptyText);
        findViewById(R.id.message_center_notice_tab).setOnClickListener(new MessageTabClickListener(this, TAB_NOTICES));
        findViewById(R.id.message_center_message_tab).setOnClickListener(new MessageTabClickListener(this, TAB_MESSAGES));
        // Without a "tab" extra the screen opens on the notices.
        showTab(getIntent().getIntExtra("tab", TAB_NOTICES));
    }

    void showTab(int tab) {
        // tab is set first, so a notice result that arrives after a switch to messages is dropped
        // by NoticesShowRunnable.
        this.tab = tab;
        findViewById(R.id.message_center_notice_tab).setSelected(tab == TAB_NOTICES);
        findViewById(R.id.message_center_message_tab).setSelected(tab == TAB_MESSAGES);
        if (tab == TAB_MESSAGES) {
            showMessages();
        } else {
            listView.setAdapter(new NoticeAdapter(this));
            // Removes the message click listener, so tapping a notice row does nothing.
            listView.setOnItemClickListener(null);
            showLoadingDialog(getString(R.string.screens_loading));
            AppContext.getInstance().getNoticeService().fetchAllNotices(new NoticesLoaded(this));
        }
    }

    void showMessages() {
        MessageAdapter adapter = new MessageAdapter(this);
        // Each call builds a fresh adapter from the store, so calling it again after a state
        // change shows the new read states.
        adapter.addData(AppContext.getInstance().getMessageBiz().getStore().queryMessagePage(0, PAGE_SIZE));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MessageClickListener(this, adapter));
    }

    /**
     * Row binder shared by both adapters. It reuses convertView when the list recycles one,
     * otherwise inflates the platform two-line item, then sets the title and the text.
     */
    static View twoLineRow(BaseListAdapter<?> adapter, View convertView, ViewGroup parent, String title, String text) {
        if (convertView == null) {
            convertView = adapter.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(title);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(text);
        return convertView;
    }

    static class NoticeAdapter extends BaseListAdapter<NoticeEntity> {
        NoticeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NoticeEntity notice = getItem(position);
            return twoLineRow(this, convertView, parent, notice.getTitle(), notice.getContent());
        }
    }

    static class MessageAdapter extends BaseListAdapter<MessageEntity> {
        MessageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageEntity message = getItem(position);
            // State 0 shows as unread; any other value shows as read.
            String state = context.getString(message.getState() == 0 ? R.string.screens_unread : R.string.screens_read);
            return twoLineRow(this, convertView, parent, state, message.getContent());
        }
    }
}
