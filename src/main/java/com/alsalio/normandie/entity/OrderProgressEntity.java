package com.alsalio.normandie.entity;

import java.io.Serializable;

/**
 * One step of an order's progress as the detail screen shows it.
 */
public class OrderProgressEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int status;
    public String event;
    public String notes;
    public String mainEvent;
    public String mainNotes;
    public boolean active;
    public int fontColor;
    public int stateImageRes;
    public int backgroundColor;
}
