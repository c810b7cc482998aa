/*
 * Performs process-wide setup for the application. Its static block installs default header and
 * footer creators for every SmartRefreshLayout before any is built. onCreate publishes the
 * instance in a static field and initialises the statistics SDK with the MY_CHANNEL manifest
 * metadata. It then installs a shared OkHttp client with 10 s connect and 20 s read timeouts for
 * OkHttpUtils, and starts the QbSdk X5 environment, which reports back to QbInitCallback.
 */
package com.zennora.improve;

import android.app.Application;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.QbSdk;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import stats.sdk.core.StatisticsUtils;
import stats.sdk.core.util.ChannelUtils;
import okhttp3.OkHttpClient;

public class WFApplication extends Application {

    public static Application instance;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator());
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        StatisticsUtils.init(this, "wifi", "wifi",
                ChannelUtils.getMetaData(this, "MY_CHANNEL"), "012.stats.example");
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).build();
        OkHttpUtils.initClient(okHttpClient);
        //X5内核初始化接口
        QbSdk.PreInitCallback cb = new QbInitCallback(this);
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
}
