// Stands in for the backend client jar: data class.
package com.alsalio.service.user.api.entities;

import java.io.Serializable;

public class CarState implements Serializable {
    public int state;
    public int computeState;
    public int volume;
    public int weight;
}
