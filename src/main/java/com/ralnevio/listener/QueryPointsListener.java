package com.ralnevio.listener;

/** Result of a points query, called on the querying thread. */
public interface QueryPointsListener {
    void onQueryDone(double points);
}
