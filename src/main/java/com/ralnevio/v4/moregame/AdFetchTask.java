/*
 * Runs one ad request as a Runnable, so the caller decides which thread executes it. It takes the
 * placement ID from the ad slot when one is present, builds a GET URL from the request, fetches
 * the body with the shared HTTP client and parses it into an AdResponse. Success and failure are
 * reported through the optional listener. On failure the slot's refresh flag is cleared, but for
 * an empty or unsuccessful response this happens only when a listener is set.
 */
package com.ralnevio.v4.moregame;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevio.ads.AdRequest;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.AdListener2;
import com.ralnevio.response.AdResponse;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.net.HttpClient2;

public class AdFetchTask implements Runnable {

    private static final String TAG = AdFetchTask.class.getName();

    private AdRequest request;
    private Context context;
    private AdListener2 listener;
    private BaseAd adSlot;

    public AdFetchTask(Context context, AdRequest request, BaseAd adSlot,
                       AdListener2 listener) {
        this.context = context;
        this.request = request;
        this.adSlot = adSlot;
        this.listener = listener;
    }

    @Override
    public void run() {
        // An empty placement ID leaves whatever the request already holds, so the slot overrides
        // it only when it is set.
        String placementId = adSlot.getPlacementId();
        if (!TextUtils.isEmpty(placementId)) {
            request.setPlacementID(placementId);
        }
        String urlParams = request.getGetMethodUrl(context);
        // No separator is added between the base URL and the params, so any '?' has to come from
        // the params string itself.
        String u = request.getUrl() + urlParams;
        try {
            HttpClient2 hc = HttpClient2.getInstance(context);
            String response = hc.request(String.class, u, "GET", null);
            // A null or empty body counts as a failure with code 2002.
            if (TextUtils.isEmpty(response)) {
                PBLog.i(TAG, "[[response]]: null");
                if (listener != null) {
                    listener.onAdRequestFailed(new PBException(2002, "return null"));
                    // Here setRefresh(false) sits inside the listener check, unlike in the catch
                    // blocks, so without a listener the flag is left as it was.
                    adSlot.setRefresh(false);
                }
            } else {
                PBLog.i(TAG, "[[response]]:"+response);
                AdResponse adResponse = new AdResponse();
                adResponse.parse(response);
                if (adResponse.isSuccess()) {
                    if (listener != null) {
                        listener.onAdRequestSucceeded(adResponse);
                    }
                } else {
                    if (listener != null) {
                        // A parsed response that is not successful is reported with its own error
                        // code and an empty message.
                        listener.onAdRequestFailed(new PBException(adResponse.getErrorCode(),""));
                        adSlot.setRefresh(false);
                    }
                }
            }
        } catch (PBException e) {
            e.printStackTrace();
            adSlot.setRefresh(false);
            if (listener != null) {
                listener.onAdRequestFailed(e);
            }
        }catch (Exception e) {
            adSlot.setRefresh(false);
            e.printStackTrace();
            if (listener != null) {
                listener.onAdRequestFailed(new PBException(2002, String.valueOf(e.getMessage())));
            }
        }
    }
}
