/*
 * Lists nearby free Wi-Fi networks and shows the current connection in a header made of a loading
 * image, a name label and a state label. initData gets the WifiHelper and registers a
 * WifiStateReceiver, and the WifiStateListener it drives refills scanResults and updates the
 * header. initViews looks up the views and binds a non-scrolling RecyclerView to scanResults. Row
 * taps go to ItemClickListener, and updateWifiState shows any existing connection once the view is
 * ready. Helper classes in the package read and write the package-private fields directly.
 */
package com.zennora.improve.freewifi;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.wifi.WifiHelper;
import com.zennora.improve.utils.wifi.WifiStateReceiver;
import com.zennora.improve.utils.wifi.callback.WifiStateCallback;
import com.zennora.improve.weight.LoadingImageView;
import com.zennora.improve.weight.adapter.BaseItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class FreeWifiFragment extends BaseFragment {
	/**
	 * ItemClickListener and PasswordInputListener index this list by the tapped adapter position,
	 * so its order must match what the adapter shows.
	 */
	List<ScanResult> scanResults = new ArrayList();
	WifiHelper wifiHelper;
	WifiStateReceiver wifiReceiver;
	/**
	 * SSID of the network last tapped, with quotes stripped. The connect callbacks show it in
	 * wifiNameText.
	 */
	String connectedSsid;
	/**
	 * Set in onAttach, which runs before onCreate, so initData can already use it.
	 */
	Activity activity;
	private BaseItemAdapter wifiAdapter;
	/**
	 * Its handler unregisters wifiReceiver and turns wifiStateText white on any message it
	 * handles.
	 */
	Handler handler = new ReceiverHandler(this);
	private LinearLayout wifiLayout;
	private RecyclerView recyclerView;
	LoadingImageView loadingImage;
	TextView wifiNameText;
	TextView wifiStateText;
	private ImageView settingButton;

	/**
	 * Turns WifiStateReceiver events into list and header updates, reaching the fragment's fields
	 * through FreeWifiFragment.this.
	 */
	class WifiStateListener implements WifiStateCallback {
		WifiStateListener() {
		}

		@Override
		public void onWifiEnabled() {
			LogUtils.logError("FreeWiFiFragment", "onWifiOpened");
			List<ScanResult> scanResults = FreeWifiFragment.this.wifiHelper.getScanResults();
			// A null or empty scan leaves the current list unchanged, but the list layout below is
			// still made visible.
			if (scanResults != null && scanResults.size() > 0) {
				FreeWifiFragment.this.wifiHelper.saveScanResults(scanResults);
				List<ScanResult> filterFreeWifi = FreeWifiFragment.this.wifiHelper.filterFreeWifi(scanResults);
				// The adapter was built over this same list object, so items must be replaced in
				// place and the list never swapped for a new one.
				FreeWifiFragment.this.scanResults.clear();
				FreeWifiFragment.this.scanResults.addAll(filterFreeWifi);
				FreeWifiFragment.this.wifiAdapter.notifyDataSetChanged();
			}
			FreeWifiFragment.this.wifiLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onWifiDisabling() {
			LogUtils.logError("FreeWiFiFragment", "onWifiClosing");
		}

		@Override
		public void onWifiDisabled() {
			LogUtils.logError("FreeWiFiFragment", "onWifiClosed");
			// Hides the list and returns the header to the spinning image with a prompt to turn
			// Wi-Fi on. The state label stays hidden until onConnected makes it visible again.
			FreeWifiFragment.this.wifiLayout.setVisibility(View.GONE);
			FreeWifiFragment.this.loadingImage.setBackgroundResource(R.drawable.icon_frwifi_circle01);
			FreeWifiFragment.this.loadingImage.startLoading();
			FreeWifiFragment.this.wifiNameText.setText("请打开wifi...");
			FreeWifiFragment.this.wifiStateText.setVisibility(View.GONE);
		}

		@Override
		public void onWifiEnabling() {
			LogUtils.logError("FreeWiFiFragment", "onWifiOpening");
		}

		@Override
		public void onConnected(WifiInfo wifiInfo) {
			LogUtils.logError("FreeWiFiFragment", "onWifiConnected");
			// Android reports "<unknown ssid>" when no network is identified, so that value is
			// ignored. SSIDs arrive wrapped in double quotes, which are stripped for display.
			if (wifiInfo != null && !wifiInfo.getSSID().equals("<unknown ssid>")) {
				FreeWifiFragment.this.loadingImage.setBackgroundResource(R.drawable.icon_frwifi_circle02);
				FreeWifiFragment.this.loadingImage.stopLoading();
				FreeWifiFragment.this.wifiNameText.setText(wifiInfo.getSSID().replace("\"", ""));
				FreeWifiFragment.this.wifiStateText.setText("已连接");
				FreeWifiFragment.this.wifiStateText.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onImproveSuccess() {
			LogUtils.logError("FreeWiFiFragment", "收到数据了");
		}

		@Override
		public void onScanResults() {
		}
	}

	public static FreeWifiFragment newInstance() {
		return new FreeWifiFragment();
	}

	private void initRecyclerView() {
		FreeWifiLayoutManager freeWifiLayoutManager = new FreeWifiLayoutManager(this, this.activity);
		this.recyclerView.setLayoutManager(freeWifiLayoutManager);
		// Passes scanResults itself, so later in-place edits to that list show up once
		// notifyDataSetChanged is called.
		this.wifiAdapter = new WifiListAdapter(this, this.activity, R.layout.vw_hotwifi_item, this.scanResults);
		this.recyclerView.setAdapter(this.wifiAdapter);
	}

	private void registerWifiReceiver() {
		// Covers Wi-Fi on/off changes, finished scans, network state changes and the app's own
		// "com.improve.success" broadcast. The receiver hands these to a WifiStateListener.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction("com.improve.success");

		this.wifiReceiver = new WifiStateReceiver(new WifiStateListener());
		// Registered once, from onCreate through initData, and unregistered in onDestroy.
		this.activity.registerReceiver(this.wifiReceiver, intentFilter);
	}

	@Override
	protected void updateWifiState() {
		// Runs at the end of onViewCreated to show a connection that already existed before any
		// broadcast arrives.
		WifiInfo connectionInfo = this.wifiHelper.getConnectionInfo();
		// An empty SSID or the "<unknown ssid>" placeholder counts as not connected and leaves the
		// views untouched.
		if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getSSID()) && !connectionInfo.getSSID().equals("<unknown ssid>")) {
			this.loadingImage.setBackgroundResource(R.drawable.icon_frwifi_circle02);
			this.loadingImage.clearAnimation();
			this.wifiNameText.setText(connectionInfo.getSSID().replace("\"", ""));
			this.wifiStateText.setText("已连接");
		}
	}

	@Override
	protected void setListeners() {
		// wifiAdapter is non-null here only because initViews ran just before and built it in
		// initRecyclerView.
		this.wifiAdapter.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	protected void initData() {
		this.wifiHelper = WifiHelper.getInstance(this.activity);
		registerWifiReceiver();
	}

	@Override
	protected void initViews() {
		this.recyclerView = (RecyclerView) findViewById(R.id.id_rv_wifi);
		this.loadingImage = (LoadingImageView) findViewById(R.id.id_iv_load);
		this.wifiNameText = (TextView) findViewById(R.id.id_tv_wifi_name);
		this.wifiStateText = (TextView) findViewById(R.id.id_tv_wifi_state);
		this.wifiLayout = (LinearLayout) findViewById(R.id.id_ll_wifi);
		this.settingButton = (ImageView) findViewById(R.id.id_set);
		this.settingButton.setOnClickListener(new SettingClickListener(this));
		initRecyclerView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// wifiReceiver is only assigned by registerWifiReceiver.
		if (this.wifiReceiver != null) {
			this.activity.unregisterReceiver(this.wifiReceiver);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for initData, for receiver registration and for the helper classes, which read this
		// field directly.
		this.activity = activity;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_free;
	}
}
