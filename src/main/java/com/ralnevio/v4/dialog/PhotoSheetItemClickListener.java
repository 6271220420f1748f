/*
 * Item click listener for PhotoPickerSheet that calls onAlbumSelected or onCameraSelected on the
 * stored PhotoSourceListener, passing the isChallenge flag fixed at construction.
 */
package com.ralnevio.v4.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.oblefen.uisdk.R;

class PhotoSheetItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoPickerSheet owner;
    private boolean isChallenge;
    private PhotoSourceListener listener;

    PhotoSheetItemClickListener(PhotoPickerSheet owner, PhotoSourceListener listener, boolean isChallenge) {
        super();
        this.owner = owner;
        this.isChallenge = isChallenge;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position is compared with the two string resource ids; a value that matches
        // neither triggers no callback.
        if (i == R.string.change_photo_from_album) {
            this.listener.onAlbumSelected(this.isChallenge);
        } else if (i == R.string.change_photo_from_camera) {
            this.listener.onCameraSelected(this.isChallenge);
        }
    }
}
