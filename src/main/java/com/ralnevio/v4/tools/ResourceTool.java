/*
 * Looks up string resources through AppContextHolder.context, optionally formatting them, and
 * digests strings through FileUtility.getStringMd5.
 */
package com.ralnevio.v4.tools;

import com.ralnevio.v4.file.FileUtility;
import com.oblefen.sdk.AppContextHolder;

public class ResourceTool {

    public static String getStringById(int ResId) {
        String ret = null;
        if (AppContextHolder.context != null) {
            try {
                // The result stays null when the context is not set or the id is unknown; the
                // failure is logged.
                ret = AppContextHolder.context.getString(ResId);
            }
            catch (Exception ex) {
                LogTool.logError(ex.getMessage());
            }
        }
        return ret;
    }
    
    public static String getFormattedString(int resId, Object... params) {
        String ret = null;
        if (AppContextHolder.context != null) {
            try {
                // String.format errors, such as a pattern needing more arguments than given, are
                // also caught and give null.
                ret = String.format(AppContextHolder.context.getString(resId), params);
            }
            catch (Exception ex) {
                LogTool.logError(ex.getMessage());
            }
        }
        return ret;
    }

    /**
     * 字符串摘要
     * @param original 原文
     * @return 摘要
     */
    public static String digestString(String original) {
        return FileUtility.getStringMd5(original);
    }
}
