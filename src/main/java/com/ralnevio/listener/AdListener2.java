package com.ralnevio.listener;

import com.ralnevio.exception.PBException;
import com.ralnevio.response.AdResponse;

/** Result of an ad request, called on the fetch thread. */
public interface AdListener2 {
    void onAdRequestSucceeded(AdResponse response);

    void onAdRequestFailed(PBException exception);
}
