/*
 * Receives IOnMapLongClickListener transactions: code 1 checks the token, reads an optional
 * LatLng, calls the subclass's onMapLongClick, then writes an empty success reply. asInterface
 * returns a local MapLongClickListener when the binder has one, and a MapLongClickListenerProxy
 * otherwise.
 */
package com.ralnevio.v4.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract class MapLongClickListenerStub extends Binder implements
        MapLongClickListener {

    public static MapLongClickListener asInterface(IBinder binder) {
        // A null binder yields null.
        if (binder == null) {
            return null;
        }

        IInterface iface = binder
                .queryLocalInterface("com.google.android.gms.maps.internal.IOnMapLongClickListener");

        if ((iface != null) && iface instanceof MapLongClickListener) {
            return (MapLongClickListener) iface;
        }

        return new MapLongClickListenerProxy(binder);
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
            data.enforceInterface("com.google.android.gms.maps.internal.IOnMapLongClickListener");
            LatLng latLng = null;
            // A zero flag means no position; onMapLongClick then gets null and nothing more is
            // read.
            if (0 != data.readInt()) {
                latLng = LatLng.a.a(data);
            }
            onMapLongClick(latLng);
            reply.writeNoException();
            result = true;
            break;
        // IBinder.INTERFACE_TRANSACTION replies with the descriptor, with no token check.
        case 1598968902:
            reply.writeString("com.google.android.gms.maps.internal.IOnMapLongClickListener");
            result = true;
            break;
        // Other codes fall through to Binder.onTransact, which returns false for codes it does not
        // handle.
        default:
            result = super.onTransact(code, data, reply, flags);
            break;
        }

        return result;
    }

}
