package com.zennora.improve.utils;

import com.zennora.improve.utils.download.DownloadResult;

/**
 * Tells the user that a download started, how far it is and how it ended.
 */
public class DownloadListener implements com.zennora.improve.utils.download.DownloadListener {

    @Override
    public void onStart() {
        ToastUtils.showToast("开始下载");
    }

    @Override
    public void onFinish(DownloadResult result) {
        // ApkDownloadTask sets code 0 only when the whole file was written; any other code is
        // shown as a failure.
        if (result.code == 0) {
            ToastUtils.showToast("下载完成");
        } else {
            ToastUtils.showToast("下载失败");
        }
    }

    @Override
    public void onProgress(Float... values) {
        // Only the first value is read, a whole percent from 0 to 100.
        ToastUtils.showToast("已下载" + values[0].intValue() + "%");
    }
}
