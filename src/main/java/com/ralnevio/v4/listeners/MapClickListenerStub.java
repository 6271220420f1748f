/*
 * Receives IOnMapClickListener transactions and calls the subclass's onMapClick with the position
 * read from the parcel. asInterface returns a same-process MapClickListener directly and wraps any
 * other binder in a MapClickListenerProxy.
 */
package com.ralnevio.v4.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract class MapClickListenerStub extends Binder implements
        MapClickListener {
    public static MapClickListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface iface = binder
                .queryLocalInterface("com.google.android.gms.maps.internal.IOnMapClickListener");

        // The instanceof test also rejects a local interface of another type, which then gets a
        // proxy instead.
        if ((iface != null) && iface instanceof MapClickListener) {
            return (MapClickListener) iface;
        }

        return new MapClickListenerProxy(binder);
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
            data.enforceInterface("com.google.android.gms.maps.internal.IOnMapClickListener");
            LatLng latLng = null;
            // A zero flag means no position was sent and onMapClick receives null; a non-zero flag
            // means LatLng data follows.
            if (0 != data.readInt()) {
                latLng = LatLng.a.a(data);
            }
            onMapClick(latLng);
            reply.writeNoException();
            result = true;
            break;
        // IBinder.INTERFACE_TRANSACTION answers with the descriptor only.
        case 1598968902:
            reply.writeString("com.google.android.gms.maps.internal.IOnMapClickListener");
            result = true;
            break;
        default:
            result = super.onTransact(code, data, reply, flags);
        }

        return result;
    }
}
