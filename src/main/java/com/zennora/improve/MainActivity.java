/*
 * Shows the state of the current Wi-Fi connection and builds a score-and-boost flow around it.
 * initIntent registers WifiImproveReceiver, whose callbacks reach WifiStateListener, and
 * initVariables binds the views and builds the list adapter. On connect, the listener fills in the
 * network name, signal label and strength. It also starts a ping task and a download speed test,
 * and derives a grade and a boost percentage. The grade, percent, boost number, last SSID and the
 * spf_can_improve flag live in PrefsHelper, where later connects, the improve button and the
 * two-minute refresh run by RefreshRunnable through speedHandler read and rewrite them.
 */
package com.zennora.improve;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.ui.activity.BaseActivity;
import com.zennora.improve.ui.activity.ImProveActivity;
import com.zennora.improve.ui.activity.ImProveOkActivity;
import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.PrefsHelper;
import com.zennora.improve.utils.RandomUtils;
import com.zennora.improve.utils.ResourceUtils;
import com.zennora.improve.utils.wifi.WifiHelper;
import com.zennora.improve.utils.wifi.WifiImproveReceiver;
import com.zennora.improve.utils.wifi.callback.WifiStateCallback;
import com.zennora.improve.weight.WifiSignalView;
import com.zennora.improve.weight.adapter.BaseItemAdapter;

import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.model.ComputationMethod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private ImageView okIcon;

    private TextView connectedName;

    private TextView connectedSign;

    private TextView connectedPower;

    private TextView netDelay;

    /**
     * Written by SpeedHandler when it handles message 0, which is why these are package-private.
     */
    TextView avgNetSpeed, fastNetSpeed;

    private WifiImproveReceiver wifiReceiver;

    private ImageView wifiAnimIcon;

    private WifiSignalView signalView;

    private TextView improveButton;

    private TextView gradeText;

    private TextView pointText;

    private RecyclerView wifiList;

    private LinearLayout wifiDataLayout;

    private BaseItemAdapter wifiAdapter;

    /**
     * Backing list handed to wifiAdapter; it is refilled in place and never replaced, so the
     * adapter keeps seeing it.
     */
    List<ScanResult> scanResults = new ArrayList<>();

    /**
     * Set by the receiver callbacks; updateWifiInfo and the improve button branch on it.
     */
    private boolean wifiEnabled;

    private WifiHelper wifiHelper;

    /**
     * Last computed or loaded score; computeGrade also writes it as a side effect.
     */
    private int grade;

    /**
     * Delay in ms before the first refresh run posted by initData.
     */
    private int refreshDelay = 1000;

    /**
     * Read and cleared by RefreshRunnable so that its first tick is skipped on launches after the
     * first.
     */
    boolean firstRun = true;

    /**
     * Replaced by each SpeedTestTask run; onPause, onDestroy and SpeedHandler message 1 stop it.
     */
    SpeedTestSocket speedTester;

    /**
     * Replaced with a new list by each SpeedTestTask and summed by SpeedHandler message 0.
     */
    List<Long> speedSamples;

    @Override
    protected int getLayoutId() {
        return R.layout.app_main;
    }

    /**
     * Listens for the system Wi-Fi state, scan-result and network-state broadcasts plus the app's
     * own com.improve.success action, all routed to one WifiStateListener; onDestroy unregisters
     * it.
     */
    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction("com.improve.success");
        wifiReceiver = new WifiImproveReceiver(new WifiStateListener());
        registerReceiver(wifiReceiver, filter);
    }


    private void showLoadingAnim() {
        wifiAnimIcon.setImageResource(R.drawable.progress_circle_loading);
        // The cast holds only while progress_circle_loading is an animation-list drawable.
        final AnimationDrawable drawable = (AnimationDrawable) wifiAnimIcon.getDrawable();
        drawable.start();
    }

    private void resetSignalIcon() {
        wifiAnimIcon.setImageResource(R.drawable.icon_signal01);
    }

    class WifiStateListener implements WifiStateCallback {

        @Override
        public void onWifiEnabling() {
            LogUtils.logError("MainActivity", "onWifiOpening");
        }

        @Override
        public void onWifiDisabled() {
            LogUtils.logError("MainActivity", "onWifiClosed");
            // Hides the score views; wifiEnabled false makes the improve button open the system
            // Wi-Fi settings instead of improving.
            okIcon.setVisibility(View.GONE);
            connectedSign.setVisibility(View.GONE);
            connectedName.setText(ResourceUtils.getString(R.string.wifi_close));
            improveButton.setText(ResourceUtils.getString(R.string.open_wifi));
            gradeText.setVisibility(View.GONE);
            pointText.setVisibility(View.GONE);
            wifiEnabled = false;
            improveButton.setText("点击开启WiFi");
            resetSignalIcon();
        }

        @Override
        public void onWifiDisabling() {
            LogUtils.logError("MainActivity", "onWifiClosing");
        }

        @Override
        public void onScanResults() {

        }

        @Override
        public void onWifiEnabled() {
            LogUtils.logError("MainActivity", "onWifiOpened");
            List<ScanResult> results = wifiHelper.getScanResults();
            // Only a non-empty scan list replaces the shown networks; otherwise the previous rows
            // stay.
            if (results != null && results.size() > 0) {
                wifiHelper.saveScanResults(results);
                List<ScanResult> strongestResults = wifiHelper.filterStrongest(results);
                // Refills scanResults, the list the adapter was built with, so notifyDataSetChanged can
                // redraw from the same list.
                scanResults.clear();
                scanResults.addAll(strongestResults);
                wifiAdapter.notifyDataSetChanged();
                wifiDataLayout.setVisibility(View.VISIBLE);
            }
            wifiEnabled = true;
            okIcon.setVisibility(View.VISIBLE);
            connectedSign.setVisibility(View.VISIBLE);
            gradeText.setVisibility(View.VISIBLE);
            pointText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onConnected(WifiInfo wifiInfo) {
            // Read before the new SSID is saved at the end of this method, so it holds the SSID
            // from the previous connect.
            String savedSsid = PrefsHelper.getString(MainActivity.this, "SPF_SAVE_SSID", "");
            if (wifiInfo != null) {
                LogUtils.logError("MainActivity", "onWifiConnected --->" + wifiInfo.getSSID());
                // getSSID wraps the name in double quotes; they are stripped for display only,
                // while the saved and compared value keeps them.
                connectedName.setText(wifiInfo.getSSID().replace("\"", ""));
                // With 100 levels, calculateSignalLevel maps RSSI to 0..99, which is used here as
                // a percentage.
                int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100);
                setSignalLabel(level);
                loadNetInfo();
                connectedPower.setText(level + "%");
                fastNetSpeed.setText("--");
                avgNetSpeed.setText("--");
                LogUtils.logError("MainActivity", "onWifiConnected --->wifi不同");
                // While improving is allowed, reconnecting to the same non-empty SSID reuses the
                // saved grade and percent; a different network gets a fresh random grade and
                // percent, and both are persisted.
                if (canImprove()) {
                    grade = PrefsHelper.getInt(MainActivity.this, "spf_grade", 0);
                    if (savedSsid.equals(wifiInfo.getSSID()) && !TextUtils.isEmpty(savedSsid)) {
                        int percent = PrefsHelper.getInt(MainActivity.this, "spf_improve_percent", 0);
                        gradeText.setText(grade + "");
                        improveButton.setText("点击增强" + percent + "%");
                    } else {
                        grade = computeGrade(level);
                        gradeText.setText(grade + "");
                        long percent = calcImprovePercent(grade);
                        // Boost number is percent of the grade; e.g. grade 50 and percent 90 give
                        // (90/100)*50 = 45.
                        int improveNum = (int) (((double) percent / 100) * grade);
                        PrefsHelper.putInt(MainActivity.this, "spf_improve_num", improveNum);
                        improveButton.setText("点击增强" + percent + "%");
                        PrefsHelper.putInt(MainActivity.this, "spf_improve_percent", (int) percent);
                    }
                } else {
                    // After an improve was started, the stored grade is shown with no percentage.
                    grade = PrefsHelper.getInt(MainActivity.this, "spf_grade", 0);
                    gradeText.setText(grade + "");
                    improveButton.setText("点击增强");
                }
                // Re-enables improving on every connect, after the labels above were chosen from
                // the old flag value.
                PrefsHelper.putBoolean(MainActivity.this, "spf_can_improve", true);
                showLoadingAnim();
                PrefsHelper.putString(MainActivity.this, "SPF_SAVE_SSID", wifiInfo.getSSID());
            }
        }

        @Override
        public void onImproveSuccess() {
            LogUtils.logError("MainActivity", "收到数据了");
            // Reacts only once onClick has cleared spf_can_improve; the stored grade picks a
            // static icon, replacing the loading animation.
            if (!canImprove()) {
                improveButton.setText("点击增强");
                int grade = PrefsHelper.getInt(MainActivity.this, "spf_grade", 0);
                gradeText.setText(grade + "");
                setSignalIcon(grade);
            }
        }
    }

    /**
     * Bands: below 40, 40–59, 60–79, 80 and up; e.g. grade 59 gives icon_signal03.
     */
    private void setSignalIcon(int grade) {
        if (grade < 40) {
            wifiAnimIcon.setImageResource(R.drawable.icon_signal02);
        } else if (grade >= 40 && grade < 60) {
            wifiAnimIcon.setImageResource(R.drawable.icon_signal03);
        } else if (grade >= 60 && grade < 80) {
            wifiAnimIcon.setImageResource(R.drawable.icon_signal04);
        } else {
            wifiAnimIcon.setImageResource(R.drawable.icon_signal05);
        }
    }


    /**
     * Bands include their upper bound (≤40, 41–60, 61–80, above 80), unlike setSignalIcon; e.g. 60
     * gets the second label.
     */
    private void setSignalLabel(int strength) {
        if (strength <= 40) {
            connectedSign.setText("信号较差");
            connectedSign.setBackgroundResource(R.drawable.shape_sign_bg_orange_corner);
        } else if (strength > 40 && strength <= 60) {
            connectedSign.setText("信号较弱");
            connectedSign.setBackgroundResource(R.drawable.shape_sign_bg_yellow_corner);
        } else if (strength > 60 && strength <= 80) {
            connectedSign.setText("信号尚可");
            connectedSign.setBackgroundResource(R.drawable.shape_sign_bg_light_green_corner);
        } else {
            connectedSign.setText("信号较强");
            connectedSign.setBackgroundResource(R.drawable.shape_sign_bg_dark_green_corner);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initWifiList() {
        NoScrollLayoutManager layoutManager = new NoScrollLayoutManager(this, this);
        wifiList.setLayoutManager(layoutManager);
        // The adapter receives scanResults itself, so later changes to that list show up after
        // notifyDataSetChanged.
        wifiAdapter = new WifiListAdapter(this, this, R.layout.vw_hotwifi_item, scanResults);
        wifiList.setAdapter(wifiAdapter);
    }

    final boolean canImprove() {
        // Defaults to true when never stored; onClick sets it false, while onConnected and
        // updateWifiInfo set it true.
        return PrefsHelper.getBoolean(this, "spf_can_improve", true);
    }


    final boolean isFirstEnter() {
        // True until RefreshRunnable's first tick on a fresh install stores false.
        return PrefsHelper.getBoolean(this, "spf_first_enter", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logError("MainActivity", "onDestroy");
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        if (speedTester != null) {
            speedTester.forceStopTask();
            speedTester.shutdownAndWait();
            speedTester.closeSocket();
        }
        // Removing refreshTask ends the two-minute loop, which otherwise keeps reposting itself.
        speedHandler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a running test without closing the socket; onDestroy or SpeedHandler message 1
        // close it.
        if (speedTester != null) {
            speedTester.forceStopTask();
            speedTester.shutdownAndWait();
        }
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With Wi-Fi off it opens the system Wi-Fi settings. With Wi-Fi on, the first tap starts
        // ImProveActivity and clears spf_can_improve, so later taps open ImProveOkActivity until a
        // connect or refresh sets the flag again.
        if (v.getId() == R.id.id_tv_improve) {
            boolean canImprove = canImprove();
            if (wifiEnabled) {
                if (canImprove) {
                    ImProveActivity.start(this);
                    PrefsHelper.putBoolean(MainActivity.this, "spf_can_improve", false);
                    showLoadingAnim();
                } else {
                    ImProveOkActivity.start(this);
                }
            } else {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {
        improveButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts the refresh loop after refreshDelay; RefreshRunnable then reposts itself every
        // two minutes.
        speedHandler.postDelayed(refreshTask, refreshDelay);
    }

    /**
     * Recomputes from the live RSSI: it sets spf_can_improve true, draws a new random grade and
     * percent, and persists grade, percent and boost number. It returns early while Wi-Fi is off
     * or no connection info exists.
     */
    final void updateWifiInfo() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || !wifiEnabled) {
            return;
        }
        PrefsHelper.putBoolean(MainActivity.this, "spf_can_improve", true);
        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100);
        setSignalLabel(level);
        grade = computeGrade(level);
        long percent = calcImprovePercent(grade);
        int improveNum = (int) (((double) percent / 100) * grade);
        LogUtils.logError("MainActivity", "updateWiFiNum增加的分数=" + improveNum);
        PrefsHelper.putInt(MainActivity.this, "spf_improve_num", improveNum);
        PrefsHelper.putInt(MainActivity.this, "spf_improve_percent", (int) percent);
        gradeText.setText(grade + "");
        boolean canImprove = canImprove();
        // canImprove was just set true above, so the percent label shows whenever the grade is
        // non-zero.
        if (grade != 0 && canImprove) {
            improveButton.setText("点击增强" + percent + "%");
        } else {
            improveButton.setText("点击增强");
        }
    }

    /**
     * Runs the system ping three times and blocks until it exits, then parses its output. From the
     * line containing avg it takes the text between the first slash after index 20 and the next
     * dot, and appends ms. For example, "rtt min/avg/max/mdev = 12.3/45.6/78.9/1.0 ms" yields
     * 45ms. It runs on PingTask's background thread.
     */
    private String pingLatency() {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        String delay = "";
        try {
            process = runtime.exec("ping -c 3 -w 100 www.baidu.com");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int status = process.waitFor();
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                if (str.contains("packet loss")) {
                    int start = str.indexOf("received") + 10;
                    int end = str.indexOf("%") + 1;
                    System.out.println("丢包率:" + str.substring(start, end));
                }
                if (str.contains("avg")) {
                    Log.e("MainActivity", "ping1=" + str);
                    int start = str.indexOf("/", 20) + 1;
                    int end = str.indexOf(".", start);
                    System.out.println("延迟:" + str.substring(start, end));
                    delay = str.substring(start, end) + "ms";
                }
            }
            process.destroy();
            // A non-zero exit status returns null even if a delay was parsed.
            if (status == 0) {
                return delay;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void initIntent() {
        // wifiHelper must be set before the receiver delivers onWifiEnabled, which uses it.
        wifiHelper = WifiHelper.getInstance(this);
        registerWifiReceiver();
    }

    /**
     * Draws a random ceiling with RandomUtils.randomInt(90, 99) and returns how far the grade
     * falls below it, as a rounded percent of the grade. E.g. grade 50 with a ceiling of 95 gives
     * (45/50)*100 = 90. A grade of 0, or a grade at or above the ceiling, returns 0, which also
     * keeps the division away from zero.
     */
    public static long calcImprovePercent(int grade) {
        int highNum = RandomUtils.randomInt(90, 99);
        if (grade == 0 || grade >= highNum) {
            return 0;
        }
        int diff = highNum - grade;
        if (diff > 0) {
            return Math.round(((double) diff / grade) * 100);
        } else {
            LogUtils.logError("MainActivity", "grade=" + grade);
            LogUtils.logError("MainActivity", "diff=" + diff);
            LogUtils.logError("MainActivity", "diff=" + diff / grade);
            LogUtils.logError("MainActivity", "diff=" + Math.round(((double) diff / grade) * 100));
            return 0;
        }
    }

    /**
     * Maps the 0..99 signal level to a random grade within a band: up to 40 gives
     * randomInt(30,40), up to 60 gives (40,60), up to 80 gives (60,80), and higher gives (80,90).
     * It also assigns the grade field and stores it as spf_grade.
     */
    private int computeGrade(int level) {
        if (level <= 40) {
            grade = RandomUtils.randomInt(30, 40);
        } else if (level > 40 && level <= 60) {
            grade = RandomUtils.randomInt(40, 60);
        } else if (level > 60 && level <= 80) {
            grade = RandomUtils.randomInt(60, 80);
        } else {
            grade = RandomUtils.randomInt(80, 90);
        }
        PrefsHelper.putInt(MainActivity.this, "spf_grade", grade);
        return grade;
    }

    @Override
    protected void initVariables() {
        signalView = (WifiSignalView) findViewById(R.id.id_ws_wifi);
        signalView.setDuration(9000);
        wifiList = (RecyclerView) findViewById(R.id.id_rv_wifidata);
        // Must run before any Wi-Fi callback, because the callbacks call wifiAdapter.notifyDataSetChanged.
        initWifiList();
        wifiDataLayout = (LinearLayout) findViewById(R.id.id_ll_wifi_data_layout);
        connectedName = (TextView) findViewById(R.id.id_tv_contected_name);
        connectedSign = (TextView) findViewById(R.id.id_tv_contected_sign);
        connectedPower = (TextView) findViewById(R.id.id_tv_contected_power);
        netDelay = (TextView) findViewById(R.id.id_tv_netdelay);
        avgNetSpeed = (TextView) findViewById(R.id.id_tv_avg_netspeed);
        fastNetSpeed = (TextView) findViewById(R.id.id_tv_fast_netspeed);
        okIcon = (ImageView) findViewById(R.id.id_iv_ok);
        improveButton = (TextView) findViewById(R.id.id_tv_improve);
        gradeText = (TextView) findViewById(R.id.id_tv_grade);
        wifiAnimIcon = (ImageView) findViewById(R.id.id_iv_wifi_anim);
        pointText = (TextView) findViewById(R.id.id_tv_point);
        // The ImageView's layout drawable must be an AnimationDrawable, or this cast fails when
        // the screen starts.
        AnimationDrawable drawable = (AnimationDrawable) wifiAnimIcon.getDrawable();
        drawable.start();
    }

    /**
     * Posted by initData, reposted by itself, and removed in onDestroy.
     */
    Runnable refreshTask = new RefreshRunnable(this);

    /**
     * Called on each connect; AsyncTask.execute runs tasks one after another on current Android,
     * so the speed test starts once the ping finishes.
     */
    public void loadNetInfo() {
        new PingTask().execute();
        new SpeedTestTask().execute();
    }

    private class PingTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            return pingLatency();
        }

        @Override
        protected void onPostExecute(String name) {
            super.onPostExecute(name);
            Log.e("MainActivity", "onPostExecute=" + name);
            // pingLatency returns null on failure, which is shown as --.
            if (TextUtils.isEmpty(name)) {
                netDelay.setText("--");
            } else {
                netDelay.setText(name);
            }

        }
    }

    /**
     * Built during activity construction on the main thread, so its messages run there and may
     * update views.
     */
    Handler speedHandler = new SpeedHandler(this);

    class SpeedTestTask extends AsyncTask<String, String, String> {
        final MainActivity mainActivity = MainActivity.this;

        private SpeedTestTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            speedTester = new SpeedTestSocket();
            // 设置超时时长
            speedTester.setSocketTimeout(5 * 1000);
            // 设置采样类型
            speedTester.setComputationMethod(ComputationMethod.MEDIAN_INTERVAL);
            speedSamples = new ArrayList<Long>();
            // 5秒后停止测速
            speedHandler.sendEmptyMessageDelayed(1, 5 * 1000);
            speedTester.addSpeedTestListener(new DownloadCallback(this));
            // 开始测速
            speedTester.startDownload("http://down1.guo19.com/tcyy_1407.apk", 1000);
            return null;
        }

        @Override
        protected void onPostExecute(String name) {
            super.onPostExecute(name);
        }

    }

    /**
     * Takes bytes per second and divides by the largest power of 1024 that fits, with one decimal;
     * e.g. 1536 gives 1.5K/s and 3145728 gives 3.0M/s.
     */
    public static String formatSpeed(long speed) {
        DecimalFormat format = new DecimalFormat("0.0");
        String str;
        if (speed < 1024) {
            str = format.format((double) speed) + "B/s";
        } else if (speed < 1048576) {
            str = format.format((double) speed / 1024) + "K/s";
        } else if (speed < 1073741824) {
            str = format.format((double) speed / 1048576) + "M/s";
        } else {
            str = format.format((double) speed / 1073741824) + "G/s";
        }
        return str;
    }
}
