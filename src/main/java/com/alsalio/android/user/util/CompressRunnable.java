package com.alsalio.android.user.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses the files in order on its own thread and reports the compressed paths, or a failure
 * when a local file cannot be read.
 */
class CompressRunnable implements Runnable {

    final List<String> paths;
    final ImageUtils.OnCompressListener listener;

    CompressRunnable(List<String> paths, ImageUtils.OnCompressListener listener) {
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<String> result = new ArrayList<String>();
        try {
            for (String path : paths) {
                // An empty slot (no new pick) and an address already uploaded pass through unchanged.
                result.add(path == null || path.length() == 0 || path.startsWith("http") ? path : ImageUtils.compressFile(path));
            }
        } catch (IOException e) {
            listener.onCompressFailed();
            return;
        }
        listener.onCompressed(result);
    }
}
