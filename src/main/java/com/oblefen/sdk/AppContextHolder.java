/*
 * Static application context, set by AppBase.onCreate and cleared by onTerminate.
 */
package com.oblefen.sdk;

import android.content.Context;

/**
 * 用于方便获取 Context
 *
 */
public class AppContextHolder {

    public static Context context = null;

}
