/*
 * Holds one row of the MESSAGE_ENTITY table as a plain serializable bean. MessageEntityDao fills
 * it from a cursor and reads it back through the getters when it binds insert or update
 * statements. The fields are declared in the same order as the DAO's column indexes 0 to 4.
 */
package com.alsalio.normandie.database;

import java.io.Serializable;

/**
 * A message received by the app, grouped by groupId.
 * Entity mapped to table "MESSAGE_ENTITY".
 */
public class MessageEntity implements Serializable {

    /**
     * Keeping this value fixed lets instances serialized earlier still deserialize after
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stays null until the row is inserted; the DAO then writes the row id that SQLite assigned
     * into this field.
     */
    private Long id;
    private String groupId;
    private String content;
    private int state;
    private int created;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }
}
