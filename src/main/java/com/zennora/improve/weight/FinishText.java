/*
 * Builds a vertical, horizontally centred layout in code with no XML. A 12sp white label sits on
 * top, and below it a row holds a 20sp value and a 12sp unit. setContent fills all three texts in
 * one call, and the AttributeSet only reaches the LinearLayout superclass.
 */
package com.zennora.improve.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One test result: the label above, the value with its unit below.
 */
public class FinishText extends LinearLayout {
    private final TextView labelText;
    private final TextView valueText;
    private final TextView unitText;

    /**
     * This is the only constructor, and it takes an AttributeSet, so the view is meant to be
     * inflated from a layout.
     */
    public FinishText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        labelText = new TextView(context);
        labelText.setTextColor(Color.WHITE);
        labelText.setTextSize(12);
        addView(labelText);
        LinearLayout valueRow = new LinearLayout(context);
        // Bottom gravity lines the small unit up with the bottom of the larger value rather than
        // its top.
        valueRow.setGravity(Gravity.BOTTOM);
        valueText = new TextView(context);
        valueText.setTextColor(Color.WHITE);
        valueText.setTextSize(20);
        valueRow.addView(valueText);
        unitText = new TextView(context);
        unitText.setTextColor(Color.WHITE);
        unitText.setTextSize(12);
        valueRow.addView(unitText);
        addView(valueRow);
    }

    public void setContent(String label, String value, String unit) {
        labelText.setText(label);
        valueText.setText(value);
        unitText.setText(unit);
    }
}
