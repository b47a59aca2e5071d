package com.alsalio.android.user.entity;

import java.io.Serializable;

/**
 * A tag shippers gave a driver, with how often.
 */
public class DriverEvaluateTagEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }
}
