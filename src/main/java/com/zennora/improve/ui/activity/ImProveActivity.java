/*
 * Runs a timed sequence of eight labelled rows on screen while a background task gathers per-app
 * traffic figures for apps that request network access. initIntent fills the two parallel lists
 * optimizeTitles and optimizeInfos, initVariables binds the views, starts the frame animation and
 * builds the horizontal icon list, and initData schedules scanRunnable on scanHandler, starts
 * TrafficLoadTask, shows the stored grade and sends the "com.improve.success" broadcast. Each
 * showNextOptimizeItem call closes the previous row and adds the next. Both lists and the view
 * fields must be filled before the first showNextOptimizeItem call.
 */
package com.zennora.improve.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.WFApplication;
import com.zennora.improve.bean.AppTrafficInfo;
import com.zennora.improve.utils.CollectionUtils;
import com.zennora.improve.utils.PrefsHelper;
import com.zennora.improve.weight.OptimizeItemView;
import com.zennora.improve.weight.adapter.BaseItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImProveActivity extends BaseActivity {

    private LinearLayout netImproveLayout;
    private LinearLayout wifiImproveLayout;
    private LinearLayout checkNetLayout;
    private TextView infoText;
    private RecyclerView appRecycler;
    private BaseItemAdapter appAdapter;
    private TextView gradeText;

    private OptimizeItemView currentItemView;
    private List<String> optimizeTitles = new ArrayList<String>();
    private List<String> optimizeInfos = new ArrayList<String>();
    private List<Drawable> appIcons = new ArrayList<>();
    /**
     * Fetched on the first collectTrafficInfo call and reused on later calls while it still holds
     * entries.
     */
    List<PackageInfo> installedPackages;
    /**
     * Index into both optimize lists; runs from 0 to 8, and the value 8 ends the sequence.
     */
    private int currentIndex = 0;
    private ImageView wifiAnimView;

    /**
     * Posted with a 1000 ms delay in initData and removed from scanHandler once the sequence
     * reaches its end.
     */
    Runnable scanRunnable = new ImProveRefreshTask(this);
    Handler scanHandler = new ImProveHandler(this); //取得封装好的handler

    @Override
    protected int getLayoutId() {
        return R.layout.activity_improve;
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Each call marks the current row finished and adds one new row. Rows 0-2 go into
     * netImproveLayout, row 7 into checkNetLayout and rows 3-6 into wifiImproveLayout. For
     * example, at currentIndex 5 the title "过滤钓鱼WiFi" is added to wifiImproveLayout, infoText
     * shows its paired info, and the index becomes 6.
     */
    final void showNextOptimizeItem() {
        if (currentItemView != null) {
            currentItemView.stopAnimation();
            currentItemView.showFinished();
        }
        // End of the sequence: the app list is shown, any pending scanRunnable is dropped and a
        // what=1 message is delivered 2000 ms later. The index is not advanced here, so any
        // further call repeats this branch.
        if (currentIndex == 8) {
            appRecycler.setVisibility(View.VISIBLE);
            scanHandler.removeCallbacks(scanRunnable);
            Message msg = new Message();
            msg.what = 1;// 消息(一个整型值)
            scanHandler.sendMessageDelayed(msg, 2000);
            return;
        }
        currentItemView = new OptimizeItemView(this, optimizeTitles.get(currentIndex));
        if (currentIndex < 3) {
            netImproveLayout.addView(currentItemView);
        } else {
            if (currentIndex == 7) {
                checkNetLayout.addView(currentItemView);
            } else {
                wifiImproveLayout.addView(currentItemView);
            }
        }
        infoText.setText("正在优化：" + optimizeInfos.get(currentIndex));
        currentIndex++;
    }

    /**
     * Maps each uid whose package requests INTERNET to an AppTrafficInfo holding its
     * ApplicationInfo and the uid's received plus sent byte counts from TrafficStats. Packages
     * that share a uid write to the same key, so the last one read wins. Runs on TrafficLoadTask's
     * background thread.
     */
    private Map<Integer, AppTrafficInfo> collectTrafficInfo() {
        Map<Integer, AppTrafficInfo> trafficInfos = new HashMap<>();
        PackageManager packageManager = WFApplication.instance.getPackageManager();

        // The empty branch keeps the cached list; the package query runs only when CollectionUtils
        // reports the list empty.
        if (CollectionUtils.isNotEmpty(installedPackages)) {
        } else {
            installedPackages = packageManager.getInstalledPackages(
                    PackageManager.GET_PERMISSIONS | PackageManager.GET_UNINSTALLED_PACKAGES);
        }
        for (PackageInfo packageInfo : installedPackages) {
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (null != requestedPermissions && requestedPermissions.length > 0) {
                for (String requestedPermission : requestedPermissions) {
                    if (Manifest.permission.INTERNET.equals(requestedPermission)) {
                        int uid = packageInfo.applicationInfo.uid;
                        long rx = TrafficStats.getUidRxBytes(uid);
                        long tx = TrafficStats.getUidTxBytes(uid);
                        AppTrafficInfo trafficInfo = new AppTrafficInfo();
                        trafficInfo.setAppInfo(packageInfo.applicationInfo);
                        // The single rxBytes field carries the sum of both directions.
                        trafficInfo.setRxBytes(rx + tx);
                        trafficInfos.put(uid, trafficInfo);
                    }
                }
            }
        }
        return trafficInfos;
    }

    /**
     * appIcons is passed in here and is appended to later in onPostExecute, which then calls
     * notifyDataSetChanged.
     */
    private void initAppRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        appRecycler.setLayoutManager(mLayoutManager);
        appAdapter = new ImProveAppIconAdapter(this, this, R.layout.vw_netcontect_item, appIcons);
        appRecycler.setAdapter(appAdapter);
    }

    /**
     * Index i of optimizeInfos is the status text shown with title i. Both lists get exactly eight
     * entries, which matches the end check at index 8 in showNextOptimizeItem.
     */
    @Override
    protected void initIntent() {

        optimizeTitles.add("优化WiFi/2G/3G网络");
        optimizeTitles.add("智能调整WAN模式");
        optimizeTitles.add("优化Host/DNS域服务器");
        optimizeTitles.add("优化WiFi连接引擎");
        optimizeTitles.add("优化无限网络多线程线路");
        optimizeTitles.add("过滤钓鱼WiFi");
        optimizeTitles.add("优化WiFi内存，减少网络丢包");
        optimizeTitles.add("正在联网的应用");

        optimizeInfos.add("优化网络端口");
        optimizeInfos.add("WiFi连接引擎");
        optimizeInfos.add("反DNS劫持保护开启");
        optimizeInfos.add("WiFi连接引擎");
        optimizeInfos.add("加固WiFi加密方式");
        optimizeInfos.add("过滤钓鱼WiFi");
        optimizeInfos.add("配置系统资源");
        optimizeInfos.add("配置系统资源");
    }

    @Override
    protected void initVariables() {
        netImproveLayout = findViewById(R.id.id_ll_net_improve);
        wifiImproveLayout = findViewById(R.id.id_ll_wifi_improve);
        checkNetLayout = findViewById(R.id.id_ll_check_net);
        infoText = findViewById(R.id.id_tv_improve_info);
        appRecycler = findViewById(R.id.id_rv_contect_app);
        wifiAnimView = findViewById(R.id.id_iv_wifi_anim);
        // The cast requires the layout to give this ImageView an AnimationDrawable; any other
        // drawable throws ClassCastException.
        AnimationDrawable wifiAnim = (AnimationDrawable) wifiAnimView.getDrawable();
        gradeText = findViewById(R.id.id_tv_grade);
        wifiAnim.start();
        initAppRecycler();
    }

    /**
     * Returning false for BACK without calling super skips the activity's default back handling,
     * so the key does not close this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        scanHandler.postDelayed(scanRunnable, 1000);
        new TrafficLoadTask().execute();
        // Reads the int under "spf_grade", defaulting to 0 when it is unset.
        int grade = PrefsHelper.getInt(this, "spf_grade", 0);
        gradeText.setText(grade + "");
        Intent intent = new Intent();
        intent.setAction("com.improve.success");
        sendBroadcast(intent);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ImProveActivity.class);
        context.startActivity(starter);
    }

    /**
     * Collects traffic data off the main thread, then turns each entry into an icon on the main
     * thread. Icons are appended in HashMap key order, not install order, and appIcons is never
     * cleared, so each run adds to what is already there.
     */
    private class TrafficLoadTask extends AsyncTask<String, String, Map<Integer, AppTrafficInfo>> {

        @Override
        protected Map<Integer, AppTrafficInfo> doInBackground(String... strings) {
            return collectTrafficInfo();
        }

        @Override
        protected void onPostExecute(Map<Integer, AppTrafficInfo> resultData) {
            super.onPostExecute(resultData);
            Log.e("ImProveActivity", "onPostExecute=" + resultData);
            for (Integer uid : resultData.keySet()) {
                appIcons.add(resultData.get(uid).getAppInfo().loadIcon(getPackageManager()));
            }
            appAdapter.notifyDataSetChanged();
        }
    }
}
