package com.raltetra.browser;

import android.app.Activity;

import com.ralnevio.v4.download3.WebPageLauncher;
import com.ralnevio.v4.file.FilePathUtility;

/**
 * Takes the user to the account's page once a login is stored: the given URL, or the site's start
 * page saved from client/site.
 */
public class AccountNavigator {
    public static void open(Activity activity, String url) {
        if (url == null) {
            url = FilePathUtility.toNetworkUrl(AccountStore.store.getString2("site_domain"));
        }
        if (url != null) {
            WebPageLauncher.openWebPage(activity, false, url);
        }
    }
}
