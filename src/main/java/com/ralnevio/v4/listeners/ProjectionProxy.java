/*
 * Client side of the projection interface. Each method writes the descriptor token and its
 * arguments into a pooled Parcel, makes a blocking transact on the held binder, and reads the
 * reply. Its transaction codes 1, 2 and 3 must line up with the ProjectionStub cases for
 * fromScreenLocation, toScreenLocation and getVisibleRegion.
 */
package com.ralnevio.v4.listeners;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralnevio.v4.wrapper.IObjectWrapper;
import com.ralnevio.v4.wrapper.ObjectWrapperHelper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

class ProjectionProxy implements ProjectionDelegate {
   /**
    * Every call is sent through this binder. asBinder returns it, so passing the proxy on forwards
    * the original binder.
    */
   private IBinder remoteBinder;

   ProjectionProxy(IBinder binder) {
      this.remoteBinder = binder;
   }

   @Override
   public IBinder asBinder() {
      return this.remoteBinder;
   }

   @Override
   public LatLng fromScreenLocation(IObjectWrapper point) throws RemoteException {
      LatLng location = null;
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
         IBinder pointBinder;
         if (point != null) {
            pointBinder = point.asBinder();
         } else {
            pointBinder = null;
         }

         data.writeStrongBinder(pointBinder);
         // Flags 0 makes the call synchronous, so the reply is filled in by the time transact
         // returns.
         this.remoteBinder.transact(1, data, reply, 0);
         // Rethrows any exception the remote side recorded before the result is read.
         reply.readException();
         // A zero presence flag leaves location null.
         if (reply.readInt() != 0) {
            location = LatLng.a.a(reply);
         }
      } finally {
         // Recycling in finally returns both pooled parcels even when transact or readException
         // throws.
         reply.recycle();
         data.recycle();
      }

      return location;
   }

   @Override
   public VisibleRegion getVisibleRegion() throws RemoteException {
      VisibleRegion region = null;
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
         // Code 3 is getVisibleRegion on the stub side, even though this method comes before
         // toScreenLocation here.
         this.remoteBinder.transact(3, data, reply, 0);
         reply.readException();
         if(reply.readInt() != 0) {
            region = VisibleRegion.a.a(reply);
         }
      } finally {
         reply.recycle();
         data.recycle();
      }

      return region;
   }

   @Override
   public IObjectWrapper toScreenLocation(LatLng location) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      IObjectWrapper screenPoint;
      try {
         data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
         if(location != null) {
            data.writeInt(1);
            // Written with flags 0 because it is an argument, not a return value. The presence int
            // is 1 before the location, or 0 alone for null.
            location.writeToParcel(data, 0);
         } else {
            data.writeInt(0);
         }

         this.remoteBinder.transact(2, data, reply, 0);
         reply.readException();
         // The screen point comes back as a binder and is rebuilt into an IObjectWrapper.
         screenPoint = ObjectWrapperHelper.asInterface(reply.readStrongBinder());
      } finally {
         reply.recycle();
         data.recycle();
      }

      return screenPoint;
   }
}
