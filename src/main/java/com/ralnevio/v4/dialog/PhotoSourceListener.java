/*
 * Callbacks for the photo source chosen in PhotoPickerSheet, each given its isChallenge flag.
 */
package com.ralnevio.v4.dialog;

public interface PhotoSourceListener {
    public void onAlbumSelected(boolean isChallenge);
    public void onCameraSelected(boolean isChallenge);
}
