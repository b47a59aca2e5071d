// Stands in for the backend client jar: data class.
package com.alsalio.service.user.api.entities;

import java.io.Serializable;

public class TokenState implements Serializable {
    public String token;
    public long deadline;
    public int ttl;
}
