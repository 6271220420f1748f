package com.raltetra.browser;

import com.ralnevio.v4.storage.SharedPrefsStore;

/**
 * The signed-in account (pid and session token) and the site's details, kept in the prefs file
 * "account" through SharedPrefsStore.
 */
public class AccountStore {
    public static final SharedPrefsStore store = new SharedPrefsStore("account");

    public static void saveAccount(String pid, String token) {
        store.putString("pid", pid);
        store.putString("token", token);
    }

    public static String getPid() {
        return store.getString2("pid");
    }

    public static String getSessionKey() {
        return store.getString2("token");
    }

    /** The QQ that the site's client/site answer gives, saved under site_qq by SiteInfo.toMap. */
    public static String getServiceQq() {
        return store.getString2("site_qq");
    }
}
