/*
 * Receives group messages and hands each one to a GroupNoticeTask on the shared ThreadPool, so
 * parsing, notifying and saving run off the caller's thread. The task reads context back from this
 * handler and calls saveNotice to store the text.
 */
package com.alsalio.driver.message;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.alsalio.android.http.message.base.KDMessage;
import com.alsalio.android.http.message.base.KDMessageHandler;
import com.alsalio.normandie.biz.AppContext;
import com.ralretia.common.bridge.pool.ThreadPool;
import com.ralretia.common.util.StringUtil;

public class GroupMessageHandler implements KDMessageHandler {

    private GroupMessageHandler() {
    }

    /**
     * GroupNoticeTask casts this to KDApplication, so it must be the application context; the
     * private constructor leaves it null.
     */
    Context context;

    public GroupMessageHandler(Context context) {
        this.context = context;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void handel(KDMessage message) {
        ThreadPool.execute(new GroupNoticeTask(this, message));
    }

    /**
     * 保存
     * content : 消息正文
     *
     * @param messageId
     * @param state
     * @param gid
     * @param content
     */
    protected void saveNotice(long messageId, int state, String gid, String content) {
        // Empty text is not stored, so unknown ops in GroupNoticeTask, which leave the text empty,
        // save nothing.
        if (!StringUtil.isEmpty(content)) {
            AppContext.getInstance().getMessageBiz().saveMessage(content, state, gid);
        }
    }

}
