package com.alsalio.android.http.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import java.util.Locale;

/**
 * Downloads a file through the system DownloadManager and reports the finished file's Uri.
 * {@link #calculate()} refreshes {@link #percentage} ("done/total" in MB) and {@link #progress}
 * (0 to 100) and tells whether the download is still running.
 */
public class DefaultDownloader extends BroadcastReceiver {

    public interface OnDownloadCompleteListener {
        void onCompleted(Uri uri);
    }

    private final Context context;
    private final DownloadManager manager;
    private OnDownloadCompleteListener listener;
    private long downloadId = -1;

    public String percentage = "--/--";
    public int progress;

    public DefaultDownloader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void setOnDownloadCompleteListener(OnDownloadCompleteListener listener) {
        this.listener = listener;
    }

    public void register() {
        context.registerReceiver(this, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
    }

    public void download(String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(uri.getLastPathSegment());
        downloadId = manager.enqueue(request);
        percentage = "--/--";
        progress = 0;
    }

    public boolean calculate() {
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return false;
        }
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (total > 0) {
                progress = (int) (done * 100 / total);
                percentage = String.format(Locale.US, "%.1fM/%.1fM", done / 1048576f, total / 1048576f);
            }
            return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                    || status == DownloadManager.STATUS_PAUSED;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id == downloadId && listener != null) {
            listener.onCompleted(manager.getUriForDownloadedFile(id));
        }
    }
}
