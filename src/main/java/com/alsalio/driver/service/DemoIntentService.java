/*
 * Receives pass-through messages from the Getui push SDK and routes them. A payload equal to the
 * literal command sendLogFile uploads the local log file through RequestExecutor, with
 * CompletedListener and ExceptionListener as callbacks. Any other payload is handed to
 * MessageCenter, whose handlers MainService registers by message type. A new client id is only
 * logged, and the other SDK callbacks do nothing.
 */
package com.alsalio.driver.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.android.user.support.RequestExecutor;
import com.alsalio.normandie.service.MessageCenter;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {

    public DemoIntentService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // A message without payload is dropped silently; the byte array is decoded with the
        // platform default charset before matching.
        if (payload != null) {
            String data = new String(payload);
            Log.e("GTIntentService", "receiver payload = " + data);
            // Only the exact string sendLogFile triggers the upload: the match is case-sensitive
            // and nothing is trimmed first.
            if (data.equals("sendLogFile")) {
                RequestExecutor.getInstance().submit(FileLogger.getInstance().logFilePath, new CompletedListener(this), new ExceptionListener(this));
            } else {
                MessageCenter.getInstance().receiveMessage(data);
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

}
