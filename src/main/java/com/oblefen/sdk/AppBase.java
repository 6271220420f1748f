/*
 * Application subclass that exposes itself and its application context through static fields from
 * onCreate until onTerminate.
 */
package com.oblefen.sdk;

import com.baidu.frontia.FrontiaApplication;

public class AppBase extends FrontiaApplication {

    /**
     * 用于方便获取 Application 实例
     */
    public static AppBase instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.context = getApplicationContext();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Both static fields are null again after this, so late readers must check for null.
        instance = null;
        AppContextHolder.context = null;
    }

}
