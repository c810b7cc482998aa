// Stand-in for FlycoTabLayout's OnTabSelectListener: the tab callbacks an activity implements.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
