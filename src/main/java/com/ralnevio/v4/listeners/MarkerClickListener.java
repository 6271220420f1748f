/*
 * Binder callback for a marker click that returns a boolean to the calling process.
 */
package com.ralnevio.v4.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.ralnevio.v4.model.MarkerDelegate;

public interface MarkerClickListener extends IInterface {
    public abstract boolean onMarkerClick(MarkerDelegate marker) throws RemoteException;
}
