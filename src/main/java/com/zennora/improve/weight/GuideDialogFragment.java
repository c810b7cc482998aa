/*
 * Shows a full-screen dialog with no title, built in code: a blue background holding a centred
 * guide text and one start button. The button is the only way out, because the dialog is not
 * cancelable. A click first calls the finish listener, if one is set, and then dismisses. The
 * listener lives in a plain field that is set after newInstance, so on an instance the system
 * re-creates it is null and the button only closes the guide.
 */
package com.zennora.improve.weight;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Guide shown on the first run; its button ends the guide, tells the finish listener and closes.
 */
public class GuideDialogFragment extends DialogFragment {
    private OnFinishListener finishListener;

    /**
     * No argument Bundle is set; all the content is fixed in onCreateView.
     */
    public static GuideDialogFragment newInstance() {
        GuideDialogFragment fragment = new GuideDialogFragment();
        return fragment;
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen theme without a title bar lets the guide cover the whole screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Only the button ends the guide, so back does not leave the loading screen stuck.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.parseColor("#1285dc"));
        TextView guideText = new TextView(getActivity());
        guideText.setText("一键连接免费WiFi\n测速、优化网络");
        guideText.setTextColor(Color.WHITE);
        guideText.setTextSize(20);
        guideText.setGravity(Gravity.CENTER);
        root.addView(guideText);
        Button startButton = new Button(getActivity());
        startButton.setText("立即体验");
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one the button only closes the guide.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                // Dismiss runs after onFinish, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        root.addView(startButton);
        return root;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
