/*
 * Answers every transaction, whatever its code or flags, by echoing the first int of the request
 * and then writing the stored "openudid" string, or null if none is stored.
 */
package com.talrelor.wall.openudid;

import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Parcel;

final class OpenUDIDBinder extends Binder {

	final OpenUDID_service service;

	OpenUDIDBinder(OpenUDID_service service) {
		super();
		this.service = service;
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply,
			int flags) {
		SharedPreferences sharedPreferences = service.getSharedPreferences(
				"openudid_prefs", 0);
		// The echoed int comes first in the reply, so the caller must read an int before the
		// string.
		reply.writeInt(data.readInt());
		reply.writeString(sharedPreferences.getString("openudid", null));
		return true;
	}
}
