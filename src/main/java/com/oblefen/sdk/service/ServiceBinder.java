/*
 * Binder holding its owning service in a package-private final field.
 */
package com.oblefen.sdk.service;

import android.os.Binder;

/**
 * Service关联的Binder对象
 */
public class ServiceBinder extends Binder {

    /**
     * 关联的Service对象
     */
    final ServiceBase service;

    /**
     * 构造方法
     */
    public ServiceBinder(ServiceBase s) {
        // Set once here and never reassigned.
        this.service = s;
    }

}
