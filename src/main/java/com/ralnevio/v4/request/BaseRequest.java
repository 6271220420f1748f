package com.ralnevio.v4.request;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;

/** A request that lists its parameters; getGetMethodUrl turns them into "?k=v&..." for a GET. */
public abstract class BaseRequest {

    public abstract void getParams(Bundle bundle);

    public abstract HttpEntity getEntity(Context context) throws UnsupportedEncodingException;

    public abstract String getUrl();

    public String getGetMethodUrl(Context context) {
        Bundle bundle = new Bundle();
        getParams(bundle);
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            sb.append(sb.length() == 0 ? "?" : "&").append(Uri.encode(key)).append("=")
                    .append(value == null ? "" : Uri.encode(value));
        }
        return sb.length() == 0 ? "?" : sb.toString();
    }
}
