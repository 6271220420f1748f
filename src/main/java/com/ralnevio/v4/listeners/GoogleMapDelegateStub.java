/*
 * Turns incoming Binder transactions for the map delegate descriptor into calls on the abstract
 * GoogleMapDelegate methods that a subclass implements. asInterface gives any caller a
 * GoogleMapDelegate for an IBinder: the local object when the binder belongs to this process,
 * otherwise a GoogleMapDelegateProxy around it. onTransact first checks the interface token. It
 * then unpacks arguments in the fixed order the sender wrote them, calls the method, and writes
 * the no-exception marker followed by any result. Plain objects cross as presence-flagged
 * parcelables. Delegates, listeners and wrappers cross as strong binders, rebuilt on arrival by
 * each type's own asInterface.
 */
package com.ralnevio.v4.listeners;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralnevio.v4.model.ICircleDelegate;
import com.ralnevio.v4.model.IGroundOverlayDelegate;
import com.ralnevio.v4.model.IIndoorBuildingDelegate;
import com.ralnevio.v4.model.IPolygonDelegate;
import com.ralnevio.v4.model.IPolylineDelegate;
import com.ralnevio.v4.model.ITileOverlayDelegate;
import com.ralnevio.v4.model.MarkerDelegate;
import com.ralnevio.v4.wrapper.IObjectWrapper;
import com.ralnevio.v4.wrapper.ObjectWrapperHelper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

/**
 * Left abstract: every map operation comes from the subclass, so one object is both the Binder
 * that receives transactions and the implementation they reach.
 */
public abstract class GoogleMapDelegateStub extends Binder implements GoogleMapDelegate {
   /**
    * Returns null for a null binder. queryLocalInterface yields an object only for a binder that
    * is local to this process, so in-process callers reach the implementation directly with no
    * parcelling. A remote binder is wrapped in a new GoogleMapDelegateProxy on each call.
    */
   public static GoogleMapDelegate asInterface(IBinder binder) {
      GoogleMapDelegate delegate;
      if(binder == null) {
         delegate = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         // An object registered under this descriptor that is not a GoogleMapDelegate is never
         // cast; its binder is proxied instead.
         if(localInterface != null && localInterface instanceof GoogleMapDelegate) {
            delegate = (GoogleMapDelegate)localInterface;
         } else {
            delegate = new GoogleMapDelegateProxy(binder);
         }
      }

      return delegate;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Shared by the boolean setters for codes 18, 22 and 41; each of them assigns it before use,
      // so no value carries over from an earlier case.
      boolean enabled;
      boolean result;
      switch(code) {
      case 1:
         // Reads the token the caller wrote and throws SecurityException if it is not this
         // descriptor. It runs first in every case so the token is consumed before any argument is
         // read.
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         CameraPosition cameraPosition = this.getCameraPosition();
         // The reply starts with the no-exception marker, which the caller's readException
         // consumes before reading the result.
         reply.writeNoException();
         // A presence int precedes the object: 1 followed by the camera position, or 0 alone for
         // null, so the reader knows whether to unparcel anything.
         if(cameraPosition != null) {
            reply.writeInt(1);
            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object as a return
            // value.
            cameraPosition.writeToParcel(reply, 1);
         } else {
            reply.writeInt(0);
         }
         result = true;
         break;
      case 2:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         float minZoomLevel = this.getMinZoomLevel();
         reply.writeNoException();
         // The zoom limit goes back as a bare float with no presence flag, since a primitive
         // cannot be null.
         reply.writeFloat(minZoomLevel);
         result = true;
         break;
      case 3:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         float maxZoomLevel = this.getMaxZoomLevel();
         reply.writeNoException();
         reply.writeFloat(maxZoomLevel);
         result = true;
         break;
      case 4:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         // Only the update's binder crosses; it is rebuilt as an IObjectWrapper and handed to
         // moveCamera unopened.
         IObjectWrapper moveUpdate = ObjectWrapperHelper.asInterface(data.readStrongBinder());
         this.moveCamera(moveUpdate);
         reply.writeNoException();
         result = true;
         break;
      case 5:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         IObjectWrapper animateUpdate = ObjectWrapperHelper.asInterface(data.readStrongBinder());
         this.animateCamera(animateUpdate);
         reply.writeNoException();
         result = true;
         break;
      case 6:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         IObjectWrapper callbackUpdate = ObjectWrapperHelper.asInterface(data.readStrongBinder());
         // The wire order is update binder, then callback binder. A sender that swapped them would
         // hand the callback's binder to ObjectWrapperHelper.
         CancelableCallbackDelegate callback = CancelableCallbackStub.asInterface(data.readStrongBinder());
         this.animateCameraWithCallback(callbackUpdate, callback);
         reply.writeNoException();
         result = true;
         break;
      case 7:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         IObjectWrapper durationUpdate = ObjectWrapperHelper.asInterface(data.readStrongBinder());
         // The duration is read between the two binders, matching the sender's write order:
         // update, int duration, callback.
         int duration = data.readInt();
         CancelableCallbackDelegate durationCallback = CancelableCallbackStub.asInterface(data.readStrongBinder());
         this.animateCameraWithDurationAndCallback(durationUpdate, duration, durationCallback);
         reply.writeNoException();
         result = true;
         break;
      case 8:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         // No arguments and no result; the reply holds only the no-exception marker.
         this.stopAnimation();
         reply.writeNoException();
         result = true;
         break;
      case 9:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         PolylineOptions polylineOptions;
         // A zero flag means the sender passed null options, so addPolyline receives null. Any
         // non-zero flag means the options follow in data.
         if(data.readInt() != 0) {
            polylineOptions = PolylineOptions.a.a(data);
         } else {
            polylineOptions = null;
         }

         // The new shape's delegate is returned as its binder so the caller can keep making calls
         // on it; a null delegate is written as a null binder.
         IPolylineDelegate polyline = this.addPolyline(polylineOptions);
         reply.writeNoException();
         IBinder polylineBinder;
         if(polyline != null) {
            polylineBinder = polyline.asBinder();
         } else {
            polylineBinder = null;
         }

         reply.writeStrongBinder(polylineBinder);
         result = true;
         break;
      case 10:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         PolygonOptions polygonOptions;
         // Same layout as code 9: presence flag, optional options, then the created delegate's
         // binder or null in the reply.
         if(data.readInt() != 0) {
            polygonOptions = PolygonOptions.a.a(data);
         } else {
            polygonOptions = null;
         }

         IPolygonDelegate polygon = this.addPolygon(polygonOptions);
         reply.writeNoException();
         IBinder polygonBinder;
         if(polygon != null) {
            polygonBinder = polygon.asBinder();
         } else {
            polygonBinder = null;
         }

         reply.writeStrongBinder(polygonBinder);
         result = true;
         break;
      case 11:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         MarkerOptions markerOptions;
         // Same flag-then-options layout; the reply carries the marker delegate's binder, or null.
         if(data.readInt() != 0) {
            markerOptions = MarkerOptions.a.a(data);
         } else {
            markerOptions = null;
         }

         MarkerDelegate marker = this.addMarker(markerOptions);
         reply.writeNoException();
         IBinder markerBinder;
         if(marker != null) {
            markerBinder = marker.asBinder();
         } else {
            markerBinder = null;
         }

         reply.writeStrongBinder(markerBinder);
         result = true;
         break;
      case 12:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         GroundOverlayOptions groundOverlayOptions;
         // Same layout again, for ground overlays.
         if(data.readInt() != 0) {
            groundOverlayOptions = GroundOverlayOptions.a.a(data);
         } else {
            groundOverlayOptions = null;
         }

         IGroundOverlayDelegate groundOverlay = this.addGroundOverlay(groundOverlayOptions);
         reply.writeNoException();
         IBinder groundOverlayBinder;
         if(groundOverlay != null) {
            groundOverlayBinder = groundOverlay.asBinder();
         } else {
            groundOverlayBinder = null;
         }

         reply.writeStrongBinder(groundOverlayBinder);
         result = true;
         break;
      case 13:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         TileOverlayOptions tileOverlayOptions;
         // Same layout again, for tile overlays.
         if(data.readInt() != 0) {
            tileOverlayOptions = TileOverlayOptions.a.a(data);
         } else {
            tileOverlayOptions = null;
         }

         ITileOverlayDelegate tileOverlay = this.addTileOverlay(tileOverlayOptions);
         reply.writeNoException();
         IBinder tileOverlayBinder;
         if(tileOverlay != null) {
            tileOverlayBinder = tileOverlay.asBinder();
         } else {
            tileOverlayBinder = null;
         }

         reply.writeStrongBinder(tileOverlayBinder);
         result = true;
         break;
      case 14:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         this.clear();
         reply.writeNoException();
         result = true;
         break;
      case 15:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         // The map type travels as a plain int. Nothing here checks its range, so setMapType
         // receives whatever value the sender wrote.
         int currentMapType = this.getMapType();
         reply.writeNoException();
         reply.writeInt(currentMapType);
         result = true;
         break;
      case 16:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         int newMapType = data.readInt();
         this.setMapType(newMapType);
         reply.writeNoException();
         result = true;
         break;
      case 17:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         boolean trafficEnabled = this.isTrafficEnabled();
         reply.writeNoException();
         int trafficFlag;
         // Booleans go back as int 1 or 0. The setter cases read them back treating any non-zero
         // value as true.
         if(trafficEnabled) {
            trafficFlag = 1;
         } else {
            trafficFlag = 0;
         }

         reply.writeInt(trafficFlag);
         result = true;
         break;
      case 18:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         // Any non-zero int counts as true, so 2 or -1 enable traffic just as 1 does.
         if(data.readInt() != 0) {
            enabled = true;
         } else {
            enabled = false;
         }

         this.setTrafficEnabled(enabled);
         reply.writeNoException();
         result = true;
         break;
      case 19:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         boolean indoorEnabled = this.isIndoorEnabled();
         reply.writeNoException();
         int indoorFlag;
         if(indoorEnabled) {
            indoorFlag = 1;
         } else {
            indoorFlag = 0;
         }

         reply.writeInt(indoorFlag);
         result = true;
         break;
      case 20:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         boolean requestedMyLocation;
         if(data.readInt() != 0) {
            requestedMyLocation = true;
         } else {
            requestedMyLocation = false;
         }

         // Unlike the other boolean setters, setMyLocationEnabled returns a boolean. It is sent
         // back as 1 or 0 after the no-exception marker.
         boolean myLocationResult = this.setMyLocationEnabled(requestedMyLocation);
         reply.writeNoException();
         int myLocationResultFlag;
         if(myLocationResult) {
            myLocationResultFlag = 1;
         } else {
            myLocationResultFlag = 0;
         }

         reply.writeInt(myLocationResultFlag);
         result = true;
         break;
      case 21:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         boolean myLocationEnabled = this.isMyLocationEnabled();
         reply.writeNoException();
         int myLocationFlag;
         if(myLocationEnabled) {
            myLocationFlag = 1;
         } else {
            myLocationFlag = 0;
         }

         reply.writeInt(myLocationFlag);
         result = true;
         break;
      case 22:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         if(data.readInt() != 0) {
            enabled = true;
         } else {
            enabled = false;
         }

         this.setIndoorEnabled(enabled);
         reply.writeNoException();
         result = true;
         break;
      case 23:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         Location myLocation = this.getMyLocation();
         reply.writeNoException();
         // Same presence-flag encoding as the camera position. The case returns true whether or
         // not a location exists.
         if(myLocation != null) {
            reply.writeInt(1);
            myLocation.writeToParcel(reply, 1);
            result = true;
         } else {
            reply.writeInt(0);
            result = true;
         }
         break;
      case 24:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         // A null binder reaches setLocationSource as null, because LocationSourceStub.asInterface
         // maps null to null.
         LocationSourceDelegate locationSource = LocationSourceStub.asInterface(data.readStrongBinder());
         this.setLocationSource(locationSource);
         reply.writeNoException();
         result = true;
         break;
      case 25:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         // The settings object is returned as a binder rather than by value, so later calls on it
         // go back to the object itself.
         UiSettingsDelegate uiSettings = this.getUiSettings();
         reply.writeNoException();
         IBinder uiSettingsBinder;
         if(uiSettings != null) {
            uiSettingsBinder = uiSettings.asBinder();
         } else {
            uiSettingsBinder = null;
         }

         reply.writeStrongBinder(uiSettingsBinder);
         result = true;
         break;
      case 26:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         // The caller can rebuild this binder with ProjectionStub.asInterface, which gives a
         // ProjectionProxy when the binder is remote.
         ProjectionDelegate projection = this.getProjection();
         reply.writeNoException();
         IBinder projectionBinder;
         if(projection != null) {
            projectionBinder = projection.asBinder();
         } else {
            projectionBinder = null;
         }

         reply.writeStrongBinder(projectionBinder);
         result = true;
         break;
      case 27:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         // The listener cases from here on share one shape: a single strong binder in, converted
         // by the listener type's own asInterface, and only the no-exception marker out.
         CameraChangeListener cameraChangeListener = CameraChangeListenerStub.asInterface(data.readStrongBinder());
         this.setOnCameraChangeListener(cameraChangeListener);
         reply.writeNoException();
         result = true;
         break;
      case 28:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         MapClickListener mapClickListener = MapClickListenerStub.asInterface(data.readStrongBinder());
         this.setOnMapClickListener(mapClickListener);
         reply.writeNoException();
         result = true;
         break;
      case 29:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         MapLongClickListener mapLongClickListener = MapLongClickListenerStub.asInterface(data.readStrongBinder());
         this.setOnMapLongClickListener(mapLongClickListener);
         reply.writeNoException();
         result = true;
         break;
      case 30:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         MarkerClickListener markerClickListener = MarkerClickListenerStub.asInterface(data.readStrongBinder());
         this.setOnMarkerClickListener(markerClickListener);
         reply.writeNoException();
         result = true;
         break;
      case 31:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         MarkerDragListener markerDragListener = MarkerDragListenerStub.asInterface(data.readStrongBinder());
         this.setOnMarkerDragListener(markerDragListener);
         reply.writeNoException();
         result = true;
         break;
      case 32:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         InfoWindowClickListener infoWindowClickListener = InfoWindowClickListenerStub.asInterface(data.readStrongBinder());
         this.setOnInfoWindowClickListener(infoWindowClickListener);
         reply.writeNoException();
         result = true;
         break;
      case 33:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         // The adapter arrives as a binder like the listeners and is converted by
         // InfoWindowAdapterStub.asInterface.
         InfoWindowAdapterDelegate infoWindowAdapter = InfoWindowAdapterStub.asInterface(data.readStrongBinder());
         this.setInfoWindowAdapter(infoWindowAdapter);
         reply.writeNoException();
         result = true;
         break;
      // Where the default label sits among the cases does not affect matching. Codes with no case,
      // such as 34 or 43, reach Binder.onTransact, which returns false for codes it does not know.
      default:
         result = super.onTransact(code, data, reply, flags);
         break;
      case 35:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         CircleOptions circleOptions;
         // Same flag-then-options layout as the other add calls, for circles.
         if(data.readInt() != 0) {
            circleOptions = CircleOptions.a.a(data);
         } else {
            circleOptions = null;
         }

         ICircleDelegate circle = this.addCircle(circleOptions);
         reply.writeNoException();
         IBinder circleBinder = null;
         if(circle != null) {
            IBinder circleDelegateBinder = circle.asBinder();
            circleBinder = circleDelegateBinder;
         }

         reply.writeStrongBinder(circleBinder);
         result = true;
         break;
      case 39:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         // The four padding ints are read in left, top, right, bottom order and passed on
         // unchecked.
         int left = data.readInt();
         int top = data.readInt();
         int right = data.readInt();
         int bottom = data.readInt();
         this.setPadding(left, top, right, bottom);
         reply.writeNoException();
         result = true;
         break;
      case 40:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         boolean buildingsEnabled = this.isBuildingsEnabled();
         reply.writeNoException();
         int buildingsFlag;
         if(buildingsEnabled) {
            buildingsFlag = 1;
         } else {
            buildingsFlag = 0;
         }
         reply.writeInt(buildingsFlag);
         result = true;
         break;
      case 41:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         if(data.readInt() != 0) {
            enabled = true;
         } else {
            enabled = false;
         }

         this.setBuildingsEnabled(enabled);
         reply.writeNoException();
         result = true;
         break;
      case 44:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         // A null building delegate is written as a null binder, which the caller reads back as
         // null.
         IIndoorBuildingDelegate focusedBuilding = this.getFocusedBuilding();
         reply.writeNoException();
         IBinder focusedBuildingBinder = null;
         if(focusedBuilding != null) {
            IBinder buildingDelegateBinder = focusedBuilding.asBinder();
            focusedBuildingBinder = buildingDelegateBinder;
         }
         reply.writeStrongBinder(focusedBuildingBinder);
         result = true;
         break;
      case 45:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         OnIndoorStateChangeListenerDelegate indoorStateChangeListener = IndoorStateChangeListenerStub.asInterface(data.readStrongBinder());
         this.setOnIndoorStateChangeListener(indoorStateChangeListener);
         reply.writeNoException();
         result = true;
         break;
      case 36:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         MyLocationChangeListener myLocationChangeListener = MyLocationChangeListenerStub.asInterface(data.readStrongBinder());
         this.setOnMyLocationChangeListener(myLocationChangeListener);
         reply.writeNoException();
         result = true;
         break;
      case 37:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         MyLocationButtonClickListener myLocationButtonClickListener = MyLocationButtonClickListenerStub.asInterface(data.readStrongBinder());
         this.setOnMyLocationButtonClickListener(myLocationButtonClickListener);
         reply.writeNoException();
         result = true;
         break;
      case 38:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         // The callback binder comes first and the target wrapper second, the reverse of the order
         // in the animate-with-callback case.
         SnapshotReadyCallback snapshotCallback = SnapshotReadyCallbackStub.asInterface(data.readStrongBinder());
         IObjectWrapper snapshotTarget = ObjectWrapperHelper.asInterface(data.readStrongBinder());
         this.snapshot(snapshotCallback, snapshotTarget);
         reply.writeNoException();
         result = true;
         break;
      case 42:
         data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         // Same single-binder shape as the listener setters.
         MapLoadedCallback mapLoadedCallback = MapLoadedCallbackStub.asInterface(data.readStrongBinder());
         this.setOnMapLoadedCallback(mapLoadedCallback);
         reply.writeNoException();
         result = true;
         break;
      // Binder's interface-query code. It replies with the descriptor string alone, without
      // checking a token or writing a no-exception marker.
      case 1598968902:
         reply.writeString("com.google.android.gms.maps.internal.IGoogleMapDelegate");
         result = true;
      }

      return result;
   }
}
