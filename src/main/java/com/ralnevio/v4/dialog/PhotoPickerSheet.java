/*
 * A popup sheet with three fixed string-resource items: album, camera and cancel. Item clicks are
 * routed to a PhotoSourceListener through PhotoSheetItemClickListener, carrying the isChallenge
 * flag unchanged.
 */
package com.ralnevio.v4.dialog;

import android.content.Context;
import android.widget.AdapterView;

import com.ralnevio.v4.popup.CenterPopupDialog;
import com.oblefen.uisdk.R;

public class PhotoPickerSheet extends CenterPopupDialog {

    public PhotoPickerSheet(Context context) {
        super(context);
        setItems(new int[]{ R.string.change_photo_from_album, R.string.change_photo_from_camera, R.string.cancel });
    }

    public void showPhotoPicker(PhotoSourceListener listener, boolean isChallenge) {
        // Only installs the item click listener; a null listener leaves any earlier one in place.
        if (listener != null) {
            AdapterView.OnItemClickListener itemClickListener = new PhotoSheetItemClickListener(this, listener, isChallenge);
            setOnItemClickListener(itemClickListener);
        }
    }

    public void showPhotoPicker(PhotoSourceListener listener) {
        showPhotoPicker(listener, false);
    }
}
