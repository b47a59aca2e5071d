// Stands in for the backend client jar: data class.
package com.alsalio.trade.dto;

import java.io.Serializable;

public class GetDriverPayedDTO implements Serializable {
    private int state;
    private boolean getPayed;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isGetPayed() {
        return getPayed;
    }

    public void setGetPayed(boolean getPayed) {
        this.getPayed = getPayed;
    }
}
