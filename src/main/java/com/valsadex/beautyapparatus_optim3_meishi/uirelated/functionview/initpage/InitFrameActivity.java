/*
 * Startup screen that finds a camera device and moves the user on once it logs in. Each onCreate
 * and onNewIntent runs checkUserNotice, which shows a first-launch notice or posts
 * INIT_DEVICE_MESSAGE. Accepting the notice first requests any missing runtime permissions.
 * initData starts a directly attached camera if one is present, otherwise it sets up the Wi-Fi SDK
 * and acts on its connection status, with an auto-connect to the device network as a fallback.
 * Device broadcasts and the firmware-info callback switch the screen between searching,
 * connecting, failed and offline layouts. A successful vendor check posts a delayed jump to the
 * guide or home page, and all deferred steps and timeouts are mHandler messages that cancel and
 * repost one another.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.initpage;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.IFapi;
import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraEventObserver;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraManager;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.bean.CameraFirmInfo;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.otg.UstorageDeviceInstance;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.ipchange.IpChangManager;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.permissionmanage.PermissionInstans;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.vendor.StorageVendorMatch;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.wifimanager.IWifi;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.wifimanager.IWifiManager;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.wifimanager.OnWifiChangeListener;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.wifimanager.WifiManager;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.BaseActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.WDApplication;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.fingerprint.BiometricPromptManager;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.FunctionSwitch;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog.AppExitDialog;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog.UserNoticeDialog;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.SystemUtil;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.maininitframe.MainFrameHandleInstance;
import com.jni.CallBack.UCallBackFuc;
import com.jni.UStorageDeviceModule;
import com.norelsys.ns108xalib.NS108XAccDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页载入等待界面
 */
public class InitFrameActivity extends BaseActivity implements
        View.OnClickListener, OnWifiChangeListener, CameraEventObserver.OnAcceptFwInfoListener {
    /**
     * Message codes handled by mHandler. Sending each step as a message lets it be delayed,
     * replaced or cancelled with removeMessages, which is how timeouts and retries are built here.
     */
    private static final int GOTO_HOMEPAGE = 100;   //加载主页
    private static final int GOTO_GUIDEPAGE = 101;   //加载引导页
    private static final int INIT_DATA = 102;   //自动连接wifi
    private static final int VENDOR_CHECK_SUSS = 103;   //厂商校验成功
    private static final int VENDOR_CHECK_ERROR = 104;   //厂商校验失败
    private static final int INIT_DEVICE_MESSAGE = 105;   //初始化设备数据
    /**
     * Permissions asked for at startup. Only the ones still denied are requested, so if all are
     * already granted device init starts at once.
     */
    private String[] needRequestPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
    /**
     * Request code for the startup request, matched in onRequestPermissionsResult; the album's
     * storage request uses 1224 instead.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Main dispatcher for the startup flow. It is built while the activity is constructed, so it
     * runs on the main thread, and messages sent from the Wi-Fi and SDK worker threads are handled
     * there. UserNoticeDialog and GeneralDialog are given this handler, so their dismiss and OK
     * codes come back here as well.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case GOTO_HOMEPAGE:
                    // Leaving the screen waits until the app is in the foreground. Until then the
                    // same message is retried every 500 ms, and removeMessages first keeps only
                    // one retry pending.
                    if (UtilTools.isAppForeground(InitFrameActivity.this)) {
                        MainFrameHandleInstance.getInstance().showUsePointsActivity(InitFrameActivity.this, false);
                    } else {
                        mHandler.removeMessages(GOTO_HOMEPAGE);
                        mHandler.sendEmptyMessageDelayed(GOTO_HOMEPAGE, 500);
                    }
                    break;
                case GOTO_GUIDEPAGE:
                    if (UtilTools.isAppForeground(InitFrameActivity.this)) {
                        MainFrameHandleInstance.getInstance().showGuidepageActivity(InitFrameActivity.this);
                    } else {
                        mHandler.removeMessages(GOTO_GUIDEPAGE);
                        mHandler.sendEmptyMessageDelayed(GOTO_GUIDEPAGE, 500);
                    }
                    break;
                case INIT_DATA:
                    // Wi-Fi work runs off the main thread. isRun is cleared before each run so
                    // that a scan result after this rerun can start a new connection attempt.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            isRun = false;
                            initWifiAutoConnect();
                        }
                    }).start();
                    break;
                // A login that succeeds cancels the auto-connect's pending "no device" timeout.
                case VENDOR_CHECK_SUSS:
                    mHandler.removeMessages(VENDOR_CHECK_ERROR);
                    registSuccfulHandler();
                    break;
                case VENDOR_CHECK_ERROR:
                    offlineHandler();
                    break;
                case INIT_DEVICE_MESSAGE:
                    // Sent from checkUserNotice, after the permission request and 3 s after an
                    // offline broadcast, so initData can run several times in one activity
                    // lifetime.
                    initData();
                    break;
                // The user notice was accepted, so "isFirst" is cleared and checkUserNotice goes
                // straight to device init from now on; the permission check runs next.
                case UserNoticeDialog.USER_NOTICE_DIALOG_DISMISS:
                    spUtils.putBoolean("isFirst", false);
                    checkPermission();
                    break;
                // GeneralDialog sends this when the user picks its go-to-settings button.
                case GeneralDialog.GENERAL_DIALOG_OK:
                    goSettingPermission();
                    break;

            }
        }
    };
    private ImageView mFindDevice;      //找到设备图标
    private TextView mNotDeviceTitle, mNotDeviceNotice, mNotDeviceConnectTv, mLoadingTv,
            mSacanDevice, mSacanDeviceStatus;    //未找到设备提示信息
    private LinearLayout mNotDeviceRl, mLoadingLl, mConnectLl;
    private RelativeLayout initBg;
    /**
     * Registered in onCreate by registerBoadcastReceiverHandle and unregistered in onDestroy.
     */
    private InitFrameRegisterReceiver mRegisterBoadcastReceiver = null;   //广播
    private ImageView mNotDeviceImg, mConnectSuss;      //未找到设备图标
    /**
     * Created in iniView; used only when opening the album needs a biometric check.
     */
    private BiometricPromptManager mManager;
    /**
     * Created only by initWifiAutoConnect, so it stays null unless auto-connect ran; onDestroy
     * tears it down.
     */
    private IWifiManager iWifiManager;
    /**
     * Permissions found still denied by the last startup permission check.
     */
    private ArrayList<String> needRPDatas;
    private final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 125;
    private ImageView goAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏
        SystemUtil.setStatusBarView(this);
        setContentView(R.layout.activity_init_frame);
        MainFrameHandleInstance.getInstance().setmInitContext(this);
        //初始化视图
        iniView();
        //设置点击事件监听
        initListener();
        //注册广播接收器
        registerBoadcastReceiverHandle();

        UstorageDeviceInstance.getInstance().registerReceiver(this);

        // Each activity creation puts a new NS108XAccDevice, bound to this activity, on the shared
        // UStorageDeviceModule.
        UStorageDeviceModule.getInstance().nsDevice = new NS108XAccDevice(this);

        LogWD.writeMsg(this, 8, "InitFrameActivity onCreate");

        // Starts the chain: notice, then permissions, then device init.
        checkUserNotice();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending init, auto-connect and navigation messages must not reach this dead activity.
        mHandler.removeCallbacksAndMessages(null);
        //注销广播
        unregisterReceiver(mRegisterBoadcastReceiver);
        UstorageDeviceInstance.getInstance().unRegisterReceiver(this);

        // Unhooks this activity as the FW_INFO observer so firmware-info results no longer arrive
        // after destruction.
        CameraManager.getInstance().removeEventObserverListenser(CameraEventObserver.FW_INFO, this);

        // The listener is cleared and the field nulled after destroy, so onWifiChanged is not
        // called again.
        if (iWifiManager != null) {
            iWifiManager.destroy();
            iWifiManager.setOnWifiChangeListener(null);
            iWifiManager = null;
        }

        LogWD.writeMsg(this, 8, "InitFrameActivity onDestroy");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogWD.writeMsg(this, 8, "InitFrameActivity onNewIntent");
        // Bringing the activity back with a new intent restarts the notice and device detection
        // chain.
        checkUserNotice();
    }

    /**
     * 视图初始化
     */
    private void iniView() {
        mFindDevice = findViewById(R.id.app_find_device);
        mNotDeviceTitle = findViewById(R.id.init_device_title);
        mNotDeviceNotice = findViewById(R.id.init_device_notice);
        mNotDeviceRl = findViewById(R.id.init_not_device_rl);
        mNotDeviceImg = findViewById(R.id.init_not_device_img);
        mNotDeviceConnectTv = findViewById(R.id.init_not_device_connect);
        mLoadingLl = findViewById(R.id.init_loading_ll);
        mLoadingTv = findViewById(R.id.init_loading_tv);
        mConnectLl = findViewById(R.id.init_connect_ll);
        mSacanDevice = findViewById(R.id.app_scan_device);
        mSacanDeviceStatus = findViewById(R.id.app_scan_device_status);
        mConnectSuss = findViewById(R.id.init_connect_suss);
        initBg = findViewById(R.id.init_bg);
        goAlbum = findViewById(R.id.select_photo_tv);
        goAlbum.bringToFront();

        mFindDevice.setImageResource(R.drawable.ic_search_device);
        mNotDeviceTitle.setText(Strings.getString(R.string.Init_Not_Device_Title, this));
        // The placeholder network name and picture on the no-device panel follow
        // Constant.CURRENT_SELECT_DEVICE; any type not listed gets the generic connect notice and
        // keeps the layout's default image.
        if (Constant.CURRENT_SELECT_DEVICE == Constant.FCZ_DEVICE_TYPE) {
            mNotDeviceNotice.setText("wisdom-xxxx");
            mNotDeviceImg.setImageResource(R.drawable.ic_not_device_icon_wisdom);
        } else if (Constant.CURRENT_SELECT_DEVICE == Constant.HTY_DEVICE_TYPE) {
            mNotDeviceNotice.setText("godness-xxxx");
            mNotDeviceImg.setImageResource(R.drawable.ic_not_device_icon_godness);
        } else if (Constant.CURRENT_SELECT_DEVICE == Constant.XBQ_DEVICE_TYPE) {
            mNotDeviceNotice.setText("GT3-xxxx");
            mNotDeviceImg.setImageResource(R.drawable.ic_not_device_icon_gt3);
        } else if (Constant.CURRENT_SELECT_DEVICE == Constant.ES_DEVICE_TYPE) {
            mNotDeviceNotice.setText("GT5-xxxx");
            mNotDeviceImg.setImageResource(R.drawable.ic_not_device_icon_gt5);
        } else {
            mNotDeviceNotice.setText(Strings.getString(R.string.GuidePager_connect_notice, this));
        }
        mNotDeviceConnectTv.setText(Strings.getString(R.string.Init_Not_Device_Connect, this));
        mLoadingTv.setText(Strings.getString(R.string.Init_Frame_Device_Init_Loading, this));
        mSacanDevice.setText(Strings.getString(R.string.Init_Frame_Device_Init_Message, this));
        mSacanDeviceStatus.setText(Strings.getString(R.string.Init_Frame_Device_Init_Tip_Message, this));

        mManager = BiometricPromptManager.from(this);
        // Everything that later reads the "isFirst" flag, the guide flags or the
        // storage-permission flag depends on spUtils being set here.
        spUtils = new SpUtils(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A directly attached device takes priority over Wi-Fi. If one is found the OTG camera is
        // started; otherwise the Wi-Fi path in checkWifiStatus runs.
        boolean isHasAoaDevice = UstorageDeviceInstance.getInstance().isHasAoaDevice(this);
        LogWD.writeMsg(this, 8, "当前是否有直连设备：" + isHasAoaDevice);
        Log.d("tracer", "当前是否有直连设备：" + isHasAoaDevice);
        if (isHasAoaDevice) {    // 1： wifi   2.otg OTG/OTG_TP_LINK
            // Programme type 1 is the Wi-Fi scheme. If a Wi-Fi camera is online, its IP-change
            // listener is removed and the camera is destroyed before the OTG camera starts, so the
            // two do not run together.
            boolean isWifiOnline = CameraManager.getInstance().getDeviceOnlineStatus() && CameraManager.mProgrammeType == 1;
            LogWD.writeMsg(this, 8, "当前是否有wifi设备在线：" + isWifiOnline);
            Log.d("tracer", "当前是否有wifi设备在线：" + isWifiOnline);
            if (isWifiOnline) {
                IpChangManager.getInstance().removerWifiChangeListener(CameraManager.getInstance());
                CameraManager.getInstance().destoryCamera();
            }

            CameraManager.getInstance().initOtgCamera();
        } else {
            checkWifiStatus();
        }
    }

    /**
     * 检测手机Wifi状态
     */
    private void checkWifiStatus() {

        // Sets up the SDK and registers CameraManager for IP changes before reading the connection
        // status, so the status below comes from an initialised SDK.
        CameraManager.getInstance().initProgrammeSdk(getApplicationContext());
        IpChangManager.getInstance().addWifiChangeListener(CameraManager.getInstance());

        // For one manufacturer string the Wi-Fi binding goes through UtilTools.bindWifi and
        // UCallBackFuc.breakbind. Every other device initialises IFapi instead.
        if ("OnePlus".equals(Build.MANUFACTURER)) {
            UtilTools.bindWifi(InitFrameActivity.this);
            UCallBackFuc.getInstance().breakbind();
        } else {
            IFapi.getInstance().init(this, 0);
        }

        // The status codes follow the inline comments. Code 3 (already logged in) and any unknown
        // code change nothing here, and the screen then waits for broadcasts.
        int connectStatus = CameraManager.getInstance().getSDKCallbackOnlineStatus();
        LogWD.writeMsg(this, 8, "当前设备连接状态 connectStatus：" + connectStatus);
        Log.d("tracer", "当前设备连接状态 connectStatus：" + connectStatus);
        switch (connectStatus) {
            case 0:  //连接SDK
            case 4:  //连接失败
            case 5:  //连接超时
                // For not connected, failed or timed out, the SDK connection is reset on a worker
                // thread. Auto-connect is scheduled 100 ms later only when an SSID could be read;
                // "CANNOT_GET_SSID" skips it.
                initWifiCamera();
                String currentId = UtilTools.acceptCurrentWifiId(this);
                Log.d("tracer", "wifiId:" + currentId);
                if (!"CANNOT_GET_SSID".equals(currentId)) {
                    mHandler.removeMessages(INIT_DATA);
                    mHandler.sendEmptyMessageDelayed(INIT_DATA, 100);
                }
                break;

            case 1:  //图标显示找到设备，需要button点击连接
                findDeviceHandler();
                break;

            case 2: //显示连接中
                // When a connection is already in progress, firmware info is requested. The answer
                // arrives in onOnAcceptFwInfoListener, which runs the vendor check.
                CameraManager.getInstance().acceptFwInfo(this);
                break;
            case 3:  //登录摄像机成功
                break;
            default:
                break;
        }
    }

    /**
     * 设置点击事件监听
     */
    private void initListener() {
        mNotDeviceConnectTv.setOnClickListener(this);
        goAlbum.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.init_not_device_connect:  //进入wifi选择页面
                Intent intent = new Intent();
                // Opens the system Wi-Fi picker so the user can join the device network by hand.
                // No result is read; detection goes on through the broadcasts.
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                startActivity(intent);
                break;
            case R.id.select_photo_tv:  //相册入口
                // Album entry. With storage permission it opens the album. Without it, a stored
                // don't-ask-again mark sends the user to the settings dialog; otherwise storage is
                // requested at runtime with code 1224.
                if (PermissionInstans.getInstance().isHavaStoragePermission(this)) {
                    goAlbumActivity();
                } else {
                    if (spUtils.getBoolean("STORAGE_PERMISSION_TAG", false)) {
                        showGoSettingPermissionDialog();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1224);
                    }
                }

                break;
        }
    }

    public void goAlbumActivity() {
        // While Constant.IS_VERIFY_PASSWORD is true, the album needs a biometric or credential
        // check. Both success paths clear it, so later taps in the same process go straight in.
        if (Constant.IS_VERIFY_PASSWORD) {
            passwordAuthentication();
        } else {
            MainFrameHandleInstance.getInstance().showAlbumListActivity(this);
        }
    }

    /**
     * Kept so that repeated checkUserNotice calls reuse one dialog.
     */
    private UserNoticeDialog userNoticeDialog;

    private void checkUserNotice() {
        // "isFirst" defaults to true, so the notice shows on first launch until the dismissal
        // clears it. One dialog instance is reused and never shown twice at once.
        if (spUtils.getBoolean("isFirst", true)) {
            if (userNoticeDialog == null) {
                userNoticeDialog = new UserNoticeDialog(this, mHandler);
            }
            if (!userNoticeDialog.isShowing()) {
                userNoticeDialog.show();
            }
        } else {
            mHandler.sendEmptyMessage(INIT_DEVICE_MESSAGE);
        }
    }

    /**
     * Each call starts a new thread, so the SDK reset never blocks the caller, whether that is the
     * main thread or the auto-connect thread.
     */
    private void initWifiCamera() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CameraManager.getInstance().resetConnect2DevChange();
            }
        }).start();
    }

    /**
     * 连接到设备事件处理方法
     */
    private void findDeviceHandler() {
        // Also called from the auto-connect worker thread, so view changes are posted to the UI
        // thread. The layout becomes "device found, connecting": white background, loading panel
        // shown, no-device and connect panels hidden, album entry hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initBg.setBackgroundColor(getResources().getColor(R.color.appwhite));
                SystemUtil.setStatusBarColor(InitFrameActivity.this);
                mFindDevice.setImageResource(R.drawable.ic_device_insert_wifi);
                mFindDevice.setVisibility(View.VISIBLE);
                mNotDeviceTitle.setVisibility(View.INVISIBLE);
                mNotDeviceNotice.setVisibility(View.INVISIBLE);
                mNotDeviceRl.setVisibility(View.GONE);
                mConnectLl.setVisibility(View.GONE);
                mLoadingLl.setVisibility(View.VISIBLE);
                goAlbum.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 登录成功时事件处理方法
     */
    private void registSuccfulHandler() {
        // Reached only through VENDOR_CHECK_SUSS on mHandler, which is already the main thread, so
        // the views are changed directly. It shows the connected panel with the init texts.
        initBg.setBackgroundColor(getResources().getColor(R.color.appwhite));
        SystemUtil.setStatusBarColor(InitFrameActivity.this);
        mFindDevice.setImageResource(R.drawable.ic_device_insert_wifi);
        mFindDevice.setVisibility(View.VISIBLE);
        mNotDeviceTitle.setVisibility(View.INVISIBLE);
        mNotDeviceNotice.setVisibility(View.INVISIBLE);
        mNotDeviceRl.setVisibility(View.GONE);
        mLoadingLl.setVisibility(View.GONE);
        mConnectLl.setVisibility(View.VISIBLE);
        mSacanDevice.setText(Strings.getString(R.string.Init_Frame_Device_Init_Message, this));
        mSacanDeviceStatus.setText(Strings.getString(R.string.Init_Frame_Device_Init_Tip_Message, this));
        goAlbum.setVisibility(View.GONE);
        // Each programme type and model has its own "first show guide" preference key, defaulting
        // to true, so the guide page is chosen until something stores false under that key. Any
        // other programme type keeps false and goes to the home page. Example: type 2 with its key
        // unset gives true, so GOTO_GUIDEPAGE is sent after 1000 ms.
        boolean isFirstShowGuide = false;
        if (CameraManager.mProgrammeType == 1) {
            if ("PAI032".equals(FunctionSwitch.CurrentDeviceModelName)) {
                mSacanDeviceStatus.setVisibility(View.INVISIBLE);
                isFirstShowGuide = spUtils.getBoolean("FIRST_SHOW_GUIDE_Acne_Needle", true);

            } else {
                isFirstShowGuide = spUtils.getBoolean("FIRST_SHOW_GUIDE_WIFI_BLACK_INSTRUMENT", true);
            }
        } else if (CameraManager.mProgrammeType == 2) {
            isFirstShowGuide = spUtils.getBoolean("FIRST_SHOW_GUIDE_CABLE_BLACK_INSTRUMENT", true);
        } else if (CameraManager.mProgrammeType == 3) {
            if ("GT3".equals(FunctionSwitch.CurrentDeviceModelName)) {
                mSacanDeviceStatus.setVisibility(View.INVISIBLE);
                isFirstShowGuide = spUtils.getBoolean("FIRST_SHOW_GUIDE_XQB_TAG", true);
            } else {
                mSacanDeviceStatus.setVisibility(View.INVISIBLE);
                isFirstShowGuide = spUtils.getBoolean("FIRST_SHOW_GUIDE_ES_TAG", true);
            }

        }
        LogWD.writeMsg(this, 8, "  登录成功  开始跳转界面 ");
        // The 1 s delay keeps the success layout visible before leaving, and removeMessages keeps
        // only one navigation pending.
        if (isFirstShowGuide) {
            mHandler.removeMessages(GOTO_GUIDEPAGE);
            mHandler.sendEmptyMessageDelayed(GOTO_GUIDEPAGE, 1000);
        } else {
            mHandler.removeMessages(GOTO_HOMEPAGE);
            mHandler.sendEmptyMessageDelayed(GOTO_HOMEPAGE, 1000);
        }
    }

    /**
     * 登录失败时事件处理方法
     */
    private void registErrorHandler() {
        // Login-failure layout. The background image returns, the connect panel is reused with the
        // error texts and its success icon hidden, and the album entry is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initBg.setBackgroundResource(R.drawable.ic_select_devide_bg);
                SystemUtil.setStatusBarView(InitFrameActivity.this);
                mFindDevice.setVisibility(View.GONE);
                mFindDevice.setImageResource(R.drawable.ic_search_device);
                mNotDeviceTitle.setVisibility(View.INVISIBLE);
                mNotDeviceNotice.setVisibility(View.INVISIBLE);
                mNotDeviceRl.setVisibility(View.GONE);
                mLoadingLl.setVisibility(View.GONE);
                mConnectLl.setVisibility(View.VISIBLE);
                mConnectSuss.setVisibility(View.INVISIBLE);
                mSacanDevice.setText(Strings.getString(R.string.Init_Frame_Device_Init_Error_Message, InitFrameActivity.this));
                mSacanDeviceStatus.setText(Strings.getString(R.string.Init_Frame_NoDevice_Tip_Message, InitFrameActivity.this));
                goAlbum.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 离线时事件处理方法
     */
    private void offlineHandler() {
        // Offline layout with the no-device panel, the manual Wi-Fi button and the album entry. It
        // is posted to the UI thread because the auto-connect thread also calls it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initBg.setBackgroundResource(R.drawable.ic_select_devide_bg);
                SystemUtil.setStatusBarView(InitFrameActivity.this);
                mFindDevice.setVisibility(View.GONE);
                mFindDevice.setImageResource(R.drawable.ic_search_device);
                mLoadingLl.setVisibility(View.GONE);
                mConnectLl.setVisibility(View.GONE);
                mNotDeviceTitle.setVisibility(View.VISIBLE);
                mNotDeviceNotice.setVisibility(View.VISIBLE);
                mNotDeviceRl.setVisibility(View.VISIBLE);
                goAlbum.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back always opens an exit confirmation dialog instead of closing the screen, and
        // returning true consumes the key. Other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppExitDialog appExitDialog = new AppExitDialog(InitFrameActivity.this, R.style.wdDialog);
                appExitDialog.setCanceledOnTouchOutside(false);
                appExitDialog.show();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void passwordAuthentication() {
        // Album verification. With a secure lock screen, the biometric prompt is used when enabled
        // and the device credential screen otherwise. With no lock screen the album opens at once.
        final KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // 判断当前设备是否设置了锁屏密码
        if (mKeyguardManager.isKeyguardSecure()) {
            if (mManager.isBiometricPromptEnable()) {
                mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onShow() {
                        LogWD.writeMsg(this, 8, "dialog显示");
                    }

                    @Override
                    public void onUsePassword() {
                        LogWD.writeMsg(this, 8, "使用密码解锁");
                        // Choosing a password in the biometric prompt falls back to the system
                        // credential screen.
                        showUnlock(mKeyguardManager);
                    }

                    @Override
                    public void onSucceeded() {
                        LogWD.writeMsg(this, 8, "指纹验证成功");
                        Constant.IS_VERIFY_PASSWORD = false;
                        MainFrameHandleInstance.getInstance().showAlbumListActivity(InitFrameActivity.this);
                    }

                    @Override
                    public void onFailed() {
                        LogWD.writeMsg(this, 8, "指纹验证失败 请重新验证");
                    }

                    @Override
                    public void onError(int code, String reason) {
                        LogWD.writeMsg(this, 8, "指纹验证错误");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                LogWD.writeMsg(this, 8, "跳转解锁页面");
                showUnlock(mKeyguardManager);
            }
        } else {
            LogWD.writeMsg(this, 8, "未设置密码 直接进入");
            MainFrameHandleInstance.getInstance().showAlbumListActivity(InitFrameActivity.this);
        }

    }

    private void showUnlock(KeyguardManager mKeyguardManager) {
        // createConfirmDeviceCredentialIntent returns null when the device has no secure lock, and
        // then nothing is started.
        Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent(null, null);
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two results are handled: credential confirmation (125) and the return from the app
        // settings page (1222). A failed unlock is only printed, and the album stays closed.
        if (requestCode == REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS) {
            if (resultCode == RESULT_OK) {
                //验证成功

                System.out.println("解锁成功");
                Constant.IS_VERIFY_PASSWORD = false;
                MainFrameHandleInstance.getInstance().showAlbumListActivity(InitFrameActivity.this);
            } else {
                System.out.println("解锁失败");
            }
        } else if (requestCode == 1222) {
            // On return from settings with RESULT_CANCELED, storage permission is checked again.
            // If it is granted, the don't-ask-again mark is cleared and a toast shown; if not, the
            // settings dialog appears again.
            if (resultCode == RESULT_CANCELED) {
                if (PermissionInstans.getInstance().isHavaStoragePermission(InitFrameActivity.this)) {
                    new SpUtils(InitFrameActivity.this).putBoolean("STORAGE_PERMISSION_TAG", false);
                    Toast.makeText(InitFrameActivity.this, Strings.getString(R.string.App_Request_Permission_Suss, InitFrameActivity.this), Toast.LENGTH_LONG).show();
                } else {
                    showGoSettingPermissionDialog();
                }
            }
        }
    }

    private void checkPermission() {
        //检查是否SDK是否大于23
        if (Build.VERSION.SDK_INT >= 23) {
            needRPDatas = checkAllPermissions();

            if (needRPDatas.size() == 0) {
                mHandler.sendEmptyMessage(INIT_DEVICE_MESSAGE);
            } else {
                //动态申请权限
                requestPermissions(needRPDatas.toArray(new String[needRPDatas.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        } else {
            mHandler.sendEmptyMessage(INIT_DEVICE_MESSAGE);
        }
    }

    /**
     * 检查所有权限
     */
    public ArrayList<String> checkAllPermissions() {
        // Collects each needed permission that is still denied, in array order; an empty list
        // means all are granted. Example: if only CAMERA is denied, the result is [CAMERA] and
        // only that is requested.
        ArrayList<String> needPermissions = new ArrayList<>(); //请求的权限数组
        for (String p : needRequestPermissions) {
            if (checkPermission(p)) {
                needPermissions.add(p);
            }
        }
        return needPermissions;
    }

    /**
     * 检查是否未授予权限
     */
    private boolean checkPermission(String permission) {
        // True means the permission is denied and still has to be requested.
        return checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Device init goes on whatever the user answered. Only creating the temp cache
            // directory depends on storage being granted.
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                if (PermissionInstans.getInstance().isHavaStoragePermission(this)) {
                    WDApplication.getInstance().createTempCacheDir();
                }
                mHandler.sendEmptyMessage(INIT_DEVICE_MESSAGE);
                break;
            case 1224:   //手动开启存储权限
                // Only the first entry (read storage) is checked. A
                // denial with no rationale to show means "don't ask again", which is remembered so
                // the next tap goes to settings. An interrupted request gives no results.
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    WDApplication.getInstance().createTempCacheDir();
                    goAlbumActivity();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        spUtils.putBoolean("STORAGE_PERMISSION_TAG", true);
                    }
                }
                break;
        }
    }

    private void showGoSettingPermissionDialog() {
        // The dialog gets mHandler, so its OK button sends GENERAL_DIALOG_OK, which opens the app
        // settings page.
        GeneralDialog generalDialog = new GeneralDialog(this, mHandler, R.string.App_Storage_Permission_Title);
        generalDialog.show();
        generalDialog.setButtonText(R.string.App_Go_Setting, R.string.App_Button_Cancel);
    }

    private void goSettingPermission() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI for this app makes the settings screen open on its own details page; the
        // return arrives in onActivityResult as 1222.
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1222);
    }

    private SpUtils spUtils;

    @Override
    public void onOnAcceptFwInfoListener(boolean isOk, CameraFirmInfo info) {
        // Every outcome is sent through mHandler so that the layout changes run on the main
        // thread. On a vendor match the product name goes into
        // FunctionSwitch.CurrentDeviceModelName, which registSuccfulHandler then compares against.
        // On failure any pending VENDOR_CHECK_ERROR is removed before sending it at once, so a
        // single offline update runs.
        if (isOk) {
            LogWD.writeMsg(this, 8, "获取设备信息成功  厂商: " + info.getVendor());
            Log.d("tracer", "获取设备信息成功  Vendor: " + info.getVendor() + " Product:" + info.getProduct());
            if (StorageVendorMatch.vendorMatch(info.getVendor())) {   //自己的厂商
                LogWD.writeMsg(this, 8, "厂商匹配成功");
                FunctionSwitch.CurrentDeviceModelName = info.getProduct();
                mHandler.sendEmptyMessage(VENDOR_CHECK_SUSS);
            } else {
                LogWD.writeMsg(this, 8, "厂商匹配失败");
                mHandler.removeMessages(VENDOR_CHECK_ERROR);
                mHandler.sendEmptyMessage(VENDOR_CHECK_ERROR);

            }
        } else {
            LogWD.writeMsg(this, 8, "获取设备信息失败");
            mHandler.removeMessages(VENDOR_CHECK_ERROR);
            mHandler.sendEmptyMessage(VENDOR_CHECK_ERROR);
        }
    }

    /**
     * 设备状态广播接收器
     */
    private class InitFrameRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            // Action strings are mapped to small codes. Actions not listed keep -1 and are
            // ignored, and a language change maps to 0, which does nothing here.
            String action = paramIntent.getAction();
            LogWD.writeMsg(this, 8, "HomePageRegisterReceiver onReceive() action = " + action);
            int registType = -1;
            switch (action) {
                case "LANGUAGE_CHANGE_NOTIFY":
                    registType = 0;
                    break;
                case "DEVICE_FIND_NOTIFY":
                    registType = 1;
                    break;
                case "DEVICE_REGIST_SUCCFUL_NOTIFY":
                    registType = 2;
                    break;
                case "DEVICE_REGIST_ERROR_NOTIFY":
                    registType = 3;
                    break;
                case "DEVICE_OFFLINE_NOTIFY":
                    registType = 4;
                    break;
            }
            switch (registType) {
                case 1: //找到设备
                    // Each device outcome cancels a pending auto-connect, since the device has
                    // already answered.
                    mHandler.removeMessages(INIT_DATA);
                    findDeviceHandler();
                    break;
                case 2:   //登录设备成功
                    mHandler.removeMessages(INIT_DATA);
                    LogWD.writeMsg(this, 8, "  登录成功 ");
                    // Type 2 is the OTG scheme noted in initData and skips the vendor check. Other
                    // types fetch firmware info first and continue in onOnAcceptFwInfoListener.
                    if (CameraManager.mProgrammeType == 2) {
                        LogWD.writeMsg(this, 8, "  otg方案  不校验厂商 直接进入主页 ");
                        mHandler.sendEmptyMessage(VENDOR_CHECK_SUSS);
                    } else {
                        LogWD.writeMsg(this, 8, "  wifi方案  开始厂商校验 ");
                        CameraManager.getInstance().acceptFwInfo(InitFrameActivity.this);
                    }
                    break;
                case 3:  //登录设备失败
                    mHandler.removeMessages(INIT_DATA);
                    registErrorHandler();
                    break;
                case 0:
                    break;
                case 4:  //设备离线
                    // Offline shows the no-device panel and reruns the whole device init after 3
                    // s.
                    offlineHandler();
                    mHandler.sendEmptyMessageDelayed(INIT_DEVICE_MESSAGE, 3000);
            }
        }
    }

    /**
     * 注册广播函数
     */
    public void registerBoadcastReceiverHandle() {
        // These five action strings must match the cases in InitFrameRegisterReceiver.onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LANGUAGE_CHANGE_NOTIFY");
        intentFilter.addAction("DEVICE_FIND_NOTIFY");
        intentFilter.addAction("DEVICE_REGIST_SUCCFUL_NOTIFY");
        intentFilter.addAction("DEVICE_REGIST_ERROR_NOTIFY");
        intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new InitFrameRegisterReceiver();
        registerReceiver(mRegisterBoadcastReceiver, intentFilter);

    }

    /**
     * 连接wifi设备
     */

    private boolean isRun = false;

    /**
     * Runs on a worker thread from INIT_DATA. The isRun field above it is set by autoConnectWifi
     * when an attempt starts and cleared by INIT_DATA, and it makes onWifiChanged ignore scans. If
     * the phone is already on a network whose name holds one of the four device keys, only the
     * camera reset runs. Otherwise location is switched on if needed, and Wi-Fi is either opened
     * and rechecked, or listened to for scans.
     */
    private void initWifiAutoConnect() {
        String ssidName = UtilTools.acceptCurrentWifiId(this);
        LogWD.writeMsg(this, 8, "当前wifi：" + ssidName);
        // An empty SSID counts as not being on a device network.
        if (TextUtils.isEmpty(ssidName) || !(ssidName.contains(Constant.CONNECT_WIFI_KEY1) || ssidName.contains(Constant.CONNECT_WIFI_KEY2)
                || ssidName.contains(Constant.CONNECT_WIFI_KEY4) || ssidName.contains(Constant.CONNECT_WIFI_KEY3))) {
            LogWD.writeMsg(this, 8, "需要自动连接wifi()");
            boolean enable = UtilTools.isLocationEnabled(this);
            LogWD.writeMsg(this, 8, "Gps是否打开： " + enable);
            if (!enable) {

                UtilTools.openGPS(true, this);
            }
            LogWD.writeMsg(this, 8, "WifiManager.create： ");
            // A rerun (Wi-Fi was off) keeps the manager it made, whose receiver stays registered.
            if (iWifiManager == null) {
                iWifiManager = WifiManager.create(this);
            }

            LogWD.writeMsg(this, 8, "判断wifi开关是否打开 ");
            if (!iWifiManager.isOpened()) {
                LogWD.writeMsg(this, 8, " wifi未打开 请求开启wifi");
                LogWD.writeMsg(this, 8, "请求结果:" + iWifiManager.openWifi());
                // Asks to turn Wi-Fi on and checks again after 2500 ms through INIT_DATA, which
                // clears isRun first.
                mHandler.sendEmptyMessageDelayed(INIT_DATA, 2500);
            } else {
                LogWD.writeMsg(this, 8, " wifi打开 显示连接中  开始自动连接");
                findDeviceHandler();
                mHandler.removeMessages(VENDOR_CHECK_ERROR);
                // Starts a 4 s no-device timeout that shows the offline layout. A successful
                // vendor check cancels it.
                mHandler.sendEmptyMessageDelayed(VENDOR_CHECK_ERROR, 4000);
                // Scan results now arrive in onWifiChanged, where the search for the device
                // network takes place.
                iWifiManager.setOnWifiChangeListener(this);
                LogWD.writeMsg(this, 8, "注册wifi监听");
            }
        } else {
            initWifiCamera();
        }
    }

    @Override
    public void onWifiChanged(final List<IWifi> wifis) {
        // Each scan update pushes the timeout back another 4 s. The offline layout therefore
        // appears only after 4 s with no scan and no login.
        mHandler.removeMessages(VENDOR_CHECK_ERROR);
        mHandler.sendEmptyMessageDelayed(VENDOR_CHECK_ERROR, 4000);
        if (isRun) {
            LogWD.writeMsg(this, 8, "onWifiChanged is run ");
            return;
        }
        LogWD.writeMsg(this, 8, "转换wifi： " + wifis.size());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One attempt at a time: a thread that waited here while another attempt started
                // leaves it alone, as a later scan update would.
                synchronized (InitFrameActivity.this) {
                    if (isRun) {
                        return;
                    }
                    // Success means the phone was already on a device network or the connect call
                    // returned true; the camera is then reset. Failure, including no matching
                    // network, shows the offline layout at once.
                    boolean isSucc = autoConnectWifi(wifis);
                    LogWD.writeMsg(this, 8, "连接是否成功: " + isSucc);
                    if (isSucc) {
                        initWifiCamera();
                    } else {
                        offlineHandler();
                    }
                }
            }
        }).start();

    }

    /**
     * Picks the first scanned network whose name contains any of the four device keys, so with two
     * matches only the first is tried. It returns true right away if the phone is already on a
     * device network. Otherwise, when no attempt is running, it connects through the saved config,
     * as an open network, or with Constant.CONNECT_WIFI_PASSWORD when encrypted. It returns false
     * when no match is found or an attempt is already running.
     */
    private boolean autoConnectWifi(List<IWifi> wifis) {
        boolean isScanWifi = false;
        IWifi wifiById = null;
        for (IWifi wifi : wifis) {
            if (wifi.name().contains(Constant.CONNECT_WIFI_KEY1) || wifi.name().contains(Constant.CONNECT_WIFI_KEY2)
                    || wifi.name().contains(Constant.CONNECT_WIFI_KEY4) || wifi.name().contains(Constant.CONNECT_WIFI_KEY3)) {
                isScanWifi = true;
                wifiById = wifi;
                break;
            }
        }
        LogWD.writeMsg(this, 8, "isScanWifi： " + isScanWifi);
        if (isScanWifi && wifiById != null) {
            String ssidName = UtilTools.acceptCurrentWifiId(this);
            if (!TextUtils.isEmpty(ssidName) && (ssidName.contains(Constant.CONNECT_WIFI_KEY1) || ssidName.contains(Constant.CONNECT_WIFI_KEY2)
                    || ssidName.contains(Constant.CONNECT_WIFI_KEY4) || ssidName.contains(Constant.CONNECT_WIFI_KEY3))) {
                return true;
            }
            if (!isRun) {
                boolean isSucc = false;
                // isRun stays true after this returns, so later scan updates are ignored until the
                // next INIT_DATA clears it.
                isRun = true;
                LogWD.writeMsg(this, 8, "isSaved： " + wifiById.name());
                if (wifiById.isSaved()) {
                    LogWD.writeMsg(this, 8, "isSaved： ");
                    isSucc = iWifiManager.connectSavedWifi(wifiById);
                } else {
                    if (!wifiById.isEncrypt()) {
                        LogWD.writeMsg(this, 8, "!isEncrypt： ");
                        isSucc = iWifiManager.connectOpenWifi(wifiById);

                    } else {
                        LogWD.writeMsg(this, 8, "isEncrypt： ");
                        String password = Constant.CONNECT_WIFI_PASSWORD;
                        isSucc = iWifiManager.connectEncryptWifi(wifiById, password);
                    }
                }
                return isSucc;
            }
        }
        return false;
    }
}
