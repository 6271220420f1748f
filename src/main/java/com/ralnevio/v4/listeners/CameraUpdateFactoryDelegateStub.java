/*
 * Server side of the ICameraUpdateFactoryDelegate Binder interface: onTransact maps transaction
 * codes 1 to 11 onto the abstract factory methods, from zoomIn to newLatLngBoundsWithSize, that a
 * subclass implements. Each case checks the interface token and reads its arguments in the order
 * the sender wrote them. It then calls the method and writes an exception-free header followed by
 * the returned IObjectWrapper's binder. asInterface gives callers either the in-process object or
 * a CameraUpdateFactoryDelegateProxy around a remote binder.
 */
package com.ralnevio.v4.listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralnevio.v4.wrapper.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public abstract class CameraUpdateFactoryDelegateStub extends Binder implements
        CameraUpdateFactoryDelegate {
    /**
     * A null binder yields null rather than a proxy, so callers must check the result before use.
     */
    public static CameraUpdateFactoryDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface iface = binder
                .queryLocalInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        // A same-process binder returns its own implementation here, so calls skip parcel
        // marshalling entirely.
        if ((iface != null) && iface instanceof CameraUpdateFactoryDelegate) {
            return (CameraUpdateFactoryDelegate) iface;
        }

        return new CameraUpdateFactoryDelegateProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {

        boolean result = false;

        switch (code) {
        case 1: {
            // enforceInterface rejects a parcel whose leading token is not this descriptor, so a
            // mismatched caller fails before any factory method runs.
            data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            IObjectWrapper wrapper = zoomIn();
            // The no-exception header must precede the result, because the caller reads the
            // exception status first and the binder after it.
            reply.writeNoException();
            // A null wrapper is sent as a null binder, which readStrongBinder on the other side
            // returns as null.
            reply.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            result = true;
            break;
        }
        case 2: {
            data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            IObjectWrapper wrapper = zoomOut();
            reply.writeNoException();
            reply.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            result = true;
            break;
        }
        case 3: {
            data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            // Java evaluates arguments left to right, so the first float read goes to scrollBy's
            // first parameter; the sender must write them in that order.
            IObjectWrapper wrapper = scrollBy(data.readFloat(), data.readFloat());
            reply.writeNoException();
            reply.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            result = true;
            break;
        }
        case 4: {
            data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            IObjectWrapper wrapper = zoomTo(data.readFloat());
            reply.writeNoException();
            reply.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            result = true;
            break;
        }
        case 5: {
            data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            IObjectWrapper wrapper = zoomBy(data.readFloat());
            reply.writeNoException();
            reply.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            result = true;
            break;
        }
        case 6: {
            data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            // Separate statements keep the reads in wire order; a parcel written as 2.0f, 100, 200
            // gives amount 2.0, focusX 100 and focusY 200.
            float amount = data.readFloat();
            int focusX = data.readInt();
            int focusY = data.readInt();
            IObjectWrapper wrapper = zoomByAt(amount, focusX, focusY);
            reply.writeNoException();
            reply.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            result = true;
            break;
        }
        case 7: {
            data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            CameraPosition cameraPos = null;
            // A zero flag means the sender passed no CameraPosition and newCameraPosition receives
            // null; otherwise the position data follows the flag.
            if (0 != data.readInt()) {
                cameraPos = CameraPosition.a.a(data);
            }
            IObjectWrapper wrapper = newCameraPosition(cameraPos);
            reply.writeNoException();
            reply.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            result = true;
            break;
        }
        case 8: {
            data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            LatLng latLng = null;
            // This uses the same flag convention as code 7: zero leaves latLng null and reads no
            // coordinates.
            if (0 != data.readInt()) {
                latLng = LatLng.a.a(data);
            }
            IObjectWrapper wrapper = newLatLng(latLng);
            reply.writeNoException();
            reply.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            result = true;
            break;
        }
        case 9: {
            data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            LatLng latLng = null;
            if (0 != data.readInt()) {
                latLng = LatLng.a.a(data);
            }
            // The zoom is read after the optional LatLng, so when the flag is zero the very next
            // value is the zoom.
            float zoom = data.readFloat();
            IObjectWrapper wrapper = newLatLngZoom(latLng, zoom);
            reply.writeNoException();
            reply.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            result = true;
            break;
        }
        case 10: {
            data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            LatLngBounds latLngBounds = null;
            if (0 != data.readInt()) {
                latLngBounds = LatLngBounds.a.a(data);
            }
            // Padding follows the bounds; with a zero flag it is the int right after the flag.
            int padding = data.readInt();
            IObjectWrapper wrapper = newLatLngBounds(latLngBounds, padding);
            reply.writeNoException();
            reply.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            result = true;
            break;
        }
        case 11: {
            data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            LatLngBounds latLngBounds = null;
            if (0 != data.readInt()) {
                latLngBounds = LatLngBounds.a.a(data);
            }
            // Width, height and padding are read in that fixed order after the optional bounds,
            // matching newLatLngBoundsWithSize's parameter order.
            int width = data.readInt();
            int height = data.readInt();
            int padding = data.readInt();
            IObjectWrapper wrapper = newLatLngBoundsWithSize(latLngBounds, width, height, padding);
            reply.writeNoException();
            reply.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            result = true;
            break;
        }
        // IBinder.INTERFACE_TRANSACTION replies with the descriptor only, without enforcing a
        // token.
        case 1598968902: {
            reply.writeString("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            result = true;
            break;
        }
        // Unknown codes go to Binder.onTransact, which handles the framework's built-in codes and
        // returns false for the rest.
        default:
            result = super.onTransact(code, data, reply, flags);
        }

        return result;
    }
}
