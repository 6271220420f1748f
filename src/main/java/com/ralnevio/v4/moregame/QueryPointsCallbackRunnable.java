package com.ralnevio.v4.moregame;

import com.ralnevio.listener.QueryPointsListener;

/** Brings a points result to the main thread and tells the points listener. */
class QueryPointsCallbackRunnable implements QueryPointsListener {
    final PointsAd owner;

    QueryPointsCallbackRunnable(PointsAd ad) {
        owner = ad;
    }

    @Override
    public void onQueryDone(final double points) {
        owner.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (owner.pointsListener != null) {
                    owner.pointsListener.onPointsChanged(points);
                }
            }
        });
    }
}
