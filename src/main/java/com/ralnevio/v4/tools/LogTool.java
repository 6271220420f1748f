/*
 * Writes error messages to the Android log, tagged with the app package name when
 * AppContextHolder.context is set and with defaultTag otherwise. The exception helpers add the
 * exception text and also print its stack trace; the debug methods take messages but write
 * nothing. Calls with a null message, exception, tag or object are dropped.
 */
package com.ralnevio.v4.tools;

import android.util.Log;

import com.oblefen.sdk.AppContextHolder;

/**
 * 日志系统输出工具
 */
public class LogTool {

    /**
     * Fallback tag used while AppContextHolder.context is not set.
     */
    private static String defaultTag = "com.example.tool";

    private static boolean enabled = true;
    
    /**
     * @param ex 异常
     */
    public static void logException(Exception ex) {
        if (ex!=null) {
            // Joins the exception's toString, " : " and its message, so the message usually shows
            // twice, as in "java.io.IOException: disk full : disk full".
            String message = ex+" : " + ex.getMessage();
            logError(message);
            ex.printStackTrace();
        }
    }

    /**
     * @param ex 异常
     * @param tag 标签，说明异常的环境，比如哪个函数
     */
    public static void logExceptionWithTag(Exception ex, String tag) {
        if (ex!=null && tag!=null) {
            String message = tag + ":"+ ex+" : " + ex.getMessage();
            logError(message);
            ex.printStackTrace();
        }
    }
    
    /**
     * 
     * @param who 哪个对象
     */
    public static void logErrorForObject(Object who, String message) {
        // Both arguments must be non-null; the output is prefixed with the object's simple class
        // name, e.g. "##MainActivity##: text".
        if (who!=null && message !=null) {
            if (AppContextHolder.context != null) {
                if ( who != null ) {
                    Log.e(AppContextHolder.context.getPackageName(), "##"+who.getClass().getSimpleName() + "##: " + message);
                } else {
                    Log.e(AppContextHolder.context.getPackageName(), message);
                }
            }
            else {
                if ( who != null ) {
                    Log.e(defaultTag, "##"+who.getClass().getSimpleName() + "##: " + message);
                } else {
                    Log.e(defaultTag, message);
                }
            }
        }
    }

    /**
     * 调试输出，当前不输出任何内容
     */
    public static void logDebugForObject(Object who, String message) {
    }

    public static void logError(String message) {
        if (message!=null) {
            if (AppContextHolder.context != null) {
                Log.e(AppContextHolder.context.getPackageName(), message);
            }
            else {
                Log.e(defaultTag, message);
            }
        }
    }

    /**
     * 调试输出，当前不输出任何内容
     */
    public static void logDebug(String message) {
    }

    /**
     * 以某标签名输出文本错误信息
     * @param tag 标签名
     * @param message 消息
     */
    public static void logErrorWithTag(String tag, String message) {
        if (tag!=null && message!=null) {
            // Joined as "tag:message" and logged under the common tag, not under tag itself.
            String message2 = String.format("%s:%s", tag, message);
            if (AppContextHolder.context != null) {
                Log.e(AppContextHolder.context.getPackageName(), message2);
            }
            else {
                Log.e(defaultTag, message2);
            }
        }
    }

    /**
     * 以某特定标签输出文本调试信息，当前不输出任何内容
     *
     * @param tag 标签，说明消息类型
     * @param message 消息
     */
    public static void logDebugWithTag(String tag, String message) {
    }
}
