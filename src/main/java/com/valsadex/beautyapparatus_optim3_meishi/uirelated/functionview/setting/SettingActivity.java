/*
 * Hosts the settings content view WsMainCv inside a container under a top bar with a back arrow,
 * and keeps it in step with app-wide broadcasts. A receiver is registered at the end of onCreate
 * and unregistered in onDestroy. It closes the screen on "DEVICE_OFFLINE_NOTIFY". On
 * "LANGUAGE_CHANGE_NOTIFY" it retitles the bar and swaps in a freshly built WsMainCv, so the
 * content is recreated under the newly chosen language.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.BaseActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting.maincv.WsMainCv;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.SystemUtil;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.logmanage.LogWD;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays null until registerBoadcastReceiverHandle runs; onDestroy passes it to
     * unregisterReceiver.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
    private RelativeLayout mShowContentView;
    private WsMainCv wsMainCv;
    protected TextView mTitle;
    protected ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        SystemUtil.setStatusBarColor(this);

        initView();
        initData();
        initListener();

        // Registration comes last, after the views are bound, because a language broadcast calls
        // changeLanguage, which uses mTitle and mShowContentView.
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops calling into this
        // activity once it is destroyed.
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    private void initView() {
        mTitle = findViewById(R.id.app_topbar_center_text);
        mBack = findViewById(R.id.app_topbar_left_image);
        mShowContentView = findViewById(R.id.setting_content_view);
    }

    private void initData() {
        mTitle.setText(Strings.getString(R.string.Settings_Label,this));
        mBack.setImageResource(R.drawable.ic_back_icon);
        mBack.setVisibility(View.VISIBLE);

        // The content view is built in code with this activity as context and added to the
        // container, rather than declared in the layout.
        wsMainCv = new WsMainCv(this,true);
        wsMainCv.setCvTitle(R.string.Settings_Label);
        mShowContentView.addView(wsMainCv);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.app_topbar_left_image) {
            finish();
        }
    }

    //注册Receiver
    public void registerBoadcastReceiverHandle() {
        IntentFilter reboadcastfilter = new IntentFilter();
        // Both action strings must match exactly the ones other screens send; WSLanguageCVActivity
        // sends "LANGUAGE_CHANGE_NOTIFY".
        reboadcastfilter.addAction("DEVICE_OFFLINE_NOTIFY");
        reboadcastfilter.addAction("LANGUAGE_CHANGE_NOTIFY");

        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        registerReceiver(mRegisterBoadcastReceiver, reboadcastfilter);
    }

    private class OfflineRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this,8,"HomePageRegisterReceiver onReceive() action = " + action);

            // Only the two filtered actions reach this receiver; any other action would match no
            // case and be ignored.
            switch (action){
                case "DEVICE_OFFLINE_NOTIFY":
                    finish();
                    break;
                case "LANGUAGE_CHANGE_NOTIFY":
                    changeLanguage();
                    break;
            }
        }
    }

    private void changeLanguage() {
        mTitle.setText(Strings.getString(R.string.Settings_Label,this));
        // A new WsMainCv replaces the old one instead of updating its texts in place.
        // removeAllViews runs before addView so the container ends up holding only the new
        // instance.
        wsMainCv = new WsMainCv(this,true);
        wsMainCv.setCvTitle(R.string.Settings_Label);
        mShowContentView.removeAllViews();
        mShowContentView.addView(wsMainCv);
    }
}
