// Stand-in for the analytics service's SDK: keeps what init hands it and logs each event, instead of
// sending it to the host.
package stats.sdk.core;

import android.content.Context;
import android.util.Log;

public class StatisticsUtils {

    private static final String TAG = "StatisticsUtils";

    private static String sChannel;
    private static String sHost;

    public static void init(Context context, String appId, String appName, String channel, String host) {
        sChannel = channel;
        sHost = host;
        Log.i(TAG, "init " + appId + "/" + appName + " channel=" + channel + " host=" + host);
    }

    public static void onEvent(int eventId) {
        Log.i(TAG, "event " + eventId + " channel=" + sChannel + " host=" + sHost);
    }
}
