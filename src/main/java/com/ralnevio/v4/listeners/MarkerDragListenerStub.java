/*
 * Receives IOnMarkerDragListener transactions and routes codes 1, 2 and 3 to onMarkerDragStart,
 * onMarkerDrag and onMarkerDragEnd, which a subclass implements. Every drag case has the same
 * shape. It checks the descriptor token, turns the marker binder into a MarkerDelegate through
 * MarkerDelegateHelper.asInterface, calls the method and writes an empty success reply.
 * asInterface returns either the local listener or a MarkerDragListenerProxy.
 */
package com.ralnevio.v4.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralnevio.v4.model.MarkerDelegateHelper;

public abstract class MarkerDragListenerStub extends Binder implements
        MarkerDragListener {
    public static MarkerDragListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface iface = binder
                .queryLocalInterface("com.google.android.gms.maps.internal.IOnMarkerDragListener");

        // A local interface of another type fails the instanceof test and is wrapped in a proxy.
        if ((iface != null) && iface instanceof MarkerDragListener) {
            return (MarkerDragListener) iface;
        }

        return new MarkerDragListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean result = false;

        // The codes must match the sender's numbering: 1 for start, 2 for move, 3 for end.
        switch (code) {
        case 1:
            data.enforceInterface("com.google.android.gms.maps.internal.IOnMarkerDragListener");
            onMarkerDragStart(MarkerDelegateHelper.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            result = true;
            break;
        case 2:
            data.enforceInterface("com.google.android.gms.maps.internal.IOnMarkerDragListener");
            onMarkerDrag(MarkerDelegateHelper.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            result = true;
            break;
        case 3:
            data.enforceInterface("com.google.android.gms.maps.internal.IOnMarkerDragListener");
            onMarkerDragEnd(MarkerDelegateHelper.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            result = true;
            break;
        // IBinder.INTERFACE_TRANSACTION returns the descriptor only.
        case 1598968902:
            reply.writeString("com.google.android.gms.maps.internal.IOnMarkerDragListener");
            result = true;
            break;
        default:
            result = super.onTransact(code, data, reply, flags);
        }

        return result;
    }
}
