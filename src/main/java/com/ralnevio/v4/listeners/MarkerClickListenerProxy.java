/*
 * Client side of IOnMarkerClickListener: it sends the marker's binder to the remote listener as
 * code 1 and returns the boolean the listener replied with.
 */
package com.ralnevio.v4.listeners;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralnevio.v4.model.MarkerDelegate;

class MarkerClickListenerProxy implements MarkerClickListener {
    private IBinder remote;

    MarkerClickListenerProxy(IBinder binder) {
        super();
        remote = binder;
    }

    @Override
    public boolean onMarkerClick(MarkerDelegate marker) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel result = Parcel.obtain();
        boolean value = false;

        boolean ret = false;

        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMarkerClickListener");
            data.writeStrongBinder(marker != null ? marker.asBinder() : null);
            remote.transact(1, data, result, 0);
            result.readException();
            // Any non-zero int counts as true, matching the stub's 1 or 0 encoding; the int is
            // read only after readException finds no error.
            value = (result.readInt() != 0);
            ret = value;
        } finally {
            // The parcels go back to the pool even on failure; in that case the exception
            // propagates and no value is returned.
            result.recycle();
            data.recycle();
        }
        return ret;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
