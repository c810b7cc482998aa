/*
 * Builds a privacy-consent dialog entirely in code, without a layout resource. onCreate nests a
 * transparent full-screen RelativeLayout holding a centered white card with rounded corners. The
 * card holds a title, the consent text, a row of two links that start UserDealActivity and
 * PrivacyStatementActivity, and a row with Exit and Agree buttons. Each button dismisses the
 * dialog and then calls the matching DialogListener method, so setListener has to be called before
 * the user can tap either one.
 */
package com.zennora.improve.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HhDialog extends Dialog {

    /**
     * Kept as a field because the link click handlers use it to start activities after onCreate
     * has returned.
     */
    final Context context;
    DialogListener listener;
    public HhDialog(@NonNull Context context) {
        super(context);

        this.context = context;
    }
    /**
     * Converts dp to pixels by scaling with screen density and adding 0.5 before the int cast,
     * which rounds positive values to the nearest pixel: at density 1.5, 35 dp gives 52.5 + 0.5 =
     * 53 px, and at density 2, 10 dp gives 20.5, cut to 20.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout=new RelativeLayout(context);
        // The root is transparent so that only the white card is visible.
        layout.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout linearLayout=new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable mDialogBackground=new GradientDrawable();
        mDialogBackground.setColor(Color.WHITE);
        mDialogBackground.setCornerRadius(dip2px(context, 10));
        linearLayout.setBackgroundDrawable(mDialogBackground);

        // The card spans the full width minus 35 dp on each side, fits its content in height, and
        // is centered in the root that the window later stretches to the whole screen.
        RelativeLayout.LayoutParams lpp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lpp.leftMargin=dip2px(context, 35);
        lpp.rightMargin=dip2px(context, 35);
        layout.addView(linearLayout, lpp);

        TextView titleTextView=new TextView(context);
        titleTextView.setText("用户协议和隐私政策");
        titleTextView.setTextSize(16);
        // These paddings are raw pixels, unlike the margins, which go through dip2px.
        titleTextView.setPadding(0, 10, 0, 10);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.CENTER;
        layoutParams.topMargin=dip2px(context, 15);
        layoutParams.bottomMargin=dip2px(context, 15);
        linearLayout.addView(titleTextView,layoutParams);

        TextView contentTextView=new TextView(context);
        contentTextView.setText("请您务必审慎阅读，并充分理解\"用户协议\"和\"隐私政策\"各条款，包括但不限于：未来为您提供及时通训、内容分享等服务，我们需要您的手机设备信息、操作日志等个人信息。您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。");
        contentTextView.setTextSize(16);
        contentTextView.setPadding(0, 10,0, 10);
        contentTextView.setTextColor(Color.BLACK);
        contentTextView.setGravity(Gravity.LEFT);
        contentTextView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin=dip2px(context, 15);
        layoutParams2.rightMargin=dip2px(context, 15);
        linearLayout.addView(contentTextView,layoutParams2);


        // The links row is full width with 15 dp side margins and 25 dp above, so it sits under
        // the consent text.
        LinearLayout linearLayout2=new LinearLayout(context);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams3=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.leftMargin=dip2px(context, 15);
        layoutParams3.topMargin=dip2px(context, 25);
        layoutParams3.rightMargin=dip2px(context, 15);
        linearLayout.addView(linearLayout2,layoutParams3);
        TextView userDealText=new TextView(context);
        userDealText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras "title" and "flg" go to the started activity; this link passes flg 2
                // and the privacy link passes 1.
                Intent intent=new Intent(context, UserDealActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("flg", 2);
                context.startActivity(intent);
            }
        });
        userDealText.setText("《用户协议》");
        userDealText.setTextSize(14);
        userDealText.setGravity(Gravity.CENTER);
        userDealText.setTextColor(Color.BLUE);
        // Zero width with weight 1 gives both links equal shares of the row, after the privacy
        // link's 25 dp left margin.
        LinearLayout.LayoutParams layoutParams4=new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.weight=1;
        linearLayout2.addView(userDealText,layoutParams4);

        TextView privacyText=new TextView(context);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, PrivacyStatementActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("flg", 1);
                context.startActivity(intent);
            }
        });
        privacyText.setText("《隐私政策》");
        privacyText.setTextSize(14);
        privacyText.setGravity(Gravity.CENTER);
        privacyText.setTextColor(Color.BLUE);
        LinearLayout.LayoutParams layoutParams5=new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.leftMargin=dip2px(context, 25);
        layoutParams5.weight=1;
        linearLayout2.addView(privacyText,layoutParams5);

        LinearLayout linearLayout3=new LinearLayout(context);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setBackgroundColor(Color.WHITE);
        // This row is fixed at 40 dp high, while each button inside it asks for 35 dp.
        LinearLayout.LayoutParams lplp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip2px(context, 40));
        lplp.bottomMargin=dip2px(context, 30);
        lplp.topMargin=dip2px(context, 25);
        lplp.leftMargin=dip2px(context, 15);
        lplp.rightMargin=dip2px(context, 15);
        linearLayout.addView(linearLayout3,lplp);
        Button exitButton=new Button(context);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the callback, so the dialog closes even if the listener
                // throws; with no listener set, this line throws.
                dismiss();
                listener.onExit();
            }
        });
        exitButton.setText("退出");
        exitButton.setTextSize(12);
        exitButton.setGravity(Gravity.CENTER);
        exitButton.setTextColor(Color.WHITE);
        GradientDrawable btBackground=new GradientDrawable();
        btBackground.setColor(Color.rgb(23, 203, 160));
        btBackground.setCornerRadius(dip2px(context, 20));
        exitButton.setBackgroundDrawable(btBackground);
        // Both buttons share the row equally, and the 25 dp margins on their facing sides leave a
        // 50 dp gap between them.
        LinearLayout.LayoutParams btlp=new LinearLayout.LayoutParams(0,dip2px(context, 35));
        btlp.weight=1;
        btlp.rightMargin=dip2px(context, 25);
        linearLayout3.addView(exitButton,btlp);
        Button agreeButton=new Button(context);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAgree();
            }
        });
        agreeButton.setText("同意");
        agreeButton.setTextSize(12);
        agreeButton.setGravity(Gravity.CENTER);
        agreeButton.setTextColor(Color.WHITE);
        GradientDrawable btBackground2=new GradientDrawable();
        btBackground2.setColor(Color.rgb(23, 203, 160));
        btBackground2.setCornerRadius(dip2px(context, 20));
        agreeButton.setBackgroundDrawable(btBackground);
        LinearLayout.LayoutParams btlp2=new LinearLayout.LayoutParams(0,dip2px(context, 35));
        btlp2.weight=1;
        btlp2.leftMargin=dip2px(context, 25);
        linearLayout3.addView(agreeButton,btlp2);

        // The whole tree above becomes the content at once; onCreate runs when the dialog is first
        // shown.
        setContentView(layout);

        setCanceledOnTouchOutside(true);
        // setCancelable(false) comes last, so neither the back key nor a touch outside cancels the
        // dialog; in this class only the two buttons dismiss it.
        setCancelable(false);

        // A transparent window background replaces the default frame, and MATCH_PARENT on both
        // sides lets the root layout cover the screen so the card can be centered in it.
        getWindow().setBackgroundDrawable(new ColorDrawable(
                getContext().getResources().getColor(android.R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * This replaces any earlier listener, so only the last one set is called.
     */
    public void setListener(DialogListener listener){
        this.listener=listener;
    }
    /**
     * Package-private, so only classes in this package can implement it and receive the Exit and
     * Agree choices.
     */
    interface DialogListener{
        void onExit();
        void onAgree();

    }
}
