/*
 * Decodes a cached photo for a PhotoWrapper on a background thread, setting its bitmap and calling
 * onImageLoaded from that thread, then clears the wrapper's loadTask in onPostExecute on the UI
 * thread.
 */
package com.oblefen.uisdk.view;

import android.os.AsyncTask;
import android.util.Log;

import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.file.FileUtility;
import com.ralnevio.v4.tools.BitmapUtil;

class BitmapLoadTask extends AsyncTask<Void, Void, Void> {
	final PhotoWrapper	albumView;

	public BitmapLoadTask(PhotoWrapper albumView) {
		super();
		this.albumView = albumView;
	}

	protected Void doInBackground(Void... nothing) {
		Log.d("PhotoAlbumView", "BitmapWorkerTask(): doInBackground");
		if (albumView.imageUrl == null) {
			Log.e("PhotoAlbumView", "BitmapWorkerTask(): imageUrl is null[THIS SHOULD NOT HAPPEN]");
		} else {
			String localFile = FilePathUtility.getLocalCachePath2(albumView.albumView.getContext(), albumView.imageUrl, false);
			// When the cache file is not ready, nothing is decoded or reported and bitmap keeps
			// its previous value.
			if (FileUtility.isFileReady(localFile)) {
				albumView.bitmap = BitmapUtil.decodeFile(localFile);
				albumView.onImageLoaded();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		albumView.loadTask = null;
	}

}
