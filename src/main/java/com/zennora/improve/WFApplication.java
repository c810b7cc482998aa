package com.zennora.improve;

import android.app.Application;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;

import java.util.concurrent.TimeUnit;

import stats.sdk.core.StatisticsUtils;
import stats.sdk.core.util.ChannelUtils;
import okhttp3.OkHttpClient;

/**
 * Holds a static reference to the application for code that has no Context.
 */
public class WFApplication extends Application {

    public static Application instance;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //指定为经典Header
            return new ClassicsHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context);
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The channel comes from the manifest meta-data key "MY_CHANNEL".
        StatisticsUtils.init(this, "wifi", "wifi",
                ChannelUtils.getMetaData(this, "MY_CHANNEL"), "012.stats.example");
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).build();
        //X5内核初始化接口
        QbSdk.PreInitCallback cb = new QbInitCallback(this);
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
}
