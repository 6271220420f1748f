/*
 * Binder callback for a map tap, carrying the tapped position as a LatLng.
 */
package com.ralnevio.v4.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface MapClickListener extends IInterface {
    public abstract void onMapClick(LatLng position) throws RemoteException;
}
