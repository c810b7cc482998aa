/*
 * Handles a dialog's positive button by dismissing the dialog first, so the callback runs with the
 * dialog already closed, and then calling onPositiveClick on the callback it was built with.
 */
package com.zennora.improve.utils;

import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

final class PositiveClickListener implements android.view.View.OnClickListener {
    final MaterialDialog dialog;
    final DialogUtils.DialogCallback callback;

    PositiveClickListener(MaterialDialog dialog, DialogUtils.DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.callback.onPositiveClick();
    }
}
