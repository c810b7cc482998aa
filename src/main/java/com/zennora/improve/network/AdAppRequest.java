/*
 * Issues a GET for the ad JSON and delivers the response to the caller's JsonCallback, which is
 * typed as AdAppBean. Tagging the request with this instance lets OkHttpUtils cancel it by that
 * tag.
 */
package com.zennora.improve.network;

import com.zennora.improve.bean.AdAppBean;
import com.zennora.improve.utils.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class AdAppRequest {

    public void fetchAds(JsonCallback<AdAppBean> jsonCallback){
        OkHttpUtils.get()
                .url("http://api.example/WiFi/ad_app.json")
                .tag(this)
                .build()

                .execute(jsonCallback);
    }
}
