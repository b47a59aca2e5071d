// Stands in for the backend client jar: data class.
package com.alsalio.odin.bridge.lbs.dto.request;

import com.alsalio.odin.bridge.common.GEOPosition;
import java.io.Serializable;

public class UploadPositionRequestDTO implements Serializable {
    private GEOPosition position;
    private float direction;
    private int type;

    public GEOPosition getPosition() {
        return position;
    }

    public void setPosition(GEOPosition position) {
        this.position = position;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
