/*
 * Camera programme for a device on the USB accessory link. It reuses ValsadexCameraNew's photo and
 * video code and overrides init, status, frame, battery and disconnect handling. Init only opens
 * the native device. A status 2 from the device is reported as online (33) at once, and other
 * statuses go to the parent. Each frame that decodes to a Bitmap is shown, and its battery and
 * long-time flags are forwarded to the observer.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.otg;

import android.content.Context;
import android.graphics.Bitmap;

import com.jni.AOADeviceHandle.AOADeviceCameraData;
import com.jni.UStorageDeviceModule;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraEventObserver;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.valsadex_new.ValsadexCameraNew;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.ImgUtil;

/**
 * OTG(线缆)方案: the cable device, with ValsadexCameraNew's photo and video code.
 */
public class OtgCamera extends ValsadexCameraNew {

    public OtgCamera(CameraEventObserver cameraEventObserver) {
        super(cameraEventObserver);
    }

    @Override
    public void initProgrammeSdk(Context context) {
        // Stores the context in the inherited field. The open result is only logged, so a failed
        // open does not stop init.
        mContext = context;
        LogWD.writeMsg(this, 8, "OTG方案初始化 open: " + UStorageDeviceModule.getInstance().nsDevice.open());
    }

    @Override
    public void setStatus(int channel, int status) {
        // Skips the parent's handling and goes straight to 33, which CameraManager broadcasts as
        // DEVICE_REGIST_SUCCFUL_NOTIFY and which makes getDeviceOnlineStatus true.
        if (status == 2) { // OTG 上线无 ssid/license 校验
            cameraOnlineOrOffline(33);
        } else {
            super.setStatus(channel, status);
        }
    }

    @Override
    public void setData(int channel, AOADeviceCameraData data) {
        Bitmap bitmap = ImgUtil.byteToBitmap(data.data);
        // A frame that fails to decode is dropped, and that frame sends no battery or prompt
        // update.
        if (bitmap == null) {
            return;
        }
        // The shared frame size follows the latest frame and is set before the frame is shown.
        Constant.BITMAP_WIDTH = bitmap.getWidth();
        Constant.BITMAP_HEIGHT = bitmap.getHeight();
        showBitmap(bitmap);
        // majorType carries isLowPowerOff
        sendBatteryAndChargingStatus(data.isCharge, data.battery, data.isLowPowerOff, 0);
        // Only longTime equal to 1 sends true; any other value sends false.
        sendLongTimePrompt(data.longTime == 1);
    }

    @Override
    public void sendBatteryAndChargingStatus(int chargingStatus, float batteryLife, int majorType, int minorType) {
        // chargingStatus 1 gives isCharging true. For example, isCharge 1 and battery 0.6 become
        // (0.6, true, isLowPowerOff). minorType is ignored.
        mCameraEventObserver.sendAllEventResponse2BatteryObserver(batteryLife, chargingStatus == 1, majorType);
    }

    @Override
    public void disconnectDev() {
        // Closes the native device; CameraManager.destoryCamera calls this after releaseCamera.
        UStorageDeviceModule.getInstance().nsDevice.close();
    }
}
