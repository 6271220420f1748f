/*
 * Base for request writers. createBundle returns a Bundle prefilled with device info, or an empty
 * Bundle if gathering that info throws.
 */
package com.ralnevio.v4.response;

import android.os.Bundle;

import com.ralnevio.v4.util2.BundleWriter;
import com.oblefen.sdk.AppContextHolder;
import com.raltetra.sdk.DeviceInfo2;

public abstract class BaseRequest extends BundleWriter {
    public static Bundle createBundle(int numParam) {
        Bundle params = new Bundle(numParam + 4);
        try {
            params.putAll(DeviceInfo2.buildDeviceInfo(AppContextHolder.context));
        } catch (Exception e) {
        }
        return params;
    }
}
