// Stand-in for the Alibaba OSS service provider: one local store per process.
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {
    private static final OSSService SERVICE = new OSSService();

    public static OSSService getService() {
        return SERVICE;
    }
}
