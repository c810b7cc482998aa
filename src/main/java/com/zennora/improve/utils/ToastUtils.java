/*
 * Shows a short toast using the application context, so no activity is needed; like any Toast, it
 * must be called from a thread with a Looper.
 */
package com.zennora.improve.utils;

import android.widget.Toast;

import com.zennora.improve.WFApplication;

public class ToastUtils {

    public static void showToast(CharSequence text){
        Toast.makeText(WFApplication.instance, text, Toast.LENGTH_SHORT).show();
    }

}
