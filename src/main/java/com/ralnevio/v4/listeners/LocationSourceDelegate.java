/*
 * Declares the two remote calls of a location source: activation, and registering a
 * location-change listener.
 */
package com.ralnevio.v4.listeners;

import android.os.IInterface;
import android.os.RemoteException;

public interface LocationSourceDelegate extends IInterface {
    void activate() throws RemoteException;

    void setLocationSource(LocationChangeListener listener) throws RemoteException;
}
