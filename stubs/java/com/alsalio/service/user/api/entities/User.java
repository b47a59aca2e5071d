// Stands in for the backend client jar: data class.
package com.alsalio.service.user.api.entities;

import java.io.Serializable;

public class User implements Serializable {
    public String id;
    public String userid;
    public String username;
    public String iconUrl;
    public String secretKey;
    public long created;
    public Address address;
    public double goodCommentP;
    public int orderTotal;
}
