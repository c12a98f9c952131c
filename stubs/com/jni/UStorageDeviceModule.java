// Stands in for the beauty devices' camera SDK (no device can be had here); see com.jni.StandInDevice.
package com.jni;

import com.norelsys.ns108xalib.NS108XAccDevice;

public class UStorageDeviceModule {
    private static final UStorageDeviceModule INSTANCE = new UStorageDeviceModule();
    public NS108XAccDevice nsDevice;
    public final UStorageCommandHandle gStorageCommandHandle = new UStorageCommandHandle();

    public static UStorageDeviceModule getInstance() {
        return INSTANCE;
    }

    public static class UStorageCommandHandle {
        private int[] mJudgingMoved;

        /** Keeps the camera's move-detection settings. */
        public int cameraConfigJudgingMoved(int mode, int threshold, int interval, int enable) {
            mJudgingMoved = new int[]{mode, threshold, interval, enable};
            return 0;
        }
    }
}
