package com.alsalio.android.http.message.base;

/**
 * Handles the pushed messages of one name.
 */
public interface KDMessageHandler {

    void handel(KDMessage message);
}
