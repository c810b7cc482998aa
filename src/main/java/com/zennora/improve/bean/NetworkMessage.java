/*
 * Serializable holder of three ping figures kept as strings: the current ping, the average and the
 * maximum, each set and read through plain accessors.
 */
package com.zennora.improve.bean;

import java.io.Serializable;

public class NetworkMessage implements Serializable {
    private String ping;
    private String avg;
    private String max;

    public String getPing() {
        return ping;
    }

    public String getAvg() {
        return avg;
    }

    public String getMax() {
        return max;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
