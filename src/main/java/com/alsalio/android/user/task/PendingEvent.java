package com.alsalio.android.user.task;

/**
 * Work held back by the application until it is posted to the event pool.
 */
public interface PendingEvent extends Runnable {
}
