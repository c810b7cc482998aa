// Stand-in for drakeet's MaterialDialog: a Dialog with a title, a message and up to two buttons
// (negative, then positive); a button whose text is null is not shown.
package me.drakeet.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialog {

    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final Button negativeButton;
    private final Button positiveButton;

    public MaterialDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding / 3);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        messageView = new TextView(context);
        messageView.setPadding(0, padding / 2, 0, padding / 2);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negativeButton = new Button(context);
        negativeButton.setVisibility(View.GONE);
        positiveButton = new Button(context);
        positiveButton.setVisibility(View.GONE);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        content.addView(titleView);
        content.addView(messageView);
        content.addView(buttons);
        dialog.setContentView(content);
    }

    public MaterialDialog setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public MaterialDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positiveButton, text, listener);
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negativeButton, text, listener);
        return this;
    }

    private void setButton(Button button, String text, View.OnClickListener listener) {
        if (text != null) {
            button.setText(text);
            button.setOnClickListener(listener);
            button.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
