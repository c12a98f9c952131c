// Stands in for the beauty devices' camera SDK (no device can be had here); see com.jni.StandInDevice.
package com.jni;

public class AOADeviceHandle {
    public static class AOADeviceCameraData {
        public byte[] data; // JPEG
        public int battery;
        public int isCharge;
        public int isLowPowerOff;
        public int longTime; // 1 = long suction going on
    }

    public static class AOADeviceCameraConfig {
        public int width;
        public int height;
    }
}
