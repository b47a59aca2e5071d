package com.alsalio.android.http.download;

import android.app.DownloadManager;
import android.content.Intent;

import com.alsalio.android.user.support.DownloadUtil;

import java.io.File;

/**
 * Downloads the file on its own thread and sends the download-complete broadcast, unless a newer
 * download has started meanwhile.
 */
class DownloadRunnable implements Runnable {

    final DefaultDownloader downloader;
    final String url;
    final File file;
    final long id;

    DownloadRunnable(DefaultDownloader downloader, String url, File file, long id) {
        this.downloader = downloader;
        this.url = url;
        this.file = file;
        this.id = id;
    }

    @Override
    public void run() {
        boolean ok = DownloadUtil.downloadFile(url, file.getAbsolutePath());
        if (id != downloader.downloadId) {
            return;
        }
        downloader.succeeded = ok;
        downloader.running = false;
        downloader.context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .setPackage(downloader.context.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }
}
