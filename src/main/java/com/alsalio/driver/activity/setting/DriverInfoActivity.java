/*
 * Hosts the driver verification web page in the WebView base screen and passes file-chooser
 * results back to the page. initPage installs a WebChromeHandler and loads the verify URL with the
 * session token. Chosen files or camera shots come back through onActivityResult to whichever of
 * the two callbacks is pending. In the register flow, closing fetches the user account as task
 * 888. The success callback then stores the user id and head icon, initialises the database and
 * opens RegisterCompleted.
 */
package com.alsalio.driver.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import com.alsalio.android.user.activity.WebViewActivity;
import com.alsalio.android.user.activity.setting.FirstPassActivity;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.service.user.api.entities.Account;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DriverInfoActivity extends WebViewActivity {

    private ValueCallback<Uri> uploadCallback;  // BELOW API LEVEL21
    ValueCallback<Uri[]> filePathCallback;      // API LEVEL21 AND ABOVE
    /**
     * Path of the photo a camera capture writes to; used as the result when the camera returns no
     * intent.
     */
    String cameraImagePath;

    /**
     * True when opened from registration; it changes how back, close and the completed screen
     * behave.
     */
    private boolean isRegister;

    @Override
    protected void initPage() {
        setTitleText("选择通行证");
        Intent intent = getIntent();
        isRegister = intent.getBooleanExtra("isRegister", false);
        WebChromeHandler webChromeHandler = new WebChromeHandler(this);
        this.webView.setWebChromeClient(webChromeHandler);
        // The token is appended as a query parameter before buildUrl turns the path into a full
        // URL.
        String url = HttpClientManager.getInstance().buildUrl("/verify_driver?token=" + UserSession.getToken());
        this.runOnUiThread(new LoadUrlRunnable(this, url));
    }

    final File createImageFile() throws IOException {
        // createTempFile adds unique characters between this prefix and ".jpg", so two calls in
        // the same second still get distinct files.
        String imageFileName = "img_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        // The public Pictures directory, so the image lives outside app-private storage.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the register flow, back reopens FirstPassActivity and the key is still handed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && isRegister) {
            FirstPassActivity.start(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;
            // Only an accepted result for request code 1 yields URIs; anything else leaves results
            // null.
            if (resultCode == RESULT_OK && requestCode == 1) {
                if (filePathCallback == null) {
                    return;
                }
                // A camera capture returns no intent, so the prepared cameraImagePath is used; a
                // gallery pick carries its URI as the data string.
                if (intent == null) {
                    if (null != cameraImagePath) {
                        results = new Uri[]{Uri.parse(cameraImagePath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // The callback is answered even with null and then cleared, so the page is not left
            // waiting on a pending chooser.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        } else {
            // Older devices get a single URI, which is null when the pick was cancelled or
            // returned no intent.
            if (requestCode == 1) {
                if (uploadCallback != null) {
                    Uri uri =  null;
                    if (intent != null && resultCode == RESULT_OK) {
                        uri = intent.getData();
                    }
                    uploadCallback.onReceiveValue(uri);
                    uploadCallback = null;
                }
            }
        }
    }

    @Override
    protected void onCloseClicked() {
        if (isRegister) {
            showLoadingDialog("请稍候");
            // 888 is the task type handed back to onRequestSuccess, which ignores taskType here.
            AppContext.getInstance().getDriverManager().fetchUserModel(888, this);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestSuccess(int taskType, Object resultData) {
        // A null result skips all account handling but still leads on to RegisterCompleted below.
        if (resultData != null) {
            Account account = (Account) resultData;
            if (account != null && account.user != null) {
                // An empty secret key is only logged; the login steps continue.
                if (StringUtil.isEmpty(account.user.secretKey)) {
                    FileLogger.getInstance().error("HandleLogin", "注册状态:" + account.isRegister + "\n登录时间:" + account.user.created + "\n密钥为空");
                }

                Log.d("DriverInfoActivity", "handleLogin:" + account.user.userid);
                if (!StringUtil.isEmpty(account.user.userid)) {
                    PreferenceUtil.put("userId", account.user.userid);//登录成功后保存UserId
                }
            }
            /**登录成功后：*/
            AppComponents.getInstance().initDatabase();
            //登录成功后保存Driver信息获取司机头像
            if (AppContext.getInstance().getDriverManager().isLoggedIn()) {
                DriverEntity entity = AppContext.getInstance().getDriverManager().toDriverEntity(account);
                if (entity != null && entity.getIconUrl() != null) {
                    PreferenceUtil.put("driver_head_icon_url", entity.getIconUrl());//保存司机头像地址
                }
            }
            if (account != null){
                // Only an isRegister value of 1 triggers the registered-city update.
                if (account.isRegister == 1) {
                    AppContext.getInstance().getDriverManager().updateRegisteredCity();
                }
            }
        }
        // Reached on every success, so the loading dialog from onCloseClicked is dismissed before
        // moving on.
        dismissLoading();

        //跳转到完成界面
        Intent intent = new Intent();
        intent.setClass(this, RegisterCompleted.class);
        intent.putExtra("isRegister", isRegister);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestFailed(int taskType, String resultData, AsynEventException error) {
        // On failure the screen stays open, so close can be tapped again.
        dismissLoading();
        showTips("请求失败，请重试");
    }
}
