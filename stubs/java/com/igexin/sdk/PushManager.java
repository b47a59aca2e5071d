// Stand-in for the Getui push client: no push server; PushManager.deliver(payload) hands a payload to the registered
// GTIntentService as a pushed pass-through message, as Getui would, while push is started (initialize) and not stopped.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<?> intentServiceClass;
    private GTIntentService intentService;
    private String clientId;
    private String alias;
    private boolean running;
    private int messages;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts push; the client id is made once per process. */
    public synchronized void initialize(Context context, Class<?> pushServiceClass) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        running = true;
    }

    public synchronized void registerPushIntentService(Context context, Class<?> serviceClass) {
        if (serviceClass != intentServiceClass) {
            intentServiceClass = serviceClass;
            intentService = null;
        }
    }

    /** Binds the alias the server would address this device by; false when push is not started. */
    public synchronized boolean bindAlias(Context context, String alias) {
        if (!running) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    public synchronized void stopService(Context context) {
        running = false;
    }

    /** The alias bound last, or null. */
    public synchronized String getAlias() {
        return alias;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized String getClientId() {
        return clientId;
    }

    /**
     * Hands the payload to the registered GTIntentService's onReceiveMessageData on the calling thread. Returns
     * false (and delivers nothing) when push is not started or no service is registered.
     */
    public static boolean deliver(byte[] payload) {
        GTIntentService service;
        GTTransmitMessage msg;
        Context ctx;
        synchronized (INSTANCE) {
            if (!INSTANCE.running || INSTANCE.intentServiceClass == null) {
                return false;
            }
            if (INSTANCE.intentService == null) {
                try {
                    INSTANCE.intentService = (GTIntentService) INSTANCE.intentServiceClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + INSTANCE.intentServiceClass.getName(), e);
                }
            }
            service = INSTANCE.intentService;
            ctx = INSTANCE.context;
            String number = String.valueOf(++INSTANCE.messages);
            msg = new GTTransmitMessage("standin", "task-" + number, "msg-" + number, payload, ctx.getPackageName(),
                    INSTANCE.clientId);
        }
        service.onReceiveMessageData(ctx, msg);
        return true;
    }

    public static boolean deliver(String payload) {
        return deliver(payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
