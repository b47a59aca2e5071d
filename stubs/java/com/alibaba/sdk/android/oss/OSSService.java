// Stand-in for the Alibaba OSS service: a local object store in the folder named by the system property oss.dir
// (default <java.io.tmpdir>/oss-store), one subfolder per bucket; each upload is signed by the app's token generator.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class OSSService {
    private TokenGenerator tokenGenerator;
    private long clockOffsetMillis;

    OSSService() {
    }

    public File getStoreDir() {
        return new File(System.getProperty("oss.dir", new File(System.getProperty("java.io.tmpdir"), "oss-store").getPath()));
    }

    public void setApplicationContext(Context context) {
    }

    public void setGlobalDefaultTokenGenerator(TokenGenerator generator) {
        this.tokenGenerator = generator;
    }

    /** Objects go to the local store, never to this host. */
    public void setGlobalDefaultHostId(String hostId) {
    }

    /** Request dates are given on this clock. */
    public void setCustomStandardTimeWithEpochSec(long epochSeconds) {
        clockOffsetMillis = epochSeconds * 1000 - System.currentTimeMillis();
    }

    public void setGlobalDefaultACL(AccessControlList acl) {
    }

    public void setClientConfiguration(ClientConfiguration configuration) {
    }

    public OSSBucket getOssBucket(String name) {
        return new OSSBucket(name);
    }

    public OSSFile getOssFile(OSSBucket bucket, String key) {
        return new OSSFile(this, bucket, key);
    }

    /** The token for one request, or null when the generator gave none; "" when no generator is set. */
    public String sign(String method, String contentType, String resource) {
        if (tokenGenerator == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date(System.currentTimeMillis() + clockOffsetMillis));
        return tokenGenerator.generateToken(method, "", contentType, date, "", resource);
    }
}
