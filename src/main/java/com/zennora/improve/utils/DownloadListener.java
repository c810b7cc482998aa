package com.zennora.improve.utils;

import com.zennora.improve.utils.download.DownloadResult;

/**
 * Tells the user that a download started and how it ended.
 */
public class DownloadListener implements com.zennora.improve.utils.download.DownloadListener {

    @Override
    public void onStart() {
        ToastUtils.showToast("开始下载");
    }

    @Override
    public void onFinish(DownloadResult result) {
        if (result.code == 0) {
            ToastUtils.showToast("下载完成");
        } else {
            ToastUtils.showToast("下载失败");
        }
    }

    @Override
    public void onProgress(Float... values) {
        LogUtils.logInfo("DownloadListener", "progress=" + values[0]);
    }
}
