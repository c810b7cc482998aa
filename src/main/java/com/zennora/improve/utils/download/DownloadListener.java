/*
 * Callbacks a download task makes to report its start, progress and result.
 */
package com.zennora.improve.utils.download;

public interface DownloadListener {
    void onStart();

    void onFinish(DownloadResult result);

    void onProgress(Float... values);
}
