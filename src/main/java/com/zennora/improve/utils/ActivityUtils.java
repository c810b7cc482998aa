/*
 * Treats an activity as gone when it is null, finishing, or already destroyed; the destroyed check
 * runs only on API 17 and later, where isDestroyed exists.
 */
package com.zennora.improve.utils;

import android.app.Activity;
import android.os.Build;

public class ActivityUtils {
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null
                || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }
}
