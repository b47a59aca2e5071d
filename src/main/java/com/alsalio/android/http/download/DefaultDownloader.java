package com.alsalio.android.http.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.alsalio.android.user.support.DownloadUtil;

import java.io.File;
import java.util.Locale;

/**
 * Downloads a file into the app's "download" folder with DownloadUtil on a thread of its own and
 * reports the finished file's Uri through the download-complete broadcast it registers for.
 * {@link #calculate()} refreshes {@link #percentage} (the MB written so far) and {@link #progress}
 * (100 once done) and tells whether the download is still running.
 */
public class DefaultDownloader extends BroadcastReceiver {

    public interface OnDownloadCompleteListener {
        void onCompleted(Uri uri);
    }

    final Context context;
    private OnDownloadCompleteListener listener;
    long downloadId;
    private volatile File target;
    volatile boolean running;
    volatile boolean succeeded;

    public String percentage = "--/--";
    public int progress;

    public DefaultDownloader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnDownloadCompleteListener(OnDownloadCompleteListener listener) {
        this.listener = listener;
    }

    public void register() {
        context.registerReceiver(this, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_NOT_EXPORTED);
    }

    public void download(final String url) {
        final long id = ++downloadId;
        final File file = new File(DownloadUtil.getDownloadDir("download"), Uri.parse(url).getLastPathSegment());
        target = file;
        running = true;
        succeeded = false;
        percentage = "--/--";
        progress = 0;
        new Thread(new DownloadRunnable(this, url, file, id)).start();
    }

    public boolean calculate() {
        File file = target;
        if (file == null) {
            return false;
        }
        percentage = String.format(Locale.US, "%.1fM", file.length() / 1048576f);
        progress = running ? 0 : 100;
        return running;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id == downloadId && listener != null) {
            listener.onCompleted(succeeded ? Uri.fromFile(target) : null);
        }
    }
}
