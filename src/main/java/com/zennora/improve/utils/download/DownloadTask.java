/*
 * Base AsyncTask for downloads: subclasses do the work in the background and return a
 * DownloadResult, while these overrides forward start, progress and finish to the listener on the
 * UI thread. Once cancelled, the listener is dropped and no further callback is made.
 */
package com.zennora.improve.utils.download;

import android.os.AsyncTask;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DownloadTask extends AsyncTask<Void, Float, DownloadResult> {

    protected String url;
    protected DownloadListener listener;
    /**
     * Set by onCancelled and checked alongside isCancelled() before each listener callback.
     */
    protected AtomicBoolean cancelled = new AtomicBoolean(false);

    public DownloadTask(String url, DownloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(DownloadResult result) {
        super.onPostExecute(result);
        if (!isCancelled() && !cancelled.get() && listener != null) {
            listener.onFinish(result);
        }
    }

    @Override
    protected void onCancelled() {
        cancelled.set(true);
        listener = null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!isCancelled() && !cancelled.get() && listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        super.onProgressUpdate(values);
        if (!isCancelled() && !cancelled.get() && listener != null) {
            listener.onProgress(values);
        }
    }
}
