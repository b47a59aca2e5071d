package com.alsalio.normandie.database;

import java.io.Serializable;

/**
 * A key/value setting whose row id is the hash code of its key.
 * Entity mapped to table "DICT_ENTITY".
 */
public class DictEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long hashCode;
    private String key;
    private String value;

    public Long getHashCode() {
        return hashCode;
    }

    public void setHashCode(Long hashCode) {
        this.hashCode = hashCode;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
