/*
 * Abstract base for bound services; binding logs a debug entry and returns a binder that
 * references this service.
 */
package com.oblefen.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralnevio.v4.tools.LogTool;

/**
 * 基础后台服务类
 * 
 *
 */
public abstract class ServiceBase extends Service {

    /**
     *  Ibinder实体类，用于App与Service通信
     */
    private final IBinder binder = new ServiceBinder(this);

    /**
     * (non-Javadoc)
     * 
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        LogTool.logDebugForObject(this, "onBind");
        // The binder is created once per service instance and reused for every bind call.
        return binder;
    }

}
