/*
 * A concrete CachedPrefsStore backed by Android SharedPreferences. Each call opens the preferences
 * file named prefsName in private mode through the application context held in AppContextHolder.
 * When that context is null, loads return null and single-value saves return false;
 * CachedPrefsStore turns these into defaults and failed writes without caching anything. Saves use
 * Editor.commit, so they write synchronously and report whether the write reached storage.
 */
package com.ralnevio.v4.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblefen.sdk.AppContextHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class SharedPrefsStore extends CachedPrefsStore {

    public SharedPrefsStore(String prefsName) {
        super(prefsName);
    }

    @Override
    protected Boolean loadBoolean(String key, boolean defaultValue) {
        Boolean value = null;
        if (AppContextHolder.context != null) {
            SharedPreferences sp = AppContextHolder.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE); // Context.MODE_PRIVATE为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容，如果想把新写入的内容追加到原文件中。可以使用Context.MODE_APPEND
            // A missing key yields the caller's default, which is wrapped and returned, so the
            // cache stores it like a real value.
            boolean boolValue = sp.getBoolean(key, defaultValue);
            value = Boolean.valueOf(boolValue);
        }
        return value;
    }

    @Override
    protected Long loadLong(String key, long defaultValue) {
        Long value = null;
        if (AppContextHolder.context != null) {
            SharedPreferences sp = AppContextHolder.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE); // Context.MODE_PRIVATE为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容，如果想把新写入的内容追加到原文件中。可以使用Context.MODE_APPEND
            // A key stored with another type, such as an Integer written by saveAll, makes getLong
            // throw ClassCastException, which getLong2 catches so it can return its default.
            long longValue = sp.getLong(key, defaultValue);
            value = Long.valueOf(longValue);
        }
        return value;
    }

    @Override
    protected String loadString(String key) {
        String strValue = null;
        if (AppContextHolder.context != null) {
            SharedPreferences sp = AppContextHolder.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE); // Context.MODE_PRIVATE为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容，如果想把新写入的内容追加到原文件中。可以使用Context.MODE_APPEND
            // A null default lets a missing key come back as null, which getString2 does not
            // cache.
            strValue = sp.getString(key, null);
        }
        return strValue;
    }

    @Override
    protected boolean saveBoolean(String key, Boolean value) {
        boolean success = false;
        if (AppContextHolder.context != null) {
            SharedPreferences sp = AppContextHolder.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The value is unboxed here, so a null Boolean throws and putBoolean reports false.
            editor.putBoolean(key, value.booleanValue());
            success = editor.commit();
        }
        return success;
    }

    @Override
    protected boolean saveString(String key, String value) {
        boolean success = false;
        if (AppContextHolder.context != null) {
            SharedPreferences sp = AppContextHolder.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // SharedPreferences treats a null string as removing the key.
            editor.putString(key, value);
            success = editor.commit();
        }
        return success;
    }

    @Override
    protected boolean saveAll(HashMap<String, Object> objs) {
        boolean success = false;
        if (objs != null) {
            if (AppContextHolder.context != null) {
                SharedPreferences sp = AppContextHolder.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();

                Set<String> keys = objs.keySet();
                for (Iterator<String> iter = keys.iterator(); iter.hasNext();) {
                    String key = iter.next();
                    Object valueObj = objs.get(key);
                    // Null values are skipped, which leaves any stored entry for that key
                    // untouched.
                    if (valueObj == null) {
                        continue;
                    }

                    // Only String, Integer, Long, Boolean and Float values are written. A value of
                    // another type, such as a Double, is not written, yet commit can still return
                    // true and CachedPrefsStore then caches it.
                    if (valueObj instanceof String) {
                        editor.putString(key, (String)valueObj);
                    } else if (valueObj instanceof Integer) {
                        editor.putInt(key, ((Integer)valueObj).intValue());
                    } else if (valueObj instanceof Long) {
                        editor.putLong(key, ((Long)valueObj).longValue());
                    } else if (valueObj instanceof Boolean) {
                        editor.putBoolean(key, ((Boolean)valueObj).booleanValue());
                    } else if (valueObj instanceof Float) {
                        editor.putFloat(key, ((Float)valueObj).floatValue());
                    }
                }

                // All the puts go through one commit, so the batch is applied together.
                success = editor.commit();
            }
        } else {
            // A null map counts as success, as in putAll.
            success = true;
        }
        return success;
    }
}
