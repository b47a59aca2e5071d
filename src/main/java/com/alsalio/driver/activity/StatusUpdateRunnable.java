package com.alsalio.driver.activity;

/**
 * Reloads the notices and updates the read flag depending on the notice count.
 */
class StatusUpdateRunnable implements Runnable {

    final StatusUpdateCallback owner;

    StatusUpdateRunnable(StatusUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Zero or more than one unread notice reloads the list. Exactly one, or a negative count,
        // skips the reload and clears messageRead.
        if (owner.unreadCount == 0) {
            owner.activity.loadLatestNotices();
            owner.activity.messageRead = false;
        } else if (owner.unreadCount > 1) {
            owner.activity.loadLatestNotices();
            owner.activity.messageRead = true;
        } else {
            owner.activity.messageRead = false;
        }
    }
}
