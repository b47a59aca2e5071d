/*
 * Main-thread handler for two message codes: 3 polls download progress once a second and drives
 * the progress dialog, and 4097 opens the update prompt on the current activity. It works through
 * the application's downloader, progressDialog and handler fields.
 */
package com.alsalio.normandie;

import android.os.Handler;
import android.os.Message;

import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.utils.AppUtils;

class MessageHandler extends Handler {

    final AbsApplication application;

    MessageHandler(AbsApplication application) {
        this.application = application;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 下载进度轮询
            case 3: {
                try {
                    // calculate() true means the download is still running: the dialog shows
                    // percentage and progress, and the next poll is queued 1000 ms later; false
                    // ends the loop.
                    if (this.application.downloader.calculate()) {
                        this.application.progressDialog.setProgress(this.application.downloader.percentage,
                                this.application.downloader.progress);
                        this.application.handler.sendEmptyMessageDelayed(3, 1000);
                    } else {
                        this.application.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception stops polling, since no new message is queued.
                    this.application.progressDialog.dismiss();
                    this.application.showToast("下载失败~请检查系统下载是否开启");
                }
                break;
            }
            // 版本更新提示
            case 4097: {
                BaseActivityNoTitle activity = this.application.getCurrentActivity();
                // The prompt is skipped when no activity is set or it is inactive or finishing, so
                // no dialog attaches to a closing window.
                if (activity != null && AppUtils.isActive(activity)
                        && !activity.isFinishing()) {
                    try {
                        this.application.new UpdateDialog(activity, msg.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                break;
            }
        }
    }

}
