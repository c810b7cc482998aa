/*
 * Background step of a DownloadTask that saves one HTTP response body to a local file and reports
 * the percentage done to the listener.
 */
package com.zennora.improve.utils.download;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Streams url to path, publishing the percent done; the result code is 0 when the whole file
 * was written and 1 when the download failed (message holds the reason).
 */
public class ApkDownloadTask extends DownloadTask {

    private String path;

    public ApkDownloadTask(Context context, String url, String path, DownloadListener listener) {
        super(url, listener);
        this.path = path;
    }

    @Override
    protected DownloadResult doInBackground(Void... params) {
        DownloadResult result = new DownloadResult();
        result.url = url;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // This is -1 when the server sends no length, and then no percentage is published at
            // all.
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                int done = 0;
                int lastPercent = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // done * 100L is computed as a long so large files do not overflow an int, and
                    // only changed percentages are published; for example, with total 1,000,000,
                    // 8192 bytes gives 0 (the first publish, since lastPercent starts at -1) and
                    // 16384 gives 1.
                    if (total > 0 && done * 100L / total != lastPercent) {
                        lastPercent = (int) (done * 100L / total);
                        publishProgress((float) lastPercent);
                    }
                }
            }
            // Reached only when every read and write succeeded and both streams closed without an
            // exception.
            result.code = 0;
            result.extra = path;
        } catch (IOException e) {
            result.code = 1;
            result.message = e.toString();
        } finally {
            // Disconnects on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
