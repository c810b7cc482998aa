/*
 * List adapter for ImProveActivity that binds each app icon drawable to the image view in its item
 * layout.
 */
package com.zennora.improve.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.weight.adapter.BaseItemAdapter;
import com.zennora.improve.weight.adapter.holder.ViewHolder;

import java.util.List;

/**
 * The row of icons of the apps that use the network.
 */
class ImProveAppIconAdapter extends BaseItemAdapter<Drawable> {

    final ImProveActivity activity;

    ImProveAppIconAdapter(ImProveActivity activity, Context context, int layoutId, List<Drawable> icons) {
        super(context, layoutId, icons);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, Drawable icon, int position) {
        // Each row only sets the drawable of id_iv_icon; the position argument is not used.
        holder.setImageDrawable(R.id.id_iv_icon, icon);
    }
}
