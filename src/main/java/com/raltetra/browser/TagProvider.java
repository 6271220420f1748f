package com.raltetra.browser;

import android.content.Context;

import com.oblefen.sdk.AppContextHolder;

import java.io.InputStream;
import java.util.Properties;

/**
 * The build's tags, from the string resources site_id, site_tag, invite_short_url and market, and
 * the API host, from the setting api_host in the asset settings.properties.
 */
public class TagProvider {
    private static String apiHost = null;

    public static String getSiteId(Context context) {
        return context.getString(R.string.site_id);
    }

    public static String getTag(Context context) {
        return context.getString(R.string.site_tag);
    }

    public static String getInviteShortUrl(Context context) {
        return context.getString(R.string.invite_short_url);
    }

    public static String getMarket(Context context) {
        return context.getString(R.string.market);
    }

    public static String getApiHost() {
        if (apiHost == null) {
            Properties settings = new Properties();
            try (InputStream in = AppContextHolder.context.getAssets().open("settings.properties")) {
                settings.load(in);
            } catch (Exception e) {
                throw new IllegalStateException("settings.properties", e);
            }
            apiHost = settings.getProperty("api_host");
        }
        return apiHost;
    }
}
