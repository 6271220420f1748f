/*
 * Receives IOnMapLoadedCallback transactions: code 1 checks the token and calls the subclass's
 * onMapLoaded. asInterface converts a binder into either the local callback or a
 * MapLoadedCallbackProxy.
 */
package com.ralnevio.v4.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MapLoadedCallbackStub extends Binder implements MapLoadedCallback {
    public static MapLoadedCallback asInterface(IBinder binder) {
        // A null binder returns null rather than a proxy.
        if (binder == null) {
            return null;
        }

        IInterface iface = binder
                .queryLocalInterface("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
        if ((iface != null) && iface instanceof MapLoadedCallback) {
            return (MapLoadedCallback) iface;
        }

        return new MapLoadedCallbackProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean result = false;

        switch (code) {
        case 1:
            // Code 1 carries no payload beyond the interface token, so nothing is read after it.
            data.enforceInterface("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
            onMapLoaded();
            // This signals success to the caller, which checks for an exception header before
            // returning.
            reply.writeNoException();
            result = true;
            break;
        case 1598968902:
            reply.writeString("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
            result = true;
            break;
        default:
            result = super.onTransact(code, data, reply, flags);
        }

        return result;
    }
}
