/*
 * Server side of the projection interface, matching ProjectionProxy code for code. Each case
 * checks the descriptor token, reads its argument, calls the abstract method, and writes the
 * no-exception marker and then the result. LatLng and VisibleRegion cross as presence-flagged
 * parcelables, and screen points cross as IObjectWrapper binders.
 */
package com.ralnevio.v4.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralnevio.v4.wrapper.IObjectWrapper;
import com.ralnevio.v4.wrapper.ObjectWrapperHelper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public abstract class ProjectionStub extends Binder implements ProjectionDelegate {
   /**
    * Null stays null. A binder local to this process yields its ProjectionDelegate directly; any
    * other binder gets a new ProjectionProxy.
    */
   public static ProjectionDelegate asInterface(IBinder binder) {
      ProjectionDelegate delegate;
      if(binder == null) {
         delegate = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
         if(localInterface != null && localInterface instanceof ProjectionDelegate) {
            delegate = (ProjectionDelegate)localInterface;
         } else {
            delegate = new ProjectionProxy(binder);
         }
      }

      return delegate;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean result;
      switch(code) {
      case 1:
         data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
         // The wrapped screen point arrives as a binder and is rebuilt by ObjectWrapperHelper
         // before conversion.
         IObjectWrapper point = ObjectWrapperHelper.asInterface(data.readStrongBinder());
         LatLng location = this.fromScreenLocation(point);
         reply.writeNoException();
         // Reply layout: 1 and then the LatLng, or 0 alone when the conversion gives null, which
         // is what ProjectionProxy.fromScreenLocation reads.
         if(location != null) {
            reply.writeInt(1);
            location.writeToParcel(reply, 1);
         } else {
            reply.writeInt(0);
         }

         result = true;
         break;
      case 2:
         data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
         LatLng target;
         // Mirrors ProjectionProxy.toScreenLocation: a zero flag means a null target, otherwise
         // the LatLng follows.
         if(data.readInt() != 0) {
            target = LatLng.a.a(data);
         } else {
            target = null;
         }

         IObjectWrapper screenPoint = this.toScreenLocation(target);
         reply.writeNoException();
         IBinder screenPointBinder;
         // A null screen point is written as a null binder.
         if(screenPoint != null) {
            screenPointBinder = screenPoint.asBinder();
         } else {
            screenPointBinder = null;
         }

         reply.writeStrongBinder(screenPointBinder);
         result = true;
         break;
      case 3:
         data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
         VisibleRegion region = this.getVisibleRegion();
         reply.writeNoException();
         // Same presence-flag layout as code 1, read back by ProjectionProxy.getVisibleRegion.
         if(region != null) {
            reply.writeInt(1);
            region.writeToParcel(reply, 1);
         } else {
            reply.writeInt(0);
         }

         result = true;
         break;
      // Interface query: replies with the descriptor string only.
      case 1598968902:
         reply.writeString("com.google.android.gms.maps.internal.IProjectionDelegate");
         result = true;
         break;
      // Any other code goes to Binder.onTransact.
      default:
         result = super.onTransact(code, data, reply, flags);
      }

      return result;
   }
}
