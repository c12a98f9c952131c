// Stands in for the beauty devices' camera SDK (no device can be had here); see com.jni.StandInDevice.
package com.norelsys.ns108xalib;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import com.jni.AOADeviceHandle.AOADeviceCameraData;
import com.jni.CallBack.DeviceCallBack;
import com.jni.StandInDevice;

import java.util.Properties;

public class NS108XAccDevice {
    private static final String LINK = "otg";
    private final Context mContext;

    private final StandInDevice.Link mLink = new StandInDevice.Link() {
        @Override
        public boolean present() {
            UsbAccessory[] accessories = ((UsbManager) mContext.getSystemService(Context.USB_SERVICE)).getAccessoryList();
            return accessories != null && accessories.length > 0;
        }

        @Override
        public void send(DeviceCallBack cb, Properties p, byte[] jpg, int tick) {
            if (jpg != null) {
                AOADeviceCameraData data = new AOADeviceCameraData();
                data.data = jpg;
                data.battery = StandInDevice.number(p, "battery");
                data.isCharge = StandInDevice.number(p, "charge");
                data.isLowPowerOff = StandInDevice.number(p, "lowPowerOff");
                data.longTime = StandInDevice.number(p, "longTime");
                cb.setData(0, data);
            }
        }
    };

    public NS108XAccDevice(Context context) {
        mContext = context;
    }

    /** 0 when the folder is served over the cable (or already is), -1 when no accessory or no such device. */
    public int open() {
        return StandInDevice.start(LINK, mLink);
    }

    /** Stops serving, without callbacks. */
    public void close() {
        StandInDevice.stop(LINK);
    }
}
