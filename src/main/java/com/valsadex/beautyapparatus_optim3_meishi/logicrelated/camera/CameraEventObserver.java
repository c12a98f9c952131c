/*
 * Keeps one listener list per event kind and passes programme events out to them. CameraManager
 * creates the single instance and registers screen listeners through addListener with one of the
 * kind codes. The running programme calls the sendAll methods, and each of these casts every
 * listener in its kind's list to that kind's interface and calls it. Online status changes take a
 * second path: cameraOnlineOrOffline first has CameraManager broadcast the status, then tells the
 * OFFLINE listeners. A failed license check is reported as status 3, the same code as an online
 * error.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.jni.WifiCameraInfo.WifiCameraStatusInfo;
import com.jni.tool.vedioChangeInfo;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.bean.CameraFirmInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件分发: hands each programme event to the listeners of its kind.
 */
public class CameraEventObserver {
    // Listener kinds, by the codes the screens pass to CameraManager.removeEventObserverListenser
    public static final int FW_INFO = 1, BITMAP = 2, OFFLINE = 3, BATTERY = 9, LONG_TIME = 11,
            TAKE_PHOTO_RECODER = 12, DEVICE_INFO = 13, EXCURSION = 14;

    private final CameraManager mCameraManager;
    /**
     * Keyed by kind code. Each list is a CopyOnWriteArrayList, so a listener may add or remove
     * itself during a dispatch loop without a ConcurrentModificationException, and the loop sees
     * the list as it was when it began.
     */
    private final SparseArray<List<Object>> mListeners = new SparseArray<>();

    CameraEventObserver(CameraManager cameraManager) {
        mCameraManager = cameraManager;
        // Every kind code gets its list here, and addListener, removeListener and the dispatchers
        // read the list without a null check, so only these eight codes can be used.
        for (int code : new int[]{FW_INFO, BITMAP, OFFLINE, BATTERY, LONG_TIME, TAKE_PHOTO_RECODER, DEVICE_INFO, EXCURSION}) {
            mListeners.put(code, new CopyOnWriteArrayList<>());
        }
    }

    /**
     * Adds each object at most once per kind, compared by equals. A screen that registers the same
     * object again, as takePhoto and stopVideoRecoder do on each call, still gets each event once.
     */
    void addListener(int code, Object listener) {
        List<Object> listeners = mListeners.get(code);
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void removeListener(int code, Object listener) {
        // Removing a listener that is not in the list leaves the list unchanged.
        mListeners.get(code).remove(listener);
    }

    public void cameraLicCheck(boolean isCheck, int type) {
        // Hands the request back to CameraManager, which starts the programme's license check only
        // when isCheck is true; type is not used.
        mCameraManager.cameraLicCheck(isCheck, type);
    }

    public void cameraOnlineOrOffline(int onlineStatus, int type) {
        // The broadcast comes first, then the listeners. On 33, sendDeviceStatus sets
        // CameraManager.mProgrammeType before any listener is called, so listeners read the
        // updated type. A status other than 31, 32, 33, 2 or 3 is ignored by the broadcast step,
        // and no listener is called.
        mCameraManager.sendDeviceStatus(onlineStatus);
        for (Object l : mListeners.get(OFFLINE)) {
            OfflineListener listener = (OfflineListener) l;
            switch (onlineStatus) {
                case 31:
                    listener.onOfflineListener();
                    break;
                case 32:
                    listener.onConnectingListener();
                    break;
                case 33:
                    listener.onOnlineListener();
                    break;
                // Both error statuses go to one callback, which receives the code so the listener
                // can tell them apart.
                case 2:
                case 3:
                    listener.onConnectErrorListener(onlineStatus);
                    break;
            }
        }
    }

    public void sendAllEventResponse2LicenseCheckObserver(boolean isOk, int type) {
        // A passed check is not reported here. Only a failure becomes status 3, which reaches
        // OFFLINE listeners as onConnectErrorListener(3) and the device broadcast as
        // DEVICE_REGIST_ERROR_NOTIFY.
        if (!isOk) { // license 校验失败即上线失败
            cameraOnlineOrOffline(3, type);
        }
    }

    public void sendAllEventResponse2ShowBitmapObserver(Bitmap bitmap, int type) {
        // type is not used; each BITMAP listener gets the same Bitmap instance.
        for (Object l : mListeners.get(BITMAP)) {
            ((OnAcceptBitmapListener) l).onAcceptBitmap(bitmap);
        }
    }

    public void sendAllEventResponse2BatteryObserver(float electricity, boolean isCharging, int isLowPowerOff) {
        for (Object l : mListeners.get(BATTERY)) {
            ((OnBatteryAndChargingListener) l).onBatteryAndCharging(electricity, isCharging, isLowPowerOff);
        }
    }

    public void sendAllEventResponse2LongTimeObserver(boolean isNotice) {
        for (Object l : mListeners.get(LONG_TIME)) {
            ((LongTimePromptListener) l).onShowLongTimePrompt(isNotice);
        }
    }

    public void sendAllEventResponse2DeviceInfoObserver(WifiCameraStatusInfo info) {
        for (Object l : mListeners.get(DEVICE_INFO)) {
            ((OnWifiCameraInfoListener) l).onWifiCameraInfoListener(info);
        }
    }

    public void sendAllEventResponse2FWObserver(boolean isOk, CameraFirmInfo info, int type) {
        // The type argument is dropped, so listeners get only the flag and the info. FW_INFO
        // listeners stay registered after the answer until they are removed through
        // CameraManager.removeEventObserverListenser.
        for (Object l : mListeners.get(FW_INFO)) {
            ((OnAcceptFwInfoListener) l).onOnAcceptFwInfoListener(isOk, info);
        }
    }

    public void sendAllTakePhotoRecoder2FWObserver(boolean isSuccessful, String filePath, int takeType) {
        for (Object l : mListeners.get(TAKE_PHOTO_RECODER)) {
            ((OnTakePhotoOrRecoderListener) l).onTakePhotoOrRecoderListener(isSuccessful, filePath, takeType);
        }
    }

    // No screen listens for these events.
    public void sendAllEventResponse2GyroscopeObserver(float angle, float changeAngle, int type) {
    }

    public void sendAllEventKeyPressStatus2ResolutionObserver(int keyType, int type) {
    }

    public void sendAllEventResponse2ThresoldObserver(int threshold, int type) {
    }

    public void sendAllEventResponse2LowerBatteryObserver(int chargingStatus) {
    }

    public interface OnAcceptBitmapListener {
        void onAcceptBitmap(Bitmap bitmap);
    }

    public interface OnTakePhotoOrRecoderListener {
        void onTakePhotoOrRecoderListener(boolean isSuccessful, String filePath, int takeType);
    }

    public interface OnBatteryAndChargingListener {
        void onBatteryAndCharging(float electricity, boolean isCharging, int isLowPowerOff);
    }

    public interface LongTimePromptListener {
        void onShowLongTimePrompt(boolean needShow);
    }

    public interface DeviceExcursionListener {
        void onGetDeviceExcursion(boolean result, vedioChangeInfo vedioChangeInfo);
    }

    public interface OfflineListener {
        void onOfflineListener();

        void onOnlineListener();

        void onConnectingListener();

        void onConnectErrorListener(int reason);

        void onUpdataDeviceListener();
    }

    public interface OnWifiCameraInfoListener {
        void onWifiCameraInfoListener(WifiCameraStatusInfo mWifiCameraStatusInfo);
    }

    public interface OnAcceptFwInfoListener {
        void onOnAcceptFwInfoListener(boolean isOk, CameraFirmInfo info);
    }
}
