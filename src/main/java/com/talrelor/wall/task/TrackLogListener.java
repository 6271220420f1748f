/*
 * A callback that TrackLogTask invokes on its background thread when the server replies with code
 * 0.
 */
package com.talrelor.wall.task;

public interface TrackLogListener {
    void onTrackLogged();
}
