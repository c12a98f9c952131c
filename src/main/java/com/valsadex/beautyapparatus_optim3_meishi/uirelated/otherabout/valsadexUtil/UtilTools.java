/*
 * Gathers small helpers used across the app: reading the Wi-Fi name and binding the process to
 * Wi-Fi, foreground and location checks, file and folder creation, unit and time formatting, the
 * shutter sound and result toasts. The methods do not depend on each other. The only kept state is
 * the shutter sound, created on first use and reused by later calls.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.MediaActionSound;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.Toast;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.view.ValsaDexToast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具
 */
public class UtilTools {

    /**
     * Created lazily by playTakePhotoAudio and then reused, so repeated captures do not build a
     * new sound player each time.
     */
    private static MediaActionSound mShutterSound;

    /**
     * The SSID of the current Wi-Fi without quotes. "" while Wi-Fi is off (not on any network, so
     * auto-connect may switch it on); Constant.CANNOT_GET_SSID while on but no name can be read.
     */
    public static String acceptCurrentWifiId(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Checked before reading the connection info, because with Wi-Fi off there is no name to
        // read.
        if (!wifiManager.isWifiEnabled()) {
            return "";
        }
        String ssid = wifiManager.getConnectionInfo().getSSID();
        // The platform returns the UNKNOWN_SSID placeholder, rather than null, when it has or
        // gives no name.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return Constant.CANNOT_GET_SSID;
        }
        // The platform wraps readable names in double quotes, so "\"GT3-0001\"" becomes GT3-0001.
        // Every quote character is removed, including any inside the name.
        return ssid.replace("\"", "");
    }

    //进程网络绑定到wifi（设备网络无外网时系统不会默认走wifi）
    public static void bindWifi(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        // The callback stays registered after binding, so the process is bound again each time a
        // Wi-Fi network becomes available.
        cm.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // From here on, connections opened by this process go over this Wi-Fi network
                // rather than the system default.
                cm.bindProcessToNetwork(network);
            }
        });
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // Fills in the record for this process only, without listing other processes.
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either GPS or network location is on; only both off counts as location off.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Apps cannot switch location on themselves, so opening shows the system location settings.
     */
    public static void openGPS(boolean open, Context context) {
        // Passing false does nothing, because switching location off is also left to the user.
        if (open) {
            // NEW_TASK is required when the context is not an activity, such as the application
            // context.
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    //创建文件，成功返回true
    public static boolean createFileInfSdcard(String path) {
        try {
            // createNewFile returns false when the file already exists, so that case also reports
            // false. A missing parent folder makes it throw, which returns false as well.
            return new File(path).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean createFolderInSdcard(String path) {
        // mkdirs also creates any missing parents, and returns false when the folder already
        // exists.
        return new File(path).mkdirs();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    //带毫秒的时间，用于文件名（调用者替换':'）
    public static String getMsecTimeFromLong(long time) {
        // Locale.US keeps the digits ASCII whatever the device language. The time is shown in the
        // device's default time zone.
        return new SimpleDateFormat("yyyyMMdd_HH:mm:ss:SSS", Locale.US).format(new Date(time));
    }

    //去掉扩展名的文件名
    public static String getPrefixFromName(String name) {
        int index = name.lastIndexOf('.');
        // Only the last dot counts: "a.b.jpg" gives "a.b", a name without a dot comes back
        // unchanged, and ".hidden" gives "".
        return index < 0 ? name : name.substring(0, index);
    }

    //拍照快门声
    public static void playTakePhotoAudio(Context context) {
        if (mShutterSound == null) {
            mShutterSound = new MediaActionSound();
        }
        mShutterSound.play(MediaActionSound.SHUTTER_CLICK);
    }

    public static void showResultToast(Context context, boolean isSuccessful) {
        // The toast carries only a success or failure icon; no text is passed.
        ValsaDexToast.makeText(context, isSuccessful ? R.drawable.utils_toast_success : R.drawable.utils_toast_fail,
                Toast.LENGTH_SHORT).show();
    }
}
