// Stands in for the backend client jar: data class.
package com.alsalio.service.user.api.entities;

import java.io.Serializable;

public class ClientInfo implements Serializable {
    public int deviceType;
    public String deviceID;
    public String vender;
    public String model;
    public String appVersion;
    public String osVersion;
    public String sdkVersion;
}
