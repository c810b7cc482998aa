/*
 * Entry screen that shows a blank white layout and then routes onward. The int "isFirst" in the
 * "loginUser" preferences picks the path: 0 shows HhDialog, and any other value goes straight to
 * LoadingActivity. Agreeing stores 1 before moving on, so later launches skip the dialog. Exiting
 * closes the screen without saving anything.
 */
package com.zennora.improve.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class LndjuActivity extends Activity {
    private SharedPreferences prefs;

    /**
     * The target is named by a string, so renaming LoadingActivity fails only at runtime.
     * Finishing keeps this screen out of the back stack.
     */
    private void openLoadingActivity() {
        final Intent intent = new Intent();
        intent.setClassName(
                getApplicationContext(),
                "com.zennora.improve.ui.activity.LoadingActivity");
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout rl = new RelativeLayout(this);
        rl.setBackgroundColor(Color.WHITE);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rl);

        prefs = getSharedPreferences("loginUser", MODE_PRIVATE);
        int isFirst = prefs.getInt("isFirst", 0);
        if (isFirst == 0) {
            HhDialog hhDialog = new HhDialog(this);
            hhDialog.setListener(new HhDialog.DialogListener() {
                @Override
                public void onExit() {
                    finish();
                }

                @Override
                public void onAgree() {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("isFirst", 1);
                    // commit writes synchronously, so the flag is on disk before the next screen
                    // starts.
                    editor.commit();
                    openLoadingActivity();
                }
            });
            hhDialog.show();
        } else {
            openLoadingActivity();
        }
    }
}
