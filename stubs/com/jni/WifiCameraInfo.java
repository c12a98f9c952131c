// Stands in for the beauty devices' camera SDK (no device can be had here); see com.jni.StandInDevice.
package com.jni;

public class WifiCameraInfo {
    public static class WifiCameraFirmInfo {
        String ssid;
        String version;
        String vendor;
        String product;

        public String getssid() {
            return ssid;
        }

        public String getversion() {
            return version;
        }

        public String getvendor() {
            return vendor;
        }

        public String getproduct() {
            return product;
        }
    }

    public static class WifiCameraLicInfo {
        String license;
        String sn;

        public String getLicense() {
            return license;
        }

        public String getSn() {
            return sn;
        }
    }

    public static class WifiCameraLedStatus {
        public int ledStatus;
        public int lightValue;
    }

    public static class WifiCameraPic {
        public byte[] data; // JPEG
        public int hasg;
        public float angle;
    }

    public static class WifiCameraStatusInfo {
        public int isCharge;
        public int isLowPowerOff;
        public int battery;
    }
}
