/*
 * Separates receiving a message from handling it. receiveMessage puts each raw string on an
 * unbounded queue. A consumer thread, started by the constructor, takes each string, parses it
 * into a KDMessage, calls setBody and passes it to dispatchMessage under the message's name.
 * Registration, removal and dispatch all lock on the handler map, so a handler runs on the
 * consumer thread while that lock is held. A message whose name has no handler is dropped.
 */
package com.alsalio.normandie.service;

import com.alsalio.android.http.message.base.KDMessage;
import com.alsalio.android.http.message.base.KDMessageHandler;
import com.alsalio.android.user.support.FileLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 消息中心
 */
public class MessageCenter {

    static final String TAG = MessageCenter.class.getSimpleName();

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static MessageCenter singleInstance = null;

    private OnCompleteListener onCompleteListener;

    /**
     * Unbounded, so put never waits for space; messages pile up here until the consumer thread
     * takes them.
     */
    BlockingQueue<String> cacheMessageQueue = new LinkedBlockingQueue<String>();

    private Map<String, KDMessageHandler> cacheHandleMap = new HashMap<String, KDMessageHandler>();

    /**
     * Each instance starts its own consumer thread, but that thread dispatches through
     * getInstance(), so only handlers registered on the shared instance receive messages.
     */
    public MessageCenter() {
        startConsume();
    }

    public static synchronized MessageCenter getInstance() {
        if (singleInstance == null) {
            singleInstance = new MessageCenter();
        }
        return singleInstance;
    }

    /**
     * 注册消息处理Handler
     *
     * @param name    handler name
     * @param handler handler
     */
    public void registerHandler(String name, KDMessageHandler handler) {
        synchronized (cacheHandleMap) {
            // The first handler registered for a name is kept. Later registrations under that name
            // are ignored until unregister removes it.
            if (!cacheHandleMap.containsKey(name)) {
                cacheHandleMap.put(name, handler);
            }
        }
    }


    /**
     * 反注册对应的name的Handler
     */
    public void unregister(String name) {
        synchronized (cacheHandleMap) {
            if (cacheHandleMap.containsKey(name)) {
                cacheHandleMap.remove(name);
            }
        }
    }

    /**
     * 判断name对应的Handler是否已经存在
     */
    public boolean hasHander(String name) {
        return cacheHandleMap.containsKey(name);
    }

    /**
     * 清除所有注册的handler
     */
    public void unregisterAll() {
        synchronized (cacheHandleMap) {
            cacheHandleMap.clear();
        }
    }

    /**
     * 接收到消息,发送消息到cache中
     *
     * @param msg 消息内容
     */
    public void receiveMessage(String msg) {
        try {
            // If the waiting thread is interrupted, the exception is logged and this message is
            // not queued.
            cacheMessageQueue.put(msg);
        } catch (InterruptedException e) {
            FileLogger.getInstance().exception(TAG, e);
        }
    }

    /**
     * 启动消费
     */
    private void startConsume() {
        Thread consumeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs for the life of the process. An exception from parsing or from a handler is
                // logged, that message is lost, and the loop goes on to the next one.
                while (true) {
                    try {
                        String msg = cacheMessageQueue.take();
                        KDMessage kdMessage = KDMessage.toJson(msg);
                        kdMessage.setBody();
                        MessageCenter.getInstance().dispatchMessage(kdMessage.name, kdMessage);
                    } catch (Exception e) {
                        FileLogger.getInstance().error(TAG, "数据转换异常");
                        FileLogger.getInstance().exception(TAG, e);
                    }
                }
            }
        });
        consumeThread.start();
    }

    /**
     * 消息分发器
     *
     * @param msgName 消息名称
     * @param message 消息内容
     */
    public void dispatchMessage(String msgName, KDMessage message) {
        // A handler runs while this lock is held, so calls to registerHandler, unregister or
        // unregisterAll from other threads wait until it returns.
        synchronized (cacheHandleMap) {
            if (cacheHandleMap.containsKey(msgName)) {
                cacheHandleMap.get(msgName).handel(message);
            }
        }
    }


    public interface OnCompleteListener {
        /**
         * 完成时调用
         */
        void onCompleted(KDMessage message);
    }
}
