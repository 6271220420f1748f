/*
 * Maps an API path to the address to call and prepares its parameters before sending.
 */
package com.ralnevio.v4.request;

import android.os.Bundle;

import com.ralnevio.v4.util2.StatusException;

public abstract class ApiPathTool {
    public abstract Bundle prepareParams(Bundle params) throws StatusException;

    public abstract String resolvePath(String path);
}
