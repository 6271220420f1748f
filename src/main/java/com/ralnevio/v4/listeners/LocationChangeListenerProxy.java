/*
 * Client side of IOnLocationChangeListener: it forwards onLocationChanged to a remote binder as
 * transaction code 1 and blocks until the reply arrives.
 */
package com.ralnevio.v4.listeners;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralnevio.v4.wrapper.IObjectWrapper;

class LocationChangeListenerProxy implements LocationChangeListener {
    private IBinder remote;

    LocationChangeListenerProxy(IBinder binder) {
        remote = binder;
    }

    @Override
    public void onLocationChanged(IObjectWrapper location) throws RemoteException {

        // Both parcels come from the pool and are returned in the finally block, even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel result = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnLocationChangeListener");
            // A null location is sent as a null binder.
            data.writeStrongBinder(location != null ? location.asBinder() : null);
            remote.transact(1, data, result, 0);
            result.readException();
        } finally {
            result.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
