package com.alsalio.normandie.biz.notice.callback.handler;

import com.alsalio.normandie.biz.message.remote.callback.NoticeCallback;
import com.alsalio.normandie.database.NoticeEntity;

import java.util.List;

/**
 * Keeps the loaded notices and their count in fields, then calls the no-argument hook, which
 * reads them.
 */
public abstract class NoticeListCallback extends NoticeCallback {

    public List<NoticeEntity> notices;

    /**
     * Number of notices the request returned (for a sync: those newer than the newest stored).
     */
    public int unreadCount;

    public abstract void onNoticesLoaded();

    @Override
    public void onNoticesLoaded(List<NoticeEntity> notices) {
        this.notices = notices;
        this.unreadCount = notices == null ? 0 : notices.size();
        onNoticesLoaded();
    }
}
