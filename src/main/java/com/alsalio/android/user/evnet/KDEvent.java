package com.alsalio.android.user.evnet;

/**
 * An app event posted on the EventBus; subscribers switch on its state.
 */
public interface KDEvent {

    int getState();
}
