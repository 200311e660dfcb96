/*
 * Reads facts about the app and device: the installed package's version, Build fields, phone
 * identifiers, the external storage path, and whether location providers are on. Identifier reads
 * catch the exception thrown without phone-state permission. They then fall back to a substitute
 * or null, so callers get a result without checking permissions.
 */
package com.melsania.fresh.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.melsania.fresh.AppContext;

/**
 * 设备信息：应用版本、手机品牌型号、系统版本、IMEI/IMSI、SD卡路径、定位开关
 */
public class DeviceUtils {

    private DeviceUtils() {

    }

    /**
     * 应用版本名称，如 "2.8.0"，读取失败返回""
     */
    public static String getAPPVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be absent from the manifest, so null becomes "".
            return pi.versionName == null ? "" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 应用版本号（versionCode），读取失败返回0
     */
    @SuppressWarnings("deprecation")
    public static int getAPPVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 手机品牌
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本，如 "9"
     */
    public static String getLocalSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 系统SDK版本号，如 28
     */
    public static int getPhoneSDK() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 设备IMEI；没有电话权限或系统不再提供（Android 10起）时改用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        // Uses the application singleton, so it needs no Context from the caller.
        Context context = AppContext.getInstance();
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId can throw without READ_PHONE_STATE or return null; both cases lead
                // to the ANDROID_ID fallback below.
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            // 没有 READ_PHONE_STATE 权限
            imei = null;
        }
        if (StringUtils.isEmpty(imei)) {
            // ANDROID_ID can itself be null, which the return turns into an empty string, so
            // callers never get null.
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }

    /**
     * SIM卡IMSI，没有SIM卡或没有权限时返回null
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getSubscriberId returns null with no SIM, and a thrown exception also ends in
                // null.
                return tm.getSubscriberId();
            }
        } catch (Exception e) {
            // 没有 READ_PHONE_STATE 权限
        }
        return null;
    }

    /**
     * SD卡根目录加上子路径，如 getSDCardPath("/emeixianfresh/pdf/") → "/storage/emulated/0/emeixianfresh/pdf/"；
     * 文件夹（连同上级）不存在时建好
     */
    @SuppressWarnings("deprecation")
    public static String getSDCardPath(String path) {
        // path is appended as given, so it must start with a separator, as in the example.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
        // The mkdirs result is ignored: an existing folder also returns false, and a failed create
        // still returns the path.
        new java.io.File(dir).mkdirs();
        return dir;
    }

    /**
     * 定位服务是否开启（GPS或网络定位任一开启即可）
     */
    public static boolean isGPSOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // Either provider counts, so a device with only network location on reports true.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }
}
