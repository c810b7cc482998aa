/*
 * Full-screen splash screen. onCreate reads the boolean "ISFIRST", which defaults to true: when it
 * is true a GuideDialogFragment is shown, otherwise loadAd registers a connectivity receiver and
 * creates mainHandler. initViews shows the no-ad layout, starts the wave animation, gives each
 * character of jumpText its own CharSpan, and queues timer messages on timerHandler. onPause
 * unregisters the receiver and cancels the wave, and onResume only restarts the wave.
 */
package com.zennora.improve.ui.activity;

import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hmjgbdn.zk.R;

import com.gelitenight.waveview.library.WaveView;
import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.PreferenceUtils;
import com.zennora.improve.utils.WaveAnimator;
import com.zennora.improve.utils.network.NetworkChangeReceiver;
import com.zennora.improve.weight.CharSpan;
import com.zennora.improve.weight.GuideDialogFragment;

public class LoadingActivity extends AppCompatActivity {
    private TextView jumpText;
    CharSpan[] waveCharSpans;
    private WaveView waveView;
    private Handler mainHandler;
    private String adUrl;
    private RelativeLayout haveAdLayout;
    private RelativeLayout noAdLayout;
    TextView titleText;
    private int counter = 0;
    int countdown = 5;
    private boolean isGuide = false;
    Handler timerHandler = new LoadingHandler(this);
    private NetworkChangeReceiver networkReceiver;
    private boolean isFirstRun = true;
    private WaveAnimator waveAnimHelper;

    /**
     * Message 1 is delivered at 1200 ms and message 2 at 3000 ms, so message 1 arrives first even
     * though it is sent second.
     */
    final void initViews() {
        haveAdLayout = findViewById(R.id.have_ad_layout);
        noAdLayout = findViewById(R.id.no_ad_layout);
        noAdLayout.setVisibility(View.VISIBLE);
        haveAdLayout.setVisibility(View.GONE);
        jumpText = findViewById(R.id.id_tv_jump);
        waveView = findViewById(R.id.id_wv_wave);
        //设置正方形
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        waveAnimHelper = new WaveAnimator(waveView);
        waveView.setWaveColor(
                Color.parseColor("#501285dc"),
                Color.parseColor("#1285dc"));
        // The spans are attached to a copy of the text, which is then set back on the view.
        SpannableStringBuilder ssbSrc = new SpannableStringBuilder(jumpText.getText());
        splitTextSpans(ssbSrc, jumpText);
        jumpText.setText(ssbSrc);
        waveAnimHelper.startWave();
        timerHandler.sendEmptyMessageDelayed(2, 3000);
        timerHandler.sendEmptyMessageDelayed(1, 1200);
    }

    private void showGuide() {
        GuideDialogFragment guideDialogFragment = GuideDialogFragment.newInstance();
        guideDialogFragment.show(getSupportFragmentManager(), "guide");
        guideDialogFragment.setFinishListener(new LoadingFinishListener(this));
    }

    /**
     * This is the only place the receiver is registered. onResume does not register it again, so
     * connectivity changes are not received after a pause.
     */
    protected void loadAd() {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册定义的广播接收器
        registerReceiver(networkReceiver, intentFilter);

        adUrl = "http://api.service.example/cgi/api.ashx/gg/list.json";
        networkReceiver.setStateListener(new LoadingCompleteCallback(this));
        mainHandler = new LoadingCountdownHandler(this);
    }

    //判断是否第一次启动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);
        // A fresh install has no stored value, so the default true sends the user to the guide.
        isFirstRun = PreferenceUtils.getDefault().getBoolean("ISFIRST", true);
        LogUtils.logInfo("SPUtils", isFirstRun + "");
        if (isFirstRun) {
            showGuide();
        } else {
            loadAd();
        }
    }

    @Override
    protected void onPause() {

        // the receiver is only registered by loadAd() and must not be unregistered twice
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.onPause();
        if (waveAnimHelper != null) {
            waveAnimHelper.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waveAnimHelper != null) {
            waveAnimHelper.startWave();
        }
    }

    /**
     * Gives each character its own CharSpan covering the span [i, i+1), with a shared total of
     * 1200 ms and a per-character duration of 1200 / (3 × length). For example, 4 characters give
     * 1200 / 12 = 100 ms each. The text must not be empty, because a length of 0 makes the integer
     * division throw ArithmeticException.
     */
    private CharSpan[] splitTextSpans(SpannableStringBuilder ssb, TextView pTextView) {
        int startIndex = 0;
        int ssb_len = pTextView.getText().length();
        int ssb_end = startIndex + ssb_len;
        int textAnimatorDuration = 1200;
        int animDuration = textAnimatorDuration / (3 * ssb_end);
        waveCharSpans = new CharSpan[ssb_end];
        for (int i = 0; i < ssb_len; i++) {
            int intervalIndex = startIndex + i;
            //添加Span到指定位置
            CharSpan charSpan = new CharSpan(pTextView, textAnimatorDuration, intervalIndex, animDuration, 0.2f);
            ssb.setSpan(charSpan, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            waveCharSpans[intervalIndex] = charSpan;
        }
        return waveCharSpans;
    }

}
