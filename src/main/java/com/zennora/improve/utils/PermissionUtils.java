/*
 * Runs Android runtime permission requests and reports each permission's outcome to a callback.
 * requestPermissions reports already-granted permissions at once and asks the system for the rest,
 * using the callback's index in callbackList as the request code. The activity must forward its
 * onRequestPermissionsResult to the static method here, which uses that code to find the callback.
 * When the callback slot is null, the result instead fills pending entries in the static
 * grantResults array and wakes threads waiting on lock.
 */
package com.zennora.improve.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {

    private static Map<String[], Integer> permissionCodes = new HashMap<>();
    private static Map<Integer, PermissionCallback> pendingCallbacks = new HashMap<>();
    private static List<PermissionCallback> callbackList = new ArrayList<>();
    private static int requestCounter = 0;
    private static Object lock = new Object();
    private static int[] grantResults;

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        // ArrayList.add(index, ...) inserts and shifts later entries, so the index must not exceed
        // the list size; requestCounter only advances when a system request is actually made.
        callbackList.add(requestCounter, callback);
        List<String> requestList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            int hasPermission = ContextCompat.checkSelfPermission(activity, permissions[i]);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionGranted(permissions[i]);
            } else {
                requestList.add(permissions[i]);
            }
        }
        if (requestList.size() > 0) {
            // The post-increment sends the current counter as the request code, matching the index
            // used above, and then advances it for the next request.
            activity.requestPermissions(requestList.toArray(new String[requestList.size()]), requestCounter++);
        }

    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("requestCode=" + requestCode + " permissions-leng=" + permissions.length);
        // The request code doubles as the list index, so it must be one that requestPermissions
        // issued.
        PermissionCallback callback = callbackList.get(requestCode);
         if (callback == null) {
            // fill the pending (-2) slots with the delivered results and wake up waiters
            for (int i = 0, resultIndex = 0; i < PermissionUtils.grantResults.length; i++) {
                // Delivered results are consumed in order, one per -2 slot; for example, a stored
                // array [0, -2, -2] with delivered results [0, -1] becomes [0, 0, -1].
                if (PermissionUtils.grantResults[i] == -2) {
                    PermissionUtils.grantResults[i] = grantResults[resultIndex];
                    resultIndex++;
                }
            }
            synchronized (lock) {
                try {
                    // notifyAll may only be called while holding lock, hence the synchronized
                    // block.
                    lock.notifyAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            // permissions and grantResults are paired by index, as the platform delivers them.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionGranted(permissions[i]);
            } else {
                callback.onPermissionDenied(permissions[i]);
            }
        }
    }

    public interface PermissionCallback {
        void onPermissionGranted(String permission);
        void onPermissionDenied(String permission);
    }

}
