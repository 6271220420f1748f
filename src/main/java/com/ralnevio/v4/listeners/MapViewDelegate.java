/*
 * Declares the remote calls for a map view: lifecycle callbacks, state saving, access to the map
 * delegate, and the view itself.
 */
package com.ralnevio.v4.listeners;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.ralnevio.v4.wrapper.IObjectWrapper;

public interface MapViewDelegate extends IInterface {
   GoogleMapDelegate getMap() throws RemoteException;

   /**
    * The view comes back wrapped in an IObjectWrapper rather than as a View object.
    */
   IObjectWrapper getView() throws RemoteException;

   void onCreate(Bundle savedInstanceState) throws RemoteException;

   void onDestroy() throws RemoteException;

   void onPause() throws RemoteException;

   void onResume() throws RemoteException;

   void onSaveInstanceState(Bundle outState) throws RemoteException;

   void onStop() throws RemoteException;
}
