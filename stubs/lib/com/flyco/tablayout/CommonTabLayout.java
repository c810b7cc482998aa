// Stand-in for FlycoTabLayout's CommonTabLayout: a row of tabs (icon over title), one per fragment;
// the fragment of the selected tab is the one shown in the container.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    private ArrayList<CustomTabEntity> mTabEntitys;
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;
    private int mCurrentTab;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds the fragments to the container, showing the one of the current tab, and builds a tab for
     * each entity.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        mTabEntitys = tabEntitys;
        mFragmentManager = fa.getSupportFragmentManager();
        mFragments = fragments;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            ft.add(containerViewId, fragments.get(i));
            if (i != mCurrentTab) {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();

        removeAllViews();
        for (int i = 0; i < tabEntitys.size(); i++) {
            addTab(i, tabEntitys.get(i));
        }
        updateTabSelection();
    }

    private void addTab(final int position, CustomTabEntity entity) {
        LinearLayout tabView = new LinearLayout(getContext());
        tabView.setOrientation(VERTICAL);
        tabView.setGravity(Gravity.CENTER);
        tabView.addView(new ImageView(getContext()));
        TextView titleText = new TextView(getContext());
        titleText.setText(entity.getTabTitle());
        tabView.addView(titleText);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike FlycoTabLayout, this stub has no OnTabSelectListener to notify on a
                // click, and it runs setCurrentTab even when the tab is already selected, where
                // the library reports a reselect instead.
                setCurrentTab(position);
            }
        });
        addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tabView = (LinearLayout) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tabView.setSelected(selected);
            CustomTabEntity entity = mTabEntitys.get(i);
            ((ImageView) tabView.getChildAt(0)).setImageResource(
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
        }
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == currentTab) {
                ft.show(mFragments.get(i));
            } else {
                ft.hide(mFragments.get(i));
            }
        }
        ft.commit();
    }
}
