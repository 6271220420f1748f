/*
 * Binder callback for the my-location button that returns a boolean.
 */
package com.ralnevio.v4.listeners;

import android.os.RemoteException;

public abstract interface MyLocationButtonClickListener extends
        android.os.IInterface {
    public abstract boolean onMyLocationButtonClick() throws RemoteException;
}
