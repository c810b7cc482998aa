/*
 * Hosts the main screen, where a CommonTabLayout binds three tabs to three fragments shown in the
 * fl_change container, built once from parallel title and icon arrays. The back key never reaches
 * the framework: the first press shows a toast and posts a delayed message to
 * FirstActivityHandler. A later press while exitPressed is still true clears Glide's memory cache
 * and finishes. ImproveNetFragment's more-click jumps to the third tab, and permission results go
 * to PermissionUtils.
 */
package com.zennora.improve.ui.activity;

import android.os.Handler;
import android.view.KeyEvent;

import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

import cn.hmjgbdn.zk.R;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennora.improve.bean.TabEntity;
import com.zennora.improve.freewifi.FreeWifiFragment;
import com.zennora.improve.freewifi.ImproveNetFragment;
import com.zennora.improve.freewifi.ImproveNetFragment.OnMoreClickListener;
import com.zennora.improve.freewifi.VelocityFragment;
import com.zennora.improve.utils.PermissionUtils;
import com.zennora.improve.utils.ToastUtils;

import java.util.ArrayList;

public class FirstActivity extends BaseActivity implements OnTabSelectListener, OnMoreClickListener {

    /**
     * fragment的集合
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private CommonTabLayout tabLayout;
    //TabLayout Select标题
    private int[] tabTitles = new int[]{R.string.improve_speed, R.string.test_speed, R.string.free_wifi};
    //TabLayout Unselect图标
    private int[] unselectedIcons = new int[]{R.drawable.icon_improve_unselected, R.drawable.icon_test_speed_unselected,
            R.drawable.icon_free_wifi_unselected};
    //TabLayout Selection图标
    private int[] selectedIcons = new int[]{R.drawable.icon_improve_selected, R.drawable.icon_test_speed_selected,
            R.drawable.icon_free_wifi_selected};
    //TabLayout标题、未选择图标、选择图标的集合
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * handleBackPress sets this to true; it is package-visible, so FirstActivityHandler in the
     * same package can reach it.
     */
    boolean exitPressed = false;
    /**
     * 用于处理按键发出的消息
     */

    Handler handler = new FirstActivityHandler(this);
  //按两次返回键后续操作
    private void handleBackPress() {
        if (exitPressed) {
            Glide.get(this).clearMemory();
            finish();
            System.gc();
        } else {
            exitPressed=true;
            ToastUtils.showToast("再按一次退出应用");
            // Message 0 reaches FirstActivityHandler after 2000 ms.
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_first;
    }

    @Override
    protected void initIntent() {
        fragments.add(ImproveNetFragment.newInstance());
        fragments.add(VelocityFragment.newInstance());
        fragments.add(FreeWifiFragment.newInstance());
        // The three arrays and the fragment list are index-aligned: entry i pairs tabTitles[i]
        // with selectedIcons[i] and unselectedIcons[i], and the loop runs over tabTitles.length,
        // so the arrays need equal lengths.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(getString(tabTitles[i]), selectedIcons[i], unselectedIcons[i]));
        }
    }

    @Override
    protected void initVariables() {
        tabLayout = (CommonTabLayout) findViewById(R.id.stabLayout_main);
        // setTabData needs both lists already filled by initIntent.
        tabLayout.setTabData(tabEntities, this, R.id.fl_change, fragments);


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onTabSelect(int position) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            // Back is handled only by handleBackPress and is never passed to super.onKeyDown.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMoreClicked() {
        // Index 2 is FreeWifiFragment, the third fragment added in initIntent.
        tabLayout.setCurrentTab(2);
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragments ask for permissions through PermissionUtils, which runs their callbacks.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
