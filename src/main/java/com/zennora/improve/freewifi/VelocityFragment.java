/*
 * Runs a network speed test and shows it on two arc gauges. The start button launches a ping task
 * and a download task in parallel. Download samples are reduced by SpeedSampleHandler into
 * avgSpeed and maxSpeed, which also drive nextProgress, and ProgressHandler pushes progress values
 * to the arcs. updateUI runs a move animation on the speed text, and its listener shows the
 * results and opens the result screen. A wifi receiver registered in initData keeps wifiConnected
 * current, and that flag gates the start button.
 */
package com.zennora.improve.freewifi;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.model.ComputationMethod;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.utils.wifi.WifiStateReceiver;
import com.zennora.improve.utils.wifi.callback.WifiStateCallback;
import com.zennora.improve.weight.ArcProgress;
import com.zennora.improve.weight.LoadingImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class VelocityFragment extends BaseFragment {

    private View rootView;

    ArcProgress bigArc;

    ArcProgress smallArc;

    TextView networkSpeedText;

    TextView maxText;

    TextView pingText;

    TextView averageText;

    Button beginButton;

    LoadingImageView loadingOne;

    LoadingImageView loadingTwo;

    LoadingImageView loadingThree;

    Paint paint;

    /**
     * The last value shown on the gauge, copied from progressValue by ProgressHandler.
     */
    int currentSpeed;

    /**
     * Centre of the small arc in canvas pixels, written by CenterDrawListener on each draw and
     * read by pointOnCircle.
     */
    int[] arcCenter = new int[2];

    /**
     * Gauge value built up by nextProgress, and reset to 0 in onPause.
     */
    int progressValue = 0;

    /**
     * 300 is the base value that makes nextProgress step by one. onPause resets both speeds to it.
     */
    int avgSpeed = 300;

    int maxSpeed = 300;

    Handler progressHandler = new ProgressHandler(this);

    Handler sampleHandler = new SpeedSampleHandler(this);

    /**
     * Average ping delay text, which stays "0" unless a ping exits with status 0.
     */
    String pingResult = "0";

    /**
     * Created fresh by each BandwidthTask and emptied by SpeedSampleHandler after averaging.
     */
    List<Long> speedSamples;

    SpeedTestSocket speedTest;

    boolean testing = false;

    /**
     * Set by WifiStateListener, and false until the receiver reports wifi enabled or connected.
     */
    boolean wifiConnected = false;

    private WifiStateReceiver wifiReceiver;

    /**
     * Set in onAttach and used to register the receiver, reach the UI thread, build intents and
     * show dialogs.
     */
    Activity activity;

    public static VelocityFragment newInstance() {
        return new VelocityFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Returns the gauge and speeds to their starting values, so the next visit begins from the
        // base state.
        progressValue = 0;
        avgSpeed = 300;
        maxSpeed = 300;
        bigArc.setProgress(1);
        smallArc.setProgress(1);
        networkSpeedText.setText("0");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void updateWifiState() {
    }

    @Override
    protected void setListeners() {
    }

    /**
     * Returns the next gauge value and sleeps 20 ms per call, so a caller looping on it advances
     * about 50 times a second. Below 300 the value jumps straight to avgSpeed. At exactly 300 it
     * grows by 1 per call, and above 300 it grows by avgSpeed/100, so 1500 adds 15. An interrupt
     * skips only the sleep, and the value is still returned.
     */
    final int nextProgress() {
        try {
            if (avgSpeed < 300) {
                progressValue = avgSpeed;
            } else {
                if (avgSpeed == 300) {
                    progressValue = progressValue + avgSpeed / 300;
                } else if (avgSpeed > 300) {
                    progressValue = progressValue + avgSpeed / 100;
                }
            }
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return progressValue;
    }

    /**
     * Looks up every view from rootView, so it must run after inflation in onCreateView. It also
     * wires the start button and the centre-draw callback on the small arc.
     */
    private void bindViews() {
        pingText = (TextView) rootView.findViewById(R.id.ping_text);
        maxText = (TextView) rootView.findViewById(R.id.max_text);

        loadingOne = (LoadingImageView) rootView.findViewById(R.id.progressbar);
        loadingTwo = (LoadingImageView) rootView.findViewById(R.id.progressbartwo);
        loadingThree = (LoadingImageView) rootView.findViewById(R.id.progressbarthree);


        networkSpeedText = (TextView) rootView.findViewById(R.id.network_speed);
        bigArc = (ArcProgress) rootView.findViewById(R.id.bigarc);
        smallArc = (ArcProgress) rootView.findViewById(R.id.samllarc);
        // Progress starts at 1 here and in onPause.
        bigArc.setProgress(1);
        smallArc.setProgress(1);
        averageText = (TextView) rootView.findViewById(R.id.average_text);
        beginButton = (Button) rootView.findViewById(R.id.begin_speed);
        beginButton.setOnClickListener(new StartClickListener(this));

        smallArc.setOnCenterDraw(new CenterDrawListener(this));
    }

    @Override
    protected void initData() {
        registerWifiReceiver();
    }

    public class BandwidthTask extends AsyncTask<String, String, String> {
        final VelocityFragment owner = VelocityFragment.this;

        @Override
        protected String doInBackground(String... params) {
            // Each run builds a new socket and a new sample list, replacing those of the previous
            // run.
            speedTest = new SpeedTestSocket();
            speedTest.setSocketTimeout(5000);
            speedTest.setComputationMethod(ComputationMethod.MEDIAN_INTERVAL);
            speedSamples = new ArrayList<Long>();
            // Message 1 arrives at SpeedSampleHandler 3 seconds later and stops and closes this
            // socket, which bounds the download's length.
            sampleHandler.sendEmptyMessageDelayed(1, 3000);
            speedTest.addSpeedTestListener(new SpeedTestListener(this));
            speedTest.startDownload("http://download.example/files/speedtest_2970.apk", 1000);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }

    /**
     * Runs ping off the main thread and shows the delay in pingText on the main thread. A null or
     * empty result leaves the text unchanged.
     */
    public class PingTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            return ping();
        }

        @Override
        protected void onPostExecute(String pingResult) {
            super.onPostExecute(pingResult);
            if (!TextUtils.isEmpty(pingResult)) {
                pingText.setText(pingResult);
            }
        }
    }


    /**
     * Each task gets its own new cached thread pool, so the ping and the download run at the same
     * time.
     */
    public void startTests() {
        new PingTask().executeOnExecutor(Executors.newCachedThreadPool());
        new BandwidthTask().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Runs the system ping command with three packets and scans its output. It returns the average
     * delay with decimals cut off, or null when ping exits non-zero, fails to start or is
     * interrupted.
     */
    private String ping() {
        String delay = "";
        Runtime run = Runtime.getRuntime();
        Process proc = null;
        try {
            proc = run.exec("ping -c 3 -w 100 www.baidu.com");// ping3次 www.baidu.com
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    proc.getInputStream()));
            int status = proc.waitFor();
            String line;
            while ((line = in.readLine()) != null) {
                if (line.contains("packet loss")) {
                    // The loss text is printed only.
                    int middle = line.indexOf("received");
                    int next = line.indexOf("%");
                    System.out.println("丢包率:"
                            + line.substring(middle + 10, next + 1));
                }
                if (line.contains("avg")) {
                    // For a summary line such as "rtt min/avg/max/mdev =
                    // 30.123/35.456/40.789/4.000 ms", the first "/" at or after index 20 is the
                    // one before the average. The text from there up to the next "." is "35".
                    int start = line.indexOf("/", 20);
                    int end = line.indexOf(".", start);
                    System.out.println("延迟:" + line.substring(start + 1, end));
                    delay = line.substring(start + 1, end);
                }
            }
            proc.destroy();
            // Only a zero exit status stores the delay in pingResult, which ResultRunnable later
            // sends to the result screen.
            if (status == 0) {
                pingResult = delay;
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
    public void onDestroy() {
        super.onDestroy();
        // wifiReceiver is non-null only after registerWifiReceiver has run from initData.
        if (wifiReceiver != null) {
            activity.unregisterReceiver(wifiReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.velocity_fragment, container, false);

        bindViews();
        return rootView;
    }

    /**
     * Draws one tick from the circle of the given radius inward by tickRadius, so radius 190 and
     * tickRadius 30 give a line from 190 to 160 px out from the centre. It uses the paint that
     * CenterDrawListener set.
     */
    void drawTick(int degree, int tickRadius, int radius, Canvas canvas) {
        int[] startPoint = pointOnCircle(degree, radius);
        int[] endPoint = pointOnCircle(degree, radius - tickRadius);
        canvas.drawLine(startPoint[0], startPoint[1], endPoint[0], endPoint[1], paint);
    }

    /**
     * Converts degrees to radians and offsets from arcCenter. Screen y grows downward, so angles
     * run clockwise and 90 points straight down. That makes 155 to 385 sweep from lower left over
     * the top to lower right.
     */
    private int[] pointOnCircle(int degree, int radius) {
        double angle = (Math.PI * degree) / 180;
        int x = (int) (arcCenter[0] + radius * Math.cos(angle));
        int y = (int) (arcCenter[1] + radius * Math.sin(angle));
        return new int[]{x, y};
    }

    /**
     * Divides by 1024 and keeps one decimal, so 3500 gives "3.4" and 1024 gives "1.0", while
     * anything under 1024 gives an empty string.
     */
    public static String formatSpeed(long speed) {
        DecimalFormat formatter = new DecimalFormat("#.0");
        if (speed / 1024 < 1) {
            return "";
        } else {
            return formatter.format((double) speed / 1024);
        }
    }

    /**
     * Only the enable, disable and connect events change wifiConnected, and the other callbacks do
     * nothing.
     */
    class WifiStateListener implements WifiStateCallback {
        @Override
        public void onWifiEnabling() {
        }

        @Override
        public void onConnected(WifiInfo wifiInfo) {
            wifiConnected = true;
        }

        @Override
        public void onWifiDisabling() {
        }

        @Override
        public void onScanResults() {
        }

        @Override
        public void onImproveSuccess() {
        }

        @Override
        public void onWifiDisabled() {
            wifiConnected = false;
        }

        @Override
        public void onWifiEnabled() {
            wifiConnected = true;
        }
    }

    /**
     * Listens for wifi state, scan results, network state and the app's own "com.improve.success"
     * broadcast, and passes them to WifiStateListener through WifiStateReceiver.
     */
    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction("com.improve.success");
        wifiReceiver = new WifiStateReceiver(new WifiStateListener());
        // Needs activity set, so onAttach must run before initData.
        activity.registerReceiver(wifiReceiver, filter);
    }

    void updateUI(int avg, int max) {
        // The hop to the UI thread is needed because runMoveAnimation reads view positions and
        // attaches an animation.
        activity.runOnUiThread(() -> runMoveAnimation(avg, max));
    }

    void runMoveAnimation(int avg, int max) {
        int[] averageSpeedLocation = new int[2];
        int[] averageTextLocation = new int[2];
        networkSpeedText.getLocationInWindow(averageSpeedLocation); // 获取在当前窗口内的绝对坐标
        averageText.getLocationInWindow(averageTextLocation); // 获取在当前窗口内的绝对坐标
        Animation scale = AnimationUtils.loadAnimation(activity, R.anim.scale_anim);
        // Moves the speed text a quarter of the horizontal gap toward averageText, and vertically
        // by the vertical gap minus averageText's x. For example, speed text at (200, 600) and
        // averageText at (600, 900) with x 40 give 100 right and 260 down.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, (averageTextLocation[0] - averageSpeedLocation[0]) / 4, 0, averageTextLocation[1] - averageSpeedLocation[1] - averageText.getX());
        // false lets each child animation keep its own interpolator.
        AnimationSet animationSet = new AnimationSet(false);

        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(0);
        // With fillAfter off, the text returns to its place once the animation ends.
        translateAnimation.setFillAfter(false);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scale);

        networkSpeedText.setAnimation(animationSet);

        // TestAnimationListener ends the test run when this set finishes.
        animationSet.setAnimationListener(new TestAnimationListener(this, avg, max));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must run before initData, because registerWifiReceiver uses this reference.
        this.activity = activity;
    }
}
