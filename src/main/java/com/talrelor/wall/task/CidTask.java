/*
 * A one-shot background task that posts a client id string to the "offer_wall/v2/client" endpoint
 * and logs the response. It parses the reply's "code" when the request succeeds, and always
 * produces null as its result.
 */
package com.talrelor.wall.task;

import org.json.JSONException;
import org.json.JSONObject;

import com.talrelor.wall.device.ApiClient;
import com.talrelor.wall.device.AppLogger;
import com.talrelor.wall.device.HttpResponse2;

/**获取CID线程 */
public final class CidTask extends BackgroundTask {
    private CidCallback callback;
    private String cid;
    
    private Integer getStatusOrdinals() {
        AppLogger.log("CidTask_doInBackground:" + this.cid);
        String url = ApiClient.baseUrl + "offer_wall/v2/client";
        // The cid string itself is the request body. It is posted on the executor thread, never on
        // the caller's.
        HttpResponse2 result = ApiClient.post(url, cid);
        AppLogger.log(result.status + result.body);
        switch (result.status) {
            case SUCCESS:
                try {
                    JSONObject jobj = new JSONObject(result.body);
                    // A reply without a "code" key is read as -1, so it never counts as success.
                    int ret = jobj.optInt("code", -1);
                    if (ret == 0 && callback != null) {
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object is only logged, and the task still finishes
                    // normally.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return null;
    }
    
    @Override
    protected final Object doInBackground() {
        return this.getStatusOrdinals();
    }
    
    /**
     * The cid is stored before execute queues the work, so doInBackground reads the value set
     * here. Because execute accepts only PENDING tasks, a second start on the same instance throws
     * IllegalStateException.
     */
    public final void start(String cid) {
        this.cid = cid;
        this.execute(new String[0]);
    }

}
