/*
 * Reads string resources and the display height in pixels through the application instance, which
 * must be set before either method is called.
 */
package com.zennora.improve.utils;

import com.zennora.improve.WFApplication;

public class ResourceUtils {
    public static String getString(int resId)
    {
        return WFApplication.instance.getResources().getString(resId);
    }

    public static int getScreenHeight()
    {
        return WFApplication.instance.getResources().getDisplayMetrics().heightPixels;
    }
}
