/*
 * Binder callback contract that delivers a camera update wrapped in an IObjectWrapper.
 */
package com.ralnevio.v4.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.ralnevio.v4.wrapper.IObjectWrapper;

public interface CameraUpdateListener extends IInterface {
    public abstract void onCameraUpdate(IObjectWrapper update) throws RemoteException;
}
