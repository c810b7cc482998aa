/*
 * Draws a divider under each child of a RecyclerView and reserves the same space below each item.
 * getItemOffsets and onDraw both take their size from dividerHeight, so the gap and the painted
 * strip always match.
 */
package com.zennora.improve.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider drawable below every item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerItemDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    // A drawable without its own height (a plain colour) is drawn 1 px high.
    private int dividerHeight() {
        return divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The divider spans the list's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only children that are laid out right now are painted; items scrolled away get nothing
        // drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip starts at the child's bottom edge, inside the gap that getItemOffsets
            // reserved below it.
            int top = child.getBottom();
            divider.setBounds(left, top, right, top + dividerHeight());
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves exactly the height onDraw paints, so the divider never overlaps the next item.
        outRect.set(0, 0, 0, dividerHeight());
    }
}
