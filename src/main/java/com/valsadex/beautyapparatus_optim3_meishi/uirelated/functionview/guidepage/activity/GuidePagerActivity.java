/*
 * Shows a swipeable set of up to four guide pages, chosen from CameraManager.mProgrammeType and
 * FunctionSwitch.CurrentDeviceModelName, with one indicator dot per page. onCreate builds the
 * views and fills fragmentList and pointList side by side, so a page index matches its dot index.
 * It then attaches the page listener and a broadcast receiver. Swiping moves the selected dot and
 * recolors the status bar on the last page, except on the PAI032 model. A DEVICE_OFFLINE_NOTIFY
 * broadcast closes the activity, the back key does not, and the receiver is unregistered in
 * onDestroy.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraManager;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.BaseActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.adapter.GuidePagerAdapter;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.BaseFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.otg.CableGuideFirstPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.otg.CableGuideFourPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.otg.CableGuideSecondPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.otg.CableGuideThirdPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.acneneedle.AcneNeedleGuideFirstPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.acneneedle.AcneNeedleGuideSecondPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.acneneedle.AcneNeedleGuideThirdPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.blackinstrument.GuideFirstPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.blackinstrument.GuideFourthPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.blackinstrument.GuideSecondPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.blackinstrument.GuideThirdPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.es.EsGuideFirstPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.es.EsGuideFourthPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.nasalabsorption.NasalAbsorptionGuideFirstPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.nasalabsorption.NasalAbsorptionGuideFourthPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.nasalabsorption.NasalAbsorptionGuideSecondPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.nasalabsorption.NasalAbsorptionGuideThirdPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.FunctionSwitch;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.SystemUtil;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统引导页
 */
public class GuidePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * UI related
     */
    private ViewPager mGuideViewPager;
    private RelativeLayout parentRelativeLayout;
    /**
     * Indicator dots for up to four pages. Only the dots that match a created page are made
     * visible and put in pointList.
     */
    private ImageView point1;
    private ImageView point2;
    private ImageView point3;
    private ImageView point4;
    /**
     * Parallel lists: entry i of fragmentList is the page whose dot is entry i of pointList.
     */
    private List<Fragment> fragmentList;
    private List<ImageView> pointList;

    /**
     * Logic related
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtil.setStatusBarColor(this);
        setContentView(R.layout.activity_guide);
        // Order matters: initData needs the views found by initView, and the page listener is
        // attached only after the adapter is set.
        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made at the end of onCreate.
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    private void initView() {
        mGuideViewPager = findViewById(R.id.guide_viewpager);
        parentRelativeLayout = findViewById(R.id.guide_parent_view);
        point1 = findViewById(R.id.guide_point_1);
        point2 = findViewById(R.id.guide_point_2);
        point3 = findViewById(R.id.guide_point_3);
        point4 = findViewById(R.id.guide_point_4);
        // Dots 2 to 4 start hidden. initData shows only those that get a page.
        point2.setVisibility(View.GONE);
        point3.setVisibility(View.GONE);
        point4.setVisibility(View.GONE);
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        pointList = new ArrayList<>();
        BaseFragment guideFirstPageFragment = null;
        BaseFragment guideSecondPageFragment = null;
        BaseFragment guideThirdPageFragment = null;
        BaseFragment guideFourthPageFragment = null;
        Log.d("devuser", "CameraManager.mProgrammeType:" + CameraManager.mProgrammeType + "  FunctionSwitch.CurrentDeviceModelName:" + FunctionSwitch.CurrentDeviceModelName);
        // Only programme types 1, 2 and 3 assign pages, and the model name picks the set. PAI032
        // gets three acne-needle pages, and GT3 gets four nasal-absorption pages. Other type-3
        // models get two ES pages, while other type-1 models and type 2 get four pages.
        if (CameraManager.mProgrammeType == 1) {
            if ("PAI032".equals(FunctionSwitch.CurrentDeviceModelName)) {
                //粉刺针
                guideFirstPageFragment = new AcneNeedleGuideFirstPageFragment();
                // The acne-needle Second and Third classes are assigned crosswise, so the pager
                // shows AcneNeedleGuideThirdPageFragment as page two and
                // AcneNeedleGuideSecondPageFragment as page three.
                guideThirdPageFragment = new AcneNeedleGuideSecondPageFragment();
                guideSecondPageFragment = new AcneNeedleGuideThirdPageFragment();
            } else {
                //WIFI方案
                guideFirstPageFragment = new GuideFirstPageFragment();
                guideSecondPageFragment = new GuideSecondPageFragment();
                guideThirdPageFragment = new GuideThirdPageFragment();
                guideFourthPageFragment = new GuideFourthPageFragment();
            }
        } else if (CameraManager.mProgrammeType == 2) {
            //OTG~USB方案
            guideFirstPageFragment = new CableGuideFirstPageFragment();
            guideSecondPageFragment = new CableGuideSecondPageFragment();
            guideThirdPageFragment = new CableGuideThirdPageFragment();
            guideFourthPageFragment = new CableGuideFourPageFragment();
        } else if (CameraManager.mProgrammeType == 3) {
            // 鼻腔吸收仪和ES
            if ("GT3".equals(FunctionSwitch.CurrentDeviceModelName)) {
                guideFirstPageFragment = new NasalAbsorptionGuideFirstPageFragment();
                guideSecondPageFragment = new NasalAbsorptionGuideSecondPageFragment();
                guideThirdPageFragment = new NasalAbsorptionGuideThirdPageFragment();
                guideFourthPageFragment = new NasalAbsorptionGuideFourthPageFragment();
            } else {
                // Only a first and a fourth page exist here. That gives two pages with dots point1
                // and point4, and pointList maps index 1 to point4.
                guideFirstPageFragment = new EsGuideFirstPageFragment();
                guideFourthPageFragment = new EsGuideFourthPageFragment();
            }
        }

        //根据不同的产品方案显示不同的引导页
        pointList.add(point1);
        // The first page and first dot are always added. Each later slot is added only when its
        // fragment exists, which keeps both lists the same length and order.
        fragmentList.add(guideFirstPageFragment);
        if (guideSecondPageFragment != null) {
            fragmentList.add(guideSecondPageFragment);
            pointList.add(point2);
            point2.setVisibility(View.VISIBLE);
        }
        if (guideThirdPageFragment != null) {
            fragmentList.add(guideThirdPageFragment);
            pointList.add(point3);
            point3.setVisibility(View.VISIBLE);
        }
        if (guideFourthPageFragment != null) {
            fragmentList.add(guideFourthPageFragment);
            pointList.add(point4);
            point4.setVisibility(View.VISIBLE);
        }
        // Marks the first dot directly, because the page listener is attached afterwards in
        // initListener and no selection event has run for page 0.
        point1.setSelected(true);
        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager(), fragmentList);
        mGuideViewPager.setAdapter(adapter);
    }

    private void initListener() {
        mGuideViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int currentPosition) {
        // Selects only the dot at the page's index. This relies on pointList being built in the
        // same order as fragmentList.
        for (int i = 0; i < pointList.size(); i++) {
            if (i == currentPosition) {
                pointList.get(i).setSelected(true);
            } else {
                pointList.get(i).setSelected(false);
            }
        }

        // For every model except PAI032, the last page gets the guide_fourpage_systembg status bar
        // color and other pages get the default. With four pages, for example, position 3 equals
        // size minus 1 and gets the special color.
        if (!"PAI032".equals(FunctionSwitch.CurrentDeviceModelName)){
            if (currentPosition == pointList.size() - 1) {
                SystemUtil.setStatusBarColor(this, R.color.guide_fourpage_systembg);
            } else {
                SystemUtil.setStatusBarColor(this);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //***************************************注册设备离线与语言切换广播，设备离线时关闭引导页*********************
    public void registerBoadcastReceiverHandle() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        // LANGUAGE_CHANGE_NOTIFY is received but has no effect in onReceive.
        intentFilter.addAction("LANGUAGE_CHANGE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        registerReceiver(mRegisterBoadcastReceiver, intentFilter);
    }

    private class OfflineRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, 8, "HomePageRegisterReceiver onReceive() action = " + action);
            // Only DEVICE_OFFLINE_NOTIFY acts, finishing the guide when the device goes offline.
            switch (action) {
                case "DEVICE_OFFLINE_NOTIFY":
                        finish();
                    break;
                case "LANGUAGE_CHANGE_NOTIFY":
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it never closes the guide. All other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
