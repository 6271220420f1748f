/*
 * Server side of IOnMyLocationButtonClickListener: code 1 checks the token, calls the subclass's
 * onMyLocationButtonClick and replies with its boolean as an int. asInterface returns a
 * same-process listener directly or wraps a remote binder in a MyLocationButtonClickListenerProxy.
 */
package com.ralnevio.v4.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MyLocationButtonClickListenerStub extends Binder
        implements MyLocationButtonClickListener {
    public static MyLocationButtonClickListener asInterface(IBinder binder) {
        // A null binder yields null.
        if (binder == null) {
            return null;
        }

        IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
        if ((iface != null) && iface instanceof MyLocationButtonClickListener) {
            return (MyLocationButtonClickListener) iface;
        }

        return new MyLocationButtonClickListenerProxy(binder);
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
            data.enforceInterface("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
            // The call takes no arguments, so nothing is read after the token.
            boolean retVal = onMyLocationButtonClick();
            reply.writeNoException();
            // After the exception header, true is written as 1 and false as 0, for the caller to
            // read back as an int.
            reply.writeInt(retVal ? 1 : 0);
            result = true;
            break;
        }
        // IBinder.INTERFACE_TRANSACTION returns the descriptor only.
        case 1598968902: {
            reply.writeString("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
            result = true;
            break;
        }
        default:
            result = super.onTransact(code, data, reply, flags);
        }

        return result;
    }
}
