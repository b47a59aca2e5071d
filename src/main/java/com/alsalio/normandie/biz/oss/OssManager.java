/*
 * Lazily creates one OssManager that configures the shared OSS service once, then starts uploads:
 * images go through a background ImageUploadTask, and log files are sent synchronously on the
 * calling thread. ImageUploadTask reads the bucket field and the user id when it runs, so
 * uploadImage must set bucket before the task is executed. The user id for image keys is read
 * once, during initialize.
 */
package com.alsalio.normandie.biz.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alsalio.android.http.base.BaseHttpRequest;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.normandie.AbsApplication;
import com.ralretia.common.bridge.callback.BridgeCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 阿里云图片上传组件，入口
 */
public class OssManager {
    private static String TAG = "OSSManager";
    public static OSSService ossService;
    private static volatile OssManager instance;
    OSSBucket bucket;
    private boolean initialized = false;
    boolean inProgress = false;
    String userId = "";
    String endpoint = null;

    /**
     * Double-checked locking: instance is assigned only after initialize returns, and the field is
     * volatile, so other threads see either null or a configured manager. AbsApplication.instance
     * must already be set when this first runs.
     */
    public static OssManager getInstance() {
        if (instance == null) {
            synchronized (OssManager.class) {
                if (instance == null) {
                    OssManager manager = new OssManager();
                    manager.initialize(AbsApplication.instance);
                    instance = manager;
                }
            }
        }
        return instance;
    }


    /**
     * The initialized flag guards this block, so repeated calls keep the first configuration and
     * the first user id.
     */
    public OssManager initialize(Context ctx) {
        if (!initialized) {
            ossService = OSSServiceProvider.getService();
            ossService.setApplicationContext(ctx);
            ossService.setGlobalDefaultTokenGenerator(new OssTokenGenerator(this));
            ossService.setGlobalDefaultHostId("oss-cn-hangzhou.aliyuncs.com");
            // Passes device time in whole seconds; integer division turns 12,345 ms into 12 s.
            ossService.setCustomStandardTimeWithEpochSec(System.currentTimeMillis() / 1000);
            ossService.setGlobalDefaultACL(AccessControlList.PUBLIC_READ);
            ClientConfiguration conf = new ClientConfiguration();
            // Both timeouts are in milliseconds, so 60 * 1000 is one minute.
            conf.setConnectTimeout(60 * 1000);
            conf.setSocketTimeout(60 * 1000);
            conf.setMaxConnections(50);
            ossService.setClientConfiguration(conf);
            initialized = true;
            userId = PreferenceUtil.get("uid");
        }
        return this;
    }


    /**
     * 上传图片至图片OSS bucket中
     * @param imgSrc
     * @param callback
     */
    public void uploadImage(String imgSrc, BridgeCallback callback, int req) {
        // A null or empty path starts no task, so the callback is never called.
        if (!TextUtils.isEmpty(imgSrc)) {
            ossService = OSSServiceProvider.getService();
            bucket = ossService.getOssBucket("demo-images01");
            ImageUploadTask task = new ImageUploadTask(OssManager.this, callback, imgSrc);
            task.execute(req);
        }
    }

    /**
     * 日志上传至日志OSS bucket中
     * @param logFilePath
     * @param onCompletedListener
     * @param onExceptionListener
     */
    public void uploadLog(String logFilePath, final BaseHttpRequest.OnCompletedListener onCompletedListener, final BaseHttpRequest.OnExceptionListener onExceptionListener){
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        ossService = OSSServiceProvider.getService();
        OSSBucket bucket = ossService.getOssBucket("demo-logs");
        File file = new File(logFilePath);
        String userId = PreferenceUtil.get("userId");
        String name = sdf.format(date) + "/" + userId + "_" + sdf2.format(date)  + "_"  + file.getName();
        OSSFile ossFile = ossService.getOssFile(bucket, name);
        // Any exception here is passed to onExceptionListener, including one thrown by
        // onCompletedListener itself.
        try{
            ossFile.setUploadFilePath(file.getAbsolutePath(), "log");
            ossFile.upload();
            JSONObject obj = new JSONObject();
            obj.put("logUrl",ossFile.getResourceURL());
            onCompletedListener.onCompleted(obj);
        }catch (Exception e){
            onExceptionListener.onException(e);
        }
    }
}
