/*
 * Builds one row in code: a dark grey title that takes the free width, a small spinning progress
 * bar and a hidden blue check mark. The row starts in the running state. stopAnimation hides the
 * spinner and showFinished reveals the mark, and these are separate calls, so switching the row to
 * done takes both.
 */
package com.zennora.improve.weight;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One optimize step: its title, a spinner while it runs and a check mark once finished.
 */
public class OptimizeItemView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView finishedText;

    public OptimizeItemView(Context context, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp converted to pixels; for example, at density 2.0 the padding is 16 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleText.setTextColor(Color.DKGRAY);
        // Width 0 with weight 1 gives the title all the space the spinner and the mark leave over.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        finishedText = new TextView(context);
        finishedText.setText("\u2713");
        finishedText.setTextColor(Color.parseColor("#1285dc"));
        // GONE rather than INVISIBLE, so the hidden mark takes no width while the spinner shows.
        finishedText.setVisibility(View.GONE);
        addView(finishedText);
    }

    public void stopAnimation() {
        // GONE also frees the spinner's width, so the check mark moves into its place.
        progressBar.setVisibility(View.GONE);
    }

    public void showFinished() {
        finishedText.setVisibility(View.VISIBLE);
    }
}
