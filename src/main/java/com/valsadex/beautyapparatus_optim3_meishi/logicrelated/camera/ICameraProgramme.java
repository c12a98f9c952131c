/*
 * Contract for a camera programme: the native device callbacks inherited from DeviceCallBack, plus
 * the calls CameraManager makes on the programme it holds, such as init, photo, video, license and
 * disconnect. A programme reports results back through CameraEventObserver.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera;

import android.content.Context;
import android.graphics.Bitmap;

import com.jni.AOADeviceHandle.AOADeviceCameraConfig;
import com.jni.CallBack.DeviceCallBack;
import com.jni.WifiCameraInfo.WifiCameraStatusInfo;

/**
 * 摄像头方案接口: the device callbacks (DeviceCallBack) plus what CameraManager asks of a programme.
 */
public interface ICameraProgramme extends DeviceCallBack {
    void getDeviceExcursion();

    void disconnectDev();

    void resetConnect2DevChange();

    void releaseCamera();

    void initProgrammeSdk(Context context);

    /**
     * In OtgCamera, majorType carries the low-power-off flag and chargingStatus 1 means charging.
     */
    void sendBatteryAndChargingStatus(int chargingStatus, float batteryLife, int majorType, int minorType);

    /**
     * Status codes are those handled by CameraEventObserver.cameraOnlineOrOffline: 31, 32, 33, 2
     * and 3.
     */
    void cameraOnlineOrOffline(int mOnlineStatus);

    void licenseCheck();

    void showBitmap(Bitmap bitmap);

    void gyroscopeChangeAngle(float angle, float changeAngle);

    void acceptKeyPressStatus(int keyType);

    void acceptCurrentResolution();

    void acceptThreshold(int threshold);

    void acceptResolutionList();

    void resolutionSet(AOADeviceCameraConfig config);

    void sendLowerBattery(int chargingStatus);

    void sendLongTimePrompt(boolean isNotice);

    void sendWifiCameraStatusInfo(int mIsOnline, WifiCameraStatusInfo wifiCameraStatusInfo);

    void acceptFwInfo();

    void takePhoto(Bitmap bitmap);

    void startVideoRecoder();

    void stopVideoRecoder();
}
