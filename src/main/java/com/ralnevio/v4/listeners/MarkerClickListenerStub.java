/*
 * Server side of IOnMarkerClickListener: code 1 converts the incoming binder with
 * MarkerDelegateHelper.asInterface and calls the subclass's onMarkerClick. It then sends the
 * boolean result back as an int. asInterface returns a local listener when one is available, or a
 * MarkerClickListenerProxy around the remote binder, which reads that int.
 */
package com.ralnevio.v4.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralnevio.v4.model.MarkerDelegateHelper;

public abstract class MarkerClickListenerStub extends Binder implements
        MarkerClickListener {
    public static MarkerClickListener asInterface(IBinder binder) {
        // A null binder gives a null listener.
        if (binder == null) {
            return null;
        }
        IInterface iface = binder
                .queryLocalInterface("com.google.android.gms.maps.internal.IOnMarkerClickListener");

        if ((iface != null) && iface instanceof MarkerClickListener) {
            return (MarkerClickListener) iface;
        }
        return new MarkerClickListenerProxy(binder);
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
        case 1: {
            data.enforceInterface("com.google.android.gms.maps.internal.IOnMarkerClickListener");
            boolean value = onMarkerClick(MarkerDelegateHelper.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            // The result is encoded as 1 or 0 after the exception header; the proxy treats any
            // non-zero int as true.
            reply.writeInt(value ? 1 : 0);
            result = true;
            break;
        }
        // IBinder.INTERFACE_TRANSACTION returns the descriptor only, with no token check.
        case 1598968902: {
            reply.writeString("com.google.android.gms.maps.internal.IOnMarkerClickListener");
            result = true;
            break;
        }
        default: {
            result = super.onTransact(code, data, reply, flags);
            break;
        }
        }

        return result;
    }
}
