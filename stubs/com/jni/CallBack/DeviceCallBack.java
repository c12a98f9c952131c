// Stands in for the beauty devices' camera SDK (no device can be had here); see com.jni.StandInDevice.
package com.jni.CallBack;

import com.jni.AOADeviceHandle.AOADeviceCameraData;
import com.jni.WifiCameraInfo.WifiCameraPic;
import com.jni.WifiCameraInfo.WifiCameraStatusInfo;

public interface DeviceCallBack {
    // status: 1 found, 2 online, 3 online failed, 4 offline
    void setStatus(int channel, int status);

    void setData(int channel, WifiCameraPic pic);

    void setData(int channel, AOADeviceCameraData data);

    void setCameraInfo(int channel, WifiCameraStatusInfo info);
}
