// Stand-in for the Alibaba OSS error: an upload the store refused or could not write.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
    public OSSException(String message, Throwable cause) {
        super(message, cause);
    }
}
