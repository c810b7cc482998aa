/*
 * Shows the result of a network speed test with a feed of news and ads below it. The
 * NetworkMessage passed in the "message" extra supplies ping, average and maximum speed, which
 * fill three FinishText rows. The average also picks the band for a random "defeat" percentage.
 * NewsListRequest and AdAppRequest fetch the list content and deliver it to callback classes that
 * receive this activity. Pull-to-refresh and load-more gestures go to FinishSpeedRefreshListener.
 */
package com.zennora.improve.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import cn.hmjgbdn.zk.R;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zennora.improve.adapter.NewsAdapter;
import com.zennora.improve.bean.AdAppBean;
import com.zennora.improve.bean.NetworkMessage;
import com.zennora.improve.bean.NewsBean;
import com.zennora.improve.network.AdAppRequest;
import com.zennora.improve.network.NewsListRequest;
import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.PermissionUtils;
import com.zennora.improve.utils.RandomUtils;
import com.zennora.improve.weight.DividerItemDecoration;
import com.zennora.improve.weight.FinishText;

import java.util.ArrayList;
import java.util.List;

public class Finish_speedActivity extends BaseActivity {

    private TextView backText;
    private TextView defeatText;
    private FinishText pingText;
    private FinishText averageText;
    private FinishText maxText;
    RecyclerView finishRecycler;
    LinearLayout testStateLayout;
    SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    NetworkMessage message;//传递过来的网络信息
    AdAppBean adBean;//App广告
    List<AdAppBean.DataBean> adList = new ArrayList<>();//广告的集合
    List<AdAppBean.BannerBean> bannerList = new ArrayList<>();//轮播图的集合
    List<NewsBean.DataBean> newsList = new ArrayList<>();

    /**
     * 广告页面新闻加载类
     */
    private NewsListRequest newsLoader;


    NewsAdapter adapter;
    /**
     * Paging cursor for fetchNews: refreshNews resets it to 0, loadMoreNews sends it as it stands,
     * and this class sets it nowhere else.
     */
    int lastPreId = 0;
    /**
     * 用于下载广告资讯
     */
    private AdAppRequest adLoader;

    /**
     * 刷新新闻列表
     */
    final void refreshNews() {
        // Resetting before the fetch makes every refresh start from cursor 0, whatever value
        // load-more had reached.
        lastPreId = 0;
        newsLoader.fetchNews(new FinishSpeedNewsCallback(this),lastPreId);
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // onPause later reads this manager, so it must exist before the activity can pause; no
        // adapter is attached here.
        layoutManager = new LinearLayoutManager(this);
        finishRecycler.addItemDecoration(new DividerItemDecoration(this,
                ContextCompat.getDrawable(this, R.drawable.recycle_item_color)));

        finishRecycler.setLayoutManager(layoutManager);

    }
    /**
     * 加载更多新闻列表
     */
    final void loadMoreNews() {
        LogUtils.logError("Finish_speedActivity","mLastPreId="+lastPreId);
        newsLoader.fetchNews(new FinishSpeedLoadMoreCallback(this), lastPreId);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_finish_speed;
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new FinishSpeedRefreshListener(this));
    };

    @Override
    protected void initIntent() {
        // newsLoader and adLoader are created here because initData and the refresh callbacks
        // use them, so this must run before those.
        message = (NetworkMessage) getIntent().getSerializableExtra("message");
        //初始化新闻加载类
        newsLoader = new NewsListRequest();
        //初始化广告加载类
        adLoader=new AdAppRequest();
    }

    @Override
    protected void initVariables() {
        // Every view must be looked up here before initData writes into pingText, averageText,
        // maxText and defeatText.
        backText = (TextView) findViewById(R.id.back_tv);
        backText.setOnClickListener(new FinishSpeedBackClickListener(this));
        defeatText = (TextView) findViewById(R.id.defeat_tv);
        pingText = (FinishText) findViewById(R.id.ping_finish);
        averageText = (FinishText) findViewById(R.id.average_finish);
        maxText = (FinishText) findViewById(R.id.max_finish);
        finishRecycler = (RecyclerView) findViewById(R.id.finish_recycler);
        testStateLayout=(LinearLayout)findViewById(R.id.id_ll_test_state);
        refreshLayout=(SmartRefreshLayout) findViewById(R.id.refreshLayout);


        initRecyclerView();
    }
    @Override
    protected void initData() {

        // message comes from initIntent; a missing "message" extra leaves it null and this line
        // throws.
        pingText.setContent(getResources().getString(R.string.network_delay), message.getPing(), "ms");
        averageText.setContent(getResources().getString(R.string.average_velocity), message.getAvg(), "kb/s");
        maxText.setContent(getResources().getString(R.string.max_velocity), message.getMax(), "kb/s");
        // Each band takes its lower bound: an average of exactly 500, 1000 or 2000 falls in the
        // band above. getAvg() must hold a parseable integer or Integer.valueOf throws.
        if (Integer.valueOf(message.getAvg()) >= 1000 && Integer.valueOf(message.getAvg()) < 2000) {
            // For example, an average of "1500" passes both tests of this first branch, so the
            // label shows RandomUtils.randomInt(75, 90) followed by "%".
            defeatText.setText(RandomUtils.randomInt(75, 90) + "%");
        } else if (Integer.valueOf(message.getAvg()) < 1000 && Integer.valueOf(message.getAvg()) >= 500) {
            defeatText.setText(RandomUtils.randomInt(30, 75) + "%");
        } else if (Integer.valueOf(message.getAvg()) < 500) {
            defeatText.setText(RandomUtils.randomInt(10, 30) + "%");
        } else if (Integer.valueOf(message.getAvg()) >= 2000) {
            defeatText.setText(RandomUtils.randomInt(90, 99) + "%");
        }

        // Ads are requested once per creation, after the speed figures are shown;
        // FinishSpeedAdCallback receives this activity to deliver the result.
        adLoader.fetchAds(new FinishSpeedAdCallback(this));

    }


    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // Prints the framework's answer and then returns it unchanged.
        System.out.println("shouldShowRequestPermissionRationale=" + permission+" ="+super.shouldShowRequestPermissionRationale(permission));
        return super.shouldShowRequestPermissionRationale(permission);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("onRequestPermissionsResult--len=" + permissions.length);
        // Every result is passed on to PermissionUtils after the framework has seen it.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
//暂停轮播图的翻动
        View view = layoutManager.findViewByPosition(2);
        if (view != null) {
            ConvenientBanner cbBanner = view.findViewById(R.id.id_cb_banner);
            if (cbBanner != null) {
                cbBanner.stopTurning();
            }
        }
    }

}
