/*
 * Declares the remote calls for a map fragment: lifecycle callbacks from onInflate and onCreate
 * through onDestroy, view creation, state saving, readiness, and access to the map delegate.
 */
package com.ralnevio.v4.listeners;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.ralnevio.v4.wrapper.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

public interface MapFragmentDelegate extends IInterface {
   /**
    * The inflater and container arrive wrapped and the created view is returned wrapped, so view
    * objects cross only as IObjectWrapper.
    */
   IObjectWrapper createView(IObjectWrapper layoutInflater, IObjectWrapper container, Bundle savedInstanceState) throws RemoteException;

   GoogleMapDelegate getMap() throws RemoteException;

   boolean isReady() throws RemoteException;

   void onCreate(Bundle savedInstanceState) throws RemoteException;

   void onDestroy() throws RemoteException;

   void onInflate(IObjectWrapper activity, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException;

   void onPause() throws RemoteException;

   void onResume() throws RemoteException;

   void onSaveInstanceState(Bundle outState) throws RemoteException;

   void onStart() throws RemoteException;

   void onStop() throws RemoteException;
}
