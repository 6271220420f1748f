/*
 * A one-shot background task that posts a payload string to the "offer_wall/v2/track_log"
 * endpoint. It notifies an optional listener when the reply is a JSON object whose code is 0.
 * Callers set the listener first and then call start, which stores the payload and queues the task
 * on the default serial executor.
 */
package com.talrelor.wall.task;

import org.json.JSONException;
import org.json.JSONObject;

import com.talrelor.wall.device.ApiClient;
import com.talrelor.wall.device.AppLogger;
import com.talrelor.wall.device.HttpResponse2;

public final class TrackLogTask extends BackgroundTask {
    private String payload;
    private TrackLogListener listener;
    
    private Integer getStatusOrdinals() {
        AppLogger.log("TrackLogTask_doInBackground:" + payload);
        String url = ApiClient.baseUrl + "offer_wall/v2/track_log";
        // The payload is sent exactly as it was passed to start, as the request body.
        HttpResponse2 result = ApiClient.post(url, payload);
        AppLogger.log(result.status + result.body);
        switch (result.status) {
            case SUCCESS:
                try {
                    JSONObject jobj = new JSONObject(result.body);
                    // A reply without a "code" key counts as -1, so the listener is called only
                    // for an explicit 0.
                    int ret = jobj.optInt("code", -1);
                    if (ret == 0 && listener != null) {
                        // The listener runs on the executor thread, so any UI work it does has to
                        // be posted to the main thread.
                        listener.onTrackLogged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // The task always yields null, whatever the response, so results reach callers only
        // through the listener.
        return null;
    }
    
    @Override
    protected final Object doInBackground() {
        return this.getStatusOrdinals();
    }
    
    /**
     * Set the listener before start. A listener set later may be missed, because the request can
     * finish first.
     */
    public final void setListener(final TrackLogListener listener) {
        this.listener = listener;
    }

    /**
     * The payload is stored before execute queues the work. Calling start a second time throws,
     * because a task runs only once.
     */
    public final void start(String payload) {
        this.payload = payload;
        this.execute(new String[0]);
    }

}
