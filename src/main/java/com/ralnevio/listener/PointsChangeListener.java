package com.ralnevio.listener;

/** Told the user's points total each time the points wall is shown (main thread). */
public interface PointsChangeListener {
    void onPointsChanged(double points);
}
