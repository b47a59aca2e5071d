// Stand-in for the Alibaba OSS object: upload() copies the chosen file's bytes into the local store (see OSSService);
// the resource URL is the stored copy's file: URL, from which it can be read back.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class OSSFile {
    private final OSSService service;
    private final OSSBucket bucket;
    private final String key;
    private File source;
    private String contentType;

    public OSSFile(OSSService service, OSSBucket bucket, String key) {
        this.service = service;
        this.bucket = bucket;
        this.key = key;
    }

    public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        this.source = file;
        this.contentType = contentType;
    }

    public void upload() throws OSSException {
        String resource = "/" + bucket.getBucketName() + "/" + key;
        if (service.sign("PUT", contentType, resource) == null) {
            throw new OSSException("no token for " + resource, null);
        }
        File target = storedFile();
        try {
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new OSSException("cannot store " + resource, e);
        }
    }

    public String getResourceURL() {
        return storedFile().toURI().toString();
    }

    private File storedFile() {
        return new File(new File(service.getStoreDir(), bucket.getBucketName()), key);
    }
}
