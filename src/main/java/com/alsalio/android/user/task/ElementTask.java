package com.alsalio.android.user.task;

/**
 * A task that works on one element handed to it when it is created.
 */
public abstract class ElementTask<T> implements Runnable {

    protected final T element;

    public ElementTask(T element) {
        this.element = element;
    }
}
