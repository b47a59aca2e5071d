/*
 * ListenerWrapper under another name; BridgeTagManager.isAlive unwraps it to the listener it
 * holds.
 */
package com.ralretia.common.bridge.listener;

import com.ralretia.common.bridge.adapter.ListenerWrapper;

public class UmbraListenerHolder extends ListenerWrapper {

    public UmbraListenerHolder(UmbraListener<?> listener) {
        super(listener);
    }
}
