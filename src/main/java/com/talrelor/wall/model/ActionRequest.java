/*
 * Holds one action report and writes it out as a JSON object string. Callers fill it through
 * setters, then call toString, which nests the device info's own JSON and adds extra data only
 * when some is present.
 */
package com.talrelor.wall.model;

import android.text.TextUtils;

public final class ActionRequest {
    private String apiKey;
    private String openudid;
    private DeviceInfo2 deviceInfo;
    private String extraData;
    private long dateCreation;
    
    /**
     * apiKey and openudid start as empty strings so that unset values print as "" rather than
     * null. deviceInfo, extraData and dateCreation keep their Java defaults.
     */
    public ActionRequest() {
        this.apiKey = "";
        this.openudid = "";
    }

    public final void setDateCreation(long dateCreation) {
        this.dateCreation = dateCreation;
    }
    public final void setDeviceInfo(DeviceInfo2 deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
    public final void setExtraData(String extraData) {
        this.extraData = extraData;
    }
    public final void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
    public final void setOpenudid(String openudid) {
        this.openudid = openudid;
    }
    
    @Override
    public final String toString() {
        StringBuffer json = new StringBuffer();
        json.append("{");
        json.append(String.format("\"api_key\":\"%s\",", this.apiKey));
        json.append(String.format("\"openudid\":\"%s\",", this.openudid));
        // deviceInfo must be set before toString is called, because it is dereferenced here. Its
        // JSON text is inserted unquoted as a nested object.
        json.append(String.format("\"device_info\":%s,", this.deviceInfo.toString()));
        if (!TextUtils.isEmpty(this.extraData)) {
            // extraData is written without quotes, so it has to be JSON text already, such as an
            // object. A null or empty value leaves the key out.
            json.append(String.format("\"extra_data\":%s,", this.extraData));
        }
        // date_creation is always appended last, so it is the one field written without a trailing
        // comma.
        json.append(String.format("\"date_creation\":%d", this.dateCreation));
        json.append("}");
        return json.toString();
    }

}
