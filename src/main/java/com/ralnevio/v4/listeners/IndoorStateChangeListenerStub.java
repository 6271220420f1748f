/*
 * Receives IOnIndoorStateChangeListener transactions and routes code 1 to onIndoorBuildingFocused
 * and code 2 to onIndoorLevelActivated, both left to a subclass. asInterface hands back a local
 * implementation when the binder has one and an IndoorStateChangeListenerProxy otherwise.
 * onTransact checks the descriptor token before each call and writes an exception-free reply
 * afterwards.
 */
package com.ralnevio.v4.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.ralnevio.v4.model.IndoorBuildingDelegateStub;

public abstract class IndoorStateChangeListenerStub extends Binder implements
        IndoorStateChangeListener {
    public static IndoorStateChangeListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface iface = binder
                .queryLocalInterface("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
        if ((iface != null) && iface instanceof IndoorStateChangeListener) {
            return (IndoorStateChangeListener) iface;
        }

        return new IndoorStateChangeListenerProxy(binder);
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
        // Code 1 carries no arguments, only the interface token.
        case 1:
            data.enforceInterface("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
            onIndoorBuildingFocused();
            reply.writeNoException();
            result = true;
            break;
        case 2:
            data.enforceInterface("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
            // The building arrives as a binder and is converted with
            // IndoorBuildingDelegateStub.asInterface, so a null binder reaches the listener as
            // null.
            onIndoorLevelActivated(IndoorBuildingDelegateStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            result = true;
            break;
        // IBinder.INTERFACE_TRANSACTION answers with the descriptor alone.
        case 1598968902:
            reply.writeString("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
            result = true;
            break;
        default:
            result = super.onTransact(code, data, reply, flags);
        }

        return result;
    }
}
