/*
 * Receives IOnLocationChangeListener transactions and passes the location to the subclass's
 * onLocationChanged, after converting its binder with ObjectWrapperHelper.asInterface. asInterface
 * returns a local implementation when the binder offers one and a LocationChangeListenerProxy
 * otherwise. That proxy sends the code-1 transaction handled here.
 */
package com.ralnevio.v4.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralnevio.v4.wrapper.IObjectWrapper;
import com.ralnevio.v4.wrapper.ObjectWrapperHelper;

public abstract class LocationChangeListenerStub extends Binder implements
        LocationChangeListener {
    public static LocationChangeListener asInterface(IBinder binder) {
        // A null binder gives null instead of a proxy.
        if (binder == null) {
            return null;
        }

        IInterface iface = binder
                .queryLocalInterface("com.google.android.gms.maps.internal.IOnLocationChangeListener");
        if ((iface != null) && iface instanceof LocationChangeListener) {
            return (LocationChangeListener) iface;
        }

        return new LocationChangeListenerProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean result = false;

        switch (code) {
        case 1:
            data.enforceInterface("com.google.android.gms.maps.internal.IOnLocationChangeListener");
            IObjectWrapper location = ObjectWrapperHelper.asInterface(
                    data.readStrongBinder());
            onLocationChanged(location);
            // The proxy calls readException on this reply before returning, so the header must be
            // written on every successful call.
            reply.writeNoException();
            result = true;
            break;

        // IBinder.INTERFACE_TRANSACTION replies with just the descriptor.
        case 1598968902:
            reply.writeString("com.google.android.gms.maps.internal.IOnLocationChangeListener");
            result = true;
            break;

        default:
            result = super.onTransact(code, data, reply, flags);
        }

        return result;
    }
}
