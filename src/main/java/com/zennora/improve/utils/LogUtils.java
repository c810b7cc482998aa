/*
 * Thin static wrappers that pass a tag and message straight to Android's Log at error and info
 * levels.
 */
package com.zennora.improve.utils;

import android.util.Log;

public class LogUtils {
    public static void logError(String tag,String txt)
    {
        Log.e(tag,txt);
    }

    public static void logInfo(String tag,String txt)
    {
        Log.i(tag,txt);
    }
}
