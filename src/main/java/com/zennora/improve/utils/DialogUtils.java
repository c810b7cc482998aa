/*
 * Shows a MaterialDialog with a message and up to two buttons. The three entry points each fill in
 * one more default and delegate to the next. Each button gets a listener that dismisses the dialog
 * and then reports the click to the shared callback.
 */
package com.zennora.improve.utils;

import android.content.Context;

import me.drakeet.materialdialog.MaterialDialog;

public class DialogUtils {
    public DialogUtils() {
    }

    public static void showSimpleDialog(Context context, String message, String positiveText, DialogUtils.DialogCallback callback) {
        // Passes null as the negative button text.
        showConfirmDialog(context, message, null, positiveText, callback);
    }

    public static void showConfirmDialog(Context context, String message, String negativeText, String positiveText, DialogUtils.DialogCallback callback) {
        // Supplies a fixed default title.
        showTitledConfirmDialog(context, "提示", message, negativeText, positiveText, callback);
    }

    public static void showTitledConfirmDialog(Context context, String title, String message, String negativeText, String positiveText, DialogUtils.DialogCallback callback) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Both listeners call the callback without a null check, so callers must pass one.
        dialog.setPositiveButton(positiveText, new PositiveClickListener(dialog, callback));
        dialog.setNegativeButton(negativeText, new NegativeClickListener(dialog, callback));
        dialog.show();
    }

    /**
     * Only onPositiveClick must be overridden; onNegativeClick does nothing unless a subclass
     * overrides it.
     */
    public abstract static class DialogCallback {
        public DialogCallback() {
        }

        public void onNegativeClick() {
        }

        public abstract void onPositiveClick();
    }
}
