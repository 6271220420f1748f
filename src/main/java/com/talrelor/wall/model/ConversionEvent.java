/*
 * Holds one conversion report, tied to a session and an advert, together with a numeric value, and
 * writes it as a JSON object string. Callers set the fields and then call toString. That method
 * nests the device info's JSON, adds extra data only when present and ends with the creation time.
 */
package com.talrelor.wall.model;

import android.text.TextUtils;

public final class ConversionEvent {
    private String sessionId;
    private int value;
    private String apiKey;
    private String openudid;
    private DeviceInfo2 deviceInfo;
    private String extraData;
    private String advertId;
    private long dateCreation;
    
    /**
     * The four string ids start empty so they print as "". value and dateCreation default to 0,
     * and deviceInfo and extraData stay null until they are set.
     */
    public ConversionEvent() {
        this.sessionId = "";
        this.apiKey = "";
        this.openudid = "";
        this.advertId = "";
    }

    public final void setValue(int value) {
        this.value = value;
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
    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public final void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
    public final void setOpenudid(String openudid) {
        this.openudid = openudid;
    }
    public final void setAdvertId(String advertId) {
        this.advertId = advertId;
    }
    
    @Override
    public final String toString() {
        StringBuffer json = new StringBuffer();
        json.append("{");
        // value comes first and is written as an unquoted integer; it is 0 when setValue was never
        // called.
        json.append(String.format("\"value\":%d,", this.value));
        json.append(String.format("\"session_id\":\"%s\",", this.sessionId));
        json.append(String.format("\"api_key\":\"%s\",", this.apiKey));
        json.append(String.format("\"openudid\":\"%s\",", this.openudid));
        // setDeviceInfo must be called before toString; a null deviceInfo is dereferenced here.
        json.append(String.format("\"device_info\":%s,", this.deviceInfo.toString()));
        if (!TextUtils.isEmpty(this.extraData)) {
            // extraData is inserted raw, so it must already be valid JSON. An empty or null value
            // drops the key entirely.
            json.append(String.format("\"extra_data\":%s,", this.extraData));
        }
        json.append(String.format("\"advert_id\":\"%s\",", this.advertId));
        // date_creation closes the object, so it is the only entry without a comma after it.
        json.append(String.format("\"date_creation\":%d", this.dateCreation));
        json.append("}");
        return json.toString();
    }

}
