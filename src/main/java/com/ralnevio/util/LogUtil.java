package com.ralnevio.util;

import android.content.Context;
import android.net.Uri;

import com.ralnevio.v4.net.HttpClient2;
import com.ralnevio.v4.report.ReportUrls;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Statistics of the ad SDK: each log is one GET to the counter endpoint, sent in the background,
 * carrying the list it belongs to, its event fields and the app's pid / appv / placeid.
 */
public class LogUtil {

    private static LogUtil sInstance = null;

    private final Context context;
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private String pid = "";
    private String appv = "";
    private String placeId = "";

    private LogUtil(Context context) {
        this.context = context;
    }

    public static synchronized LogUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    public void setAppInfo(String pid, String appv, String placeId) {
        this.pid = pid == null ? "" : pid;
        this.appv = appv == null ? "" : appv;
        this.placeId = placeId == null ? "" : placeId;
    }

    /** The next getInstance starts afresh; holders of this one can still log. */
    public void release() {
        synchronized (LogUtil.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    private void send(String list, String params) {
        final String url = ReportUrls.COUNTER_URL + "?list=" + list + "&pid=" + Uri.encode(pid) + "&appv="
                + Uri.encode(appv) + "&placeid=" + Uri.encode(placeId) + (params == null ? "" : "&" + params);
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient2.getInstance(context).request(String.class, url, "GET", null);
                } catch (Exception e) {
                    PBLog.d("LogUtil", "log not sent: " + e.getMessage());
                }
            }
        });
    }

    public void sendLog(int adType, int evt, String info, String list) {
        send(list, "adtype=" + adType + "&evt=" + evt + "&" + info);
    }

    public void logEvent(String info, int code) {
        send("EventList", "code=" + code + "&" + info);
    }

    public void logAdInfoEvent(String adInfo, int code) {
        send("EventList", "code=" + code + "&" + adInfo);
    }

    public void logClick(long time, String url, String data) {
        send("ClickList", "time=" + time + "&" + url + "&" + data);
    }

    public void logClickEvent(int adType, int evt, int clickType, int source, String list) {
        send(list, "adtype=" + adType + "&evt=" + evt + "&clicktype=" + clickType + "&sf=" + source);
    }

    public void logLocalAdEvent(int evt, int clickType, int adType, String pkg, String url) {
        send("DisplayList", "evt=" + evt + "&clicktype=" + clickType + "&adtype=" + adType + "&pkg="
                + Uri.encode(pkg) + "&url=" + Uri.encode(url));
    }

    public void report(int evt, int clickType, int adType, String clickUrl, String pkg) {
        send("ClickList", "evt=" + evt + "&clicktype=" + clickType + "&adtype=" + adType + "&url="
                + Uri.encode(clickUrl) + "&pkg=" + Uri.encode(pkg));
    }

    public void logListEvent(int adType, int evt, String pkg, String list) {
        send(list, "adtype=" + adType + "&evt=" + evt + "&pkg=" + Uri.encode(pkg));
    }

    public void logImpression(int adType, String adInfo, String extra) {
        send("DisplayList", "adtype=" + adType + "&evt=2&" + adInfo + (extra == null ? "" : "&" + extra));
    }

    public void logShow(int adType, String url, String args) {
        send("DisplayList", "adtype=" + adType + "&evt=3&" + url + "&args=" + Uri.encode(args));
    }

    public void logLoaded(String url, long time, int adType) {
        send("LoadList", "adtype=" + adType + "&time=" + time + "&" + url);
    }

    public void logRequest(int adType) {
        send("RequestList", "adtype=" + adType);
    }

    public void logError(int kind, int adType, int code, String msg) {
        send("ErrorList", "kind=" + kind + "&adtype=" + adType + "&err=" + code + "&errs=" + Uri.encode(msg));
    }

    public void logError(int code, String msg, String extra) {
        send("ErrorList", "err=" + code + "&errs=" + Uri.encode(msg) + "&" + extra);
    }
}
