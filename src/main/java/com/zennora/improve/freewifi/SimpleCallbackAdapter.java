/*
 * A dialog callback that holds a StartClickListener and does nothing on a positive click.
 */
package com.zennora.improve.freewifi;

import com.zennora.improve.utils.DialogUtils;

class SimpleCallbackAdapter extends DialogUtils.DialogCallback {

    final StartClickListener listener;

    SimpleCallbackAdapter(StartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPositiveClick() {

    }
}
