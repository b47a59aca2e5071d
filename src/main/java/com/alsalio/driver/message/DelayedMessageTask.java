/*
 * Debounces voice messages. Each run takes the message's string form and posts it as a what-2
 * message to the owner's DelayedHandler, one second later. It first drops any what-2 message still
 * pending, so when several messages arrive within a second only the last one is shown.
 */
package com.alsalio.driver.message;

import android.os.Message;

import com.alsalio.android.http.message.base.KDMessage;
import com.alsalio.android.user.task.ElementTask;

class DelayedMessageTask extends ElementTask<KDMessage> {
    final OrderVoiceHandler handler;

    DelayedMessageTask(OrderVoiceHandler handler, KDMessage msg) {
        super(msg);
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 2;
        message.obj = element.toString();
        handler.messageHandler.removeMessages(2);       // 清理本地ID相同的未处理事件
        handler.messageHandler.sendMessageDelayed(message, 1000);
    }
}
