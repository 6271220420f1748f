/*
 * Declares the remote calls for a street-level panorama. These cover camera animation and queries,
 * location and orientation lookups, gesture and street-name toggles, three ways to set the
 * position, and registration of camera-change, panorama-change and click listeners. Screen points
 * travel as IObjectWrapper, while camera, location and orientation use their model types.
 */
package com.ralnevio.v4.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.ralnevio.v4.wrapper.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public interface StreetViewPanoramaDelegate extends IInterface {
   /**
    * The duration here is a long, unlike the int duration that code 7 of GoogleMapDelegateStub
    * reads for map camera animation.
    */
   void animateTo(StreetViewPanoramaCamera camera, long duration) throws RemoteException;

   StreetViewPanoramaCamera getPanoramaCamera() throws RemoteException;

   StreetViewPanoramaLocation getPanoramaLocation() throws RemoteException;

   boolean isPanningGesturesEnabled() throws RemoteException;

   boolean isStreetNamesEnabled() throws RemoteException;

   boolean isUserNavigationEnabled() throws RemoteException;

   boolean isZoomGesturesEnabled() throws RemoteException;

   /**
    * The inverse of pointToOrientation: an orientation maps to a wrapped screen point.
    */
   public IObjectWrapper orientationToPoint(StreetViewPanoramaOrientation orientation) throws RemoteException;

   StreetViewPanoramaOrientation pointToOrientation(IObjectWrapper point) throws RemoteException;

   void setOnStreetViewPanoramaCameraChangeListener(StreetViewPanoramaCameraChangeListener listener) throws RemoteException;

   public void setOnStreetViewPanoramaChangeListener(StreetViewPanoramaChangeListener listener) throws RemoteException;

   public void setOnStreetViewPanoramaClickListener(StreetViewPanoramaClickListener listener) throws RemoteException;

   void setPanningGesturesEnabled(boolean enabled) throws RemoteException;

   /**
    * The position can be set three ways: by LatLng alone, by a panorama id string, or by LatLng
    * with an int radius.
    */
   public void setPosition(LatLng position) throws RemoteException;

   void setPositionWithId(String panoId) throws RemoteException;

   void setPositionWithRadius(LatLng position, int radius) throws RemoteException;

   void setStreetNamesEnabled(boolean enabled) throws RemoteException;

   void setUserNavigationEnabled(boolean enabled) throws RemoteException;

   void setZoomGesturesEnabled(boolean enabled) throws RemoteException;
}
