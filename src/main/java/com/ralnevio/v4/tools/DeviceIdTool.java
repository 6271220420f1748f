/*
 * Produces a device id by trying sources in order: the telephony device id, the Wi-Fi MAC address,
 * an id saved earlier in the "device_info" preferences, and finally a random UUID. Every raw
 * source passes through ResourceTool.digestString. The MAC and UUID digests are also saved under
 * "device_id" so later calls can reuse them, while the telephony digest is not saved. The whole
 * lookup runs under one static lock, so concurrent callers cannot each create and store a
 * different UUID.
 */
package com.ralnevio.v4.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceIdTool {

    private static Integer lock = new Integer(0);

    /**
     * 获取本机唯一id
     *
     * @param context 上下文
     * @return 返回摘要后的唯一id
     */
    public static String getDeviceId2(Context context) {
        String deviceId = null;
        if (context == null) {
            return null;
        }
        synchronized (lock) {
            if (context != null) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String imie = tm.getDeviceId();
                    // An id made only of '0' characters, or an empty one, is skipped.
                    if (isNonZero(imie)) {
                        LogTool.logDebug("device:imie");
                        // 硬件id只做摘要，不保存
                        deviceId = saveDeviceId(context, imie, false);
                        return deviceId;
                    }
                } catch (Exception e) {}
            }
            if (context != null) {
                try {
                    WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wi = wm.getConnectionInfo();
                    String mac = wi.getMacAddress();
                    // A null address, or one equal to this fixed value, is not used.
                    if (mac != null && !"02:00:00:00:00:00".equals(mac)) {
                        LogTool.logDebug("device:mac");
                        // Saving here overwrites any stored id, so a UUID saved earlier is
                        // replaced once a MAC becomes readable.
                        deviceId = saveDeviceId(context, mac, true);
                        return deviceId;
                    }
                } catch (Exception e) {}
            }
            if (context != null) {
                // 已保存的id已经做过摘要，直接返回
                String id1 = getStoredDeviceId(context, "device_id");
                // The stored value is already a digest, so it is returned as is rather than
                // digested again.
                if (id1 != null) {
                    return id1;
                }
            }
            // 生成一个uuid
            String id2 = UUID.randomUUID().toString();
            LogTool.logDebug("device:uuid");
            // 加密并保存
            deviceId = saveDeviceId(context, id2, true);
        }
        return deviceId;
    }

    /**
     * 保存硬件id
     *
     * @param context 上下文
     * @param id2 硬件id
     * @param permanent 是否永久保存，例如随机id，需要尽量保存下来，能够复用
     * @return 由硬件id进一步摘要后的设备id
     */
    private static String saveDeviceId(Context context, String id2, boolean permanent) {
        String ret1 = ResourceTool.digestString(id2);
        if (permanent && context != null) {
            SharedPreferences sp = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("device_id", ret1);
            // commit writes synchronously, so the id is persisted before this method returns.
            editor.commit();
        }
        return ret1;
    }

    /**
     * 判断是否是非全零字符串
     *
     * @param text 字符串
     * @return 是否包含非零字符
     */
    private static boolean isNonZero(String text) {
        // "000" and "" both return false; any character other than '0' returns true.
        if (text != null) {
            int count = text.length();
            for (int i = 0; i < count; ++i) {
                char c = text.charAt(i);
                if (c != '0') {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 读取设备Id信息
     *
     * @param context 上下文
     * @param key 键
     * @return 该键对应的设备Id信息
     */
    private static String getStoredDeviceId(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }
}
