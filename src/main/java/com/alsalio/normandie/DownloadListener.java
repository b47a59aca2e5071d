/*
 * Installs a downloaded APK when the downloader reports completion, resolving the file path
 * through the application's current activity.
 */
package com.alsalio.normandie;

import android.net.Uri;

import com.alsalio.android.http.download.DefaultDownloader;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.utils.AppUtils;
import com.ralretia.common.util.StringUtil;

class DownloadListener implements DefaultDownloader.OnDownloadCompleteListener {

    final AbsApplication application;

    DownloadListener(AbsApplication application) {
        this.application = application;
    }

    @Override
    public void onCompleted(Uri uri) {
        BaseActivityNoTitle topPageActivity = this.application.getCurrentActivity();
        // Does nothing for a null uri or when no activity is set; an empty resolved path also
        // skips installation.
        if (uri != null && topPageActivity != null) {
            String path = AppUtils.getPath(topPageActivity, uri, null,
                    null);
            if (!StringUtil.isEmpty(path)) {
                AppUtils.installApk(topPageActivity, path);
            }
        }
    }

}
