/*
 * Receives camera-change calls sent across Binder under the IOnCameraChangeListener descriptor and
 * hands each one to the abstract onCameraChange that a subclass supplies. asInterface turns a raw
 * IBinder into a CameraChangeListenerDelegate. onTransact unpacks incoming parcels in the same
 * order the sending side wrote them.
 */
package com.ralnevio.v4.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraChangeListenerStub extends Binder implements
        CameraChangeListenerDelegate {
    public static CameraChangeListenerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface iface = binder
                .queryLocalInterface("com.google.android.gms.maps.internal.IOnCameraChangeListener");
        if ((iface != null) && iface instanceof CameraChangeListenerDelegate) {
            return (CameraChangeListenerDelegate) iface;
        }
        return new CameraChangeListenerProxy(binder);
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

            data.enforceInterface("com.google.android.gms.maps.internal.IOnCameraChangeListener");
            CameraPosition cameraPosition = null;
            // A leading int of 0 marks an absent position, so onCameraChange then receives null;
            // any other value means the position's fields follow in the parcel.
            if (data.readInt() != 0) {
                cameraPosition = CameraPosition.a.a(data);
            }
            onCameraChange(cameraPosition);
            reply.writeNoException();
            result = true;
            break;
        }
        // This value equals IBinder.INTERFACE_TRANSACTION, so the reply carries only the
        // descriptor, with no token check.
        case 1598968902:

            reply.writeString("com.google.android.gms.maps.internal.IOnCameraChangeListener");
            result = true;
            break;

        default:
            result = super.onTransact(code, data, reply, flags);
        }
        return result;
    }
}
