// Stand-in for the AMap location SDK's client options: whether a fix carries its address, and one fix per start.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean needAddress;

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** The stand-in client hands one fix per startLocation either way. */
    public void setOnceLocation(boolean onceLocation) {
    }

    /** The stand-in has one source (the device.location setting), whatever the mode. */
    public void setLocationMode(AMapLocationMode mode) {
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
