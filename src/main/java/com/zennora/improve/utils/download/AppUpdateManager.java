/*
 * Starts an APK download through an ApkDownloadTask, saving to the path StoragePaths builds from
 * the APK name.
 */
package com.zennora.improve.utils.download;

import android.text.TextUtils;

import com.zennora.improve.WFApplication;
import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.StoragePaths;

public class AppUpdateManager {

    public static AppUpdateManager getInstance() {
        return new AppUpdateManager();
    }

    public void downloadApk(String url,String apkName, DownloadListener listener) {
        // A null or empty URL starts nothing, so the listener then gets no callback at all.
        if (!TextUtils.isEmpty(url)) {
            LogUtils.logError("AppUpdateManager",StoragePaths.getApkPath(apkName));
            ApkDownloadTask task = new ApkDownloadTask(WFApplication.instance, url,
             StoragePaths.getApkPath(apkName), listener);
            task.execute();
        }
    }
}
