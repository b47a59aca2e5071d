package com.alsalio.normandie.entity;

import java.io.Serializable;

/**
 * A driver team (group) and its leader.
 */
public class TeamGroupEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String groupId;
    public String groupName;
    public String username;
    public String icon;
    public int created;
    public double divide;
}
