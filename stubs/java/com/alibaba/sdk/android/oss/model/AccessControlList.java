// Stand-in for the Alibaba OSS access control setting: the local store is readable by this process whatever is set.
package com.alibaba.sdk.android.oss.model;

public enum AccessControlList {
    PUBLIC_READ
}
