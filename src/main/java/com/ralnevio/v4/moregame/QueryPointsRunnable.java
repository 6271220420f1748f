package com.ralnevio.v4.moregame;

import com.ralnevio.listener.QueryPointsListener;

/** Asks the server for the points total (blocking, so on its own thread) and hands it on. */
class QueryPointsRunnable implements Runnable {
    final PointsAd owner;
    final QueryPointsListener listener;

    QueryPointsRunnable(PointsAd ad, QueryPointsListener l) {
        owner = ad;
        listener = l;
    }

    @Override
    public void run() {
        listener.onQueryDone(owner.queryTotalCoins());
    }
}
