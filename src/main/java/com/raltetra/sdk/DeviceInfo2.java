package com.raltetra.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ralnevio.v4.security.RootChecker;

import java.util.List;
import java.util.TimeZone;

/**
 * 设备相关信息收集处理类
 */
public class DeviceInfo2 {

    /**
     * 获取设备信息
     */
    public static Bundle buildDeviceInfo(Context context) {
        Bundle b = new Bundle();

        // 获取MAC
        String mac = getMacAddress2(context);
        b.putString("mac", mac);

        //获取手机号
        String phoneNumber = getPhoneNumber(context);
        b.putString("phone_number", phoneNumber);

        // 获取SIM卡相关信息
        try {
            // 使用telephonemanager来获取设备信息
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // 获取sim卡状态
            int simstat = tm.getSimState();
            b.putInt("sim_state", simstat);
            // 获取sim卡运营商名称
            if (simstat == TelephonyManager.SIM_STATE_READY) { // 仅当就绪的时候
                String simop = tm.getSimOperatorName();
                b.putString("sim_operator", simop);
            }
            // 获取sim卡序列号
            String simser = tm.getSimSerialNumber();
            b.putString("serial", simser);
            // 获取Phone Type
            int ptp = tm.getPhoneType();
            if (ptp == TelephonyManager.PHONE_TYPE_CDMA) {
                // 获取MEID
                String meid = tm.getDeviceId();
                b.putString("meid", meid);
            } else if (ptp == TelephonyManager.PHONE_TYPE_GSM) {
                // 获取IMEI
                String imei = tm.getDeviceId();
                b.putString("imei", imei);
            }
            // 保存电话类型
            b.putInt("phone_type", ptp);
            // 获取网络类型
            b.putInt("network_type", tm.getNetworkType());
            // 获取订阅id（imsi）
            b.putString("imsi", tm.getSubscriberId());
        } catch (Exception err) {
        }

        b.putString("os_name", "android");
        b.putString("device_type", "android");

        // 提取应用的基础信息
        try {
            PackageManager localPackageManager = context.getPackageManager();
            String str = context.getPackageName();
            // 保存应用标识
            b.putString("bundle_id", str);
            // 应用版本和名称
            b.putString("app_version", localPackageManager.getPackageInfo(str, 0).versionName);
            b.putString("app_name", localPackageManager.getApplicationLabel(localPackageManager.getApplicationInfo(str, 128)).toString());
        } catch (Exception ignored) {
        }
        // 设备属性整合
        b.putInt("os_version_sdk_int", Build.VERSION.SDK_INT);
        if (Build.VERSION.RELEASE == null) {
            b.putString("os_version", Build.VERSION.SDK);
        } else {
            b.putString("os_version", Build.VERSION.RELEASE);
        }
        b.putString("product", Build.MODEL);
        b.putString("build_product", Build.PRODUCT);
        b.putString("brand", Build.BRAND);
        b.putString("fingerprint", Build.FINGERPRINT);
        b.putString("hardware", Build.HARDWARE);

        // Android ID
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            b.putString("android_id", androidId);
        } catch (Exception ignored) {
        }

        // SensorList
        try {
            SensorManager sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = sensorMgr.getSensorList(Sensor.TYPE_ALL);
            boolean isFirst = false;
            StringBuffer names = new StringBuffer();
            int len = 0;
            if (sensors != null) {
                len = sensors.size();
                for (Sensor s : sensors) {
                    if (s == null) {
                        continue;
                    }
                    String sensorName = s.getName();
                    if (sensorName == null) {
                        continue;
                    }
                    if (isFirst) {
                        names.append("-");
                    }
                    names.append(sensorName);
                    isFirst = true;
                }
            }
            b.putInt("sensor_list_count", len);
            b.putString("sensor_list", names.toString());

        } catch (Exception ignored) {

        }

        // ISO国家码和ISO语言码等属性
        try {
            Configuration conf = context.getResources().getConfiguration();
            // 记录国家ISO码
            b.putString("country", conf.locale.getCountry());
            // 记录语言ISO码
            b.putString("language", conf.locale.getLanguage());
        } catch (Exception ignored) {
        }

        // 获取设备的时区
        TimeZone tz = TimeZone.getDefault();
        // 保存与 UTC 的原始偏移量
        int rawOff = tz.getRawOffset();
        b.putInt("gmt_offset", rawOff / 1000);
        b.putString("timezone", tz.getID());
        /**
         * 客户端时间戳
         */
        b.putLong("client_time", System.currentTimeMillis() / 1000);

        /**
         * 是否越狱
         */
        b.putBoolean("is_jail_broken", RootChecker.isRooted());

        return b;
    }

    /**
     * Fetch device number
     */
    public static String getPhoneNumber(Context context) {
        String phoneNumber = null;
        try {
            phoneNumber = context == null ? null
                    : ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getLine1Number();
        } catch (Exception e) {
            Log.e("raltetra", "Fail to get phone number" + e.getMessage());
        }
        return phoneNumber;
    }

    /**
     * Fetch mac address
     */
    public static String getMacAddress2(Context context) {
        if (context == null)
            return null;

        try {
            String mac = ((WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
                    .getMacAddress();
            return mac;
        } catch (Exception e) {
            Log.e("raltetra", "Fail to get mac" + e.getMessage());
        }
        return null;
    }

}
