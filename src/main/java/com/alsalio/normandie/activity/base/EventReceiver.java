package com.alsalio.normandie.activity.base;

import com.alsalio.android.user.evnet.KDEvent;

/**
 * Subscribes for the screen: EventBus would take UmbraActivity's onEventProgress/onEventDone for
 * malformed subscriber methods, so the screen itself is not registered. The class is public because
 * EventBus calls its onEvent method by reflection from its own package.
 */
public class EventReceiver {
    final BaseActivityNoTitle activity;

    EventReceiver(BaseActivityNoTitle activity) {
        this.activity = activity;
    }

    public void onEvent(KDEvent event) {
        activity.onEvent(event);
    }
}
