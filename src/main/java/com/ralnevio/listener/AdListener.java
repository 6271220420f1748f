package com.ralnevio.listener;

import com.ralnevio.exception.PBException;

/** Life-cycle events of an ad, delivered on the main thread. */
public interface AdListener {
    void onReceiveAd();

    void onPresentScreen();

    void onDismissScreen();

    void onFailedToReceiveAd(PBException exception);
}
