/*
 * Main capture screen for the external device camera. It shows device frames, which arrive through
 * CameraManager callbacks, in a zoomable image view. It can instead show a Camera2 preview from
 * the phone camera in a texture view, and the texture view's visibility decides which of the two
 * modes is active. Device callbacks arrive off the main thread and are packed into Messages for
 * mHandler, which updates the image, battery indicator, recording clock, suction prompt and image
 * offsets. The shutter takes a photo or starts and stops a recording through CameraManager, and
 * each success re-queries the save folder to refresh the album thumbnail. Three Timers feed
 * mHandler, and onDestroy cancels them along with the observers and the receiver.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.homepage;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.util.Size;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraEventObserver;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraManager;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.conversionutil.DataContants;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.fileacceptandoperation.FileDataAcceptAndOperation;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.fileacceptandoperation.IExplorerManagerDelegate;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.fileacceptandoperation.bean.FileNode;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.permissionmanage.PermissionInstans;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.BaseActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.fingerprint.BiometricPromptManager;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.FunctionSwitch;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog.AppExitDialog;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog.LongTimePromptDialog;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog.LowBatteryDialog;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.SystemUtil;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.VideoUtils;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.maininitframe.MainFrameHandleInstance;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.view.AutoFitTextureView;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.view.TransformativeImageView;
import com.jni.UStorageDeviceModule;
import com.jni.WifiCameraApi;
import com.jni.WifiCameraInfo.WifiCameraLedStatus;
import com.jni.WifiCameraInfo.WifiCameraStatusInfo;
import com.jni.tool.vedioChangeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * None of the CameraEventObserver callbacks or the file-listing callback touches views directly.
 * Each one packs its data into a Message for mHandler, or uses runOnUiThread, so all view work
 * runs on the main thread.
 */
public class HomepageActivity extends BaseActivity implements CameraEventObserver.OnAcceptBitmapListener, View.OnClickListener, CameraEventObserver.OnTakePhotoOrRecoderListener, RecognitionListener, CameraEventObserver.OnBatteryAndChargingListener, IExplorerManagerDelegate, CameraEventObserver.LongTimePromptListener, CameraEventObserver.DeviceExcursionListener, CameraEventObserver.OfflineListener, CameraEventObserver.OnWifiCameraInfoListener {
    /**
     * These are the message codes for mHandler's switch. GeneralDialog.GENERAL_DIALOG_OK is
     * handled in the same switch, so any new code has to differ from all of these and from that
     * one.
     */
    public static final int PHONE_CAMERA_ERROR = 0x01; //对于手机摄像头错误
    public static final int TAKE_VIDEO_REFLASH_TIME = 0x02; //录视频刷新时间
    public static final int REFLASH_TIME = 0x03; //刷新时间
    public static final int GET_FILE_DATA_SUSS = 0x04;
    public static final int REFLASH_IMAGE_SHOW = 0x05;
    public static final int ACCEPT_BATTARY_INFO = 0x06;
    public static final int SHOW_LONGTIME_SUCTION_TIPS = 0x07;
    public static final int GET_DEVICE_EXCURSION_RESULT = 0x08;
    public static final int REFLASH_RATIONVIEW_STATUS = 0x09;

    /**
     * Camera2 id used both for reading characteristics in setUpCameraOutputs and for openCamera.
     * The preview size and the JPEG reader are therefore computed for the same camera that is
     * opened.
     */
    private String mCameraId = "1";

    private boolean TAKE_ACTION_IS_PHOTO = false;//是否是拍照

    private boolean mCameraOpenError = false; //默认打开成功

    /**
     * true means the shutter takes a photo; false means it starts or stops a recording. onClick
     * branches on it, and changeFunctionModel flips it together with both button icons.
     */
    private boolean mCurrentModelIsTakePhoto; //是否拍照模成

    private boolean isCemeraRestar = false;
    private boolean isCharging = false; //是否正在充电中

    /**
     * cameraDevice is non-null only between onOpened and a close. previewRequest is the repeating
     * request built in onConfigured; onResume replays it after cameraClose has stopped it.
     */
    private CameraDevice cameraDevice;
    private Size previewSize;
    private CameraCaptureSession captureSession;
    private CaptureRequest previewRequest;
    /**
     * JPEG reader sized to the largest JPEG output. It must exist before
     * createCameraPreviewSession runs, because its surface is listed as one of the session
     * outputs.
     */
    private ImageReader imageReader;

    /**
     * Its visibility doubles as the mode flag: VISIBLE means phone preview, otherwise the device
     * image in mCameraShow is the active mode. changeCamera, onResume and the long-time prompt
     * handler all branch on it.
     */
    private AutoFitTextureView mAutoFitTextureView; //摄像头高清显示控件

    private RelativeLayout homepageBg; //Homepage背景控件

    private ImageView mChangeCamera; //切换前后摄像头
    private ImageView mSetting; //设置
    private ImageView mChangeModel; //切换照/录
    private ImageView mTakePhoto; //拍照与录视频
    private ImageView mShowAlbum; //显示相册最前一张图

    private RelativeLayout mHomepageFunctionRl; //功能Rl

    private ImageView mChangeRatio; //改变放大倍数
    private LinearLayout mChangeRatioLl; //改变放大倍数Rl
    private RelativeLayout mChangeRatioRl;

    private LinearLayout mTakeVideoRecodeRl; //正在录视频图像显示控件及计时控件
    private View mTakeVideoRecodeImg; //录视频闪烁的点
    private TextView mTakeVideoRecodeTv; //录视频计时

    /**
     * Its pixels come from REFLASH_IMAGE_SHOW messages, and its zoom step is applied by
     * changeRatioBtBg when isSet is true.
     */
    private TransformativeImageView mCameraShow; //显示摄像头数据

    /**
     * isTakeVideoing blocks every click except the shutter, freezes the control toggle and routes
     * the back key to startTakeVideo. Inside startTakeVideo, timer doubles as the recording flag:
     * non-null means a recording is running.
     */
    private boolean isTakeVideoing = false;
    private Timer timer = null;
    /**
     * Recreated on every showLongTimePrompt call. Its ticks feed REFLASH_TIME messages, which
     * dismiss promptDialog on the second tick.
     */
    private Timer promptTimer = null; //弹框显示计时器
    private SpUtils spUtils;

    private ImageView mChargingImg; //电池图标
    private ProgressBar mChargePercent; //电池进度
    private TextView mBatteryValue; //电池值

    /**
     * Last frame shown in mCameraShow, kept for startTakePhoto. It is null until the first
     * REFLASH_IMAGE_SHOW message has been handled.
     */
    private Bitmap mBitmap = null;

    /**
     * Size of the TextureView surface reported by onSurfaceTextureAvailable. onResume reuses it to
     * reopen the camera after onStop closed it.
     */
    private int viewWidth;
    private int viewHeight;

    private LowBatteryDialog mLowBatteryDialog;

    /**
     * Arms the 20% low-battery dialog. It is cleared when that dialog is shown, and set again on
     * charging or on a reading above 20, so the dialog appears once per drop into the 1 to 20
     * range.
     */
    private boolean mIsFirstShow = true;

    private RelativeLayout mChangeRl; //电池显示RL

    /**
     * Auto-hide timer for the ratio panel. At most one runs at a time, because every start and
     * every close cancels the previous timer first.
     */
    private Timer ratioViewTimer;

    private LongTimePromptDialog promptDialog;

    /**
     * true while the usage guide is on screen. initData loads it from a preference key chosen by
     * programme type and model, and the guide's confirm button writes it back as false. While it
     * is true, clicks, the control toggle, the long-time prompt and onResume's album refresh are
     * all suppressed.
     */
    private boolean isFirst = false;
    private RelativeLayout mGuidePage1;
    private TextView mGuideTakePhotoTv;
    private TextView mGuideChangeToTakeVideoTv;
    private TextView mGuidePhotoAlbumTv;
    private TextView mGuideChangeCameraTv;
    private TextView mGuideNextTv;

    private RelativeLayout mGuidePage2;
    private TextView mGuideChargeTv;
    private TextView mGuideSettingTv;
    private TextView mGuideChangeRatioTv;
    private TextView mGuideTakeVideoTv;
    private TextView mGuideChangeToTakePhotoTv;
    private TextView mGuideConfirmTv;
    private ImageView mGuideChargingImg;
    private ProgressBar mGuideChargePercent;
    private RelativeLayout mZheZhaoRl;
    private ImageView mZheZhaoCircle;

    /**
     * Debounce state for onClick. lastClickTime moves only when a click is accepted, never on a
     * dropped one.
     */
    private long lastClickTime = 0;
    private long clickIntervalTime = 500; //间隔500ms可点击

    /**
     * Request code for the device-credential screen, matched in onActivityResult to open the album
     * on success.
     */
    private final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 125;
    /**
     * Used only by passwordAuthentication, when the album needs unlocking and a secure lock is
     * set.
     */
    private BiometricPromptManager mManager;

    private String[] needRequestPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.INTERNET
    };
    private ArrayList<String> needRPDatas;

    private boolean getDeviceExcursion = true; //对应的只获取一次数据即可

    private int mCurrentScaleSmale;

    private Animation alphaAnimation;

    /**
     * When changeRatioBtBg receives 1 to 5, exactly one of these is selected, and that selection
     * marks the current zoom step.
     */
    private TextView mRatio1x;
    private TextView mRatio2x;
    private TextView mRatio3x;
    private TextView mRatio4x;
    private TextView mRatio5x;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The model decides the orientation, the status bar style and the layout together.
        // setContentView has to come before initView, whose findViewById lookups read this layout.
        if ("PAI032".equals(FunctionSwitch.CurrentDeviceModelName)) { //如果为祛痘仪则横屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            SystemUtil.setStatusBarColor(this); //设置透明的状态栏
            setContentView(R.layout.activity_homepage_land);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //否则都为竖屏显示
            SystemUtil.setStatusBarColorAppbar(this); //设置透明的状态栏
            setContentView(R.layout.activity_homepage);
        }

        // Order matters: initView fills the view fields that initData and initListener
        // dereference, so it must run first.
        initView();

        initData();

        initListener();

        // Registered once here and unregistered in onDestroy. The mRegisterBoadcastReceiver field
        // holds the instance for that unregister.
        registerBoadcastReceiverHandle();

        // The WifiCameraApi call runs on its own thread so that the main thread does not wait on
        // the device. Its return value is only logged, and nothing else depends on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WifiCameraLedStatus ledStatus = new WifiCameraLedStatus();
                ledStatus.ledStatus = 1;
                ledStatus.lightValue = 100;
                int result = WifiCameraApi.getInstance().gWifiCamera.cameraLedStatusSet(ledStatus,1);
                LogWD.writeMsg(this, 16, "上线打开led灯 : " + result);
            }
        }).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The layout is inflated again and every view field is re-bound, replacing references to
        // the previous views. registerBoadcastReceiverHandle is not called here: a second call
        // would overwrite mRegisterBoadcastReceiver and leave the earlier receiver registered past
        // onDestroy's single unregister.
        if ("PAI032".equals(FunctionSwitch.CurrentDeviceModelName)) { //如果为祛痘仪则横屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            SystemUtil.setStatusBarColor(this); //设置透明的状态栏
            setContentView(R.layout.activity_homepage_land);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //否则都为竖屏显示
            SystemUtil.setStatusBarColorAppbar(this); //设置透明的状态栏
            setContentView(R.layout.activity_homepage);
        }

        initView();

        // Re-running initData here also re-arms movement detection and, for programme type 3,
        // posts the battery status again.
        initData();

        initListener();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // In landscape, the 1x button is selected and scale 1 is applied, so the device image
        // returns to unzoomed. In portrait nothing changes.
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            changeRatioBtBg(1, true); //默认选择1x
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Same landscape reset as in onSaveInstanceState, run when the activity receives the
        // configuration change itself.
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            changeRatioBtBg(1, true); //默认选择1x
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isCemeraRestar means the device was closed (by onStop, a disconnect or an error), so it
        // is opened again with the surface size saved earlier. Otherwise the device is still open.
        // In that case only the repeating preview that cameraClose stopped before settings opened
        // is restarted, and only while phone preview is the visible mode.
        if (isCemeraRestar) {
            openCamera(viewWidth, viewHeight); //相机打开
        } else {
            if (mAutoFitTextureView.getVisibility() == View.VISIBLE) { //如果Phone摄像头高清显示控件显示
                if (cameraDevice != null) {
                    if (captureSession != null) {
                        try {
                            captureSession.setRepeatingRequest(previewRequest, null, null);
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // While the guide shows, the album thumbnail is left alone; the guide's confirm button
        // loads it instead.
        if (!isFirst) {
            getFileData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing the device here frees the camera while the screen is not visible, and the flag
        // makes the next onResume reopen it. captureSession is not cleared, but the reopen path in
        // onResume does not touch it.
        if (cameraDevice != null) {
            isCemeraRestar = true;
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Seven event types are cleared, one for each CameraEventObserver callback interface this
        // class implements.
        CameraManager.getInstance().removeEventObserverListenser(CameraEventObserver.BITMAP, this);
        CameraManager.getInstance().removeEventObserverListenser(CameraEventObserver.BATTERY, this);
        CameraManager.getInstance().removeEventObserverListenser(CameraEventObserver.LONG_TIME, this);
        CameraManager.getInstance().removeEventObserverListenser(CameraEventObserver.OFFLINE, this);
        CameraManager.getInstance().removeEventObserverListenser(CameraEventObserver.DEVICE_INFO, this);
        CameraManager.getInstance().removeEventObserverListenser(CameraEventObserver.TAKE_PHOTO_RECODER, this);
        CameraManager.getInstance().removeEventObserverListenser(CameraEventObserver.EXCURSION, this);

        // Pairs with the single registerReceiver call made in onCreate through
        // registerBoadcastReceiverHandle.
        unregisterReceiver(mRegisterBoadcastReceiver);

        // The recording, prompt and ratio panel timers would otherwise keep posting to this
        // destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (promptTimer != null) {
            promptTimer.cancel();
            promptTimer = null;
        }
        if (ratioViewTimer != null) {
            ratioViewTimer.cancel();
            ratioViewTimer = null;
        }
    }

    private void initView() {
        homepageBg = findViewById(R.id.homepage_main_rl);
        mCameraShow = findViewById(R.id.homepage_camera_image);
        // bringToFront moves the device image to the top of its parent's drawing order. The album
        // thumbnail below gets the same treatment.
        mCameraShow.bringToFront(); //置顶
        mAutoFitTextureView = findViewById(R.id.homepage_camera_phone);
        mChangeCamera = findViewById(R.id.homepage_change_camera);
        mSetting = findViewById(R.id.homepage_setting);
        mChangeRl = findViewById(R.id.homepage_charge_rl);
        mChargingImg = findViewById(R.id.charging_prompt_img);
        mBatteryValue = findViewById(R.id.charge_progress_value);
        mChargePercent = findViewById(R.id.charge_progress);
        mChangeRatio = findViewById(R.id.homepage_change_ratio_img);
        mChangeRatioLl = findViewById(R.id.homepage_change_ratio_bt_rl);
        mRatio1x = findViewById(R.id.homepage_change_ratio_1x);
        mRatio2x = findViewById(R.id.homepage_change_ratio_2x);
        mRatio3x = findViewById(R.id.homepage_change_ratio_3x);
        mRatio4x = findViewById(R.id.homepage_change_ratio_4x);
        mRatio5x = findViewById(R.id.homepage_change_ratio_5x);
        mHomepageFunctionRl = findViewById(R.id.homepage_function_rl);
        mChangeRatioRl = findViewById(R.id.homepage_change_ratio_rl);
        mTakePhoto = findViewById(R.id.homepage_take_photo);
        mChangeModel = findViewById(R.id.homepage_action_change);
        mTakeVideoRecodeRl = findViewById(R.id.camera_take_recode_rl);
        mTakeVideoRecodeImg = findViewById(R.id.camera_take_recode_dot);
        mTakeVideoRecodeTv = findViewById(R.id.camera_take_recode_time);
        mShowAlbum = findViewById(R.id.homepage_photo_image);
        mShowAlbum.bringToFront();

        mZheZhaoRl = findViewById(R.id.homepage_camea_zhezhao_rl); //添加进来默认位显示状态
        mZheZhaoCircle = findViewById(R.id.homepage_camea_zhezhao);
    }

    private void initData() {

        // PAI032 passes false to setRation and every other model passes true; the value is handed
        // to TransformativeImageView as is.
        if ("PAI032".equals(FunctionSwitch.CurrentDeviceModelName)) {
            mCameraShow.setRation(false); //宽铺满
        } else {
            mCameraShow.setRation(true); //宽铺满
        }

        // The acne device has no phone-camera switch. hideOrShowView and stopRecoderUI keep it
        // hidden for the same model.
        if ("PAI032".equals(FunctionSwitch.CurrentDeviceModelName)) { //如果是祛痘仪器
            mChangeCamera.setVisibility(View.GONE);
        }

        // Each programme type picks a background colour, a status bar style and its own preference
        // key for the guide flag. The default true means the guide shows until it is confirmed.
        // The keys written back in showGuideView's confirm listener mirror this branch, so
        // renaming one side alone makes the guide reappear on every launch. A type other than 1, 2
        // or 3 leaves isFirst false.
        spUtils = new SpUtils(this);
        if (CameraManager.mProgrammeType == 1) {
            if ("PAI032".equals(FunctionSwitch.CurrentDeviceModelName)) {
                homepageBg.setBackgroundColor(getResources().getColor(R.color.appwhite));
                SystemUtil.setStatusBarColor(this); //设置透明的状态栏
                isFirst = spUtils.getBoolean("FIRST_SHOW_GUIDE_Acne_Needle", true);
            } else {
                homepageBg.setBackgroundColor(getResources().getColor(R.color.appbar));
                SystemUtil.setStatusBarColorAppbar(this); //设置透明的状态栏
                isFirst = spUtils.getBoolean("FIRST_SHOW_GUIDE_WIFI_BLACK_INSTRUMENT", true);
            }
        } else if (CameraManager.mProgrammeType == 2) {
            if (mZheZhaoRl != null) {
                mZheZhaoRl.setVisibility(View.GONE);
            }
            homepageBg.setBackgroundColor(getResources().getColor(R.color.appbar));
            SystemUtil.setStatusBarColorAppbar(this); //设置透明的状态栏
            isFirst = spUtils.getBoolean("FIRST_SHOW_GUIDE_CABLE_BLACK_INSTRUMENT", true);
        } else if (CameraManager.mProgrammeType == 3) {
            if ("GT3".equals(FunctionSwitch.CurrentDeviceModelName)) {
                isFirst = spUtils.getBoolean("FIRST_SHOW_GUIDE_XQB_TAG", true);
            } else {
                isFirst = spUtils.getBoolean("FIRST_SHOW_GUIDE_ES_TAG", true);
                mZheZhaoCircle.setImageResource(R.drawable.ic_camera_bg_circle);
            }
            homepageBg.setBackgroundColor(getResources().getColor(R.color.appbar));
            SystemUtil.setStatusBarColorAppbar(this); //设置透明的状态栏

            /**
             *  获取电量和充电信息 上线获取一次即可
             */
            WifiCameraStatusInfo mWifiCameraStatusInfo = CameraManager.getInstance().getWifiCameraStatusInfo();
            // Type 3 reads the status once here and posts it in the same Message layout as
            // onWifiCameraInfoListener. obj is the charging boolean (isCharge == 1), arg1 is the
            // low-power flag, and arg2 is the battery percentage.
            Message message = Message.obtain();
            message.obj = mWifiCameraStatusInfo.isCharge == 1;
            message.arg1 = mWifiCameraStatusInfo.isLowPowerOff;
            message.arg2 = mWifiCameraStatusInfo.battery;
            message.what = ACCEPT_BATTARY_INFO;
            mHandler.sendMessage(message);
        }

        mCameraShow.setIsCanNarrow(false); //是否可以缩小
        // Set to false so that changeFunctionModel flips it to true. The screen therefore always
        // starts in photo mode with the matching icons.
        mCurrentModelIsTakePhoto = false;
        changeFunctionModel(); //改变拍照录视频功能，切换后为拍照模式
        // isSet is false, so only the 1x highlight is set and the image scale is not touched.
        changeRatioBtBg(1, false);//默认为1
        alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.recode_dot); //加载录视频圆点动画

        // In this class nothing sets the mode button visible again. Photo mode chosen above
        // therefore stays in effect for clicks on the shutter.
        mChangeModel.setVisibility(View.GONE);
        // During the guide the shutter is hidden too. The guide's Next and Confirm listeners bring
        // it back.
        if (isFirst) { //显示操作指导
            mTakePhoto.setVisibility(View.GONE);
            mChangeModel.setVisibility(View.GONE);
            showGuideView(); //显示指导图片
        }

        initDoubleIntenert();

        //初始化指纹
        mManager = BiometricPromptManager.from(this);

        UStorageDeviceModule.getInstance().gStorageCommandHandle.cameraConfigJudgingMoved(2, 80, 0, 1); //开启摄像机移动监测
    }

    private void initListener() {
        // These five setters cover frames, battery, long-suction, offline and status events.
        // Photo, recording and excursion results come back through the later calls that pass this
        // activity: takePhoto, stopVideoRecoder and getDeviceExcursion.
        CameraManager.getInstance().setOnAcceptBitmapListener(this); //摄像头数据监听器
        CameraManager.getInstance().setOnBatteryAndChargingListener(this); //电池电耐你信息获取监听器
        CameraManager.getInstance().setOnLongTimePromptListener(this); //长时间负压提示框显示监听器
        CameraManager.getInstance().setOnOfflineListener(this);
        CameraManager.getInstance().setDeviceInfoChange(this);

        // The surface listener is what opens the phone camera, once the TextureView's surface
        // exists.
        mAutoFitTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        mAutoFitTextureView.setmIsOffsetEable(false);

        mChangeCamera.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mChangeRatio.setOnClickListener(this);
        mRatio1x.setOnClickListener(this);
        mRatio2x.setOnClickListener(this);
        mRatio3x.setOnClickListener(this);
        mRatio4x.setOnClickListener(this);
        mRatio5x.setOnClickListener(this);
        mTakePhoto.setOnClickListener(this);
        mChangeModel.setOnClickListener(this);
        mShowAlbum.setOnClickListener(this);

        // A single tap toggles the controls. A double tap passes isSet false, so only the
        // highlight goes back to 1x, while mCurrentScaleSmale and scaleSmale are left out of this
        // path.
        mCameraShow.setOnTouchCallBack(new TransformativeImageView.onTouchCallBack() {
            @Override
            public void onClickCallBack() {
                hideOrShowView();
            }

            @Override
            public void onDoubleClickCallBack() {
                changeRatioBtBg(1, false); //双击显示为1x
            }
        });
    }

    /**
     * mSetting's visibility serves as the toggle state: visible means the controls are shown, so
     * the tap hides them all. GT3 gets INVISIBLE rather than VISIBLE for the battery area, which
     * keeps its layout space while hiding it. Nothing happens while recording or while the guide
     * is up.
     */
    private void hideOrShowView() {
        if (!isTakeVideoing) { //正在录视频时,按钮都隐藏
            if (!isFirst) {
                if (mSetting.getVisibility() == View.VISIBLE) { //如果设置按键可以点击
                    mHomepageFunctionRl.setVisibility(View.INVISIBLE);
                    mChangeRatioRl.setVisibility(View.GONE);
                    mChangeCamera.setVisibility(View.GONE);
                    mSetting.setVisibility(View.GONE);
                    mChangeRl.setVisibility(View.GONE);
                    mBatteryValue.setVisibility(View.GONE);
                } else {
                    mHomepageFunctionRl.setVisibility(View.VISIBLE);
                    mChangeRatioRl.setVisibility(View.VISIBLE);
                    if (!"PAI032".equals(FunctionSwitch.CurrentDeviceModelName)) { //如果不是祛痘仪
                        mChangeCamera.setVisibility(View.VISIBLE);
                    }
                    mSetting.setVisibility(View.VISIBLE);
                    if ("GT3".equals(FunctionSwitch.CurrentDeviceModelName)) {
                        mChangeRl.setVisibility(View.INVISIBLE);
                        mBatteryValue.setVisibility(View.INVISIBLE); //电压值隐藏
                    } else {
                        mChangeRl.setVisibility(View.VISIBLE);
                        mBatteryValue.setVisibility(View.VISIBLE); //电压值显示
                    }
                }
            }
        }
    }

    /**
     *  操作指导页
     */
    public void showGuideView() {
        // Guide views are looked up only here, so those fields stay null unless the guide was
        // shown. showElectricity touches them only when isFirst is true, which keeps that rule.
        mGuidePage1 = findViewById(R.id.homepage_guide_first);
        mGuideTakePhotoTv = findViewById(R.id.take_photo_guide_tv);
        mGuideChangeToTakeVideoTv = findViewById(R.id.action_change_guide_tv);
        mGuidePhotoAlbumTv = findViewById(R.id.photo_image_guide_tv);
        mGuideChangeCameraTv = findViewById(R.id.homepage_change_camera_guide_tv);
        mGuideNextTv = findViewById(R.id.guide_next_tv);

        mGuidePage2 = findViewById(R.id.homepage_guide_second);
        mGuideChargeTv = findViewById(R.id.guide_charge_tv);
        mGuideSettingTv = findViewById(R.id.guide_setting_tv);
        mGuideChangeRatioTv = findViewById(R.id.guide_change_ratio_tv);
        mGuideTakeVideoTv = findViewById(R.id.guide_take_video_tv);
        mGuideChangeToTakePhotoTv = findViewById(R.id.guide_action_chage_tv);
        mGuideConfirmTv = findViewById(R.id.guide_confirm_tv);
        mGuideChargingImg = findViewById(R.id.guide_charging_prompt_img);
        mGuideChargePercent = findViewById(R.id.guide_charge_progress);

        // Each guide label is filled from Strings.getString at the moment the guide is shown, not
        // from the layout text.
        mGuideTakePhotoTv.setText(Strings.getString(R.string.GuidePager_Shooting, HomepageActivity.this));
        mGuideChangeToTakeVideoTv.setText(Strings.getString(R.string.GuidePager_Switch_Shooting_Mode, HomepageActivity.this));
        mGuidePhotoAlbumTv.setText(Strings.getString(R.string.GuidePager_Select_Album, HomepageActivity.this));
        mGuideChangeCameraTv.setText(Strings.getString(R.string.GuidePager_Switch_Camera, HomepageActivity.this));
        mGuideNextTv.setText(Strings.getString(R.string.GuidePager_Next_Step, HomepageActivity.this));
        mGuideChargeTv.setText(Strings.getString(R.string.GuidePager_Check_Battery, HomepageActivity.this));
        mGuideSettingTv.setText(Strings.getString(R.string.GuidePager_Select_Setting, HomepageActivity.this));
        mGuideChangeRatioTv.setText(Strings.getString(R.string.GuidePager_Switching_Microscope, HomepageActivity.this));
        mGuideTakeVideoTv.setText(Strings.getString(R.string.GuidePager_Take_Video, HomepageActivity.this));
        mGuideChangeToTakePhotoTv.setText(Strings.getString(R.string.GuidePager_Go_Take_Photo, HomepageActivity.this));
        mGuideConfirmTv.setText(Strings.getString(R.string.GuidePager_I_Know, HomepageActivity.this));

        mGuidePage1.setVisibility(View.VISIBLE);
        // GT3 hides every battery element, including the guide's pointer line. Other models show
        // both the real battery indicator and the guide's copy of it.
        if ("GT3".equals(FunctionSwitch.CurrentDeviceModelName)) {
            mChangeRl.setVisibility(View.INVISIBLE);
            mBatteryValue.setVisibility(View.INVISIBLE); //电压值隐藏
            mGuideChargingImg.setVisibility(View.INVISIBLE);
            mGuideChargePercent.setVisibility(View.INVISIBLE);
            mGuideChargeTv.setVisibility(View.INVISIBLE);
            ImageView mGuideChangeLines = findViewById(R.id.guide_charge_lines);
            mGuideChangeLines.setVisibility(View.INVISIBLE);
        } else {
            mChangeRl.setVisibility(View.VISIBLE);
            mBatteryValue.setVisibility(View.VISIBLE); //电压值显示
            mGuideChargingImg.setVisibility(View.VISIBLE);
            mGuideChargePercent.setVisibility(View.VISIBLE);
            mGuideChargeTv.setVisibility(View.VISIBLE);
        }

        // Next swaps page one for page two and brings back the shutter. The real battery area is
        // hidden while page two is shown.
        mGuideNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGuidePage1.setVisibility(View.GONE);
                mChangeRl.setVisibility(View.GONE);
                mBatteryValue.setVisibility(View.GONE);
                mGuidePage2.setVisibility(View.VISIBLE);
                mTakePhoto.setVisibility(View.VISIBLE);
            }
        });

        // Confirm clears isFirst and stores it under the same key initData read. It then restores
        // the battery area by model and loads the album thumbnail that onResume skipped while the
        // guide was up.
        mGuideConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirst = false;
                if (CameraManager.mProgrammeType == 1) {
                    if ("PAI032".equals(FunctionSwitch.CurrentDeviceModelName)) {
                        spUtils.putBoolean("FIRST_SHOW_GUIDE_Acne_Needle", isFirst);
                    } else {
                        spUtils.putBoolean("FIRST_SHOW_GUIDE_WIFI_BLACK_INSTRUMENT", isFirst);
                    }
                } else if (CameraManager.mProgrammeType == 2) {
                    spUtils.putBoolean("FIRST_SHOW_GUIDE_CABLE_BLACK_INSTRUMENT", isFirst);
                } else if (CameraManager.mProgrammeType == 3) {
                    if ("GT3".equals(FunctionSwitch.CurrentDeviceModelName)) {
                        spUtils.putBoolean("FIRST_SHOW_GUIDE_XQB_TAG", isFirst);
                    } else {
                        spUtils.putBoolean("FIRST_SHOW_GUIDE_ES_TAG", isFirst);
                    }
                }

                mGuidePage2.setVisibility(View.GONE);
                mTakePhoto.setVisibility(View.VISIBLE);


                if ("GT3".equals(FunctionSwitch.CurrentDeviceModelName)) {
                    mChangeRl.setVisibility(View.INVISIBLE);
                    mBatteryValue.setVisibility(View.INVISIBLE); //电压值隐藏
                } else {
                    mChangeRl.setVisibility(View.VISIBLE);
                    mBatteryValue.setVisibility(View.VISIBLE); //电压值显示
                }
                getFileData(); //刷新图像取
            }
        });
    }

    /**
     *  长时间负压提示框显示
     */
    private void showLongTimePrompt() {
        // Skipped during the guide or a recording. The dialog instance is reused until a
        // language-change broadcast drops it. Each call restarts promptTimer, so repeated triggers
        // keep pushing the dismissal out: the task posts 1 after one second and 0 after two, and
        // only the 0 closes the dialog.
        if (!isFirst) {
            if (!isTakeVideoing) { //当不是录视频时
                if (promptDialog == null) {
                    promptDialog = new LongTimePromptDialog(this);
                }
                // Showing a dialog on a finishing or destroyed activity fails for lack of a valid
                // window, hence this check. The timer below is still restarted either way.
                if (!isFinishing() && !isDestroyed()) {
                    if (!promptDialog.isShowing()) {
                        promptDialog.show();
                    }
                }
                if (promptTimer != null) {
                    promptTimer.cancel();
                    promptTimer = null;
                }
                // Starts one second after creation and then ticks every second, matching the
                // two-step countdown in PromptDismissTimerTask.
                promptTimer = new Timer();
                promptTimer.schedule(new PromptDismissTimerTask(), 1000, 1000);
            }
        }
    }

    /**
     *  切换显示设备摄像头图像和phone摄像头图像
     */
    private void changeCamera() {
        // Switches mode according to the TextureView's visibility. Going back to the device view
        // restores the background by model, shows the mask for programme types 1 and 3, shows the
        // ratio button and resets the highlight to 1x without changing scale. Going to the phone
        // view sets a black background and hides the mask, the device image, the function bar and
        // both ratio controls. Once visible, the TextureView's surface becomes available and
        // mSurfaceTextureListener opens the camera.
        if (mAutoFitTextureView.getVisibility() == View.VISIBLE) {
            if ("PAI032".equals(FunctionSwitch.CurrentDeviceModelName)) {
                homepageBg.setBackgroundColor(getResources().getColor(R.color.appwhite));
                SystemUtil.setStatusBarColor(this); //设置透明的状态栏
            } else {
                homepageBg.setBackgroundColor(getResources().getColor(R.color.appbar));
                SystemUtil.setStatusBarColorAppbar(this); //设置透明的状态栏
            }

            if (CameraManager.mProgrammeType == 1 || CameraManager.mProgrammeType == 3) {
                mZheZhaoRl.setVisibility(View.VISIBLE);
            }
            mAutoFitTextureView.setVisibility(View.GONE);
            mCameraShow.setVisibility(View.VISIBLE);

            mHomepageFunctionRl.setVisibility(View.VISIBLE);
            mChangeRatio.setVisibility(View.VISIBLE);
            changeRatioBtBg(1, false);
        } else {
            homepageBg.setBackgroundColor(getResources().getColor(R.color.appblack));
            SystemUtil.setStatusBarColorBlack(this); //设置透明的状态栏

            mZheZhaoRl.setVisibility(View.GONE);
            mAutoFitTextureView.setVisibility(View.VISIBLE);
            mCameraShow.setVisibility(View.GONE);

            mHomepageFunctionRl.setVisibility(View.INVISIBLE);
            mChangeRatio.setVisibility(View.GONE);
            mChangeRatioLl.setVisibility(View.GONE);
        }
    }

    /**
     *  显示或隐藏切换放大倍数view
     * @param isShow
     */
    private void showChangeRatioView(boolean isShow) {
        // On PAI032, any call while the panel is open just closes it and cancels the timer, so the
        // trigger acts as a toggle there. For other models the trigger icon is hidden while the
        // panel is open and comes back on close.
        if ("PAI032".equals(FunctionSwitch.CurrentDeviceModelName)) { //如果是祛痘仪则特有功能
            if (mChangeRatioLl.getVisibility() == View.VISIBLE) {
                if (ratioViewTimer != null) {
                    ratioViewTimer.cancel();
                    ratioViewTimer = null;
                }
                mChangeRatioLl.setVisibility(View.GONE);
                return;
            }
        }

        if (isShow) {
            if (!"PAI032".equals(FunctionSwitch.CurrentDeviceModelName)) { //如果不是祛痘仪
                mChangeRatio.setVisibility(View.GONE);
            }
            mChangeRatioLl.setVisibility(View.VISIBLE);
            if (ratioViewTimer != null) {
                ratioViewTimer.cancel();
                ratioViewTimer = null;
            }
            // Ticks every second starting after one second. RatioViewHideTimerTask posts the hide
            // on its fourth tick, about four seconds after the panel opened.
            ratioViewTimer = new Timer();
            ratioViewTimer.schedule(new RatioViewHideTimerTask(), 1000, 1000);
        } else {
            mChangeRatio.setVisibility(View.VISIBLE);
            mChangeRatioLl.setVisibility(View.GONE);
            if (ratioViewTimer != null) {
                ratioViewTimer.cancel();
                ratioViewTimer = null;
            }
        }
    }

    /**
     *  改变放大倍数按钮背景
     */
    private void changeRatioBtBg(int whichBt, boolean isSet) {

        // Cases 1 to 5 select exactly one button. Any other value leaves the highlights as they
        // were, yet with isSet true that value is still stored and passed to scaleSmale.
        switch (whichBt) {
            case 1: {
                mRatio1x.setSelected(true);
                mRatio2x.setSelected(false);
                mRatio3x.setSelected(false);
                mRatio4x.setSelected(false);
                mRatio5x.setSelected(false);
            }
            break;
            case 2: {
                mRatio1x.setSelected(false);
                mRatio2x.setSelected(true);
                mRatio3x.setSelected(false);
                mRatio4x.setSelected(false);
                mRatio5x.setSelected(false);
            }
            break;
            case 3: {
                mRatio1x.setSelected(false);
                mRatio2x.setSelected(false);
                mRatio3x.setSelected(true);
                mRatio4x.setSelected(false);
                mRatio5x.setSelected(false);
            }
            break;
            case 4: {
                mRatio1x.setSelected(false);
                mRatio2x.setSelected(false);
                mRatio3x.setSelected(false);
                mRatio4x.setSelected(true);
                mRatio5x.setSelected(false);
            }
            break;
            case 5: {
                mRatio1x.setSelected(false);
                mRatio2x.setSelected(false);
                mRatio3x.setSelected(false);
                mRatio4x.setSelected(false);
                mRatio5x.setSelected(true);
            }
            break;
        }

        // isSet false is used where only the highlight must follow: the double tap, start-up and
        // leaving phone view. The zoom click handlers and the landscape reset pass true.
        if (isSet) { //是否需要设置放大倍数
            mCurrentScaleSmale = whichBt;
            mCameraShow.scaleSmale(whichBt); //设置放大倍数
        }
    }

    /**
     *  改变功能模式
     */
    private void changeFunctionModel() {
        // In photo mode the big button shows the photo icon and the small one offers video; in
        // video mode this is reversed. initData calls it once to enter photo mode.
        if (mCurrentModelIsTakePhoto) { //如果是拍照
            mCurrentModelIsTakePhoto = false; //设置为录视频
            mChangeModel.setImageResource(R.drawable.ic_take_photo_small);
            mTakePhoto.setImageResource(R.drawable.ic_camera_take_video_big);

        } else { //否则
            mCurrentModelIsTakePhoto = true; //设置为拍照
            mChangeModel.setImageResource(R.drawable.ic_camera_take_video);
            mTakePhoto.setImageResource(R.drawable.ic_take_photo);
        }
    }

    /**
     *  开始拍照
     */
    private void startTakePhoto() {
        // mBitmap is the last displayed device frame and may still be null before any frame
        // arrives. CameraManager reports the outcome to onTakePhotoOrRecoderListener.
        CameraManager.getInstance().takePhoto(mBitmap, this);
    }

    /**
     *  开始录视频
     */
    private void startTakeVideo() {
        // timer doubles as the state here: null starts a recording, non-null stops it. After a
        // stop, isTakeVideoing stays true until onTakePhotoOrRecoderListener clears it, so only
        // the shutter answers clicks in that gap.
        if (timer == null) { //未开始录视频时
            isTakeVideoing = true;
            startRecoderUI();
            CameraManager.getInstance().startVideoRecoder();
        } else { //否则停止录视频
            stopRecoderUI();
            CameraManager.getInstance().stopVideoRecoder(this);
        }
    }

    /**
     * 开始录视频时修改UI
     */
    private void startRecoderUI() {
        // Hides every control except the shutter and the record indicator. This matches onClick,
        // which ignores every other id while recording.
        mChangeCamera.setVisibility(View.GONE);
        mTakeVideoRecodeRl.setVisibility(View.VISIBLE);
        mChangeRatioRl.setVisibility(View.GONE);
        mSetting.setVisibility(View.GONE);
        mShowAlbum.setVisibility(View.GONE);
        mChangeModel.setVisibility(View.GONE);
        mTakePhoto.setImageResource(R.drawable.ic_camera_take_videoing);

        // First tick after one second, then one every second. Each new ReflashTimerTask counts
        // from 0, so the clock restarts with each recording.
        timer = new Timer();
        timer.schedule(new ReflashTimerTask(), 1000, 1000); //一秒刷新一次

        mTakeVideoRecodeImg.startAnimation(alphaAnimation);
    }

    /**
     *  停止录视频时修改UI
     */
    private void stopRecoderUI() {
        if (!"PAI032".equals(FunctionSwitch.CurrentDeviceModelName)) { //如果不是祛痘仪
            mChangeCamera.setVisibility(View.VISIBLE);
        }
        mTakeVideoRecodeRl.setVisibility(View.GONE);
        mTakePhoto.setImageResource(R.drawable.ic_camera_take_video_big);
        mChangeRatioRl.setVisibility(View.VISIBLE);
        mSetting.setVisibility(View.VISIBLE);
        mShowAlbum.setVisibility(View.VISIBLE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Posting 0 resets the clock text, so the next recording's indicator starts from zero
        // instead of the last shown time. The mode button is not restored here.
        Message message = Message.obtain();
        message.obj = 0;
        message.what = TAKE_VIDEO_REFLASH_TIME;
        mHandler.sendMessage(message);

        mTakeVideoRecodeImg.clearAnimation();
    }

    @Override
    public void onClick(View view) {
        // Guards run in this order: the guide first, then the 500 ms debounce, then the recording
        // lock. Example: after an accepted tap at 1000 ms, a tap at 1300 ms is dropped without
        // moving lastClickTime. A tap at 1600 ms then passes, because 600 ms have gone by since
        // 1000.
        if (isFirst) { //如果在操作界面中 则不需要点击
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < clickIntervalTime) { //时间短的内容 不处理响应
            return;
        }
        lastClickTime = currentTime;
        int id = view.getId();
        // While recording only the shutter id gets through, and pressing the shutter then stops
        // the recording.
        if(isTakeVideoing && id != R.id.homepage_take_photo){
            return;
        }
        switch (id) {
            case R.id.homepage_change_ratio_1x: {
                changeRatioBtBg(1, true);
                showChangeRatioView(false);
            }
            break;
            case R.id.homepage_change_ratio_2x: {
                changeRatioBtBg(2, true);
                showChangeRatioView(false);
            }
            break;
            case R.id.homepage_change_ratio_3x: {
                changeRatioBtBg(3, true);
                showChangeRatioView(false);
            }
            break;
            case R.id.homepage_change_ratio_4x: {
                changeRatioBtBg(4, true);
                showChangeRatioView(false);
            }
            break;
            case R.id.homepage_change_ratio_5x: {
                changeRatioBtBg(5, true);
                showChangeRatioView(false);
            }
            break;
            case R.id.homepage_action_change: { //切换照相和录视频 显示
                changeFunctionModel();
            }
            break;
            // cameraClose only stops the phone preview before settings opens; onResume restarts it
            // on return.
            case R.id.homepage_setting: {
                cameraClose();
                MainFrameHandleInstance.getInstance().showSettingActivity(this);
            }
            break;
            case R.id.homepage_change_ratio_img: {
                showChangeRatioView(true);
            }
            break;
            case R.id.homepage_change_camera: { //切换摄像头显示
                // The three guarded buttons share one flow. If the permission is granted, the
                // action runs. If it is denied and the don't-ask flag is set, the go-to-settings
                // dialog opens (type 1 camera, 2 storage). Otherwise the system request is sent
                // with code 1223 or 1224 and answered in onRequestPermissionsResult.
                if (PermissionInstans.getInstance().isHavaCameraPermission(this)) {
                    changeCamera();
                } else {
                    if (spUtils.getBoolean("CAMERA_PERMISSION_TA", false)) {
                        showGoSettingPermissionDialog(1);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1223); //相机权限
                    }
                }
            }
            break;
            case R.id.homepage_take_photo: {
                // Both photo and video need storage permission, checked before the mode decides
                // which of the two starts.
                if (PermissionInstans.getInstance().isHavaStoragePermission(this)) {
                    if (mCurrentModelIsTakePhoto) {
                        startTakePhoto();
                    } else {
                        startTakeVideo();
                    }
                } else {
                    if (spUtils.getBoolean("STORAGE_PERMISSION_TAG", false)) {
                        showGoSettingPermissionDialog(2);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1224); //存储权限
                    }
                }
            }
            break;
            case R.id.homepage_photo_image: {
                if (PermissionInstans.getInstance().isHavaStoragePermission(this)) { //如果有写权限
                    // Constant.IS_VERIFY_PASSWORD gates the album. A successful biometric or
                    // credential check clears it, so later taps open the album directly.
                    if (Constant.IS_VERIFY_PASSWORD) {
                        passwordAuthentication();
                    } else {
                        MainFrameHandleInstance.getInstance().showAlbumListActivity(this);
                    }
                } else {
                    if (spUtils.getBoolean("STORAGE_PERMISSION_TAG", false)) {
                        showGoSettingPermissionDialog(2);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1224); //存储权限
                    }
                }
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. While recording it goes to startTakeVideo; otherwise the exit
        // dialog appears, and touching outside that dialog does not close it. Other keys keep the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (isTakeVideoing) {
                    startTakeVideo(); //结束录视频
                } else {
                    AppExitDialog appExit = new AppExitDialog(HomepageActivity.this, R.style.wdDialog);
                    appExit.setCanceledOnTouchOutside(false); //外部点击取消
                    appExit.show();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Counts whole seconds on the Timer thread and hands each count to mHandler, since
     * mTakeVideoRecodeTv may only be set on the main thread.
     */
    private class ReflashTimerTask extends TimerTask {

        private int mRecoderTime = 0;

        @Override
        public void run() {
            mRecoderTime++;
            Message message = Message.obtain();
            message.obj = mRecoderTime;
            message.what = TAKE_VIDEO_REFLASH_TIME;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Created on the main thread at field initialisation, so it is bound to the main looper and
     * the switch runs there. dispatchMessage is overridden instead of handleMessage, so a Runnable
     * posted to this handler would never run; only Message codes reach the switch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Sent by the GeneralDialog that showGoSettingPermissionDialog hands mHandler to.
                case GeneralDialog.GENERAL_DIALOG_OK: {
                    goSettingPermission(); //去设置对用权限
                }
                break;
                case PHONE_CAMERA_ERROR: { //对于手机摄像头错误处理
                    mCameraOpenError = true; //相机打开错误
                    mAutoFitTextureView.setVisibility(View.GONE); //phone摄像头高清显示控件隐藏
                }
                break;
                case TAKE_VIDEO_REFLASH_TIME: { //录视频计时
                    // The value is in seconds; multiplying by 1000 gives milliseconds for
                    // VideoUtils.timeToStr. For example, 75 becomes 75000.
                    int recoderTime = (int) msg.obj;
                    String timerStr = VideoUtils.timeToStr(recoderTime * 1000);
                    mTakeVideoRecodeTv.setText(timerStr);
                }
                break;
                case REFLASH_TIME: { //减少时间
                    int reflashTime = (int) msg.obj;
                    // Only the final value from PromptDismissTimerTask acts here. The 1 sent before
                    // it is ignored.
                    if (reflashTime <= 0) {
                        if (promptTimer != null) {
                            promptTimer.cancel();
                            promptTimer = null;
                        }
                        if (!HomepageActivity.this.isFinishing() && !HomepageActivity.this.isDestroyed()) {
                            if (null != promptDialog && promptDialog.isShowing()) { //当弹框打开显示时
                                promptDialog.dismiss(); //由主界面关闭
                            }
                        }
                    }
                }
                break;
                case GET_FILE_DATA_SUSS: { //获取相册
                    // A listing that answers after the screen closed is dropped: Glide refuses a
                    // destroyed activity.
                    if (isDestroyed()) {
                        break;
                    }
                    // The cast is unchecked. acceptFileListDataSuccful is the only sender of this
                    // code, and it puts a List<FileNode> in obj.
                    List<FileNode> fileList = (List<FileNode>) msg.obj;
                    showTakeCameraData(fileList);
                }
                break;
                case REFLASH_IMAGE_SHOW: { //显示图像
                    // mBitmap is written only here, on the main thread, and startTakePhoto reads
                    // it from a click on the same thread.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    mBitmap = bitmap;
                    mCameraShow.setImageBitmap(bitmap);
                    mCameraShow.invalidate();
                }
                break;
                case ACCEPT_BATTARY_INFO: { //获取电池相关信息
                    // arg2 is the percentage, arg1 the low-power flag and obj the charging
                    // boolean, as packed by all three senders.
                    showElectricity(msg.arg2, msg.arg1, (boolean) msg.obj);
                }
                break;
                case SHOW_LONGTIME_SUCTION_TIPS: { //显示长时间负压提示
                    // In phone preview mode the event is dropped entirely, including a request to
                    // close the prompt.
                    if(mAutoFitTextureView.getVisibility() == View.VISIBLE){ //如果视频页显示则返回
                        return;
                    }
                    boolean needShow = (boolean) msg.obj;
                    if (needShow) {
                        showLongTimePrompt();
                    } else {
                        if (!HomepageActivity.this.isFinishing() && !HomepageActivity.this.isDestroyed()) {
                            if (null != promptDialog && promptDialog.isShowing()) { //当弹框打开显示时
                                promptDialog.dismiss(); //由主界面关闭
                            }
                        }
                    }
                }
                break;
                case GET_DEVICE_EXCURSION_RESULT: {
                    vedioChangeInfo changeInfo = (vedioChangeInfo) msg.obj;
                    // The angle and the converted row and column offsets go into FunctionSwitch's
                    // static fields, and mCameraShow is laid out again after they change. getRowPx
                    // and getColPx keep the sign of each offset.
                    FunctionSwitch.Angle = changeInfo.angle;
                    FunctionSwitch.row = getRowPx(changeInfo.row);
                    FunctionSwitch.col = getColPx(changeInfo.col);
                    mCameraShow.requestLayout(); //重新调整控件
                }
                break;
                case REFLASH_RATIONVIEW_STATUS: {
                    // Posted by RatioViewHideTimerTask. Closing the panel also cancels
                    // ratioViewTimer, which stops any further posts.
                    showChangeRatioView(false);
                }
                break;
            }
        }
    };

    @Override
    public void onShowLongTimePrompt(boolean needShow) {
        // Like the other device callbacks below, this only forwards to mHandler so that the dialog
        // work runs on the main thread.
        mHandler.sendMessage(mHandler.obtainMessage(SHOW_LONGTIME_SUCTION_TIPS, needShow));
    }

    @Override
    public void onGetDeviceExcursion(boolean result, vedioChangeInfo vedioChangeInfo) {
        // A failed lookup posts nothing, so the offsets stored in FunctionSwitch stay as they
        // were.
        if (result) { //获取成功信息
            mHandler.sendMessage(mHandler.obtainMessage(GET_DEVICE_EXCURSION_RESULT, vedioChangeInfo));
        }
    }

    @Override
    public void onTakePhotoOrRecoderListener(final boolean isSuccessful, String filePath, int takeType) {
        // Cleared for photo and recording results alike. The toast is posted to the UI thread. On
        // success, getFileData refreshes the album thumbnail, and its listing returns through
        // acceptFileListDataSuccful.
        isTakeVideoing = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilTools.showResultToast(HomepageActivity.this, isSuccessful);
            }
        });
        if (isSuccessful) {
            getFileData(); //获取文件路径 并显示图像
        }
    }

    @Override
    public void onAcceptBitmap(Bitmap bitmap) {
        // Every frame is forwarded for display. The excursion request and the view setup run only
        // for the first frame.
        mHandler.sendMessage(mHandler.obtainMessage(REFLASH_IMAGE_SHOW, bitmap));

        if (getDeviceExcursion) {
            // Cleared before the request, so frames arriving in the meantime do not repeat it.
            // Nothing sets it true again, so the lookup happens once per activity instance.
            getDeviceExcursion = false;
            // 对手机进行适配
            CameraManager.getInstance().getDeviceExcursion(this); //获取机器的偏移角度
            // Frames arrive on the device's thread, so the views are changed on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("GT3".equals(FunctionSwitch.CurrentDeviceModelName)) {
                        mChangeRl.setVisibility(View.INVISIBLE);
                        mBatteryValue.setVisibility(View.INVISIBLE); //电压值隐藏
                    } else {
                        mChangeRl.setVisibility(View.VISIBLE);
                        mBatteryValue.setVisibility(View.VISIBLE); //电压值显示
                    }
                    mCameraShow.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onBatteryAndCharging(float electricity, boolean isCharging, int isLowPowerOff) {
        Message message = Message.obtain();
        message.obj = isCharging;
        message.arg1 = isLowPowerOff;
        // The cast truncates the float, so 45.8 becomes 45 in arg2.
        message.arg2 = (int) electricity;
        message.what = ACCEPT_BATTARY_INFO;
        mHandler.sendMessage(message);
    }

    @Override
    public void onWifiCameraInfoListener(WifiCameraStatusInfo mWifiCameraStatusInfo) {
        Message message = Message.obtain();
        // isCharge == 1 becomes the same boolean that the other battery senders put in obj.
        message.obj = mWifiCameraStatusInfo.isCharge == 1; //判断是否正在充电
        message.arg1 = mWifiCameraStatusInfo.isLowPowerOff;
        message.arg2 = mWifiCameraStatusInfo.battery;
        message.what = ACCEPT_BATTARY_INFO;
        mHandler.sendMessage(message);
    }

    @Override
    public void acceptFileListDataSuccful(List<FileNode> fileList) {
        // The listing may complete off the main thread, so the list goes through mHandler to
        // showTakeCameraData.
        mHandler.sendMessage(mHandler.obtainMessage(GET_FILE_DATA_SUSS, fileList));
    }

    @Override
    public void acceptFileListDataError(int errorType) {
    }

    @Override
    public void operationSuccful(int operationType) {

    }

    @Override
    public void operationError(int operationType, int errorCode) {

    }

    /**
     *  显示电池百分比
     * @param electricity
     */
    private void showElectricity(int electricity, int isLowPowerOff, boolean isCharging) {
        // GT3 devices show no battery, so the method ends right after hiding the area.
        if ("GT3".equals(FunctionSwitch.CurrentDeviceModelName)) { //如果为小箱包机器
            mChangeRl.setVisibility(View.INVISIBLE);
            mBatteryValue.setVisibility(View.INVISIBLE); //电压值隐藏
            return;
        }
        mBatteryValue.setText(electricity + "%");
        // Charging re-arms the low-battery dialog and closes it if it is open. The charging icon
        // appears only while mSetting is visible, matching the control state kept by
        // hideOrShowView.
        if (isCharging) { //如果为充电状态
            mIsFirstShow = true;
            if (null != mLowBatteryDialog && mLowBatteryDialog.isShowing()) { //如果弹框正在显示
                mLowBatteryDialog.dismiss(); //显示时如果充电不显示 隐藏
            }
            if (mSetting.getVisibility() == View.VISIBLE) { //为了和其他控件在同一界面同时显示即可
                mChargingImg.setVisibility(View.VISIBLE);
            }
            this.isCharging = true;
            mChargePercent.setProgressDrawable(getResources().getDrawable(R.drawable.bg_charging_progressbar));
            mChargePercent.setProgress(electricity);
            mChargePercent.setSecondaryProgress(0);

            if (isFirst) { //显示操作指导
                mGuideChargingImg.setVisibility(View.VISIBLE);
                mGuideChargePercent.setProgressDrawable(getResources().getDrawable(R.drawable.bg_charging_progressbar));
                mGuideChargePercent.setProgress(electricity);
                mGuideChargePercent.setSecondaryProgress(0);
            }
        } else { //为非充电状态
            mChargingImg.setVisibility(View.GONE);
            this.isCharging = false;
            mChargePercent.setProgressDrawable(getResources().getDrawable(R.drawable.bg_charge_progressbar));

            // Discharging thresholds, with examples. At 15 the main bar gets 0 and the secondary
            // bar 15, and the dialog shows in 20% mode once until charging or a reading above 20
            // re-arms it. At 0 the dialog shows in low-voltage mode on every update. At 21 or more
            // the bar is normal and the dialog closes and is re-armed. A negative value takes that
            // last branch.
            if (electricity <= 20 && electricity > 0) { //低电量
                mChargePercent.setProgress(0); //闪烁
                mChargePercent.setSecondaryProgress(electricity);
                if (mIsFirstShow) { //如果是第一次弹出
                    mIsFirstShow = false;
                    if (null == mLowBatteryDialog) {
                        mLowBatteryDialog = new LowBatteryDialog(this);
                    }
                    if (!mLowBatteryDialog.isShowing()) {
                        mLowBatteryDialog.show();
                    }
                    mLowBatteryDialog.showPowerMode(false); //显示为20%提示
                }
            } else if (electricity == 0) { //电量为0
                mChargePercent.setProgress(0); //闪烁
                mChargePercent.setSecondaryProgress(electricity);
                if (null == mLowBatteryDialog) {
                    mLowBatteryDialog = new LowBatteryDialog(this);
                }
                if (!mLowBatteryDialog.isShowing()) {
                    mLowBatteryDialog.show();
                }
                mLowBatteryDialog.showPowerMode(true); //显示为低电压提示
            } else { //否则显示电池值
                mIsFirstShow = true;
                mChargePercent.setProgress(electricity);
                mChargePercent.setSecondaryProgress(0);
                if (null != mLowBatteryDialog && mLowBatteryDialog.isShowing()) { //如果弹框正在显示
                    mLowBatteryDialog.dismiss();
                }
            }
            // The guide's bar uses a plain <= 20 test, so a reading of 0 also ends up in its
            // secondary progress.
            if (isFirst) { //显示操作指导
                mGuideChargingImg.setVisibility(View.GONE);
                mGuideChargePercent.setProgressDrawable(getResources().getDrawable(R.drawable.bg_charge_progressbar));
                if (electricity <= 20) {
                    mGuideChargePercent.setProgress(0);
                    mGuideChargePercent.setSecondaryProgress(electricity);
                } else {
                    mGuideChargePercent.setProgress(electricity);
                    mGuideChargePercent.setSecondaryProgress(0);
                }
            }
        }
    }

    private int rgbColor;

    /**
     *  获取图片底部颜色
     * @param bitmap
     */
    private void getHomepageBgColor(Bitmap bitmap) {
        int pixel = bitmap.getPixel(100, 100); //获取图片位置为的颜色
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);
        LogWD.writeMsg(this, 2, "bitmap取色  r:" + r + "  g:" + g + "  b:" + b);

        int colorInt = Color.rgb(r, g, b);
        if (rgbColor == colorInt) { //如果颜色无变化则不设置
            return;
        }
        rgbColor = colorInt;
        mCameraShow.setBackgroundColor(colorInt);
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onConnectErrorListener(int reason) {

    }

    @Override
    public void onConnectingListener() {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(int error) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onOnlineListener() {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onResults(Bundle results) {

    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onUpdataDeviceListener() {

    }

    /**
     * Held so that onDestroy unregisters the same instance that registerBoadcastReceiverHandle
     * registered.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    /**
     * A language change drops promptDialog, so the next showLongTimePrompt builds a fresh one.
     * Going offline closes this screen, as onOfflineListener does.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, 8, "HomePageRegisterReceiver onReceive() action = " + action);
            switch (action) {
                case "LANGUAGE_CHANGE_NOTIFY": //语言切换提示
                    if (promptDialog != null) {
                        if (promptDialog.isShowing()) {
                            promptDialog.dismiss();
                        }
                        promptDialog = null;
                    }
                    break;
                case "DEVICE_OFFLINE_NOTIFY":
                    if (!HomepageActivity.this.isFinishing() && !HomepageActivity.this.isDestroyed()) {
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onOfflineListener() {
        // The guard keeps a repeated offline event, or one also delivered through the broadcast
        // receiver, from calling finish again.
        if (!HomepageActivity.this.isFinishing() && !HomepageActivity.this.isDestroyed()) {
            finish();
        }
    }

    public void registerBoadcastReceiverHandle() {
        // These action strings must match the broadcasts exactly; OfflineRegisterReceiver handles
        // both of them.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LANGUAGE_CHANGE_NOTIFY");
        intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");

        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        registerReceiver(mRegisterBoadcastReceiver, intentFilter);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }


    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The size is kept so that onResume can reopen the camera after onStop without waiting
            // for a new surface.
            viewWidth = width;
            viewHeight = height;
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    /**
     * cameraDevice is set only here. It is cleared on disconnect, on error and in onStop. Each of
     * these paths sets isCemeraRestar so the next onResume opens the camera again; onOpened
     * clears it.
     */
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            System.out.println("onOpened");
            isCemeraRestar = false;
            cameraDevice = camera;
            createCameraPreviewSession();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            System.out.println("onDisconnected");
            isCemeraRestar = true;
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            System.out.println("onError");
            isCemeraRestar = true;
            camera.close();
            cameraDevice = null;
            // The error message hides the phone preview on the main thread.
            mHandler.sendEmptyMessage(PHONE_CAMERA_ERROR);
        }
    };

    /**
     * Needs previewSize and imageReader from setUpCameraOutputs, plus an open cameraDevice. With
     * no surface texture yet, it returns and no preview starts.
     */
    private void createCameraPreviewSession() {
        try {
            SurfaceTexture texture = mAutoFitTextureView.getSurfaceTexture();

            if (texture == null) {
                System.out.println("texture null");
                return;
            }

            // The buffer is sized to the chosen preview size, which is also what
            // setUpCameraOutputs gave AutoFitTextureView as its aspect ratio.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);

            final CaptureRequest.Builder previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);

            // Every surface a request may target has to be listed when the session is created. The
            // JPEG reader is listed here even though the preview request targets only the texture
            // surface. With a null handler, the session callbacks arrive on the calling thread's
            // looper.
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            // The device can be closed by onStop, a disconnect or an error before
                            // configuration finishes; in that case the new session is ignored.
                            if (cameraDevice == null) {
                                System.out.println("cameraDevice null");
                                return;
                            }
                            captureSession = session;
                            try {
                                // Continuous-picture autofocus and auto-flash exposure are set
                                // here. previewRequest is kept so that onResume can restart
                                // exactly this request.
                                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);

                                previewRequest = previewRequestBuilder.build();
                                captureSession.setRepeatingRequest(previewRequest,
                                        null, null);
                            } catch (CameraAccessException e) { // 相机访问异常
                                System.out.println("CameraAccessException: " + e.toString());
                                e.printStackTrace();
                            } catch (IllegalStateException e) { // 捕获IllegalStateException异常
                                System.out.println("IllegalStateException: " + e.toString());
                                e.printStackTrace();
                            } catch (Exception e) { // 捕获其他异常
                                System.out.println("Exception: " + e.toString());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                        }
                    }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(PHONE_CAMERA_ERROR); //手机摄像头错误
        }
    }

    private void openCamera(int width, int height) {
        // Outputs are set up before the permission check, so previewSize and the aspect ratio are
        // set even when the camera is then not opened. Without CAMERA permission the method
        // returns without posting an error. With no handler given, the open result comes back
        // through stateCallback on this thread's looper.
        setUpCameraOutputs(width, height);
        android.hardware.camera2.CameraManager manager = (android.hardware.camera2.CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            manager.openCamera(mCameraId, stateCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(PHONE_CAMERA_ERROR);
        }
    }

    /**
     * targetRatio is the view's height over its width and is compared with each size's width over
     * its height. Example with a 1080x1920 view: the target is 1.778, so 1920x1080 (1.778) is kept
     * and 1280x960 (1.333) is skipped. Among the kept sizes, the one whose height is nearest the
     * view height (1920 here) wins. On ties the first one wins, because the test is strict.
     */
    private Size getOptimalSize(Size[] sizes, int width, int height) {
        final double ASPECT_TOLERANCE = 0.1; // 定义比例容差
        double targetRatio = (double) height / width; // 将宽高比转换为double类型
        Size optimalSize = null; // 最佳尺寸
        double minDiff = Double.MAX_VALUE; // 宽度和高度的最小差异

        for (Size size : sizes) {
            double ratio = (double) size.getWidth() / size.getHeight(); // 计算当前尺寸的宽高比
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue; // 如果当前尺寸的宽高比与目标比例的差异大于容差，则跳过该尺寸
            if (Math.abs(size.getHeight() - height) < minDiff) { // 如果当前尺寸的高度与目标高度的差异小于最小差异，则更新最佳尺寸和最小差异
                optimalSize = size;
                minDiff = Math.abs(size.getHeight() - height); // 更新最小差异
                System.out.println("找到尺寸: " + optimalSize); // 输出找到的尺寸
            }
        }

        if (optimalSize != null) {
            return optimalSize; // 如果找到最佳尺寸，则返回该尺寸
        }

        // 未找到匹配尺寸，使用最接近的尺寸
        minDiff = Double.MAX_VALUE; // 重置最小差异
        // Fallback pass: the ratio is ignored and the size with the nearest height is taken, again
        // keeping the first one on ties.
        for (Size size : sizes) {
            if (Math.abs(size.getHeight() - height) < minDiff) { // 如果当前尺寸的高度与目标高度的差异小于最小差异，则更新最佳尺寸和最小差异
                optimalSize = size;
                minDiff = Math.abs(size.getHeight() - height); // 更新最小差异
                System.out.println("未找到尺寸: " + optimalSize); // 输出未找到的尺寸
            }
        }

        // 将找到的尺寸转换为16:9的宽高比
        int optimalHeight = optimalSize.getHeight(); // 获取最佳尺寸的高度
        int optimalWidth = optimalSize.getWidth(); // 获取最佳尺寸的宽度
        // Forces 16:9 using integer division: height 1080 gives 1920, 720 gives 1280, and 1000
        // gives 111 * 16 = 1776.
        int targetWidth = (optimalHeight / 9) * 16; // 计算目标宽度
        if (targetWidth != optimalWidth) { // 如果目标宽度与当前宽度不同，则更新最佳尺寸的宽度
            optimalSize = new Size(targetWidth, optimalHeight); // 更新最佳尺寸
        }
        System.out.println("换算尺寸: " + optimalSize);

        return optimalSize;
    }


    /**
     * Orders sizes by pixel count. For example, 4000x3000 (12,000,000) against 1920x1080
     * (2,073,600) returns 1. Collections.max uses it to find the largest JPEG size.
     */
    static class CompareSizesByArea implements Comparator<Size> {

        @Override
        public int compare(Size lhs, Size rhs) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }

    }

    /**
     * Reads the stream map for mCameraId, sizes imageReader to the largest JPEG output with room
     * for two images, and picks previewSize from the SurfaceTexture output sizes.
     */
    private void setUpCameraOutputs(int width, int height) {
        android.hardware.camera2.CameraManager manager = (android.hardware.camera2.CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(mCameraId);
            StreamConfigurationMap map = characteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size largest = Collections.max(
                    Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
                    new CompareSizesByArea());
            imageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(),
                    ImageFormat.JPEG, 2);
            // In landscape the aspect ratio is passed as width then height; in portrait the two
            // are swapped.
            previewSize = getOptimalSize(map.getOutputSizes(SurfaceTexture.class), width, height);

            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                mAutoFitTextureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
            } else {
                mAutoFitTextureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(PHONE_CAMERA_ERROR);
        } catch (NullPointerException e) {
            // A NullPointerException thrown here, such as from a missing stream map, takes the
            // same error path as CameraAccessException but without a stack trace.
            mHandler.sendEmptyMessage(PHONE_CAMERA_ERROR);
        }
    }

    private Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            LogWD.writeMsg(this, 2, "size: " + option.toString());
            if (option.getHeight() == option.getWidth() * h / w &&
                    option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            }
        }
        return null;
    }

    /**
     * Stops only the repeating preview. The device and session stay open so onResume can restart
     * it. Until a session is configured there is no preview to stop.
     */
    private void cameraClose() {
        if (cameraDevice != null && captureSession != null) {
            try {
                captureSession.stopRepeating();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts down from 2, posting 1 after one second and 0 after two. Each showLongTimePrompt
     * creates a fresh task, so the count restarts.
     */
    private class PromptDismissTimerTask extends TimerTask {

        private int TIME = 2;

        @Override
        public void run() {
            TIME--;
            Message message = Message.obtain();
            message.obj = TIME;
            message.what = REFLASH_TIME;
            mHandler.sendMessage(message);
        }
    }

    //显示系统解锁页面
    private void showUnlock(KeyguardManager mKeyguardManager) {
        // createConfirmDeviceCredentialIntent returns null when the device has no secure lock, and
        // then nothing starts. The outcome returns in onActivityResult under
        // REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS.
        Intent intent = mKeyguardManager
                .createConfirmDeviceCredentialIntent(null, null);
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
        }
    }

    /**
     * 密码认证
     */
    private void passwordAuthentication() {
        // Three outcomes are possible. With a secure lock and biometrics available, the prompt is
        // shown, and its password button falls back to the lock-screen credential. With a secure
        // lock but no biometrics, the credential screen opens directly. With no secure lock, the
        // album opens at once but IS_VERIFY_PASSWORD stays set, so the check runs again on the
        // next tap.
        final KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (mKeyguardManager.isKeyguardSecure()) { // 判断是否设置密码
            if (mManager.isBiometricPromptEnable()) { // 判断是否可以使用指纹解锁
                mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() { //使用密码解锁
                        LogWD.writeMsg(this,8,"使用密码解锁");
                        showUnlock(mKeyguardManager);
                    }

                    @Override
                    public void onSucceeded() { //认证成功
                        LogWD.writeMsg(this,8,"指纹验证成功");
                        // Clearing the flag lets later album taps skip authentication for as long
                        // as the flag stays cleared.
                        Constant.IS_VERIFY_PASSWORD = false; //不需要验证密码
                        //跳转到相册
                        MainFrameHandleInstance.getInstance().showAlbumListActivity(HomepageActivity.this);
                    }

                    @Override
                    public void onFailed() {
                        LogWD.writeMsg(this,8,"指纹验证失败 请重新验证");
                    }

                    @Override
                    public void onError(int code, String reason) {
                        LogWD.writeMsg(this,8,"指纹验证错误");
                    }

                    @Override
                    public void onCancel() { //点击取消
                    }

                    @Override
                    public void onShow() {
                        LogWD.writeMsg(this,8,"dialog显示");
                    }
                });
            } else { //跳转到密码解锁界面
                LogWD.writeMsg(this,8,"跳转解锁页面");
                showUnlock(mKeyguardManager);
            }
        } else { //跳转到相册
            LogWD.writeMsg(this,8,"未设置密码 直接进入");
            MainFrameHandleInstance.getInstance().showAlbumListActivity(HomepageActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A failed or cancelled credential check leaves IS_VERIFY_PASSWORD set, so the album stays
        // locked.
        if (requestCode == REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS) {
            if (resultCode == RESULT_OK) {
                System.out.println("解锁成功");
                Constant.IS_VERIFY_PASSWORD = false; //设置不需要验证密码
                //跳转到相册界面
                MainFrameHandleInstance.getInstance().showAlbumListActivity(HomepageActivity.this);
            } else {
                System.out.println("解锁失败");
            }
        } else if (requestCode == 1222) { //从设置权限页面返回
            // Only a RESULT_CANCELED return from the settings page is acted on. It re-checks the
            // permission named by mCurrentRequestPermissionType. If granted, the don't-ask flag is
            // cleared so later denials use the system request again; otherwise the settings dialog
            // is shown again.
            if (resultCode == RESULT_CANCELED) {
                if (mCurrentRequestPermissionType == 1) { //请求的相机权限
                    if (PermissionInstans.getInstance().isHavaCameraPermission(this)) {
                        spUtils.putBoolean("CAMERA_PERMISSION_TA", false); //权限申请成功
                        Toast.makeText(this, Strings.getString(R.string.App_Request_Permission_Suss, HomepageActivity.this), Toast.LENGTH_LONG).show();
                    } else { //如果没有对应的权限则再次弹出
                        showGoSettingPermissionDialog(mCurrentRequestPermissionType);
                    }
                } else if (mCurrentRequestPermissionType == 2) { //读写
                    if (PermissionInstans.getInstance().isHavaStoragePermission(this)) {
                        spUtils.putBoolean("STORAGE_PERMISSION_TAG", false);
                        Toast.makeText(this, Strings.getString(R.string.App_Request_Permission_Suss, HomepageActivity.this), Toast.LENGTH_LONG).show();
                    } else { //如果没有对应的写入权限否则弹出
                        showGoSettingPermissionDialog(mCurrentRequestPermissionType);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1223:
                // Only the first result is read. shouldShowRequestPermissionRationale being false
                // right after a denial means the user chose not to be asked again. The flag then
                // sends later taps to the settings dialog. An interrupted request gives no results.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) { //相机没有打开权限
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        spUtils.putBoolean("CAMERA_PERMISSION_TA", true);
                    }
                }
                break;
            case 1224:
                // For the storage request, only grantResults[0] (the read permission) and the read
                // permission's rationale are checked.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) { //没有有读权限
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) { //用户勾选了不再提醒
                        spUtils.putBoolean("STORAGE_PERMISSION_TAG", true); //设置需要打开
                    }
                }
                break;
        }
    }

    /**
     * @param whichPermission 哪个权限需要打开
     */
    private void showGoSettingPermissionDialog(int whichPermission) {
        // Stores the type so that onActivityResult can re-check it after settings. A type other
        // than 1 or 2 leaves the title id at 0. The dialog receives mHandler, and the button texts
        // are set after show.
        mCurrentRequestPermissionType = whichPermission;
        int dialogTitleType = 0;
        if (mCurrentRequestPermissionType == 1) {
            dialogTitleType = R.string.App_Camera_Permission_Title;
        } else if (mCurrentRequestPermissionType == 2) {
            dialogTitleType = R.string.App_Storage_Permission_Title;
        }
        GeneralDialog generalDialog = new GeneralDialog(HomepageActivity.this, mHandler, dialogTitleType);
        generalDialog.show();
        generalDialog.setButtonText(R.string.App_Go_Setting, R.string.App_Button_Cancel);
    }

    /**
     * 1 for camera, 2 for storage; written only by showGoSettingPermissionDialog and read when
     * settings returns.
     */
    private int mCurrentRequestPermissionType;

    private void goSettingPermission() {
        // Opens this app's details page in system settings; the return arrives under request code
        // 1222.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1222);
    }

    private void initDoubleIntenert() {
    }

    private void getFileData() {
        // A new FileDataAcceptAndOperation is created for each query, with this activity as its
        // delegate. The listing comes back through acceptFileListDataSuccful.
        FileDataAcceptAndOperation fileOprea = new FileDataAcceptAndOperation(this, 3, 5);
        String filePath = AppPathInfo.getSaveCameraDataPath();
        fileOprea.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(filePath, DataContants.CURRENT_SORT_TYPE, false);
    }

    /**
     *  显示图片
     * @param fileNodeList
     */
    private void showTakeCameraData(List<FileNode> fileNodeList) {
        // Shows the first entry in the listing order given by DataContants.CURRENT_SORT_TYPE. A
        // path containing .avi anywhere goes through setThumb; any other path is loaded
        // circle-cropped. An empty list shows the launcher icon, also circle-cropped.
        if (fileNodeList.size() > 0) {
            FileNode mFileNode = fileNodeList.get(0);
            String filePath = mFileNode.getmFilePath();
            if (filePath.contains(".avi")) { //默认展示视频的略缩图
                setThumb(mFileNode, mShowAlbum); //显示缩略图
            } else {
                Glide.with(this).load(filePath).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mShowAlbum);
            }
        } else { //否则显示默认图
            Glide.with(this).load(R.drawable.ic_launcher_round).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mShowAlbum);
        }
    }

    private void setThumb(FileNode fileNode, ImageView imageView) {
        // Here the .avi test reads getmFileDevPath. A video loads a JPEG from the .Thumbs folder
        // under the save path, named by UtilTools.getPrefixFromName of the file name plus .jpg,
        // without a circle crop.
        boolean isVideofile = fileNode.getmFileDevPath().contains(".avi");
        String filePath;
        if (isVideofile) {
            String prefixPath = UtilTools.getPrefixFromName(fileNode.getmFileName());
            filePath = AppPathInfo.getSaveCameraDataPath() + "/.Thumbs/" + prefixPath + ".jpg";
        } else {
            filePath = fileNode.getmFileDevPath();
        }
        Glide.with(this).load(filePath).into(imageView);
    }

    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            //If API version is 23 or higher we need to run this function to get all the permission
            needRPDatas = checkAllPermissions();

            //if we get all the permission we don't need to do the rest
            if (needRPDatas.size() == 0) {
                initData();
            } else {
                //Request the permission
                requestPermissions(needRPDatas.toArray(new String[needRPDatas.size()]), 123);
            }

        } else {
            //if the API is lower than 23 we don't need to get the permission
            initData();
        }

    }

    /**
     * Check all the permission
     * @return what permission need to get
     */
    public ArrayList<String> checkAllPermissions() {
        ArrayList<String> needRPDatas = new ArrayList<String>();
        for (String data : needRequestPermissions) {
            if (checkPermission(data)) {
                needRPDatas.add(data);
            }
        }
        return needRPDatas;
    }

    /**
     * Check if we have this permission
     *
     * @param permission
     * @return If need get permission return true
     */
    private boolean checkPermission(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Keeps the sign: the magnitude goes through UtilTools.dp2px, and a negative input is negated
     * afterwards. Zero returns 0 without any call. getColPx below applies the same conversion to
     * the column offset.
     */
    private int getRowPx(int value) {
        if (value < 0) {
            return UtilTools.dp2px(this, Math.abs(value)) * -1;
        } else if (value > 0) {
            return UtilTools.dp2px(this, value);
        }
        return 0;
    }

    private int getColPx(int value) {
        if (value < 0) {
            return UtilTools.dp2px(this, Math.abs(value)) * -1;
        } else if (value > 0) {
            return UtilTools.dp2px(this, value);
        }
        return 0;
    }

    private void setSystemUIVisible(boolean show) {
        if (show) { //如果是显示
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            this.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        } else { //否则隐藏
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Posts nothing for the first 3 ticks. From 4 s on it posts REFLASH_RATIONVIEW_STATUS, whose
     * handler calls showChangeRatioView(false), and that cancels ratioViewTimer.
     */
    private class RatioViewHideTimerTask extends TimerTask {

        private int TIME = 4;

        @Override
        public void run() {
            TIME--;
            if (TIME <= 0) { //进行刷新
                mHandler.sendEmptyMessage(REFLASH_RATIONVIEW_STATUS);
            }
        }
    }
}
