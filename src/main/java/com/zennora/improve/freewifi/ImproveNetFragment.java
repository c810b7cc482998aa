/*
 * Shows the current Wi-Fi connection and runs a score-and-boost flow around it. A broadcast
 * receiver registered in initData passes Wi-Fi on/off, connection and a custom success action to
 * WifiEventListener, which fills the connection views, derives a score from the signal level and
 * starts the ping and download speed tests. Scores, boost percentages, the last SSID and a
 * can-boost flag are kept in preferences so later callbacks and other screens can read them back.
 * Background work reports to the UI through uiHandler messages, and onPause and onDestroy stop the
 * speed tester.
 */
package com.zennora.improve.freewifi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import stats.sdk.core.StatisticsUtils;
import cn.hmjgbdn.zk.R;
import com.zennora.improve.ui.activity.ImProveActivity;
import com.zennora.improve.ui.activity.ImProveOkActivity;
import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.PermissionUtils;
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
import java.util.concurrent.Executors;

/**
 * The host activity must implement OnMoreClickListener, which onAttach checks. The activity stored
 * there is passed to every preference and receiver call, so view and data setup depend on
 * attachment having happened first.
 */
public class ImproveNetFragment extends BaseFragment {

    private RecyclerView wifiListView;
    private LinearLayout dataLayout;
    private TextView connectedNameText;
    private TextView connectedSignText;
    private TextView connectedPowerText;
    private TextView netDelayText;
    TextView avgNetSpeedText;
    TextView fastNetSpeedText;
    private ImageView okImage;
    TextView improveText;
    TextView gradeText; //分数。网速评分
    private ImageView wifiAnimImage; //wifi信号动画
    WifiHelper wifiScanHelper;
    /**
     * This list is handed to the adapter in initWifiList. WifiScanPermissionCallback refills it in
     * place and then calls notifyDataSetChanged.
     */
    List<ScanResult> scanResults = new ArrayList<>();
    BaseItemAdapter wifiListAdapter;
    private WifiSignalView signalView;
    private TextView pointText; //"分"
    /**
     * Holds the last score shown. calculateGrade writes it as a side effect, its callers assign it
     * too, and it is mirrored in the spf_grade preference.
     */
    private int grade; //分数
    /**
     * Only onWifiEnabled and onWifiDisabled set this. It stays false until the first of them
     * arrives, so until then a click opens Wi-Fi settings and updateImproveStatus does nothing.
     */
    private boolean wifiEnabled; //wifi开关是否开启
    private TextView moreText; //查看更多wifi
    OnMoreClickListener moreClickListener;
    private WifiImproveReceiver wifiStateReceiver; //wifi广播接收者
    /**
     * Each SpeedTestTask run replaces this, and it stays null until the first test starts.
     * onPause, onDestroy and the progress listener stop it.
     */
    SpeedTestSocket speedTester; //测速
    /**
     * Holds the download rates in bytes per second, appended by
     * SpeedTestProgressListener.onProgress. A new list is made at the start of each test.
     */
    List<Long> speedSamples;

    /**
     * Delay in milliseconds before refreshRunnable runs after updateWifiState posts it.
     */
    private int startDelayMillis = 1000;
    boolean active = true;
    Runnable refreshRunnable = new PeriodicCheckTask(this);
    /**
     * Receives message 0 when a download completes and message 1 five seconds after a test starts.
     * It also gets message 2 two seconds after an improve-success callback.
     */
    Handler uiHandler = new ImproveHandler(this);
    Activity activity;

    public static ImproveNetFragment newInstance() {
        return new ImproveNetFragment();
    }

    /**
     * Runs from initViews after wifiListView has been looked up, so the view must exist before
     * this is called.
     */
    private void initWifiList() {
        ImproveLayoutManager layoutManager = new ImproveLayoutManager(this, activity);
        wifiListView.setLayoutManager(layoutManager);
        wifiListAdapter = new ImproveWifiAdapter(this, activity, R.layout.vw_hotwifi_item, scanResults);
        wifiListView.setAdapter(wifiListAdapter);
    }

    /**
     * This flag decides whether an improve click opens the boost screen or the already-boosted
     * screen. It reads as true when it has never been written.
     */
    final boolean canImprove() {
        return PrefsHelper.getBoolean(activity,
                "spf_can_improve", true);
    }

    /**
     * Reads as true when the preference has never been written.
     */
    final boolean isFirstEnter() {
        return PrefsHelper.getBoolean(activity,
                "spf_first_enter", true);
    }

    /**
     * ping测网络延迟
     */
    private String pingNetDelay() {

        // Runs the system ping with three packets and a 100-second deadline. It returns the
        // average round-trip with its fraction dropped, such as "23ms". The result is null when
        // ping exits non-zero or the process fails, and an empty string when ping succeeds without
        // an avg line.
        String strPing = "";
        try {
            Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 www.baidu.com");

            BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));//InputStream --> Buffered
            // The output is read only after the process exits, so waitFor blocks the calling
            // background thread for the whole ping run.
            int status = p.waitFor();
            String str;
            while ((str = buf.readLine()) != null) {
                if (str.contains("packet loss")) {
                    // Example: in "3 packets transmitted, 3 received, 0% packet loss", skipping
                    // the 10 characters of "received, " leaves "0%". That value is only logged.
                    int percentPos = str.indexOf("%");
                    int receivedPos = str.indexOf("received");
                    System.out.println("丢包率:" + str.substring(receivedPos + 10, percentPos + 1));
                }
                if (str.contains("avg")) {
                    Log.e("ImproveNetFragment", "ping1=" + str);

                    //分割字符串
                    int avgStart = str.indexOf("/", 20);
                    // Example: for "rtt min/avg/max/mdev = 12.345/23.456/34.567/5.678 ms", the
                    // first slash at index 20 or later follows the min value. The next dot ends
                    // the integer part of avg, so strPing becomes "23ms".
                    int avgEnd = str.indexOf(".", avgStart);
                    System.out.println("延迟:" + str.substring(avgStart + 1, avgEnd));
                    strPing = str.substring(avgStart + 1, avgEnd) + "ms";
                }
            }
            p.destroy();
            // A non-zero exit status discards any value parsed above and falls through to return
            // null.
            if (status == 0) {
                return strPing;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction("com.improve.success");
        // The listener is an inner instance, so every callback acts on this fragment's views. The
        // receiver stays registered until onDestroy.
        wifiStateReceiver = new WifiImproveReceiver(new WifiEventListener());
        activity.registerReceiver(wifiStateReceiver, intentFilter);
    }

    /**
     * 把信号图标切换成动画
     */
    private void startLoadingAnim() {

        // The cast assumes this resource is an AnimationDrawable. Without start() only its first
        // frame would be shown.
        wifiAnimImage.setImageResource(R.drawable.progress_circle_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) wifiAnimImage.getDrawable();
        animationDrawable.start();
    }

    private void resetSignalIcon() {
        // Replaces the loading animation with the static icon.
        wifiAnimImage.setImageResource(R.drawable.icon_signal01);
    }

    /**
     * 更新信号，评分，增强效果
     */
    final void updateImproveStatus() {
        // Does anything only while Wi-Fi is enabled. It converts RSSI to a level of 0 to 99,
        // redraws the signal label and draws a fresh random score for that level.
        WifiManager wifiManager = (WifiManager) activity
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null && wifiEnabled) {
            // The flag is set to true here, before canImprove() reads it further down.
            PrefsHelper.putBoolean(activity, "spf_can_improve", true);

            int signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100);
            updateSignalText(signalLevel);

            grade = calculateGrade(signalLevel);
            long improvePoint = calculateImproveRate(grade);
            // Gives the points gained. Example: grade 60 with 58 percent gives 0.58 * 60 = 34.8,
            // which the cast cuts to 34.
            int num =(int)(improvePoint/100d*grade);
            LogUtils.logError("ImproveNetFragment", "updateWiFiNum增加的分数=" + num);
            PrefsHelper.putInt(activity, "spf_improve_num", num);
            PrefsHelper.putInt(activity, "spf_improve_percent", (int) improvePoint);
            gradeText.setText(grade + "");
            boolean isImprove = canImprove();
            // A zero grade or a boost already used shows the label without a percentage.
            if (grade == 0 || !isImprove) {
                improveText.setText("点击增强");
            } else {
                improveText.setText("点击增强" + improvePoint + "%");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a running download when the fragment leaves the foreground. The socket is closed
        // only in onDestroy or by the listener.
        if (speedTester != null) {
            speedTester.forceStopTask();
            speedTester.shutdownAndWait();
        }
    }

    @Override
    protected void updateWifiState() {
        // Posts the refresh once, after startDelayMillis. onDestroy removes the callback.
        uiHandler.postDelayed(refreshRunnable, startDelayMillis);
    }

    @Override
    protected void setListeners() {
        improveText.setOnClickListener(this);
        moreText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The helper is set before the receiver is registered, so WifiScanPermissionCallback finds
        // it when scan results are read.
        wifiScanHelper = WifiHelper.getInstance(activity);
        registerWifiReceiver();

    }

    @Override
    protected void initViews() {
        signalView = (WifiSignalView) findViewById(R.id.id_ws_wifi);
        signalView.setDuration(9000);
        wifiListView = (RecyclerView) findViewById(R.id.id_rv_wifidata);
        initWifiList();
        dataLayout = (LinearLayout) findViewById(R.id.id_ll_wifi_data_layout);
        connectedNameText = (TextView) findViewById(R.id.id_tv_contected_name);
        connectedSignText = (TextView) findViewById(R.id.id_tv_contected_sign);
        connectedPowerText = (TextView) findViewById(R.id.id_tv_contected_power);
        netDelayText = (TextView) findViewById(R.id.id_tv_netdelay);
        avgNetSpeedText = (TextView) findViewById(R.id.id_tv_avg_netspeed);
        fastNetSpeedText = (TextView) findViewById(R.id.id_tv_fast_netspeed);
        okImage = (ImageView) findViewById(R.id.id_iv_ok);
        improveText = (TextView) findViewById(R.id.id_tv_improve);
        gradeText = (TextView) findViewById(R.id.id_tv_grade);
        wifiAnimImage = (ImageView) findViewById(R.id.id_iv_wifi_anim);
        pointText = (TextView) findViewById(R.id.id_tv_point);
        // The drawable set on this image in the layout must be an AnimationDrawable for this cast
        // to succeed.
        AnimationDrawable animationDrawable = (AnimationDrawable) wifiAnimImage.getDrawable();
        animationDrawable.start();
        moreText = (TextView) findViewById(R.id.id_tv_more);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_improve;
    }

    /**
     * 加载网络信息，如延迟，测速
     */
    public void loadNetInfo() {
        //pingNetDelay()延迟时间
        new PingTask().executeOnExecutor(Executors.newCachedThreadPool());
        //测速
        new SpeedTestTask().executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.id_tv_more) {
            moreClickListener.onMoreClicked();
        } else if (id == R.id.id_tv_improve) {
            // With Wi-Fi on and the flag set, the boost screen opens and the flag is cleared.
            // Later clicks then open the already-boosted screen until a new connection or
            // updateImproveStatus sets the flag again. With Wi-Fi off, the system Wi-Fi settings
            // open instead.
            boolean canImprove = canImprove();
            StatisticsUtils.onEvent(1001);
            if (wifiEnabled) {
                //可以增强网速
                if (canImprove) {
                    ImProveActivity.start(activity);
                    PrefsHelper.putBoolean(activity, "spf_can_improve", false);
                    //显示wifi加载动画
                    startLoadingAnim();
                }else{
                    ImProveOkActivity.start(activity);
                }
            } else {
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiStateReceiver != null) {
            // The null check covers a destroy that happens before initData registered the
            // receiver.
            activity.unregisterReceiver(wifiStateReceiver);
        }
        if (speedTester != null) {
            speedTester.forceStopTask();
            speedTester.shutdownAndWait();
            // Unlike onPause, this also closes the socket.
            speedTester.closeSocket();
        }
        // Keeps a pending refresh from running after the views are gone.
        uiHandler.removeCallbacks(refreshRunnable);
    }

    /**
     * 根据信号强度生成评分grade
     */
    private int calculateGrade(int signalLevel) {

        //信号弱：小于等于40
        if (signalLevel <= 40) {
            // Maps level bands to score ranges: up to 40 gives randomInt(30, 40), 41-60 gives (40,
            // 60), 61-80 gives (60, 75), and above 80 gives (76, 85). Example: level 70 yields a
            // score drawn by randomInt(60, 75). The result also overwrites the grade field.
            grade = RandomUtils.randomInt(30, 40);
        } else if (signalLevel > 40 && signalLevel <= 60) {
            grade = RandomUtils.randomInt(40, 60);
        } else if (signalLevel > 60 && signalLevel <= 80) {
            grade = RandomUtils.randomInt(60, 75);
        } else {
            grade = RandomUtils.randomInt(76, 85);
        }
        // The score is stored so a reconnect to the same SSID after the boost was used can show it
        // again.
        PrefsHelper.putInt(activity, "spf_grade", grade);
        return grade;
    }

    void updateSignalIcon(int grade) {

        // Icon bands are below 40, 40-59, 60-79, and 80 or more. The only caller passes the stored
        // grade.
        if (grade < 40) { //小于40显示最差信号
            wifiAnimImage.setImageResource(R.drawable.icon_signal02);
        } else if (grade >= 40 && grade < 60) {
            wifiAnimImage.setImageResource(R.drawable.icon_signal03);
        } else if (grade >= 60 && grade < 80) {
            wifiAnimImage.setImageResource(R.drawable.icon_signal04);
        } else {
            wifiAnimImage.setImageResource(R.drawable.icon_signal05);
        }
    }

    void updateSignalText(int level) {
        // The label bands are 40 or less, 41-60, 61-90, and above 90, so the strongest label needs
        // a level above 90.
        if (level <= 40) {
            connectedSignText.setText("信号较差");
            connectedSignText.setBackgroundResource(R.drawable.shape_sign_bg_orange_corner);
        } else if (level > 40 && level <= 60) {
            connectedSignText.setText("信号较弱");
            connectedSignText.setBackgroundResource(R.drawable.shape_sign_bg_yellow_corner);
        } else if (level > 60 && level <= 90) {
            connectedSignText.setText("信号尚可");
            connectedSignText.setBackgroundResource(R.drawable.shape_sign_bg_light_green_corner);
        } else {
            connectedSignText.setText("信号较强");
            connectedSignText.setBackgroundResource(R.drawable.shape_sign_bg_dark_green_corner);
        }
    }

    /**
     * 计算增强比例（百分比）
     */
    public static long calculateImproveRate(int grade) {
        // Random target score. Example: grade 60, target 95 gives diff 35, 35/60*100 = 58.3, returned
        // as 58.
        int target = RandomUtils.randomInt(90, 99);
        int diff = target - grade;
        // Returns 0 when there is no score or the score already reaches the target. Every result
        // is therefore zero or positive.
        if (grade == 0 || grade >= target) {
            return 0;
        }
        if (diff > 0) {
            return Math.round(diff / (double) grade * 100);
        } else {
            LogUtils.logError("ImproveNetFragment", "grade=" + grade);
            LogUtils.logError("ImproveNetFragment", "diff=" + diff);
            LogUtils.logError("ImproveNetFragment", "diff=" + diff / grade);
            LogUtils.logError("ImproveNetFragment", "diff=" + Math.round(diff / (double) grade * 100));
            return 0;
        }
    }

    /**
     * Implemented by the host activity and called when the "more" text is clicked.
     */
    public interface OnMoreClickListener {
        void onMoreClicked();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            // A host without this interface fails attachment at once, with a message naming the
            // activity, rather than failing later on a click.
            moreClickListener = (OnMoreClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMoreClickListener");
        }
    }

    /**
     * 格式化为B/s
     */
    public static String formatSpeed(long bytes) {
        // Pattern "0.0" always keeps one decimal: 1536 bytes gives "1.5K/s" and 0 gives "0.0B/s".
        DecimalFormat format = new DecimalFormat("0.0");
        String size = "0B/s";
        // Units step by 1024. Examples: 1048576 bytes gives "1.0M/s" and 1073741824 gives
        // "1.0G/s".
        if (bytes < 1024) {
            size = format.format((double) bytes) + "B/s";
        } else if (bytes < 1024 * 1024) {
            size = format.format(bytes / 1024.0) + "K/s";
        } else if (bytes < 1024 * 1024 * 1024) {
            size = format.format(bytes / (1024.0 * 1024.0)) + "M/s";
        } else {
            size = format.format(bytes / (1024.0 * 1024.0 * 1024.0)) + "G/s";
        }
        return size;
    }

    /**
     * Forwards results to PermissionUtils, whose requestPermissions call in onWifiEnabled took a
     * WifiScanPermissionCallback.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("onRequestPermissionsResult--len=" + permissions.length);
        PermissionUtils.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
    }

    /**
     * wifi广播接收事件监听器
     */
    class WifiEventListener implements WifiStateCallback {
        /**
         * Gives WifiScanPermissionCallback, which only holds this listener, a way to reach the
         * outer fragment.
         */
        final ImproveNetFragment fragment = ImproveNetFragment.this;

        @Override
        public void onImproveSuccess() {
            LogUtils.logError("ImproveNetFragment", "收到数据了");
            // Message 2 reaches uiHandler two seconds later.
            uiHandler.sendEmptyMessageDelayed(2, 2000);
        }

        @Override
        public void onConnected(WifiInfo info) {
            // SSID of the previous connection. It is empty before any connection, so the first
            // connection always takes the different-network path.
            final String saveSSID = PrefsHelper.getString(activity, "SPF_SAVE_SSID", "");
            LogUtils.logError("ImproveNetFragment", "saveSSID=" + saveSSID);
            if (info != null) {
                // Events with "<unknown ssid>" are ignored entirely, which also skips saving the
                // SSID below.
                if (!info.getSSID().equals("<unknown ssid>")) {
                    LogUtils.logError("ImproveNetFragment", "onWifiConnected --->" + info.getSSID());
                    // Double quotes around the SSID are stripped for display only. The saved and
                    // compared value keeps them.
                    connectedNameText.setText(info.getSSID().replace("\"", ""));
                    int signalLevel = WifiManager.calculateSignalLevel(info.getRssi(), 100);
                    //加载延迟和测速
                    loadNetInfo();
                    // Speed fields reset to "--" while the tests just started are running. Their
                    // results arrive later through uiHandler.
                    connectedPowerText.setText(signalLevel + "%");
                    fastNetSpeedText.setText("--");
                    avgNetSpeedText.setText("--");
                    //还是一样的wifi
                    if (saveSSID.equals(info.getSSID()) && !TextUtils.isEmpty(saveSSID)) {
                        // On the same network with the boost still pending, a fresh score is
                        // drawn. With the boost already used, the stored score, the plain label
                        // and a static icon are shown instead.
                        LogUtils.logError("ImproveNetFragment", "onWifiConnected --->wifi相同");
                        if (canImprove()) {
                            grade = PrefsHelper.getInt(activity, "spf_grade", 0);
                            grade = calculateGrade(signalLevel);
                            gradeText.setText(grade + "");
                            long improvePoint = calculateImproveRate(grade);
                            // Uses the same arithmetic as updateImproveStatus: a percentage of the
                            // grade, truncated to an int.
                            PrefsHelper.putInt(activity, "spf_improve_num",(int)(improvePoint/100d*grade));
                            improveText.setText("点击增强" + improvePoint + "%");
                            PrefsHelper.putInt(activity, "spf_improve_percent", (int) improvePoint);
                            PrefsHelper.putBoolean(activity, "spf_can_improve", true);
                            startLoadingAnim();
                        } else {
                            grade = PrefsHelper.getInt(activity, "spf_grade", 0);
                            gradeText.setText(grade + "");
                            improveText.setText("点击增强");
                            updateSignalIcon(grade);
                        }
                    } else {
                        // A different network always gets a fresh score and re-enables the boost.
                        LogUtils.logError("ImproveNetFragment", "onWifiConnected --->wifi不同");

                        grade = PrefsHelper.getInt(activity, "spf_grade", 0);
                        grade = calculateGrade(signalLevel);
                        gradeText.setText(grade + "");
                        long improvePoint = calculateImproveRate(grade);
                        PrefsHelper.putInt(activity, "spf_improve_num",(int)(improvePoint/100d*grade));
                        improveText.setText("点击增强" + improvePoint + "%");
                        PrefsHelper.putInt(activity, "spf_improve_percent", (int) improvePoint);
                        PrefsHelper.putBoolean(activity, "spf_can_improve", true);
                        startLoadingAnim();
                    }

                    // Receives the signal level, as updateWifiState does.
                    updateSignalText(signalLevel);

                    // The SSID is saved with its quotes so it matches the raw getSSID value
                    // compared on the next connection.
                    PrefsHelper.putString(activity, "SPF_SAVE_SSID", info.getSSID());
                }
            }
        }

        @Override
        public void onWifiDisabling() {
            LogUtils.logError("ImproveNetFragment", "onWifiClosing");
        }

        @Override
        public void onWifiDisabled() {
            LogUtils.logError("ImproveNetFragment", "onWifiClosed");
            okImage.setVisibility(View.GONE);
            connectedSignText.setVisibility(View.GONE);
            connectedNameText.setText(ResourceUtils.getString(R.string.wifi_close));
            improveText.setText(ResourceUtils.getString(R.string.open_wifi));
            gradeText.setVisibility(View.GONE);
            pointText.setVisibility(View.GONE);
            // Cleared so that clicks open Wi-Fi settings instead of the boost screens.
            wifiEnabled = false;
            improveText.setText("点击开启WiFi");
            resetSignalIcon();
            connectedPowerText.setText("--");
            netDelayText.setText("--");
            avgNetSpeedText.setText("--");
            fastNetSpeedText.setText("--");
            dataLayout.setVisibility(View.GONE);
        }

        @Override
        public void onWifiEnabling() {
            LogUtils.logError("ImproveNetFragment", "onWifiOpening");
        }

        @Override
        public void onWifiEnabled() {
            LogUtils.logError("ImproveNetFragment", "onWifiOpened");
            // Setting this lets clicks and updateImproveStatus act on the connection again.
            wifiEnabled = true;
            okImage.setVisibility(View.VISIBLE);
            connectedSignText.setVisibility(View.VISIBLE);
            gradeText.setVisibility(View.VISIBLE);
            pointText.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.VISIBLE);
            connectedNameText.setText("--");
            startLoadingAnim();
            // Scan results are read only after coarse location is granted. The callback then fills
            // the nearby-network list.
            PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    new WifiScanPermissionCallback(this));

        }

        @Override
        public void onScanResults() {

        }
    }

    /**
     * 测速：下载文件统计下载速度
     */
    class SpeedTestTask extends AsyncTask<String, String, String> {
        /**
         * Gives SpeedTestProgressListener a way to reach the outer fragment.
         */
        final ImproveNetFragment fragment = ImproveNetFragment.this;

        private SpeedTestTask() {

        }

        //初始化测速并开始下载
        @Override
        protected String doInBackground(String... params) {
            // A new tester is made for each run. The field is shared with onPause, onDestroy and
            // the listener, which stop it.
            speedTester = new SpeedTestSocket();
            speedTester.setSocketTimeout(5000);
            speedTester.setComputationMethod(ComputationMethod.MEDIAN_INTERVAL);
            // The samples list is recreated before the download so each run's rates stay separate.
            // Message 1 is then scheduled five seconds out as the time limit.
            speedSamples = new ArrayList<>();
            //测速不能超过5秒
            uiHandler.sendEmptyMessageDelayed(1, 5000);

            speedTester.addSpeedTestListener(new SpeedTestProgressListener(this));
            speedTester.startDownload("http://files.example/speedtest/sample.apk", 1000);
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
        }
    }

    /**
     * Runs pingNetDelay off the main thread. onPostExecute runs on the main thread, where the
     * delay view is updated.
     */
    private class PingTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            //ping的函数
            return pingNetDelay();
        }

        @Override
        protected void onPostExecute(String delay) {
            super.onPostExecute(delay);
            Log.e("ImproveNetFragment", "onPostExecute=" + delay);
            // Both null (failure) and empty (no avg line) show "--". The same string is stored in
            // spf_net_delay.
            if (TextUtils.isEmpty(delay)) {
                netDelayText.setText("--");
                PrefsHelper.putString(activity, "spf_net_delay", "--");
            } else {
                netDelayText.setText(delay);
                PrefsHelper.putString(activity, "spf_net_delay", delay);
            }
        }
    }
}
