/*
 * Fetches one page of news with a GET, sending previd as a paging parameter and asking for a page
 * size of 20. The result goes to the caller's JsonCallback, which is typed as NewsBean.
 */
package com.zennora.improve.network;

import com.zennora.improve.bean.NewsBean;
import com.zennora.improve.utils.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class NewsListRequest {

    /**
     * previd is sent as its decimal string, for example 0 becomes "0".
     */
    public void fetchNews(JsonCallback<NewsBean> jsonCallback, int previd){
        OkHttpUtils.get()
                .url("http://news.example/cgi/newsapi.ashx/news/list.json")
                .addParams("previd", ""+previd)
                .addParams("size", "20")
                .tag(this)
                .build()
                .execute(jsonCallback);

    }
}
