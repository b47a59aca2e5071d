// Stand-in for the Alibaba OSS connection settings: the stand-in stores objects in a local folder, with no connection
// to tune, so these change nothing.
package com.alibaba.sdk.android.oss.model;

public class ClientConfiguration {
    public void setConnectTimeout(int millis) {
    }

    public void setSocketTimeout(int millis) {
    }

    public void setMaxConnections(int count) {
    }
}
