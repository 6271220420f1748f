package com.ralnevio.v4.net;

import android.content.Context;

import com.ralnevio.exception.PBException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HTTP for the ad SDK: the answer body as text; any failure is a PBException 2001. */
public class HttpClient2 {

    private static HttpClient2 sInstance = null;

    public static synchronized HttpClient2 getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HttpClient2();
        }
        return sInstance;
    }

    /** body, when not null, is sent as the request body (its toString, UTF-8). */
    public <T> T request(Class<T> type, String url, String method, Object body) throws PBException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(body.toString().getBytes("UTF-8"));
                os.close();
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new PBException(2001, "http status " + code);
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            is.close();
            return type.cast(bos.toString("UTF-8"));
        } catch (PBException e) {
            throw e;
        } catch (Exception e) {
            throw new PBException(2001, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
