/*
 * Shows a usage-notice screen that leaves for the homepage after a five-second countdown, or at
 * once when the skip text is tapped. A java.util.Timer ticks once a second on its own thread. Each
 * tick lowers the shared TIME counter and posts the new value to mHandler, which updates the
 * countdown text on the main thread and navigates when the value reaches zero. initData fills the
 * texts and picks a tips panel from CameraManager.mProgrammeType and the current device model
 * name. A broadcast receiver, registered in onCreate and unregistered in onDestroy, closes the
 * screen when a device-offline action arrives, and the back key is ignored.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraManager;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.FunctionSwitch;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.SystemUtil;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.maininitframe.MainFrameHandleInstance;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 使用须知
 */
public class UsePointsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mSkip;
    private TextView mTime;
    private RelativeLayout mUseBg;
    private ImageView mBgImg;
    private TextView mTipsTitle;
    private LinearLayout htyTipsLl;
    private TextView mTipsTv1;
    private TextView mTipsTv2;
    private TextView mTipsTv3;

    private LinearLayout fczTipsLl;
    private TextView mFczTipsTv1;
    private TextView mFczTipsTv2;
    private TextView mFczTipsTv3;

    private Timer timer;
    /**
     * Countdown counter shared by the timer thread, which writes it, and initData, which resets it
     * to 5. Ticks at 1s, 2s, 3s, 4s and 5s turn it into 4, 3, 2, 1 and 0, so the exit happens
     * about five seconds after the timer starts.
     */
    private int TIME = 5;//5s计时时间
    private static final  int REFLASH_TIME = 0;
    /**
     * Created as a field on the thread that builds the activity, so it delivers tick messages on
     * the main looper, where views may be touched.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case REFLASH_TIME:
                    // The timer task stores a boxed Integer in obj, so this cast unboxes it.
                    int seconds = (int) msg.obj;
                    reflashTimeShow(seconds);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Kept so that onDestroy unregisters the same receiver instance that onCreate registered.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogWD.writeMsg(this, 8, "UsePointsActivity onCreate");
        SystemUtil.setStatusBarColor(this, R.color.guide_announcementspage_bg);
        setContentView(R.layout.activity_use_points);
        iniView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch that reaches this existing instance re-runs initData, which refreshes the
        // texts and restarts the countdown at 5.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from being scheduled after the activity is gone.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        LogWD.writeMsg(this, 8, "UsePointsActivity onDestroy");
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consuming the back key leaves three ways off this screen: the skip text, the end
                // of the countdown, or a device-offline broadcast.
                return true;//禁止back键
            default:break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void iniView() {
        mSkip = findViewById(R.id.use_points_skip);
        mTime = findViewById(R.id.use_points_time);
        mUseBg = findViewById(R.id.use_bg);
        mBgImg = findViewById(R.id.announcements_bg);
        mTipsTitle = findViewById(R.id.announcements_tips_title);
        htyTipsLl = findViewById(R.id.hty_tips_ll);
        mTipsTv1 = findViewById(R.id.announcements_tips_tv1);
        mTipsTv2 = findViewById(R.id.announcements_tips_tv2);
        mTipsTv3 = findViewById(R.id.announcements_tips_tv3);
        fczTipsLl = findViewById(R.id.fcz_tips_ll);
        mFczTipsTv1 = findViewById(R.id.fcz_tips_tv1);
        mFczTipsTv2 = findViewById(R.id.fcz_tips_tv2);
        mFczTipsTv3 = findViewById(R.id.fcz_tips_tv3);
    }

    private void initData() {
        mSkip.setText(Strings.getString(R.string.App_Use_Points_Skip, this));
        // The default background is set before the panel choice below, so on a relaunch
        // showEsPoints can still replace it with its own image.
        mBgImg.setImageResource(R.drawable.ic_announcements_bg);
        mTipsTitle.setText(Strings.getString(R.string.App_Use_Points_Warm, this));
        mTipsTv1.setText(Strings.getString(R.string.App_Use_Points_Tips1, this));
        mTipsTv2.setText(Strings.getString(R.string.App_Use_Points_Tips2, this));
        mTipsTv3.setText(Strings.getString(R.string.App_Use_Points_Tips3, this));

        // Also reached from onNewIntent. Cancelling first keeps two timers from ticking the same
        // counter, which starts again from 5.
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        TIME = 5;
        timer = new Timer();
        // The first tick comes after a 1000 ms delay, then one every 1000 ms.
        timer.schedule(new ReflashTimerTask(),1000,1000);//固定5s退出

        // Panel choice: type 1 with model "PAI032" uses the Fcz tips, type 3 with "GT3" uses the
        // Xbq tips, and any other type 3 model uses the Es tips. In every other case no panel
        // visibility is changed here.
        if(CameraManager.mProgrammeType == 1){
            if("PAI032".equals(FunctionSwitch.CurrentDeviceModelName)){
                showFczPoints();
            }
        }else if(CameraManager.mProgrammeType == 3){
            if("GT3".equals(FunctionSwitch.CurrentDeviceModelName)){
                showXbqPoints();
            }else{
                showEsPoints();
            }
        }
    }

    private void showFczPoints(){
        htyTipsLl.setVisibility(View.INVISIBLE);
        fczTipsLl.setVisibility(View.VISIBLE);
        mFczTipsTv1.setText(Strings.getString(R.string.App_Use_Points_Fcz_Tips1, this));
        mFczTipsTv2.setText(Strings.getString(R.string.App_Use_Points_Fcz_Tips2, this));
        mFczTipsTv3.setText(Strings.getString(R.string.App_Use_Points_Fcz_Tips3, this));
    }

    /**
     * Reuses the Fcz panel with two larger lines and hides the third line.
     */
    private void showXbqPoints(){
        htyTipsLl.setVisibility(View.INVISIBLE);
        fczTipsLl.setVisibility(View.VISIBLE);
        mFczTipsTv1.setTextSize(18);
        mFczTipsTv2.setTextSize(18);
        mFczTipsTv1.setText(Strings.getString(R.string.App_Use_Xbq_Points_Tips1, this));
        mFczTipsTv2.setText(Strings.getString(R.string.App_Use_Xbq_Points_Tips2, this));
        mFczTipsTv3.setVisibility(View.GONE);
    }

    /**
     * Same two-line layout as showXbqPoints, with Es texts and a second background image.
     */
    private void showEsPoints(){
        htyTipsLl.setVisibility(View.INVISIBLE);
        fczTipsLl.setVisibility(View.VISIBLE);
        mFczTipsTv1.setTextSize(18);
        mFczTipsTv2.setTextSize(18);
        mFczTipsTv1.setText(Strings.getString(R.string.App_Use_Es_Points_Tips1, this));
        mFczTipsTv2.setText(Strings.getString(R.string.App_Use_Es_Points_Tips2, this));
        mFczTipsTv3.setVisibility(View.GONE);
        mBgImg.setImageResource(R.drawable.ic_announcements_bg2);
    }

    private void initListener() {
        mSkip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.use_points_skip) {
            gotoHomepage();
        }
    }

    /**
     * Runs on the Timer's own thread, so it touches no views and only hands the new count to
     * mHandler.
     */
    private class ReflashTimerTask extends TimerTask {

        @Override
        public void run() {
            TIME --;
            Message messsage = Message.obtain();
            messsage.obj = TIME;
            messsage.what = REFLASH_TIME;
            mHandler.sendMessage(messsage);
        }
    }

    /**
     * Cancels the timer first so that no later tick can reach zero again and start a second
     * navigation. Both the skip tap and the end of the countdown come through here.
     */
    private void gotoHomepage(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        MainFrameHandleInstance.getInstance().showHomepageActivity(this);
    }

    private void reflashTimeShow(int seconds){
        mTime.setText(seconds+"");
        // Using <= rather than == still navigates if a count ever arrives below zero.
        if(seconds <= 0){
            gotoHomepage();
        }
    }

    public void registerBoadcastReceiverHandle() {
        // Listens for a Wi-Fi state action and for the app's own device-offline action.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.wifi.STATE_CHANGE");// 网络监听
        mFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        registerReceiver(mRegisterBoadcastReceiver, mFilter);
    }

    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this,8,"HomePageRegisterReceiver onReceive() action = "+action);
            switch (action){
                // Wi-Fi state changes are only logged by the line above.
                case "android.net.wifi.STATE_CHANGE":
                    break;
                case "DEVICE_OFFLINE_NOTIFY":
                    LogWD.writeMsg(this, 8, "UsePointsActivity DEVICE_OFFLINE_NOTIFY");
                    // Finishing triggers onDestroy, which stops the timer and unregisters this
                    // receiver.
                    UsePointsActivity.this.finish();
                    break;
                default:break;
            }
        }
    }

}
