/*
 * Pairs an installed app's ApplicationInfo with a received-byte count and a speed value. Both are
 * plain mutable longs, and the class enforces no unit or range on them.
 */
package com.zennora.improve.bean;

import android.content.pm.ApplicationInfo;

public class AppTrafficInfo {
    private ApplicationInfo appInfo ;
    private long rxBytes = 0;
    private long speed;
    public ApplicationInfo getAppInfo() {
        return appInfo;
    }
    public long getRxBytes() {
        return rxBytes;
    }
    public long getSpeed() {
        return speed;
    }
    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }
    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }
    public void setSpeed(long speed) {
        this.speed = speed;
    }
    
}
