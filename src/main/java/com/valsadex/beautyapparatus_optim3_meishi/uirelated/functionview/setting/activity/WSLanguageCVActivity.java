/*
 * Lists selectable app languages, marks the current one, and applies a new choice at once.
 * initData runs before initView because the adapter built in initView wraps mWsChooseBeans, which
 * getLanguageBeans fills. Tapping a row clears all marks, marks the tapped bean, and stores its
 * code through Strings.setLanguage and LanguageInfo.setLanguage. It then rebuilds the beans,
 * retitles the bar and broadcasts "LANGUAGE_CHANGE_NOTIFY", which SettingActivity's receiver
 * handles. A separate receiver closes this screen on "DEVICE_OFFLINE_NOTIFY".
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.BaseActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting.adapter.WSChooseAdapter;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting.bean.WSChooseBean;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.LanguageInfo;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class WSLanguageCVActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    protected ImageView mBack;
    protected TextView mTitle;
    protected ListView mSettingListview;
    /**
     * Row titles are written in each language's own script rather than fetched through Strings, so
     * they read the same whatever language is active.
     */
    private final String language_english = "English";
    private final String language_schinese = "简体中文";
    private final String language_tchinese = "繁體中文";
    private final String language_french = "Français";
    private final String language_russian = "Pусский";
    private final String language_german = "Deutsch";
    private final String language_japanese = "にほんご";
    private final String language_korean = "한국어";
    private final String language_portuguese = "Português";
    private final String language_spanish = "Español";
    private final String language_italian = "Italiano";
    private final String language_dutch = "Nederlands";
    private final String language_Polish = "Polski";
    /**
     * The same list instance is cleared and refilled and never reassigned, so the adapter built
     * over it in initView keeps seeing the current beans.
     */
    private List<WSChooseBean> mWsChooseBeans = new ArrayList<>();
    private WSChooseAdapter wsChooseAdapter;
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
    /**
     * Holds a code such as "schinese", "english" or "japanese", compared with each bean's info to
     * decide which row is marked.
     */
    public String mSelectLanduageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        SystemUtil.setStatusBarColor(this);

        initData();
        initView();
        initListener();

        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    private void initData() {
        mSelectLanduageCode = LanguageInfo.getInstance().getSetLanguage(this);
        // An "auto" setting is resolved to the language Strings currently uses, so that a concrete
        // row can be marked. If the resolved code matches none of the three rows, no row is
        // marked.
        if(mSelectLanduageCode.equals("auto"))
            mSelectLanduageCode = Strings.getLanguage();
        getLanguageBeans();
    }

    //初始化View
    private void initView() {
        mTitle = findViewById(R.id.app_topbar_center_text);
        mTitle.setText(Strings.getString(R.string.Settings_Label_Language,this));
        mBack = findViewById(R.id.app_topbar_left_image);
        mBack.setImageResource(R.drawable.ic_back_icon);
        mBack.setVisibility(View.VISIBLE);
        mSettingListview = findViewById(R.id.setting_listview);

        // Passing null as the third argument means the adapter gets no extra object beyond this
        // context and the bean list.
        wsChooseAdapter = new WSChooseAdapter(this, mWsChooseBeans, null);
        mSettingListview.setAdapter(wsChooseAdapter);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mSettingListview.setOnItemClickListener(this);
    }


    public void getLanguageBeans() {
        // Clearing first keeps repeated calls, one per language change, from piling up duplicate
        // rows. Each call builds three beans in the fixed order schinese, english, japanese and
        // marks only the one whose info equals mSelectLanduageCode; for example, "english" marks
        // only the second row.
        mWsChooseBeans.clear();
        WSChooseBean schineseBean = new WSChooseBean();
        schineseBean.setWSChTitle(language_schinese);
        schineseBean.setWSChInfo("schinese");
        if(mSelectLanduageCode.equals(schineseBean.getWSChInfo()))
            schineseBean.setChSelect(true);
        mWsChooseBeans.add(schineseBean);

        WSChooseBean englishBean = new WSChooseBean();
        englishBean.setWSChTitle(language_english);
        englishBean.setWSChInfo("english");
        if(mSelectLanduageCode.equals(englishBean.getWSChInfo()))
            englishBean.setChSelect(true);
        mWsChooseBeans.add(englishBean);

        WSChooseBean japaneseBean = new WSChooseBean();
        japaneseBean.setWSChTitle(language_japanese);
        japaneseBean.setWSChInfo("japanese");
        if(mSelectLanduageCode.equals(japaneseBean.getWSChInfo()))
            japaneseBean.setChSelect(true);
        mWsChooseBeans.add(japaneseBean);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Every mark is cleared first, so after the tapped bean is set at most one row remains
        // selected.
        allnotSelect();
        WSChooseBean wsChooseBean = (WSChooseBean) parent.getItemAtPosition(position);
        wsChooseBean.setChSelect(true);
        // The tapped bean's info becomes the new code, which is then saved and used to rebuild the
        // rows.
        mSelectLanduageCode = wsChooseBean.getWSChInfo();
        wsChooseAdapter.notifyDataSetChanged();
        saveChooseLanguage();
    }

    private void allnotSelect() {
        for (WSChooseBean bean : mWsChooseBeans
        ) {
            bean.setChSelect(false);
        }
    }

    private void saveChooseLanguage() {
        // updateLanguage switches Strings before the title is refetched, so the title below
        // already comes out in the chosen language. The broadcast goes last, so receivers react
        // only after the new language is stored.
        updateLanguage(mSelectLanduageCode);
        LanguageInfo.getInstance().setLanguage(mSelectLanduageCode);
        mTitle.setText(Strings.getString(R.string.Settings_Label_Language,this));
        sendDeviceStatusChangeBoradcastNotify();
    }

    /**
     * 设置当前应用语言
     */
    private void updateLanguage(String language) {
        Strings.setLanguage(this,language);
        // isAUTO is true only for the code "auto". Rows on this screen carry "schinese", "english"
        // or "japanese", so a pick here always turns it off.
        LanguageInfo.isAUTO = language.equals("auto");
        // Rebuilds the beans so their selected flags follow the code just applied.
        getLanguageBeans();
    }

    public void sendDeviceStatusChangeBoradcastNotify(){
        Intent intent = new Intent();
        // This action string must match the one SettingActivity filters for, or its content will
        // not be rebuilt.
        intent.setAction("LANGUAGE_CHANGE_NOTIFY");
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        if (R.id.app_topbar_left_image == v.getId()) {
            finish();
        }
    }

    public void registerBoadcastReceiverHandle() {
        IntentFilter reboadcastfilter = new IntentFilter();
        // Only the offline action is filtered here, so this screen does not react to the language
        // broadcast it sends itself.
        reboadcastfilter.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        registerReceiver(mRegisterBoadcastReceiver, reboadcastfilter);
    }

    private class OfflineRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "DEVICE_OFFLINE_NOTIFY":
                    // A device-offline notice closes this screen, just as it closes
                    // SettingActivity.
                    finish();
                    break;
            }
        }
    }
}
