// Stands in for the backend client jar: data class.
package com.alsalio.service.user.api.entities;

import java.io.Serializable;

public class Account implements Serializable {
    public User user;
    public Driver driver;
    public String token;
    public long deadline;
    public int ttl;
    public boolean hasPassword;
    public int isRegister;
}
