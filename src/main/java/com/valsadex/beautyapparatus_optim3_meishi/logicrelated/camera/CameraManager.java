/*
 * Process-wide singleton that holds the current camera programme, a ValsadexCameraNew for Wi-Fi
 * devices or an OtgCamera for the cable device, and points the native UCallBackFuc callback at it.
 * Screens register listeners here, which are kept in the paired CameraEventObserver, and request
 * actions that are forwarded to the programme. Status changes come back from the programme through
 * the observer into sendDeviceStatus, which broadcasts them and sets mProgrammeType. As an
 * IpChangListener, it answers a network change by asking the programme to reset its connection.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jni.CallBack.UCallBackFuc;
import com.jni.WifiCameraInfo.WifiCameraStatusInfo;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.otg.OtgCamera;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.valsadex_new.ValsadexCameraNew;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.ipchange.IpChangManager;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.WDApplication;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.FunctionSwitch;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.Constant;

/**
 * 摄像头管理: owns the running programme, answers its statuses with the device broadcasts.
 */
public class CameraManager implements IpChangManager.IpChangListener {
    /**
     * Eager instance. The observer field is built with this instance, so the process has exactly
     * one manager and observer pair.
     */
    private static final CameraManager instance = new CameraManager();
    // 1: wifi 黑头仪/祛痘仪 (Godness, wisdom), 2: OTG, 3: GT3/GT5
    public static int mProgrammeType = 1;
    private final CameraEventObserver mCameraEventObserver = new CameraEventObserver(this);
    /**
     * Null until initProgrammeSdk or initOtgCamera runs. Methods such as destoryCamera, takePhoto
     * and getSDKCallbackOnlineStatus dereference it, so one of those two init methods must run
     * first.
     */
    private ValsadexCameraNew mProgramme;

    public static CameraManager getInstance() {
        return instance;
    }

    public void initProgrammeSdk(Context context) {
        // a programme whose login failed (2) keeps that state: a new attempt gets a new one
        if (mProgramme == null || mProgramme instanceof OtgCamera || mProgramme.ismOnlineStatus() == 2) {
            mProgramme = new ValsadexCameraNew(mCameraEventObserver);
        }
        UCallBackFuc.getInstance().setCallBack(mProgramme);
        mProgramme.initProgrammeSdk(context);
    }

    public void initOtgCamera() {
        // The type is set to 2 before anything else, so a later detach broadcast in
        // UstorageDeviceInstance tears this programme down.
        mProgrammeType = 2;
        FunctionSwitch.CurrentDeviceModelName = ""; // a cable device has no model name: drop the last Wi-Fi device's
        // A new OtgCamera is created unless the current programme is already one and is online
        // (status 33). A repeated attach event therefore leaves a live cable connection alone.
        if (!(mProgramme instanceof OtgCamera) || !getDeviceOnlineStatus()) {
            mProgramme = new OtgCamera(mCameraEventObserver);
            UCallBackFuc.getInstance().setCallBack(mProgramme);
            mProgramme.initProgrammeSdk(WDApplication.getInstance());
        }
    }

    public void destoryCamera() {
        // Releases the camera before disconnecting. The programme object is kept, so
        // getDeviceOnlineStatus still reads its last status afterwards.
        mProgramme.releaseCamera();
        mProgramme.disconnectDev();
    }

    public boolean getDeviceOnlineStatus() {
        // True only for status 33, the status that also yields onOnlineListener and
        // DEVICE_REGIST_SUCCFUL_NOTIFY. False while no programme exists.
        return mProgramme != null && mProgramme.ismOnlineStatus() == 33;
    }

    public int getSDKCallbackOnlineStatus() {
        return mProgramme.getSDKCallbackOnlineStatus();
    }

    public WifiCameraStatusInfo getWifiCameraStatusInfo() {
        return mProgramme.getWifiCameraStatusInfo();
    }

    public void resetConnect2DevChange() {
        mProgramme.resetConnect2DevChange();
    }

    @Override
    public void onIpChange() {
        resetConnect2DevChange();
    }

    /**
     * Reached through the observer's cameraLicCheck; type is not used.
     */
    void cameraLicCheck(boolean isCheck, int type) {
        if (isCheck) {
            mProgramme.licenseCheck();
        }
    }

    /**
     * Maps a programme status to a broadcast action; an unknown code returns before anything is
     * sent.
     */
    void sendDeviceStatus(int onlineStatus) {
        String action;
        switch (onlineStatus) {
            case 32:
                action = "DEVICE_FIND_NOTIFY";
                break;
            case 33:
                // On 33 a Wi-Fi programme's SSID decides the type: a name that contains either
                // CONNECT_WIFI_KEY3 or CONNECT_WIFI_KEY4 gives 3, and any other name gives 1. An
                // OTG programme keeps the 2 that initOtgCamera set.
                if (!(mProgramme instanceof OtgCamera)) {
                    String ssid = mProgramme.getCurrentDeviceSsid();
                    mProgrammeType = ssid.contains(Constant.CONNECT_WIFI_KEY3) || ssid.contains(Constant.CONNECT_WIFI_KEY4) ? 3 : 1;
                }
                action = "DEVICE_REGIST_SUCCFUL_NOTIFY";
                break;
            case 2:
            case 3:
                action = "DEVICE_REGIST_ERROR_NOTIFY";
                break;
            case 31:
                action = "DEVICE_OFFLINE_NOTIFY";
                break;
            default:
                return;
        }
        // Sent through the application context as an action-only Intent.
        WDApplication.getInstance().sendBroadcast(new Intent(action));
    }

    public void acceptFwInfo(CameraEventObserver.OnAcceptFwInfoListener listener) {
        // The listener is registered before the request, so an answer delivered during
        // acceptFwInfo itself still finds it. It stays registered until it is removed.
        mCameraEventObserver.addListener(CameraEventObserver.FW_INFO, listener);
        mProgramme.acceptFwInfo();
    }

    public void removeEventObserverListenser(int code, Object listener) {
        // code must be one of the observer's kind codes.
        mCameraEventObserver.removeListener(code, listener);
    }

    public void setOnAcceptBitmapListener(CameraEventObserver.OnAcceptBitmapListener listener) {
        mCameraEventObserver.addListener(CameraEventObserver.BITMAP, listener);
    }

    public void setOnBatteryAndChargingListener(CameraEventObserver.OnBatteryAndChargingListener listener) {
        mCameraEventObserver.addListener(CameraEventObserver.BATTERY, listener);
    }

    public void setOnLongTimePromptListener(CameraEventObserver.LongTimePromptListener listener) {
        mCameraEventObserver.addListener(CameraEventObserver.LONG_TIME, listener);
    }

    public void setOnOfflineListener(CameraEventObserver.OfflineListener listener) {
        mCameraEventObserver.addListener(CameraEventObserver.OFFLINE, listener);
    }

    public void setDeviceInfoChange(CameraEventObserver.OnWifiCameraInfoListener listener) {
        mCameraEventObserver.addListener(CameraEventObserver.DEVICE_INFO, listener);
    }

    public void takePhoto(Bitmap bitmap, CameraEventObserver.OnTakePhotoOrRecoderListener listener) {
        // Registers first, then takes the photo. The result comes back through
        // sendAllTakePhotoRecoder2FWObserver, and registering the same listener again is ignored.
        mCameraEventObserver.addListener(CameraEventObserver.TAKE_PHOTO_RECODER, listener);
        mProgramme.takePhoto(bitmap);
    }

    public void startVideoRecoder() {
        mProgramme.startVideoRecoder();
    }

    public void stopVideoRecoder(CameraEventObserver.OnTakePhotoOrRecoderListener listener) {
        // Shares the TAKE_PHOTO_RECODER list with takePhoto, so a listener registered through
        // either call hears both photo and video results, told apart by takeType.
        mCameraEventObserver.addListener(CameraEventObserver.TAKE_PHOTO_RECODER, listener);
        mProgramme.stopVideoRecoder();
    }

    public void getDeviceExcursion(CameraEventObserver.DeviceExcursionListener listener) {
        // Registers under EXCURSION, then asks the programme.
        mCameraEventObserver.addListener(CameraEventObserver.EXCURSION, listener);
        mProgramme.getDeviceExcursion();
    }
}
