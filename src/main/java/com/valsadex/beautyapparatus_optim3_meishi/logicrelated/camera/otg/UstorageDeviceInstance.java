/*
 * Watches USB accessory attach and detach broadcasts and drives CameraManager. An attach starts or
 * keeps the OTG programme. Any other event tears down the camera only when the current type is 2,
 * so a Wi-Fi session is left alone. isHasAoaDevice reports whether the system lists any accessory
 * right now.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.otg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraManager;

/**
 * USB 配件(AOA)插拔监听
 */
public class UstorageDeviceInstance {
    private static final UstorageDeviceInstance instance = new UstorageDeviceInstance();

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(intent.getAction())) {
                CameraManager.getInstance().initOtgCamera();
            } else if (CameraManager.mProgrammeType == 2) {
                CameraManager.getInstance().destoryCamera();
            }
        }
    };

    public static UstorageDeviceInstance getInstance() {
        return instance;
    }

    /**
     * Must be paired with unRegisterReceiver on the same Context.
     */
    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        context.registerReceiver(mUsbReceiver, filter);
    }

    public void unRegisterReceiver(Context context) {
        context.unregisterReceiver(mUsbReceiver);
    }

    public boolean isHasAoaDevice(Context context) {
        UsbAccessory[] accessories = ((UsbManager) context.getSystemService(Context.USB_SERVICE)).getAccessoryList();
        // A null list from getAccessoryList counts as no accessory.
        return accessories != null && accessories.length > 0;
    }
}
