/*
 * Binder callback contract for indoor map events: one call when a building gains focus, and one
 * that receives an IIndoorBuildingDelegate.
 */
package com.ralnevio.v4.listeners;

import android.os.RemoteException;

import com.ralnevio.v4.model.IIndoorBuildingDelegate;

public abstract interface IndoorStateChangeListener extends
        android.os.IInterface {
    public abstract void onIndoorBuildingFocused() throws RemoteException;

    public abstract void onIndoorLevelActivated(
            IIndoorBuildingDelegate delegate) throws RemoteException;
}
