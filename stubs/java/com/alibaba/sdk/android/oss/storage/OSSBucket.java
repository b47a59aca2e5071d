// Stand-in for the Alibaba OSS bucket: a named folder of the local store.
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {
    private final String name;

    public OSSBucket(String name) {
        this.name = name;
    }

    public String getBucketName() {
        return name;
    }
}
