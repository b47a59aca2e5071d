// Stands in for the backend client jar: data class.
package com.alsalio.dispatch.client;

import java.io.Serializable;

public class VoteResult implements Serializable {
    private String voteid;
    private int sec;

    public String getVoteid() {
        return voteid;
    }

    public void setVoteid(String voteid) {
        this.voteid = voteid;
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }
}
