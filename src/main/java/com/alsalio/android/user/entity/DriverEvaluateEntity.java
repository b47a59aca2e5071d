/*
 * Plain data holder. The score can be read and set, but this class offers only a getter for the
 * tag list.
 */
package com.alsalio.android.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A driver's rating and the tags shippers gave.
 */
public class DriverEvaluateEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private double score;
    private List<DriverEvaluateTagEntity> driverEvaluateTagEentitys;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * This is null unless something outside this class's methods fills it, so check it before
     * iterating.
     */
    public List<DriverEvaluateTagEntity> getDriverEvaluateTagEentitys() {
        return driverEvaluateTagEentitys;
    }
}
