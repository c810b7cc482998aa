/*
 * Builds a dialog in code, titled with the network name, with a masked text field above cancel and
 * connect buttons of equal width. Cancel only dismisses. Connect reads the field as typed. When it
 * is empty, a short toast appears and the handler returns. Otherwise the dialog closes and the
 * text goes to the InputCallback set through setInputCallback, if there is one.
 */
package com.zennora.improve.weight;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Asks for the password of one network; an empty password is refused and the dialog stays open.
 */
public class PasswordDialog extends Dialog {
    private final EditText passwordEdit;
    private InputCallback inputCallback;

    public PasswordDialog(Context context, String ssid) {
        super(context);
        setTitle(ssid);
        // 16 dp converted to pixels; for example, at density 3.0 this is 48 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        passwordEdit = new EditText(context);
        passwordEdit.setHint("请输入密码");
        // The password variation masks the typed characters, and it applies only together with
        // TYPE_CLASS_TEXT.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(passwordEdit);
        LinearLayout buttons = new LinearLayout(context);
        Button cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Width 0 with weight 1 on both buttons splits the row in half.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button confirmButton = new Button(context);
        confirmButton.setText("连接");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so a password made only of spaces passes the empty
                // check.
                String password = passwordEdit.getText().toString();
                // Returning here keeps the dialog open, so the user can type again.
                if (password.isEmpty()) {
                    Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed before the callback runs, so it is already closing while
                // the callback works with the password.
                dismiss();
                // With no callback set, the password is dropped once the dialog closes.
                if (inputCallback != null) {
                    inputCallback.onPasswordInput(password);
                }
            }
        });
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setInputCallback(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    public interface InputCallback {
        void onPasswordInput(String password);
    }
}
