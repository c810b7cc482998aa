package com.zennora.improve.utils;

import android.view.View;

import d.a.a.b_2;

/**
 * Closes the dialog before reporting the positive button to the callback.
 */
final class PositiveClickListener implements android.view.View.OnClickListener {
    final b_2 dialog;
    final DialogUtils.DialogCallback callback;

    PositiveClickListener(b_2 dialog, DialogUtils.DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first, so the callback runs with the dialog already gone.
        this.dialog.b();
        this.callback.onPositiveClick();
    }
}
