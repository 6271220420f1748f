/*
 * Binder receiving side of IOnInfoWindowClickListener: code 1 reads the clicked marker's binder,
 * converts it with MarkerDelegateHelper.asInterface and calls the subclass's onInfoWindowClick.
 * asInterface returns a local listener when the binder reports one, and an
 * InfoWindowClickListenerProxy otherwise.
 */
package com.ralnevio.v4.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.ralnevio.v4.model.MarkerDelegateHelper;

public abstract class InfoWindowClickListenerStub extends Binder implements
        InfoWindowClickListener {
    public static InfoWindowClickListener asInterface(IBinder binder) {
        // Null in, null out: no proxy is made for a missing binder.
        if (binder == null) {
            return null;
        }

        IInterface iface = binder
                .queryLocalInterface("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
        if ((iface != null) && iface instanceof InfoWindowClickListener) {
            return (InfoWindowClickListener) iface;
        }

        return new InfoWindowClickListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws android.os.RemoteException {
        boolean result = false;

        switch (code) {
        case 1:
            data.enforceInterface("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
            // The marker travels as a binder reference rather than as field values, so the sender
            // must write it with writeStrongBinder.
            IBinder marker = data.readStrongBinder();
            onInfoWindowClick(MarkerDelegateHelper.asInterface(marker));
            reply.writeNoException();
            result = true;
            break;
        // IBinder.INTERFACE_TRANSACTION returns the descriptor without a token check.
        case 1598968902:
            reply.writeString("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
            result = true;
            break;
        default:
            result = super.onTransact(code, data, reply, flags);
        }

        return result;
    }
}
