/*
 * Receives the answer to the storage permission request made before an APK download from
 * ImProveOkActivity, and keeps the download address and file name until that answer arrives.
 */
package com.zennora.improve.ui.activity;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.utils.DownloadListener;
import com.zennora.improve.utils.PermissionUtils;
import com.zennora.improve.utils.ResourceUtils;
import com.zennora.improve.utils.ToastUtils;
import com.zennora.improve.utils.download.AppUpdateManager;

/**
 * Downloads the APK once storage may be written.
 */
class ImProveOkDownloadCallback implements PermissionUtils.PermissionCallback {

    final ImProveOkActivity activity;
    final String downloadUrl;
    final String apkName;

    ImProveOkDownloadCallback(ImProveOkActivity activity, String downloadUrl, String apkName) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.apkName = apkName;
    }

    @Override
    public void onPermissionGranted(String permission) {
        // The shared AppUpdateManager runs the download with a DownloadListener that shows toasts
        // for start, progress and end; this toast appears right away.
        AppUpdateManager.getInstance().downloadApk(downloadUrl, apkName, new DownloadListener());
        ToastUtils.showToast("正在下载中...");
    }

    @Override
    public void onPermissionDenied(String permission) {
        // When permission is denied, only a toast with the permission message string appears and
        // nothing is downloaded.
        ToastUtils.showToast(ResourceUtils.getString(R.string.no_external_storage_permission));
    }
}
