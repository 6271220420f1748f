/*
 * Converts dip values to pixels using the display density, and parses size strings ending in
 * "dip", "dp" or "px" into pixels; -1 signals failure.
 */
package com.ralnevio.v4.tools;

import android.content.Context;

import com.oblefen.sdk.AppContextHolder;

public class DensityTool {

    /**
     * 根据手机的分辨率从 dip(像素) 的单位 转成为 px(像素)
     * @param context 活动窗口
     * @param dipValue 距离，单位dip
     * @return 对应的像素尺寸，失败返回-1
     */
    public static int dipToPx(Context context, float dipValue) {
        if (context == null) {
            LogTool.logDebugWithTag("DensityTool", "dip2px: context is null");
            return -1;
        }

        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for non-negative input: 3 dip at density 1.5
        // gives 4.5 + 0.5 = 5.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int cachedValueA = -1;
    public static int cachedValueB = -1;

    public static int parseSizeToPx(String str) {
        int ret = -1;
        if (str != null) {
            try {
                // "12dip" does not contain "dp", so both spellings are searched; the text before
                // the unit must parse as a float.
                int pos = str.indexOf("dip");
                if (pos < 0) {
                    pos = str.indexOf("dp");
                }
                if (pos >= 0) {
                    String left = str.substring(0, pos);
                    float h_dip = Float.valueOf(left);
                    // Relies on AppContextHolder.context; if it is null, dipToPx returns -1.
                    ret = dipToPx(AppContextHolder.context, h_dip);
                } else {
                    pos = str.indexOf("px");
                    if (pos >= 0) {
                        String left = str.substring(0, pos);
                        // Pixel values are truncated, so "12.7px" gives 12; a string with no known
                        // unit leaves -1.
                        ret = (int)Float.valueOf(left).floatValue();
                    }
                }
            } catch (Exception e) {
                LogTool.logError("DensityTool:getSize:" + e + ":"  + e.getMessage());
            }
        }
        return ret;
    }
}
