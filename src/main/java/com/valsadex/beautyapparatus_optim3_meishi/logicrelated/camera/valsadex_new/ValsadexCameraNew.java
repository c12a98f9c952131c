/*
 * Connects a Wi-Fi camera SDK to the app's camera programme interface. SDK status callbacks drive
 * an online state. Once that state is 33 (online), incoming frames are decoded, optionally cropped
 * and rotated, passed to the observer, and fed to a video recorder while recording is on. Coming
 * online takes two steps: SDK status 2 checks the device SSID against the supported keys and asks
 * the observer for a licence check, and a successful licenseCheck then moves the state to 33 and
 * turns the LED on. Photo saving, firmware queries and LED control run on background threads and
 * report back through the observer.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.valsadex_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.IFapi;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraEventObserver;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.ICameraProgramme;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.bean.CameraFirmInfo;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.recoder.ValsadexRecoderInstanse;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.recoder.RecoderVideoRunable;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.WDApplication;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.FunctionSwitch;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.FileUtil;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.ImgUtil;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.media.OperateLocalMedia;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.logmanage.LogWD;
import com.jni.AOADeviceHandle.AOADeviceCameraConfig;
import com.jni.AOADeviceHandle.AOADeviceCameraData;
import com.jni.WifiCameraApi;
import com.jni.WifiCameraInfo.WifiCameraFirmInfo;
import com.jni.WifiCameraInfo.WifiCameraLedStatus;
import com.jni.WifiCameraInfo.WifiCameraLicInfo;
import com.jni.WifiCameraInfo.WifiCameraPic;
import com.jni.WifiCameraInfo.WifiCameraStatusInfo;

import java.io.File;

public class ValsadexCameraNew implements ICameraProgramme, RecoderVideoRunable.RecoderDelegate {
    protected Context mContext;
    protected CameraEventObserver mCameraEventObserver;
    /**
     * Holds the latest non-empty frame; it is replaced on every accepted frame and read by the
     * crop and rotate step and by the angle handler.
     */
    private WifiCameraPic mAoaDeviceCameraData = new WifiCameraPic();
    // 31: 离线, 32: 发现设备, 33: 在线, 2/3: 上线失败
    private int mOnlineStatus = 31;
    private boolean SUPPORT_ANGLE = false;
    /**
     * Angle at the last change that passed the debounce, so small drifts add up against a fixed
     * reference until they exceed the limit.
     */
    private float mLastAngle = 0f;
    /**
     * Counts non-empty frames for logging only.
     */
    private int ACCEPT_NUM=0;
    private WifiCameraFirmInfo wifiCameraFirmInfo;
    private String mVideoSavePath = "";
    /**
     * Path of the most recent photo attempt; it is set before the file is written, so takePhoto
     * reports it even when writing fails.
     */
    private String FILE_SAVE_PATH = "";
    /**
     * True between startSendRecoder and sendFinishRecoder; frames reach the recorder only while it
     * is set.
     */
    private boolean IS_RECODEER = false;
    private Bitmap mBitmap;
    private boolean mDevViceoFirstClick = true; //是否是第一次点击录像
    private boolean mIsThreshold = true; //每隔一帧上报一次阈值
    /**
     * Last raw SDK outcome, separate from mOnlineStatus: 0 before any callback, then 1 found, 2
     * SSID accepted, 3 failure, 4 dropped.
     */
    private int SDKCallbackOnlineStatus = 0;

    public ValsadexCameraNew(CameraEventObserver cameraEventObserver) {
        this.mCameraEventObserver = cameraEventObserver;
    }

    @Override
    public void setStatus(int channel, int status) {

        // Status 5 is only logged, and values not listed here are ignored without changing any
        // state.
        switch (status) {
            case 1://发现设备
                LogWD.writeMsg(this, 8, "底层回调状态   发现设备");
                SDKCallbackOnlineStatus = 1;
                // SDK status 1 maps to the app state 32.
                cameraOnlineOrOffline(32);
                break;
            case 2://设备上线成功
                LogWD.writeMsg(this, 8, "底层回调状态   设备上线成功");
                deviceOnline();
                break;
            case 3://设备上线失败
                LogWD.writeMsg(this, 8, "底层回调状态   设备上线失败");
                SDKCallbackOnlineStatus = 3;
                cameraOnlineOrOffline(3);
                break;
            case 4: //设备掉线
                LogWD.writeMsg(this, 8, "底层回调状态   设备掉线");
                SDKCallbackOnlineStatus = 4;
                LogWD.writeMsg(this, 2, "此方案设备掉线");
                // A dropped device maps to 31, unless the stored state is stuck at 2.
                cameraOnlineOrOffline(31);
                break;
            case 5://底层不能创建Socket的错误
                LogWD.writeMsg(this, 8, "底层回调状态   底层不能创建Socket的错误");
                break;
        }

    }

    @Override
    public void setData(int channel, WifiCameraPic result) {
        LogWD.writeMsg(this, 2, "setData mIsOnline: " + mOnlineStatus);
        try {
            // Frames arriving before the licence check has set state 33 are dropped; serverstart
            // is called again for every accepted frame.
            if (mOnlineStatus == 33) {
                IFapi.getInstance().serverstart(true);
                acceptImageData(channel, result);
            }
        } catch (Exception e) {
            LogWD.writeMsg(this, 2, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void setCameraInfo(int channel, WifiCameraStatusInfo cameraStatusInfo) {
        LogWD.writeMsg(this, 2, "setCameraInfo mIsOnline: " + mOnlineStatus);
        if (mOnlineStatus == 33) {
            sendWifiCameraStatusInfo(3, cameraStatusInfo);
        }
    }

    //处理并显示图片
    private void acceptImageData(int channel, WifiCameraPic result) {
        // Empty frames return before being counted, so they do not advance the threshold
        // alternation.
        if(result.data.length ==0){
            return;
        }
        mAoaDeviceCameraData = result;
        ACCEPT_NUM++;
       LogWD.writeMsg(this, 2, "***************NUM："+ACCEPT_NUM);
        LogWD.writeMsg(this, 2, "阈值");
        // The frame's byte length is passed as the threshold before decoding, so frames that fail
        // to decode still toggle the every-other-frame gate.
        acceptThreshold(mAoaDeviceCameraData.data.length);
        LogWD.writeMsg(this, 2, "判断是否有物理按键需要处理");
        physicalKeysHandler();

        Bitmap bitmap = ImgUtil.byteToBitmap(mAoaDeviceCameraData.data);
        if(bitmap == null){
            LogWD.writeMsg(this, 2, "数据可能会不对");
            return;
        }
        // Only GT5 frames with hasg set to 1 are cropped, rotated by the reported angle plus 180
        // degrees, and made round.
        if(mAoaDeviceCameraData.hasg == 1 && "GT5".equals(FunctionSwitch.CurrentDeviceModelName)){
            Bitmap newbitmap = ImgUtil.cropBitmap(bitmap);
            newbitmap = ImgUtil.rotateBitmapKeepSize(newbitmap,mAoaDeviceCameraData.angle +180);
            bitmap = ImgUtil.toRoundBitmap(newbitmap);
        }

        // These global sizes become the recorder's frame size when recording starts, so they must
        // reflect a decoded frame before recording.
        Constant.BITMAP_WIDTH = bitmap.getWidth();
        Constant.BITMAP_HEIGHT = bitmap.getHeight();
        showBitmap(bitmap);
    }

    private void deviceOnline() {
        LogWD.writeMsg(this, 8, "设备上线成功");
        wifiCameraFirmInfo = new WifiCameraFirmInfo();
        // A return of 0 means the firmware info was filled; the SSID is also kept for
        // getCurrentDeviceSsid.
        if (WifiCameraApi.getInstance().gWifiCamera.cameraFirmInfoGet(wifiCameraFirmInfo) == 0) {
            String ssid = wifiCameraFirmInfo.getssid();
            LogWD.writeMsg(this, 8, "从设备获取到的设备ssid：  " + ssid);
            // 只接受应用支持的设备ssid
            if (!TextUtils.isEmpty(ssid) && (ssid.contains(Constant.CONNECT_WIFI_KEY1)
                    || ssid.contains(Constant.CONNECT_WIFI_KEY2) || ssid.contains(Constant.CONNECT_WIFI_KEY4)
                    || ssid.contains(Constant.CONNECT_WIFI_KEY3))) {
                SDKCallbackOnlineStatus = 2;
                // State 33 is not set here; it is set only after licenseCheck succeeds.
                mCameraEventObserver.cameraLicCheck(true, 3);
            } else {
                LogWD.writeMsg(this, 8, "不是应用支持的设备  提示错误 ssid：  " + ssid);
                onlineError();
            }
        } else {
            LogWD.writeMsg(this, 8, "获取设备信息失败 上线失败");
            onlineError();
        }
    }

    private void onlineError() {
        SDKCallbackOnlineStatus = 3;
        // Sets the field to 2 before notifying, so the sticky rule in cameraOnlineOrOffline holds
        // it at 2 from now on, until setmOnlineStatus changes it.
        mOnlineStatus = 2;
        cameraOnlineOrOffline(2);
    }

    private void physicalKeysHandler(){

    }

    private void gyrocopeAngleHandler() {
        float angle = mAoaDeviceCameraData.angle;
        LogWD.writeMsg(this, 2, "sendAllEventResponse2GyroscopeObserver angle: " + angle);
        // The change is measured against the last debounced angle, not the previous frame.
        float changAngle = angle - mLastAngle;
        gyroscopeChangeAngle(angle, changAngle);
    }

    @Override
    public void getDeviceExcursion() {

    }

    private boolean acceptWifiLicense() {
        boolean success = false;
        WifiCameraFirmInfo cameraFirmInfo = new WifiCameraFirmInfo();
        // Makes up to three attempts to read the firmware info and stops at the first one that
        // returns 0.
        int flag = WifiCameraApi.getInstance().gWifiCamera.cameraFirmInfoGet(cameraFirmInfo);
        LogWD.writeMsg(this, 2, "errorCode = " + flag);
        if (flag == 0) {
            success = wifiLicenseCheck(cameraFirmInfo);
        } else {
            flag = WifiCameraApi.getInstance().gWifiCamera.cameraFirmInfoGet(cameraFirmInfo);
            LogWD.writeMsg(this, 2, "errorCode = " + flag);
            if (flag == 0) {
                success = wifiLicenseCheck(cameraFirmInfo);
            } else {
                flag = WifiCameraApi.getInstance().gWifiCamera.cameraFirmInfoGet(cameraFirmInfo);
                LogWD.writeMsg(this, 2, "errorCode = " + flag);
                if (flag == 0) {
                    success = wifiLicenseCheck(cameraFirmInfo);
                } else {
                    // Reached only after all three attempts fail.
                    FunctionSwitch.isCheckError=false;
                    Log.d("camdebug","请求lic失败 "  );
                }
            }
        }
        return success;
    }

    private boolean wifiLicenseCheck(WifiCameraFirmInfo aoaDeviceFirmInfo) {
        Log.d("camdebug","aoaDeviceFirmInfo.toString: "+aoaDeviceFirmInfo.toString()  );
        return true;
    }

    @Override
    public void disconnectDev() {
    }

    @Override
    public void resetConnect2DevChange() {
    }

    @Override
    public void releaseCamera() {
        // Only an online device is announced as offline, so repeated releases do not notify again.
        if (mOnlineStatus == 33) {
            cameraOnlineOrOffline(31);
        }
    }


    @Override
    public void initProgrammeSdk(Context context) {
        LogWD.writeMsg(this, 8, "四季方案初始化");
        Log.d("camdebug","四季方案初始化");
        mContext = context;
        connectDev2IP();
    }


    private void connectDev2IP() {
        WifiCameraApi.getInstance().init(mContext);
        // init must run before caStart, because caStart goes through the instance that init set
        // up.
        WifiCameraApi.getInstance().gWifiCamera.caStart();
    }

    @Override
    public void sendBatteryAndChargingStatus(int chargingStatus, float batteryLife, int majorType, int minorType) {
    }

    @Override
    public void cameraOnlineOrOffline(int mOnlineStatus) {
        // 处于上线失败状态(2)时保持不变
        this.mOnlineStatus = this.mOnlineStatus == 2 ? this.mOnlineStatus : mOnlineStatus;
        // The parameter shadows the field, so the LED and the observer follow the requested value
        // even when the stored state stays at 2. For example, with the field at 2, a call with 33
        // leaves the field at 2, but still turns on the LED and reports 33.
        if (mOnlineStatus == 33) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    WifiCameraLedStatus ledStatus = new WifiCameraLedStatus();

                    ledStatus.ledStatus = 1;
                    ledStatus.lightValue = 100;
                    // Sets the LED on at full brightness off the caller's thread; the SDK's result
                    // code is only logged.
                    LogWD.writeMsg(this,16,"上线打开led灯 : "+WifiCameraApi.getInstance().gWifiCamera.cameraLedStatusSet(ledStatus,1));
                }
            }).start();
        }
        mCameraEventObserver.cameraOnlineOrOffline(mOnlineStatus, 3);
    }

    @Override
    public void licenseCheck() {
        boolean success = acceptWifiLicense();
        LogWD.writeMsg(this, 2, "licenseCheckCommand：" + " = " + success);
        if (success) {
            // Skips a second online announcement when the device is already at 33.
            if (mOnlineStatus != 33) {
                cameraOnlineOrOffline(33);
            }
        } else {
            // A failed check records an SDK failure but leaves mOnlineStatus unchanged.
            SDKCallbackOnlineStatus = 3;
        }
        mCameraEventObserver.sendAllEventResponse2LicenseCheckObserver(success, 3);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        LogWD.writeMsg(this, 2, "showBitmap mIsOnline: " + mOnlineStatus);
        mCameraEventObserver.sendAllEventResponse2ShowBitmapObserver(bitmap, 3);
        // Every displayed frame is also offered to the recorder, which takes it only while
        // recording.
        videoRecorder(bitmap);
    }

    @Override
    public void gyroscopeChangeAngle(float angle, float changeAngle) {
        LogWD.writeMsg(this, 2, "sendAllEventResponse2GyroscopeObserver angle: " + angle + " changAngle: " + changeAngle);

        float mchangAngle;

        // 去抖：变化太小时视为没有变化
        if(Math.abs(changeAngle*10) < 8){
            mchangAngle = 0f;
        }else {
            mLastAngle = angle;
            mchangAngle = changeAngle;
        }

        System.out.println("角度："+angle+"  去抖变化角度："+mchangAngle+ "  变化角度： " +changeAngle);
        mCameraEventObserver.sendAllEventResponse2GyroscopeObserver(angle, mchangAngle, 3);
    }

    @Override
    public void acceptKeyPressStatus(int keyType) {
        LogWD.writeMsg(this, 2, "acceptKeyPressStatus keyType: " + keyType);
        mCameraEventObserver.sendAllEventKeyPressStatus2ResolutionObserver(keyType, 3);
    }

    @Override
    public void acceptCurrentResolution() {
    }

    @Override
    public void acceptThreshold(int threshold) {
       LogWD.writeMsg(this, 2, "sendAllEventResponse2ThresoldObserver threshold: " + threshold);
        if (mIsThreshold) {
            mCameraEventObserver.sendAllEventResponse2ThresoldObserver(threshold, 3);

        }
        // Toggles after each call, so the observer receives every other threshold, starting with
        // the first.
        mIsThreshold = !mIsThreshold;
    }

    @Override
    public void acceptResolutionList() {
    }

    @Override
    public void resolutionSet(AOADeviceCameraConfig config) {
    }

    @Override
    public void sendLowerBattery(int chargingStatus) {
        LogWD.writeMsg(this, 2, "sendAllEventResponse2LowerBatteryObserver");
        mCameraEventObserver.sendAllEventResponse2LowerBatteryObserver(chargingStatus);
    }

    @Override
    public void sendLongTimePrompt(boolean isNotice) {
        mCameraEventObserver.sendAllEventResponse2LongTimeObserver(isNotice);
    }

    @Override
    public void sendWifiCameraStatusInfo(int mIsOnline, WifiCameraStatusInfo wifiCameraStatusInfo) {
        mCameraEventObserver.sendAllEventResponse2DeviceInfoObserver(wifiCameraStatusInfo);
    }


    @Override
    public void acceptFwInfo() {
        new Thread() {
            @Override
            public void run() {
                WifiCameraFirmInfo cameraFirmInfo = new WifiCameraFirmInfo();
                // The result code is only logged, and the fields are copied whether or not the
                // read worked.
                int flag = WifiCameraApi.getInstance().gWifiCamera.cameraFirmInfoGet(cameraFirmInfo);
                LogWD.writeMsg(this, 2, "cameraFirmInfoGet errorCode = " + flag);

                CameraFirmInfo firmInfo = new CameraFirmInfo();
                firmInfo.setSsid(cameraFirmInfo.getssid());
                firmInfo.setVersion(cameraFirmInfo.getversion());
                firmInfo.setVendor(cameraFirmInfo.getvendor());
                firmInfo.setProduct(cameraFirmInfo.getproduct());

                WifiCameraLicInfo cameraLicInfo = new WifiCameraLicInfo();
                int licFlag = WifiCameraApi.getInstance().gWifiCamera.cameraLicInfoGet(cameraLicInfo);
                firmInfo.setLicense(cameraLicInfo.getLicense());
                firmInfo.setSn(cameraLicInfo.getSn());

                // Success is taken only from the licence query result.
                mCameraEventObserver.sendAllEventResponse2FWObserver(licFlag == 0, firmInfo, 3);
            }
        }.start();
    }

    //拍照
    @Override
    public void takePhoto(final Bitmap bitmap) {
        LogWD.writeMsg(this, 16, "take photo");
        // The shutter sound plays on the caller's thread, before saving starts in the background.
        UtilTools.playTakePhotoAudio(mContext);
        new Thread() {
            @Override
            public void run() {
                boolean isSuccessfulSave = false;
                // With a null bitmap, failure is reported along with the previous FILE_SAVE_PATH.
                if (null != bitmap){
                    isSuccessfulSave = isSavePhotoSuccful(bitmap);  //保存图片
                }
                    // Result type 1 marks a photo; onRecoderAddFrameFinish uses 2 for video.
                    mCameraEventObserver.sendAllTakePhotoRecoder2FWObserver(isSuccessfulSave
                            , FILE_SAVE_PATH
                            ,1);
            }
        }.start();
    }

    //录像
    @Override
    public void startVideoRecoder() {
        startSendRecoder();
    }

    //录像
    @Override
    public void stopVideoRecoder() {
        sendFinishRecoder();
    }

    private boolean isSavePhotoSuccful(Bitmap bitmap) {
        boolean isSuccessfulSave = false;

        try {
            // Colons are replaced so the timestamp can be used in a file name.
            String savePhotoTime = UtilTools.getMsecTimeFromLong(System.currentTimeMillis()).replace(":", "_");
            if (!(new File(AppPathInfo.getSaveCameraDataPath()).exists())) {
                UtilTools.createFolderInSdcard(AppPathInfo.getSaveCameraDataPath());
            }
            String savePath = AppPathInfo.getSaveCameraDataPath() + File.separator + "Photo_" + savePhotoTime + Constant.SAVE_PHOTO_SUFFIX;
            FILE_SAVE_PATH = savePath;
            LogWD.writeMsg(this, 16, "take photo savePath: " + savePath);
            isSuccessfulSave = UtilTools.createFileInfSdcard(savePath);
            LogWD.writeMsg(this, 16, "take photo creat savePath: " + isSuccessfulSave);
            if (isSuccessfulSave) {
                int rotateAngle = 0;
                // GT3 images are saved as they are; every other model is rotated by 90 degrees.
                if("GT3".equals(FunctionSwitch.CurrentDeviceModelName)){
                    rotateAngle = 0;
                }else {
                    rotateAngle = 90;
                }
                // Rotates a mutable copy, so the bitmap the caller passed is left untouched.
                Bitmap tmpBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                tmpBitmap = ImgUtil.rotateBitmap(tmpBitmap, rotateAngle);
                isSuccessfulSave = FileUtil.bytesToImageBitmap(tmpBitmap, savePath);

                // Registers the file with the media store only after the file was created, even if
                // the bitmap write failed.
                OperateLocalMedia.getInstance().updateMediaSqlite(WDApplication.getInstance(), savePath);
            }
            LogWD.writeMsg(this, 16, "take photo save: " + isSuccessfulSave);
        } catch (Exception e){
            e.printStackTrace();
            isSuccessfulSave = false;
        }
        return isSuccessfulSave;
    }

    private void startSendRecoder(){
        String takeVideoTime = UtilTools.getMsecTimeFromLong(System.currentTimeMillis()).replace(":", "_");
        String fileName = "Video";
        String savePath = AppPathInfo.getSaveCameraDataPath() + File.separator + fileName + "_" + takeVideoTime + Constant.SAVE_VIDEO_SUFFIX;
        LogWD.writeMsg(this, 16, "take photo savePath: " + savePath);
        mVideoSavePath = savePath;
        // The recorder size comes from the last decoded frame through the global Constant
        // dimensions.
        ValsadexRecoderInstanse.getInstance().startRecoder(Constant.BITMAP_WIDTH, Constant.BITMAP_HEIGHT, false, false, mVideoSavePath,this);
        // The flag is set after the recorder starts, so no frame is added before startRecoder
        // returns.
        IS_RECODEER = true;
        LogWD.writeMsg(this, 16, "startAviVideoRecord: ");
    }


    @Override
    public void onRecoderAddFrameFinish(boolean isSuccessfulSave) {
        LogWD.writeMsg(this, 16, "onRecoderAddFrameFinish: "+isSuccessfulSave);
        if (isSuccessfulSave) {
            OperateLocalMedia.getInstance().updateMediaSqlite(mContext, mVideoSavePath);
        }
        // Reports the video path with result type 2, whether or not saving succeeded.
        mCameraEventObserver.sendAllTakePhotoRecoder2FWObserver(isSuccessfulSave, mVideoSavePath,2);
    }

    private void videoRecorder(Bitmap bitmap){
        LogWD.writeMsg(this, 16, "videoRecorder: "+IS_RECODEER);
        if(IS_RECODEER){
            ValsadexRecoderInstanse.getInstance().addRecoderFrame(bitmap);
        }
    }

    private void sendFinishRecoder(){
        // The flag is cleared before stopRecoder, so frames from showBitmap stop being added while
        // the recorder shuts down.
        IS_RECODEER = false;
        ValsadexRecoderInstanse.getInstance().stopRecoder();
        LogWD.writeMsg(this, 16, "sendFinishRecoder: ");
    }

    public void setmOnlineStatus(int mOnlineStatus){
        // Writes the state directly, bypassing the sticky rule and the observer; this is the only
        // way shown to leave state 2.
        this.mOnlineStatus = mOnlineStatus;
    }

    public int ismOnlineStatus(){
        LogWD.writeMsg(this, 8,"ismOnlineStatus： "+mOnlineStatus);
        return mOnlineStatus;
    }

    public int getSDKCallbackOnlineStatus(){
        return SDKCallbackOnlineStatus;
    }

    public WifiCameraStatusInfo getWifiCameraStatusInfo(){
        WifiCameraStatusInfo info = new WifiCameraStatusInfo();
        // Returns null when the SDK call returns a nonzero code.
        int flag = WifiCameraApi.getInstance().gWifiCamera.cameraStatusInfoGet(info);
        if(flag == 0){
            return info;
        }else {
            return null;
        }
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public String getCurrentDeviceSsid() {
        // Stays empty until deviceOnline has read firmware info at least once.
        if (wifiCameraFirmInfo != null){
            return wifiCameraFirmInfo.getssid();
        }
        return "";
    }

    @Override
    public void setData(int channel, AOADeviceCameraData data) {
    }
}
