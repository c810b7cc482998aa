/*
 * Binds a list to RecyclerView rows that all inflate the same layout id. onCreateViewHolder
 * inflates the layout into a ViewHolder. onBindViewHolder first lets the subclass fill the row
 * through convert, then sets click and long-click listeners that forward to the
 * OnItemClickListener. The list is kept by reference and its size is read on each getItemCount
 * call, so changes to it show after a notify call.
 */
package com.zennora.improve.weight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennora.improve.weight.adapter.holder.ViewHolder;

import java.util.List;

/**
 * Adapter of one item layout over a list; subclasses bind each item in convert. Clicks and long
 * clicks on an item go to the OnItemClickListener.
 */
public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private int layoutId;
    private List<T> datas;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * Returning true consumes the long click, so no ordinary click follows it.
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public BaseItemAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent for layout params but does not attach, because RecyclerView adds the
        // view itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // convert runs on every bind before the listeners are set, so any click listener it puts
        // on itemView itself is replaced, while listeners on child views stay.
        convert(holder, datas.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position captured when this row was last bound.
                    onItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    // The listener's return value decides whether the long click is consumed. With
                    // no listener, false lets the long click pass on.
                    return onItemClickListener.onItemLongClick(v, holder, position);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size of the list given to the constructor, read anew at each call.
        return datas.size();
    }

    /**
     * Called on each bind with the item at position, before the row's listeners are set.
     */
    protected abstract void convert(ViewHolder holder, T item, int position);
}
