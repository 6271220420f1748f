/*
 * Binder callback for marker dragging, with separate calls for start, movement and end, each
 * passed the dragged marker's MarkerDelegate.
 */
package com.ralnevio.v4.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.ralnevio.v4.model.MarkerDelegate;

public interface MarkerDragListener extends IInterface {
    public abstract void onMarkerDragStart(MarkerDelegate marker) throws RemoteException;

    public abstract void onMarkerDrag(MarkerDelegate marker) throws RemoteException;

    public abstract void onMarkerDragEnd(MarkerDelegate marker) throws RemoteException;
}
