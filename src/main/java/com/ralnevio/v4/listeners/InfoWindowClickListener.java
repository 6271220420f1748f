/*
 * Binder callback contract invoked when an info window is clicked, passing the related
 * MarkerDelegate.
 */
package com.ralnevio.v4.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.ralnevio.v4.model.MarkerDelegate;

public interface InfoWindowClickListener extends IInterface {

    public abstract void onInfoWindowClick(MarkerDelegate marker) throws RemoteException;
}
