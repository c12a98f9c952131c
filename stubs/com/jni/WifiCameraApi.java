// Stands in for the beauty devices' camera SDK (no device can be had here); see com.jni.StandInDevice.
package com.jni;

import android.content.Context;

import com.jni.CallBack.DeviceCallBack;
import com.jni.WifiCameraInfo.WifiCameraFirmInfo;
import com.jni.WifiCameraInfo.WifiCameraLedStatus;
import com.jni.WifiCameraInfo.WifiCameraLicInfo;
import com.jni.WifiCameraInfo.WifiCameraPic;
import com.jni.WifiCameraInfo.WifiCameraStatusInfo;

import java.util.Properties;

public class WifiCameraApi {
    private static final String LINK = "wifi";
    private static final WifiCameraApi INSTANCE = new WifiCameraApi();
    public final WifiCamera gWifiCamera = new WifiCamera();

    public static WifiCameraApi getInstance() {
        return INSTANCE;
    }

    /** A folder needs no set-up. */
    public void init(Context context) {
    }

    public static class WifiCamera {
        private final StandInDevice.Link mLink = new StandInDevice.Link() {
            @Override
            public void send(DeviceCallBack cb, Properties p, byte[] jpg, int tick) {
                if (jpg != null) {
                    WifiCameraPic pic = new WifiCameraPic();
                    pic.data = jpg;
                    pic.hasg = StandInDevice.number(p, "hasg");
                    pic.angle = Float.parseFloat(p.getProperty("angle", "0").trim());
                    cb.setData(0, pic);
                }
                if (tick % 5 == 0) {
                    WifiCameraStatusInfo info = new WifiCameraStatusInfo();
                    fill(info, p);
                    cb.setCameraInfo(0, info);
                }
            }
        };

        /** Starts looking for the Wi-Fi camera, served once the folder holds it (see StandInDevice.search). */
        public int caStart() {
            StandInDevice.search(LINK, mLink);
            return 0;
        }

        public int cameraLedStatusSet(WifiCameraLedStatus status, int channel) {
            return StandInDevice.served(LINK) == null ? -1 : 0;
        }

        public int cameraFirmInfoGet(WifiCameraFirmInfo info) {
            Properties p = StandInDevice.served(LINK);
            if (p == null) {
                return -1;
            }
            info.ssid = p.getProperty("ssid");
            info.version = p.getProperty("version");
            info.vendor = p.getProperty("vendor");
            info.product = p.getProperty("product");
            return 0;
        }

        public int cameraLicInfoGet(WifiCameraLicInfo info) {
            Properties p = StandInDevice.served(LINK);
            if (p == null) {
                return -1;
            }
            info.license = p.getProperty("license");
            info.sn = p.getProperty("sn");
            return 0;
        }

        public int cameraStatusInfoGet(WifiCameraStatusInfo info) {
            Properties p = StandInDevice.served(LINK);
            if (p == null) {
                return -1;
            }
            fill(info, p);
            return 0;
        }

        private static void fill(WifiCameraStatusInfo info, Properties p) {
            info.battery = StandInDevice.number(p, "battery");
            info.isCharge = StandInDevice.number(p, "charge");
            info.isLowPowerOff = StandInDevice.number(p, "lowPowerOff");
        }
    }
}
