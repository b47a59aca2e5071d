// Stand-in for the Alibaba OSS object: upload() copies the chosen file's bytes into the local store (see OSSService)
// and, when the app's server setting backend.url is given, also PUTs them to the backend replacement's
// /files/oss/<bucket>/<key>; the resource URL is where the stored copy can be read back (that http URL, else the file: URL).
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
        // Unlike the real service, which sends the token as each request's signature, this stub
        // only checks that a token is not null and never sends it with the local copy or the PUT.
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
        if (System.getProperty("backend.url") != null) {
            put();
        }
    }

    public String getResourceURL() {
        String server = System.getProperty("backend.url");
        return server != null ? server + "/files/oss/" + bucket.getBucketName() + "/" + key : storedFile().toURI().toString();
    }

    private void put() throws OSSException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getResourceURL()).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                Files.copy(source.toPath(), out);
            }
            if (connection.getResponseCode() != 200) {
                throw new OSSException("upload refused: " + connection.getResponseCode(), null);
            }
        } catch (IOException e) {
            throw new OSSException("cannot upload " + key, e);
        }
    }

    private File storedFile() {
        return new File(new File(service.getStoreDir(), bucket.getBucketName()), key);
    }
}
