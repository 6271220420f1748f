package com.ralnevio.v4.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Key/value configuration per app key, kept in the app's preferences. A listener set for an app
 * key hears every change of that app's values.
 */
public class ConfigStore {

    private static Context sContext = null;
    private static final Map<String, SharedPreferences.OnSharedPreferenceChangeListener> sListeners =
            new HashMap<String, SharedPreferences.OnSharedPreferenceChangeListener>();

    public static synchronized void init(Context context, String appKey) {
        sContext = context.getApplicationContext();
        prefs(appKey);
    }

    private static SharedPreferences prefs(String app) {
        return sContext == null ? null : sContext.getSharedPreferences("config_" + app, Context.MODE_PRIVATE);
    }

    public static synchronized void setValue(String app, String key, String value) {
        SharedPreferences sp = prefs(app);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static synchronized void setListener(String app, final ConfigListener listener) {
        SharedPreferences sp = prefs(app);
        if (sp == null) {
            return;
        }
        SharedPreferences.OnSharedPreferenceChangeListener l = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences p, String key) {
                listener.onConfigChanged();
            }
        };
        SharedPreferences.OnSharedPreferenceChangeListener old = sListeners.put(app, l);
        if (old != null) {
            sp.unregisterOnSharedPreferenceChangeListener(old);
        }
        sp.registerOnSharedPreferenceChangeListener(l);
    }

    public static synchronized String getString(String app, String key, String def) {
        SharedPreferences sp = prefs(app);
        return sp == null ? def : sp.getString(key, def);
    }

    /** Values are stored as text; "1" and "true" read as true. */
    public static synchronized boolean getBoolean(String app, String key, boolean def) {
        String v = getString(app, key, null);
        return v == null ? def : ("1".equals(v) || "true".equalsIgnoreCase(v));
    }

    public static synchronized void release() {
        for (Map.Entry<String, SharedPreferences.OnSharedPreferenceChangeListener> e : sListeners.entrySet()) {
            SharedPreferences sp = prefs(e.getKey());
            if (sp != null) {
                sp.unregisterOnSharedPreferenceChangeListener(e.getValue());
            }
        }
        sListeners.clear();
        sContext = null;
    }
}
