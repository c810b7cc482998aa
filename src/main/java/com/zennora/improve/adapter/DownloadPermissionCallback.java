/*
 * Finishes AdNewsAdapter's storage permission request for one download: a denial shows the
 * no-storage-permission message, and a grant starts the APK download through AppUpdateManager with
 * a new DownloadListener, then shows a fixed in-progress toast.
 */
package com.zennora.improve.adapter;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.utils.DownloadListener;
import com.zennora.improve.utils.PermissionUtils;
import com.zennora.improve.utils.ResourceUtils;
import com.zennora.improve.utils.ToastUtils;
import com.zennora.improve.utils.download.AppUpdateManager;

class DownloadPermissionCallback implements PermissionUtils.PermissionCallback {

    final AdNewsAdapter adapter;
    final String downloadUrl;
    final String appName;

    /**
     * Holds the URL and display name captured at click time until the permission result arrives.
     */
    DownloadPermissionCallback(AdNewsAdapter adapter, String downloadUrl, String appName) {
        this.adapter = adapter;
        this.downloadUrl = downloadUrl;
        this.appName = appName;
    }

    @Override
    public void onPermissionDenied(String permission) {
        ToastUtils.showToast(ResourceUtils.getString(R.string.no_external_storage_permission));
    }

    @Override
    public void onPermissionGranted(String permission) {
        AppUpdateManager.getInstance().downloadApk(downloadUrl, appName, new DownloadListener());
        ToastUtils.showToast("正在下载中...");
    }
}
