// Stand-in for the Baidu location SDK's client options; only whether a fix carries its address matters to the stand-in.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** The stand-in has one source (the device.location setting) in one coordinate system, whatever these say. */
    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
