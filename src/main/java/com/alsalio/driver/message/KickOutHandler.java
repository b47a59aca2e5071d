/*
 * Receives kick-out messages and handles them off the calling thread. handel wraps each message in
 * a KickOutTask and runs it on TaskPool. That task later calls sendReceipt, which saves the
 * receipt key through the message business object, but only when the key is non-empty.
 */
package com.alsalio.driver.message;

import android.content.Context;

import com.alsalio.android.http.message.base.KDMessage;
import com.alsalio.android.http.message.base.KDMessageHandler;
import com.alsalio.normandie.biz.AppContext;
import com.ralretia.common.bridge.pool.TaskPool;
import com.ralretia.common.util.StringUtil;

public class KickOutHandler implements KDMessageHandler {
    Context context;

    public KickOutHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handel(KDMessage msg) {
        TaskPool.execute(new KickOutTask(this, msg));
    }

    protected void sendReceipt(int messageState, String rKey) {
        if (!StringUtil.isEmpty(rKey)) {
            AppContext.getInstance().getMessageBiz().saveMessage(rKey, messageState, "0");
        }
    }
}
