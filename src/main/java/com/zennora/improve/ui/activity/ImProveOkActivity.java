/*
 * Result screen that shows a stored improvement score, a news list with refresh and load-more, and
 * download buttons for advertised apps. initIntent creates the news and ad request objects,
 * initVariables binds the views and sets up the list's layout manager and divider, initListeners
 * wires the back button and the refresh listener, and initData shows the score and requests ads.
 * Results come back through callback objects built with this activity. Download clicks first
 * request storage permission, and the download details ride along in the permission callback.
 */
package com.zennora.improve.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hmjgbdn.zk.R;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zennora.improve.adapter.AdNewsAdapter;
import com.zennora.improve.bean.AdAppBean;
import com.zennora.improve.bean.NewsBean;
import com.zennora.improve.bean.TxNewsBean;
import com.zennora.improve.network.AdAppRequest;
import com.zennora.improve.network.NewsListRequest;
import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.PermissionUtils;
import com.zennora.improve.utils.PrefsHelper;
import com.zennora.improve.weight.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import stats.sdk.core.StatisticsUtils;
import android.support.v4.content.ContextCompat;

public class ImProveOkActivity extends BaseActivity {
    AdNewsAdapter adapter;
    private NewsListRequest newsRepository;
    private AdAppRequest adRepository;
    private RelativeLayout backButton;
    private TextView addNumText;
    RecyclerView newsRecycler;
    private LinearLayoutManager layoutManager;
    SmartRefreshLayout refreshLayout;
    RelativeLayout bannerLayout;
    AdAppBean adData;
    /**
     * Package-private, so other classes in this package can read and fill them; onClick only ever
     * uses the first entry of adDataList and bannerList.
     */
    List<AdAppBean.DataBean> adDataList = new ArrayList<>();
    List<AdAppBean.BannerBean> bannerList = new ArrayList<>();
    List<NewsBean.DataBean> newsList = new ArrayList<>();
    private List<TxNewsBean.NewslistBean> newsItems = new ArrayList<>();
    private int pageIndex = 1;
    private int pageCount = 1;
    /**
     * Mode value sent with each news request: refreshNews sets it to -1, and loadMoreNews sends
     * whatever value it holds at that moment.
     */
    int loadMode = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_improve_ok;
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new ImProveOkRefreshListener(this));
    }

    /**
     * Setting loadMode before the fetch means this request, and every later load-more, sends -1
     * unless something else changes the field.
     */
    final void refreshNews() {
        loadMode = -1;
        newsRepository.fetchNews(new ImProveOkNewsCallback(this), loadMode);
    }

    /**
     * Sets only the layout manager and divider; no adapter is attached here. onPause relies on
     * layoutManager, so this must run first.
     */
    private void initNewsList() {
        layoutManager = new LinearLayoutManager(this);
        newsRecycler.addItemDecoration(new DividerItemDecoration(this, ContextCompat.getDrawable(this, R.drawable.recycle_item_color)));
        /**
         *此语句添加分割线
         */
        newsRecycler.setLayoutManager(layoutManager);
    }

    final void loadMoreNews() {
        newsRepository.fetchNews(new ImProveOkLoadMoreCallback(this), loadMode);
    }

    @Override
    protected void initIntent() {
        newsRepository = new NewsListRequest();
        adRepository = new AdAppRequest();
    }

    @Override
    protected void initVariables() {
        backButton = findViewById(R.id.id_rl_back);
        addNumText = findViewById(R.id.id_tv_addnum);
        newsRecycler = findViewById(R.id.id_rv_news);
        initNewsList();
        refreshLayout = findViewById(R.id.refreshLayout);
        bannerLayout = findViewById(R.id.id_rl_num);
    }

    /**
     * The banner and item buttons act only when their list holds data. Each records its own event
     * id and then downloads the first entry's app, using its download URL and display name.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_rl_back:
                finish();
                break;
            case R.id.id_tv_banner_btn:
                if (bannerList.size() > 0) {
                    StatisticsUtils.onEvent(1004);
                    AdAppBean.BannerBean bannerBean = bannerList.get(0);
                    downloadApk(bannerBean.getDownloadurl(), bannerBean.getAppshowname());
                }
                break;
            case R.id.id_tv_btn:
                if (adDataList.size() > 0) {
                    StatisticsUtils.onEvent(1002);
                    AdAppBean.DataBean dataBean = adDataList.get(0);
                    downloadApk(dataBean.getDownloadurl(), dataBean.getAppshowname());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * findViewByPosition returns a view only while position 3 is laid out. When that view holds a
     * ConvenientBanner, its automatic page turning is stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        View itemView = layoutManager.findViewByPosition(3);
        if (itemView != null) {
            ConvenientBanner banner = itemView.findViewById(R.id.id_cb_banner);
            if (banner != null) {
                banner.stopTurning();
            }
            LogUtils.logError("ImProveOkActivity", "onPause=");
        }
    }

    /**
     * Forwards the grant results to PermissionUtils, which holds the callback that downloadApk
     * registered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("onRequestPermissionsResult--len=" + permissions.length);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // For example, a stored 12 is shown as "+12分"; the value defaults to 0 when the key is
        // unset.
        int spImproveNum = PrefsHelper.getInt(this, "spf_improve_num", 0);
        addNumText.setText("+" + spImproveNum + "分");
        adRepository.fetchAds(new ImProveOkAdCallback(this));
    }

    /**
     * Logs the platform's answer and returns it unchanged.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        System.out.println("shouldShowRequestPermissionRationale=" + permission + " =" + super.shouldShowRequestPermissionRationale(permission));
        return super.shouldShowRequestPermissionRationale(permission);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ImProveOkActivity.class);
        context.startActivity(starter);
    }

    /**
     * The download callback keeps url and apkName until PermissionUtils reports the storage
     * permission result.
     */
    private void downloadApk(String url, String apkName) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtils.requestPermissions(this, permissions, new ImProveOkDownloadCallback(this, url, apkName));
    }
}
