// Stands in for the backend client jar: data class.
package com.alsalio.service.user.api.entities;

import java.io.Serializable;
import java.util.Map;

public class DriverVerifyState implements Serializable {
    public int state;
    public Map<String, String> images;
}
