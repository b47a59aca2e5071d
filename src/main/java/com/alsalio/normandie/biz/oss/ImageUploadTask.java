/*
 * Uploads one local image to OSS as a BridgeTask, reading the bucket and user id from the
 * OssManager that created it; the result is the object's URL, or null when a FileNotFoundException
 * or OSSException occurs.
 */
package com.alsalio.normandie.biz.oss;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.ralretia.common.bridge.BridgeTask;
import com.ralretia.common.bridge.callback.BridgeCallback;

import java.io.File;
import java.io.FileNotFoundException;

class ImageUploadTask extends BridgeTask {
    final OssManager manager;
    final String filePath;

    ImageUploadTask(OssManager manager, BridgeCallback callback, String src) {
        super(callback);
        this.manager = manager;
        this.filePath = src;
    }

    @Override
    public Object doInBackground(int le, Object param) throws Throwable {
        return doUpload(le, (Void) param);
    }

    public Object doUpload(int req, Void param) throws Throwable {

        try {
            File className = new File(filePath);
            OSSFile file = OssManager.ossService.getOssFile(manager.bucket, "insure" + "/" + manager.userId + "_" + className.getName());
            file.setUploadFilePath(className.getAbsolutePath(), "jpg");
            file.upload();
            return file.getResourceURL();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OSSException e) {
            e.printStackTrace();
        }
        return null;
    }
}
