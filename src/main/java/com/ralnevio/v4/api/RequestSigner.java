/*
 * Prepares signed parameters and API URLs for the requests that RequestSubmitter sends.
 * prepareParams adds the account pid, the site id, the device id, the OS type and a server-time
 * value, then signs the whole bundle. Signing sorts the keys and adds key=value for each accepted
 * key. It then appends the secret, and the session token only for login requests, and hashes the
 * result with ResourceTool.digestString. The secret digest is computed once and kept in a static
 * field.
 */
package com.ralnevio.v4.api;

import android.os.Bundle;

import com.ralnevio.v4.error.ApiException;
import com.ralnevio.v4.image.HttpUtil2;
import com.ralnevio.v4.request.ApiPathTool;
import com.ralnevio.v4.tools.DateTool;
import com.ralnevio.v4.tools.DeviceIdTool;
import com.ralnevio.v4.tools.LogTool;
import com.ralnevio.v4.tools.ResourceTool;
import com.ralnevio.v4.util2.StatusException;
import com.oblefen.sdk.AppContextHolder;
import com.raltetra.browser.AccountStore;
import com.raltetra.browser.TagProvider;

import java.util.Set;
import java.util.TreeSet;

public class RequestSigner extends ApiPathTool {
    /**
     * Set on the first call to getSecretKey and reused after that.
     */
    private static String secretKey = null;

    public static String getSecretKey() {
        if (secretKey == null) {
            secretKey = ResourceTool.digestString("SIGNING_SECRET_PLACEHOLDER");
        }
        return secretKey;
    }

    @Override
    public Bundle prepareParams(Bundle params) throws StatusException {
        if (params == null) {
            params = new Bundle(8);
        }
        String username = AccountStore.getPid();
        if (username != null) {
            params.putString("mypid", username);
        }
        String activeUsername = AccountStore.getSessionKey();
        // A bundle without the flag counts as needing login. In that case a null or empty pid, or
        // a missing session key, fails with code -205 before anything is signed. Otherwise the
        // session key becomes the signing token. Requests that skip login are signed with no
        // token.
        if (params.getBoolean("-needLogin", true)) {
            if (username == null || "".endsWith(username) || activeUsername == null) {
                throw new ApiException(-205, "\uFF1A");
            }
            params.putString("pid", username);
        } else {
            activeUsername = null;
        }
        String siteId = TagProvider.getSiteId(AppContextHolder.context);
        if (siteId != null) {
            params.putString("site_id", siteId);
        }
        String deviceId = DeviceIdTool.getDeviceId2(AppContextHolder.context);
        if (deviceId != null) {
            params.putString("device_id", deviceId);
        }
        params.putString("os_type", "android");
        // rnd and the other fields are put in before sig so the signature covers them; sig itself
        // is not yet in the bundle when the base is built.
        params.putString("rnd", String.valueOf(DateTool.getServerTimeSeconds()));
        params.putString("sig", sign(params, activeUsername, getSecretKey()));
        return params;
    }

    public String sign(Bundle params, String token, String secretKey) {
        String sigBase = buildSignBase(params, token, secretKey);
        String sig = ResourceTool.digestString(sigBase);
        // the signature base holds the secret and the session token, so only the result is logged
        LogTool.logDebug("Sig: " + sig);
        return sig;
    }

    @Override
    public String resolvePath(String path) {
        return TagProvider.getApiHost() + "/" + path;
    }

    public String buildSignBase(Bundle params, String token, String secretKey) {
        StringBuffer sigBase = new StringBuffer();
        // The TreeSet fixes the key order no matter how the Bundle iterates. Keys that HttpUtil2
        // rejects are left out, and a key with a null value still adds "key=" with nothing after
        // it.
        Set<String> keys = new TreeSet<>(params.keySet());
        for (String key : keys) {
            if (HttpUtil2.isValidParam(key)) {
                sigBase.append(key);
                sigBase.append("=");
                Object obj = params.get(key);
                if (obj != null) {
                    sigBase.append(obj);
                }
            }
        }
        sigBase.append(secretKey);
        if (token != null) {
            sigBase.append(token);
        }
        return sigBase.toString();
    }
}
