/*
 * Wraps one item view and lets adapters set a text or a drawable on a child found by id. Each
 * setter looks the child up with findViewById on every call, without caching.
 */
package com.zennora.improve.weight.adapter.holder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of one BaseItemAdapter item; sets the views of the item by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast to T is unchecked. A view of the wrong type fails with ClassCastException in the
     * calling setter, and an unknown id gives null and then a NullPointerException there.
     */
    private <T extends View> T getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = getView(viewId);
        imageView.setImageDrawable(drawable);
    }
}
