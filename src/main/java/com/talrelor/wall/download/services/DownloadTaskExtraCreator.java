package com.talrelor.wall.download.services;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadTaskExtraCreator implements Parcelable.Creator<DownloadTaskExtra> {

	@Override
	public final DownloadTaskExtra createFromParcel(Parcel source) {
		return new DownloadTaskExtra(source);
	}

	@Override
	public final DownloadTaskExtra[] newArray(int size) {
		return new DownloadTaskExtra[size];
	}
}
