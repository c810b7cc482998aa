/*
 * Plain holder for a download outcome; code starts at -1 and message and extra start empty until
 * set.
 */
package com.zennora.improve.utils.download;

public class DownloadResult {
    public int code = -1;
    public String message = "";
    public String extra = "";
    public String url;

    @Override
    public String toString() {
        return "DownloadResult{url=" + url + ", code=" + code + ", message='" + message + "'}";
    }

}
