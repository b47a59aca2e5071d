/*
 * Event posted after a successful position upload, with state 261; the owner reference is only
 * stored.
 */
package com.alsalio.driver.location;

import com.alsalio.android.user.evnet.KDEvent;

class LocationUpdatedEvent implements KDEvent {
    final DriverLocationModule owner;

    LocationUpdatedEvent(DriverLocationModule owner) {
        this.owner = owner;
    }

    @Override
    public int getState() {
        return 261;
    }
}
