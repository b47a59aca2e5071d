/*
 * Holds one stored account row in memory. UserEntityDao fills it from a cursor and binds its
 * fields to statements, one column per field in the order declared here. It keeps no logic of its
 * own.
 */
package com.alsalio.normandie.database;

import java.io.Serializable;

/**
 * The signed-in account: its user id, token and token deadline.
 * Entity mapped to table "USER_ENTITY".
 */
public class UserEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed so it can be null: UserEntityDao leaves a null id unbound on insert, SQLite then
     * assigns the row id, and updateKeyAfterInsert writes that id back here.
     */
    private Long id;
    private String uid;
    private int clientType;
    /**
     * Stored as 1 or 0; on reading, any non-zero column value becomes true.
     */
    private boolean hasPassword;
    private int deadLine;
    private long ttl;
    private String secretKey;
    private String token;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public boolean getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public int getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(int deadLine) {
        this.deadLine = deadLine;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
