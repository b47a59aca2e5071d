package com.alsalio.normandie;

/**
 * Posted on the EventBus when the connectivity broadcast arrives.
 */
public class NetworkChangeEvent {

    final AbsApplication.AppReceiver receiver;

    NetworkChangeEvent(AbsApplication.AppReceiver receiver) {
        this.receiver = receiver;
    }
}
