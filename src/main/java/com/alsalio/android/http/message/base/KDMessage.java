package com.alsalio.android.http.message.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A pushed message: the envelope {"name", "messageId", "messageState", "hasNotify", "form",
 * "body": {...}}. After {@link #setBody()} the body's fields are readable on the message itself.
 */
public class KDMessage extends JSONObject {

    public String name;
    public long messageId;
    public int messageState;
    public boolean hasNotify;
    public String form;

    private KDMessage(String json) throws JSONException {
        super(json);
    }

    public static KDMessage toJson(String json) throws JSONException {
        KDMessage message = new KDMessage(json);
        message.name = message.optString("name");
        message.messageId = message.optLong("messageId");
        message.messageState = message.optInt("messageState");
        message.hasNotify = message.optBoolean("hasNotify");
        message.form = message.optString("form");
        return message;
    }

    /**
     * Copies the body's fields onto the message.
     */
    public void setBody() throws JSONException {
        JSONObject body = optJSONObject("body");
        if (body == null) {
            return;
        }
        Iterator<String> keys = body.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, body.get(key));
        }
    }
}
