// Stand-in for the phone the app runs on, over Robolectric: it sets the Wi-Fi state, the connected
// network, the nearby networks and the granted permissions from a settings file, sends the
// broadcasts a phone sends, connects to the network the app enables, answers permission requests,
// follows every activity the app starts, reads the visible texts and web pages of the screen on top
// and pulls its refresh layout with a finger.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class Device {

    private static final Duration FRAME = Duration.ofMillis(20);

    public final Application app = RuntimeEnvironment.getApplication();
    public final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final List<ScanResult> scan = new ArrayList<>();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The last broadcast of each action: a receiver that registers later gets them, as on a phone. */
    private final Map<String, Intent> state = new LinkedHashMap<>();
    private final Set<BroadcastReceiver> informed = Collections.newSetFromMap(new IdentityHashMap<>());
    private ShadowActivity.PermissionsRequest answered;
    private Pair<Integer, Boolean> enabled;
    private int toasts;

    public static Properties load(String file) throws IOException {
        Properties settings = new Properties();
        try (Reader reader = new FileReader(file, java.nio.charset.StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        return settings;
    }

    public Device(Properties settings) {
        // Frames are drawn as the clock passes, as on a screen, not at once with the clock pushed on.
        ShadowChoreographer.setPaused(true);
        String granted = settings.getProperty("permissions", "");
        if (!granted.isEmpty()) {
            shadowOf(app).grantPermissions(granted.split(","));
        }
        String networks = settings.getProperty("scan", "");
        for (String entry : networks.isEmpty() ? new String[0] : networks.split(";")) {
            String[] parts = entry.split("\\|");
            ScanResult result = new ScanResult();
            result.SSID = parts[0];
            // Each scan result gets a BSSID made from its position, so the eleventh entry
            // (scan.size() 10) gets 02:00:00:00:00:0a, whereas a real phone reports each access
            // point's own address.
            result.BSSID = "02:00:00:00:00:" + String.format("%02x", scan.size());
            result.capabilities = parts[1];
            result.level = Integer.parseInt(parts[2]);
            // Every scanned network is put on 2412 MHz, whatever its entry says, whereas a real
            // phone reports each network's own channel.
            result.frequency = 2412;
            scan.add(result);
        }
        shadowOf(wifi).setScanResults(scan);
        String saved = settings.getProperty("saved", "");
        for (String ssid : saved.isEmpty() ? new String[0] : saved.split(",")) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            wifi.addNetwork(config);
        }
        boolean on = "on".equals(settings.getProperty("wifi", "on"));
        setWifiEnabled(on);
        String ssid = settings.getProperty("ssid", "");
        if (on && !ssid.isEmpty()) {
            connect(ssid, Integer.parseInt(settings.getProperty("rssi", "-60")));
        }
    }

    /** Switches Wi-Fi on or off and tells the app, with the scan results when it is on. */
    public void setWifiEnabled(boolean on) {
        wifi.setWifiEnabled(on);
        publish(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
                on ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        publishNetwork(network, null);
        if (on) {
            publish(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
    }

    /** Connects to ssid at rssi dBm, as the phone does when the user or the app picks a network. */
    public void connect(String ssid, int rssi) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(rssi);
        // Every connection reports this same BSSID, which matches none of the scanned ones,
        // whereas a real phone reports the address of the access point it joined.
        shadowOf(info).setBSSID("02:00:00:00:01:00");
        shadowOf(info).setNetworkId(networkId(ssid));
        shadowOf(wifi).setConnectionInfo(info);
        publishNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED), info);
    }

    private int networkId(String ssid) {
        List<WifiConfiguration> configs = wifi.getConfiguredNetworks();
        for (WifiConfiguration config : configs == null ? new ArrayList<WifiConfiguration>() : configs) {
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                return config.networkId;
            }
        }
        return -1;
    }

    private void publishNetwork(NetworkInfo network, WifiInfo info) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network);
        if (info != null) {
            intent.putExtra(WifiManager.EXTRA_WIFI_INFO, info);
        }
        publish(intent);
        publish(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network));
    }

    /**
     * The broadcasts go out as ordinary ones, and informNew replays the last of each action to
     * receivers that register later; on a phone, only broadcasts sent as sticky are replayed.
     */
    private void publish(Intent intent) {
        informNew();
        state.put(intent.getAction(), intent);
        app.sendBroadcast(intent);
        informed.clear();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            informed.add(wrapper.broadcastReceiver);
        }
    }

    /** Hands the last broadcasts to receivers registered since, as a phone does with sticky ones. */
    private void informNew() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (informed.add(wrapper.broadcastReceiver)) {
                for (Intent intent : new ArrayList<>(state.values())) {
                    if (wrapper.intentFilter.hasAction(intent.getAction())) {
                        wrapper.broadcastReceiver.onReceive(wrapper.context, intent);
                    }
                }
            }
        }
    }

    public <T extends Activity> T launch(Class<T> activity) {
        start(new Intent(app, activity));
        settle();
        return activity.cast(top());
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            System.out.println("(the phone opens " + intent.getAction() + ")");
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> previous = stack.peek();
            if (previous != null) {
                previous.pause();
            }
            stack.push(Robolectric.buildActivity(type, intent).setup());
            if (previous != null) {
                previous.stop();
            }
            // The new screen is drawn once, so that its window takes keys before the user can press one.
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due on the main looper, then follows starts, finishes and permission requests. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            informNew();
            Activity top = top();
            if (top != null) {
                ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
                if (request != null && request != answered) {
                    answered = request;
                    // Each permission is answered at once from what the settings granted, with no
                    // dialog, whereas on a phone a permission not yet granted is put to the user
                    // in a dialog.
                    int[] results = new int[request.requestedPermissions.length];
                    for (int i = 0; i < results.length; i++) {
                        results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
                    }
                    top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    continue;
                }
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                start(next);
                continue;
            }
            if (top != null && top.isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
                continue;
            }
            return;
        }
    }

    private void joinEnabled(int networkId) {
        for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
            if (config.networkId == networkId) {
                String ssid = config.SSID.replace("\"", "");
                for (ScanResult result : scan) {
                    // The enabled network connects at once, at its scanned level and with no
                    // password check, and only if it is in the scan list; a phone authenticates
                    // first.
                    if (result.SSID.equals(ssid)) {
                        connect(ssid, result.level);
                    }
                }
            }
        }
    }

    /** Lets one frame pass after a command, as the screen redraws. */
    private void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        settle();
    }

    /** Lets seconds pass for the app's looper and its threads; a network the app enabled connects. */
    public void waitFor(double seconds) {
        // Time passes in real 100 ms steps, rounded, so wait 2.5 runs 25 steps and wait 0.04 runs
        // none; between commands no time passes for the app, unlike on a phone.
        for (int i = 0; i < Math.round(seconds * 10); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Pair<Integer, Boolean> last = shadowOf(wifi).getLastEnabledNetwork();
            if (last != null && last != enabled) {
                enabled = last;
                joinEnabled(last.first);
            }
            settle();
        }
    }

    /** The dialogs that the activity on top shows, the last shown first. */
    private List<Dialog> dialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == top()) {
                dialogs.add(0, dialog);
            }
        }
        return dialogs;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** The visible texts and web pages of the activity on top and its dialogs, a line each. */
    public String screen() {
        StringBuilder screen = new StringBuilder();
        if (top() == null) {
            return "(the app is closed)\n";
        }
        screen.append("[").append(top().getClass().getSimpleName()).append("]\n");
        for (View root : roots()) {
            collect(root, screen);
        }
        // Only the latest toast since the last screen is printed, and only once, so three new
        // toasts give one line, whereas a phone shows each toast in turn.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            screen.append("(toast) ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return screen.toString();
    }

    private void collect(View view, StringBuilder screen) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            screen.append("[").append(field.getText().length() > 0 ? field.getText() : field.getHint()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof WebView) {
            screen.append("(page) ").append(((WebView) view).getUrl()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), screen);
            }
        }
    }

    /** The shown view that shows text (or, as "#name", has that id): the dialogs' first. */
    public View find(String text) {
        for (boolean exact : new boolean[]{true, false}) {
            for (View root : roots()) {
                View found = find(root, text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        throw new IllegalArgumentException("nothing on the screen shows " + text);
    }

    private View find(View view, String text, boolean exact) {
        if (!view.isShown()) {
            return null;
        }
        if (text.startsWith("#")) {
            if (view.getId() != View.NO_ID && view.getId() == app.getResources().getIdentifier(text.substring(1), "id", app.getPackageName())) {
                return view;
            }
        } else if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view that shows text, or the nearest of its parents that listens for clicks. */
    public void tap(String text) {
        View view = find(text);
        View target = view;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        (target != null ? target : view).performClick();
        frame();
    }

    /** Types into the focused field, or the first field on the screen. */
    public void type(String text) {
        for (View root : roots()) {
            View focused = root.findFocus();
            EditText field = focused instanceof EditText ? (EditText) focused : first(root, EditText.class);
            if (field != null) {
                // The whole text replaces the field's content in one change, whereas typing on a
                // phone enters it key by key.
                field.setText(text);
                frame();
                return;
            }
        }
        throw new IllegalStateException("no field to type into");
    }

    /** The first shown view of the given type in view's tree. */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The back key: the dialog on top takes it, else the activity on top. */
    public void back() {
        List<Dialog> dialogs = dialogs();
        if (!dialogs.isEmpty()) {
            dialogs.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialogs.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (top() != null) {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        frame();
    }

    /**
     * A finger's drag down (or up) on the refresh layout of the screen on top, long enough to scroll
     * the list to its end and pull past it.
     */
    public void pull(boolean down) {
        View layout = first(top().getWindow().getDecorView(), SmartRefreshLayout.class);
        if (layout == null) {
            throw new IllegalStateException("nothing on the screen can be pulled");
        }
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        // The drag covers 100000 px in 100 moves of 1000 px each, 1 ms apart, far past the height
        // of any real screen.
        float dy = down ? 100000 : -100000;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 100; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + dy * i / 100, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 101, MotionEvent.ACTION_UP, x, y + dy, 0));
        frame();
    }

    /** One line of the phone's commands: tap TEXT, type TEXT, back, wait SECONDS, pull down, pull up. */
    public void command(String line) {
        String[] words = line.trim().split(" ", 2);
        switch (words[0]) {
            case "tap":
                tap(words[1]);
                break;
            case "type":
                type(words[1]);
                break;
            case "back":
                back();
                break;
            case "wait":
                waitFor(Double.parseDouble(words[1]));
                break;
            case "pull":
                pull("down".equals(words[1]));
                break;
            default:
                System.out.println("commands: tap TEXT, type TEXT, back, wait SECONDS, pull down, pull up");
        }
    }
}
