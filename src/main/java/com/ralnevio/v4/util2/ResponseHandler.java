/*
 * Callbacks for a response, given either with a string key or with a Bundle.
 */
package com.ralnevio.v4.util2;

import android.os.Bundle;

public abstract class ResponseHandler {
   
   public abstract void onStringResult(String response, String key) throws Exception;
   public abstract void onBundleResult(String response, Bundle data);
}
