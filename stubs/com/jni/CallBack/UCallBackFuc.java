// Stands in for the beauty devices' camera SDK (no device can be had here); see com.jni.StandInDevice.
package com.jni.CallBack;

public class UCallBackFuc {
    private static final UCallBackFuc INSTANCE = new UCallBackFuc();
    private volatile DeviceCallBack mCallBack;

    public static UCallBackFuc getInstance() {
        return INSTANCE;
    }

    /** The one receiver of all device callbacks. */
    public void setCallBack(DeviceCallBack cb) {
        mCallBack = cb;
    }

    public DeviceCallBack getCallBack() {
        return mCallBack;
    }

    /** Nothing native is bound here, so there is nothing to unbind. */
    public void breakbind() {
    }
}
