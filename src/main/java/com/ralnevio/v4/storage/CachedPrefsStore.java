/*
 * An abstract key-value store that puts an in-memory HashMap in front of the subclass load and
 * save hooks. Reads check the cache for a value of the wanted type, fall back to the matching load
 * method and cache any non-null result. Writes call the save hook first and update the cache only
 * when it reports success. Every public method synchronizes on the cache map, so calls on one
 * instance run one at a time. Each method catches exceptions, logs them and returns the default,
 * null or false.
 */
package com.ralnevio.v4.storage;

import com.ralnevio.v4.tools.LogTool;

import java.util.HashMap;

public abstract class CachedPrefsStore {

    /**
     * Storage name read by subclasses; the constructor always replaces this default with its
     * argument.
     */
    protected String prefsName = "common";
    private HashMap<String, Object> cache;

    public CachedPrefsStore(String prefsName) {
        super();
        this.cache = new HashMap<String, Object>();
        this.prefsName = prefsName;
    }

    protected abstract Boolean loadBoolean(String key, boolean defaultValue);

    protected abstract String loadString(String key);

    protected abstract Long loadLong(String key, long defaultValue);

    protected abstract boolean saveBoolean(String key, Boolean value);

    protected abstract boolean saveString(String key, String value);

    protected abstract boolean saveAll(HashMap<String, Object> objs);

    public long getLong2(String key, long defaultValue) {
        synchronized (this.cache) {
            long result = defaultValue;
            try {
                Object value = this.cache.get(key);
                Long longValue = null;

                // A cached entry of another type under the same key, such as a String stored by
                // putString, counts as a miss and is overwritten by the loaded Long.
                if ((value != null) && (value instanceof Long)) {
                    longValue = (Long)value;
                }
                if (longValue == null) {
                    // The default is passed down, so a default returned by the loader is cached
                    // like a stored value. For example, getLong2("k", 5) on a missing key caches
                    // 5, and a later getLong2("k", 9) returns 5.
                    longValue = loadLong(key, defaultValue);
                    if (longValue != null) {
                        this.cache.put(key, longValue);
                    }
                }
                if (longValue != null) {
                    result = longValue.longValue();
                }
            } catch (Exception e) {
                // On any exception the result is the caller's default, unless a loaded value was
                // already assigned to it.
                LogTool.logExceptionWithTag(e, "account");
            }
            return result;
        }
    }

    public String getString2(String key) {
        synchronized (this.cache) {
            String strValue = null;
            try {
                Object value = this.cache.get(key);
                if ((value != null) && (value instanceof String)) {
                    strValue = (String)value;
                }
                if (strValue == null) {
                    // A null from loadString is not cached, so the next call asks the loader
                    // again.
                    strValue = loadString(key);
                    if (strValue != null) {
                        this.cache.put(key, strValue);
                    }
                }
            } catch (Exception e) {
                LogTool.logExceptionWithTag(e, "account");
                // Reset so that a failure always yields null, even if a value was found before the
                // exception.
                strValue = null;
            }
            return strValue;
        }
    }

    public boolean putBoolean(String key, Boolean value) {
        synchronized (this.cache) {
            boolean success = false;
            try {
                // sync to SharedPreferences firstly
                success = saveBoolean(key, value);

                // then update cache
                if (success) {
                    this.cache.put(key, value);
                }
            } catch (Exception e) {
                LogTool.logExceptionWithTag(e, "account");
                success = false;
            }

            return success;
        }
    }

    public boolean putString(String key, String value) {
        synchronized (this.cache) {
            boolean success = false;
            try {
                // sync to SharedPreferences firstly
                success = saveString(key, value);

                // then update cache
                if (success) {
                    this.cache.put(key, value);
                }
            } catch (Exception e) {
                LogTool.logExceptionWithTag(e, "account");
                success = false;
            }
            return success;
        }
    }

    public boolean getBoolean2(String key, boolean defaultValue) {
        synchronized (this.cache) {
            boolean result = defaultValue;

            try {
                final Object value = this.cache.get(key);
                Boolean boolValue = null;
                if ((value != null) && (value instanceof Boolean)) {
                    boolValue = (Boolean)value;
                }
                if (boolValue == null) {
                    // As with longs, the passed default can come back from loadBoolean and be
                    // cached. For example, getBoolean2("k", true) on a missing key caches true,
                    // and a later getBoolean2("k", false) returns true.
                    boolValue = loadBoolean(key, defaultValue);
                    if (boolValue != null) {
                        this.cache.put(key, boolValue);
                    }
                }
                if (boolValue != null) {
                    result = boolValue.booleanValue();
                }
            } catch (Exception e) {
                LogTool.logExceptionWithTag(e, "account");
            }

            return result;
        }
    }

    public boolean putAll(HashMap<String, Object> objs) {
        synchronized (this.cache) {
            boolean success = false;
            try {
                if (objs != null) {
                    // A null map counts as success and changes nothing. Otherwise the whole map is
                    // cached only after saveAll succeeds; null values are copied in too, and the
                    // getters treat them as misses.
                    success = saveAll(objs);
                    if (success) {
                        this.cache.putAll(objs);
                    }
                } else {
                    success = true;
                }
            } catch (Exception e) {
                LogTool.logExceptionWithTag(e, "account");
                success = false;
            }
            return success;
        }
    }
}
