/*
 * Declares conversions between screen points and map coordinates, plus the visible-region query.
 * Screen points travel as IObjectWrapper and map positions as LatLng.
 */
package com.ralnevio.v4.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.ralnevio.v4.wrapper.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public interface ProjectionDelegate extends IInterface {
   LatLng fromScreenLocation(IObjectWrapper point) throws RemoteException;

   VisibleRegion getVisibleRegion() throws RemoteException;

   IObjectWrapper toScreenLocation(LatLng location) throws RemoteException;
}
