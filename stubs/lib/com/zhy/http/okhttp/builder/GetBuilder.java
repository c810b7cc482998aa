// Stand-in for okhttputils' GetBuilder: collects the url, query parameters and tag of a GET request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {

    private String url;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(urlBuilder.build()).tag(tag).get().build();
        return new RequestCall(request);
    }
}
