/*
 * Serializable bean with a getter and a setter for a team's uid, name and icon. No value is
 * checked or defaulted, so each one stays null until it is set.
 */
package com.alsalio.android.user.entity;

import java.io.Serializable;

/**
 * A team an order was published to.
 */
public class TeamInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uid;
    private String name;
    private String icon;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
