/*
 * Binder callback contract reporting a location, wrapped in an IObjectWrapper instead of parcelled
 * fields.
 */
package com.ralnevio.v4.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.ralnevio.v4.wrapper.IObjectWrapper;

public interface LocationChangeListener extends IInterface {
    public abstract void onLocationChanged(
            IObjectWrapper location) throws RemoteException;
}
