/*
 * Holds process-wide app facts in one eagerly created singleton: the Application, the package's
 * version code and name, and whether the current process matches a name suffix. init must run
 * first, because until it stores these values the getters return null, 0 or false. application is
 * static, so getApplication can read it without going through the instance.
 */
package com.ralretia;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public class AppEnvironment {
    private static final AppEnvironment instance = new AppEnvironment();

    private static Application application;
    private boolean mainProcess;
    private String processNameSuffix;
    private int versionCode;
    private String versionName;

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return instance;
    }


    /**
     * If the version lookup fails, the error is printed and versionCode stays 0 and versionName
     * null. init still runs the process check and returns true in every case.
     */
    public boolean init(Application application) {
        AppEnvironment.application = application;
        PackageInfo info = null;
        try {
            info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            this.versionCode = info.versionCode;
            this.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.mainProcess = checkMainProcess(AppEnvironment.application);
        return true;
    }

    private boolean checkMainProcess(Context context) {
        try {
            final int uid = Process.myUid();
            final int pid = Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> infos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            // A null or empty suffix falls back to ":remote". The match needs the same uid and pid
            // and a process name containing the suffix, such as "pkg:remote".
            String processNameSuffix = TextUtils.isEmpty(this.processNameSuffix) ? ":remote" : this.processNameSuffix;
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.uid == uid
                        && pid == info.pid
                        && info.processName.contains(processNameSuffix)) {
                    return true;
                }
            }
        } catch (Exception exception) {
            // Any exception ends here and gives false, including the one the loop throws if the
            // process list is null.
            exception.getStackTrace();
        }
        return false;
    }

    public static Application getApplication() {
        return application;
    }

    public boolean isMainProcess() {
        return mainProcess;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final int getVersionCode() {
        return versionCode;
    }
}
