package com.ralretia.common.bridge.adapter;

import com.ralretia.common.bridge.listener.UmbraListener;

/**
 * Holds the listener that the wrapping callback hands its events on to. It may be null.
 */
public class ListenerWrapper {

    private final UmbraListener<?> listener;

    public ListenerWrapper(UmbraListener<?> listener) {
        this.listener = listener;
    }

    public UmbraListener getUmbraListener() {
        return listener;
    }
}
