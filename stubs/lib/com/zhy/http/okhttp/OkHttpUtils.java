// Stand-in for okhttputils' OkHttpUtils: builds GET requests, runs them on an OkHttpClient and
// hands the answer to the callback on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        // Each call replaces the instance, while the library keeps the first one it made.
        mInstance = new OkHttpUtils(okHttpClient);
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        // Before initClient is called this returns null, while the library's getInstance builds an
        // instance with a default OkHttpClient.
        return mInstance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public <T> void execute(RequestCall requestCall, final Callback<T> callback) {
        // No request sets an id, so every callback gets id 0.
        final int id = 0;
        mOkHttpClient.newCall(requestCall.getRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call,
                                new IOException("request failed, response's code is : " + response.code()),
                                callback, id);
                        return;
                    }
                    T result = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(result, callback, id);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, callback, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void sendFailResultCallback(final Call call, final Exception e, final Callback<T> callback,
                                            final int id) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    private <T> void sendSuccessResultCallback(final T result, final Callback<T> callback, final int id) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
            }
        });
    }
}
