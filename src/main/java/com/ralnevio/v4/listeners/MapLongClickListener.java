package com.ralnevio.v4.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Callback for long presses on the map. The position may be null.
 */
public interface MapLongClickListener extends IInterface {
    public abstract void onMapLongClick(LatLng position) throws RemoteException;
}
