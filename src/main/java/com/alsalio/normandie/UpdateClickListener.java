/*
 * Upgrade-button handler: takes the url from the update bundle, starts the download, shows a
 * progress dialog titled with the version, and starts MessageHandler's once-a-second progress
 * polling.
 */
package com.alsalio.normandie;

import android.view.View;

import com.alsalio.android.user.support.FileLogger;
import com.alsalio.normandie.ui.dialog.DownloadProgressDialog;
import com.ralretia.common.util.StringUtil;

class UpdateClickListener implements View.OnClickListener {

    final AbsApplication.UpdateDialog dialog;

    final AbsApplication application;

    final String version;

    UpdateClickListener(AbsApplication.UpdateDialog dialog, AbsApplication application, String version) {
        this.dialog = dialog;
        this.application = application;
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        String downloadUrl = this.dialog.bundle.getString("url");
        // With a missing or empty url the click does nothing.
        if (!StringUtil.isEmpty(downloadUrl)) {
            try {
                this.application.downloader.download(downloadUrl);
                // Stored on the application because MessageHandler's poll updates and dismisses
                // it; it must exist before the first poll message arrives.
                this.application.progressDialog = new DownloadProgressDialog(this.application.getCurrentActivity());
                this.application.progressDialog.setTitle("版本" + this.version);
                this.application.progressDialog.setProgress("--/--", 0);
                this.application.progressDialog.show();
                this.application.handler.sendEmptyMessageDelayed(3, 1000);
            } catch (Exception e) {
                // Errors from the download or dialog setup are logged and reported by toast; no
                // poll is queued if they happen before the send.
                FileLogger.getInstance().exception("VersionUpdate", e);
                this.application.showToast("更新出错!请检查系统下载更新后重试");
            }
        }
    }

}
