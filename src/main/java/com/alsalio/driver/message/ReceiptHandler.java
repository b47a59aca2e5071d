/*
 * Passes each incoming message to a ForceLogoutTask on TaskPool and offers such tasks sendReceipt.
 * sendReceipt saves the receipt key with the given message state through the message business
 * object, and skips an empty key.
 */
package com.alsalio.driver.message;

import android.content.Context;

import com.alsalio.android.http.message.base.KDMessage;
import com.alsalio.android.http.message.base.KDMessageHandler;
import com.alsalio.normandie.biz.AppContext;
import com.ralretia.common.bridge.pool.TaskPool;
import com.ralretia.common.util.StringUtil;

public class ReceiptHandler implements KDMessageHandler {
    Context context;

    public ReceiptHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handel(KDMessage msg) {
        TaskPool.execute(new ForceLogoutTask(this, msg));
    }

    protected void sendReceipt(long serial, int messageState, String rKey) {
        if (!StringUtil.isEmpty(rKey)) {
            AppContext.getInstance().getMessageBiz().saveMessage(rKey, messageState, "0");
        }
    }
}
