/*
 * Binder callback with a single no-argument notification, onMapLoaded.
 */
package com.ralnevio.v4.listeners;

import android.os.IInterface;
import android.os.RemoteException;

public interface MapLoadedCallback extends IInterface {
    public abstract void onMapLoaded() throws RemoteException;
}
