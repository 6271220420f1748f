package com.ralnevio.util;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.Locale;

/** Device facts sent with each ad request; collect() fills them, getInstance() is null before. */
public class DeviceInfo2 {

    private static DeviceInfo2 sInstance = null;

    private Context context;
    private String userAgent;

    public static synchronized DeviceInfo2 getInstance() {
        return sInstance;
    }

    public static synchronized void collect(Context context, String userAgent) {
        DeviceInfo2 info = new DeviceInfo2();
        info.context = context.getApplicationContext();
        info.userAgent = userAgent;
        sInstance = info;
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public int getOrientation() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public String getHostPackage() {
        return context.getPackageName();
    }

    public String getModel() {
        return android.os.Build.MODEL;
    }

    public String getBrand() {
        return android.os.Build.BRAND;
    }

    /** "1" when an su binary is present. */
    public String getJailbreak() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists() ? "1" : "0";
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String[] getScreenSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new String[] { String.valueOf(dm.widthPixels), String.valueOf(dm.heightPixels) };
    }

    /** cell id, mcc, mnc, lac, network type; parts the device doesn't give stay empty. */
    public String[] getCellInfo() {
        String[] cell = { "", "", "", "", "" };
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm.getNetworkOperator();
            if (op != null && op.length() > 3) {
                cell[1] = op.substring(0, 3);
                cell[2] = op.substring(3);
            }
            if (tm.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation gsm = (GsmCellLocation) tm.getCellLocation();
                cell[0] = String.valueOf(gsm.getCid());
                cell[3] = String.valueOf(gsm.getLac());
            }
            cell[4] = String.valueOf(tm.getNetworkType());
        } catch (Exception e) {
            // no permission or no phone: the rest stays empty
        }
        return cell;
    }

    public float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }
}
