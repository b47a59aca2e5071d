// Stand-in for the Alibaba OSS request signer: the app gives the token (signature) for each request.
package com.alibaba.sdk.android.oss.model;

public interface TokenGenerator {
    String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders, String resource);
}
