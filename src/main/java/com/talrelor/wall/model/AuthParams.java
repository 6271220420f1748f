/*
 * Holds the API key, openudid and client id for an authentication request, and writes them as a
 * flat JSON object with snake_case keys.
 */
package com.talrelor.wall.model;

public final class AuthParams {
    private String apiKey;
    private String openudid;
    private String clientId;
    
    /**
     * Every field starts as an empty string, so an unset value is written as "" rather than
     * "null".
     */
    public AuthParams() {
        this.apiKey = "";
        this.openudid = "";
        this.clientId = "";
    }

    public final void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
    public final void setOpenudid(String openudid) {
        this.openudid = openudid;
    }
    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }
    
    @Override
    public final String toString() {
        StringBuffer json = new StringBuffer();
        json.append("{");
        json.append(String.format("\"api_key\":\"%s\",", this.apiKey));
        json.append(String.format("\"openudid\":\"%s\",", this.openudid));
        // client_id is the last key and carries no trailing comma.
        json.append(String.format("\"client_id\":\"%s\"", this.clientId));
        json.append("}");
        return json.toString();
    }

}
