/*
 * Turns Binder transactions for the location source descriptor into calls on the abstract
 * LocationSourceDelegate methods. asInterface returns the local implementation for an in-process
 * binder and a LocationSourceProxy otherwise. Code 1 carries a listener binder for
 * setLocationSource, and code 2 calls activate with no arguments.
 */
package com.ralnevio.v4.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LocationSourceStub extends Binder implements LocationSourceDelegate {
   public static LocationSourceDelegate asInterface(IBinder binder) {
      LocationSourceDelegate delegate;
      if(binder == null) {
         delegate = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.ILocationSourceDelegate");
         if(localInterface != null && localInterface instanceof LocationSourceDelegate) {
            delegate = (LocationSourceDelegate)localInterface;
         } else {
            delegate = new LocationSourceProxy(binder);
         }
      }

      return delegate;
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean result;
      switch(code) {
      case 1:
         data.enforceInterface("com.google.android.gms.maps.internal.ILocationSourceDelegate");
         // The listener binder is rebuilt through LocationChangeListenerStub.asInterface before it
         // is installed; a null binder installs null.
         LocationChangeListener listener = LocationChangeListenerStub.asInterface(data.readStrongBinder());
         this.setLocationSource(listener);
         reply.writeNoException();
         result = true;
         break;
      case 2:
         data.enforceInterface("com.google.android.gms.maps.internal.ILocationSourceDelegate");
         this.activate();
         reply.writeNoException();
         result = true;
         break;
      case 1598968902:
         reply.writeString("com.google.android.gms.maps.internal.ILocationSourceDelegate");
         result = true;
         break;
      // Any other code goes to Binder.onTransact.
      default:
         result = super.onTransact(code, data, reply, flags);
      }

      return result;
   }
}
