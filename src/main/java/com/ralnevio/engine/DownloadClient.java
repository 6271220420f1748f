package com.ralnevio.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralnevio.data.DownloadedAppInfo;
import com.ralnevio.util.CommonUtil;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.net.HttpClient2;
import com.ralnevio.v4.registry.AdRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Download and install engine of the ad SDK: downloads APKs into the download folder on a
 * background thread, announces start / finish / install with the com.ralnevio.action.*
 * broadcasts (extra "packagename"), starts the package installer, keeps the lists of downloading
 * and downloaded apps and fetches the pre-download list.
 */
public class DownloadClient {

    static final String TAG = "DownloadClient";
    private static final String PREDOWN_URL = "http://service.adserver.example/core/predown";

    private static DownloadClient sInstance = null;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Handler of the ad that asked last; it gets the pre-download list as message 2. */
    private Handler adHandler = null;
    private final List<Object> clients = new ArrayList<Object>();
    private AdEventListener listener = null;
    private final ArrayList<String> downloading = new ArrayList<String>();
    private final ArrayList<DownloadedAppInfo> downloaded = new ArrayList<DownloadedAppInfo>();
    /** File name to package for the files this client downloaded. */
    private final Map<String, String> filePackages = new HashMap<String, String>();
    private ArrayList<PreDownloadData> preDownList = null;

    private DownloadClient(Context context) {
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Uri data = intent.getData();
                if (data != null) {
                    broadcast("com.ralnevio.action.installed", data.getSchemeSpecificPart());
                }
            }
        }, filter);
        requestDownloadedApps();
    }

    public static synchronized DownloadClient getInstance(Context context, Handler handler) {
        if (sInstance == null) {
            sInstance = new DownloadClient(context);
        }
        sInstance.adHandler = handler;
        return sInstance;
    }

    public synchronized void register(Object client) {
        if (!clients.contains(client)) {
            clients.add(client);
        }
    }

    public synchronized void unregister(Object client) {
        clients.remove(client);
        if (listener == client) {
            listener = null;
        }
    }

    public void setListener(AdEventListener l) {
        listener = l;
    }

    public synchronized ArrayList<DownloadedAppInfo> getDownloadedApps() {
        return new ArrayList<DownloadedAppInfo>(downloaded);
    }

    /** Packages being downloaded now. */
    public synchronized ArrayList<String> getDownloadingPackages() {
        return new ArrayList<String>(downloading);
    }

    /** Rereads the download folder. */
    public void requestDownloadedApps() {
        ArrayList<DownloadedAppInfo> list = new ArrayList<DownloadedAppInfo>();
        File[] files = new File(CommonUtil.getDownloadDir()).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(".apk")) {
                    String pkg = filePackages.get(f.getName());
                    list.add(new DownloadedAppInfo(f.getName(),
                            pkg != null ? pkg : CommonUtil.getApkPackageName(f, context)));
                }
            }
        }
        synchronized (this) {
            downloaded.clear();
            downloaded.addAll(list);
        }
    }

    public void queryDownloadedApps() {
        requestDownloadedApps();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadedQueryDone(true);
                }
            }
        });
    }

    public void queryDownloadingApps() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadingQueryDone(true);
                }
            }
        });
    }

    /**
     * target is an APK address, or a package name whose address is the "durl" in report or the
     * one the page's click recorded; the APK is installed when it has arrived.
     */
    public void startDownload(String target, String report) {
        String url = target;
        String pkg = null;
        if (target != null && !target.contains("://")) {
            pkg = target;
            url = report == null ? null : Uri.parse("q://?" + report).getQueryParameter("durl");
            if (TextUtils.isEmpty(url)) {
                url = AdRegistry.getInstance().getDownloadUrl(pkg);
            }
        }
        if (TextUtils.isEmpty(url)) {
            PBLog.d(TAG, "no download address for " + target);
            return;
        }
        String fragment = Uri.parse(url).getFragment();
        if (pkg == null && fragment != null && fragment.startsWith("pkg=")) {
            pkg = fragment.substring(4).split("&")[0];
        }
        String segment = Uri.parse(url).getLastPathSegment();
        download(url, segment == null ? null : new File(segment).getName(), pkg, true, true);
    }

    /** Installs fileName from the download folder, downloading it from url first when it is not there. */
    public void installApp(String url, String fileName, String name, String appInfo, int adType,
            boolean resumable) {
        File file = new File(CommonUtil.getDownloadDir(), fileName);
        if (file.exists()) {
            install(file);
        } else {
            download(url, fileName, null, resumable, true);
        }
    }

    /** Starts the app when it is installed, else downloads and installs it. */
    public void openMarket(String pkg, String url, String name, String appInfo, int adType, boolean resumable) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null) {
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        } else {
            installApp(url, pkg + ".apk", name, appInfo, adType, resumable);
        }
    }

    public void sendReport(final String url, final String list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient2.getInstance(context).request(String.class, url, "GET", null);
                } catch (Exception e) {
                    PBLog.d(TAG, list + " report failed: " + e.getMessage());
                }
            }
        }).start();
    }

    /** Fetches the pre-download list; the asking ad's handler gets it as message 2. */
    public void requestPreDownList(final String pid, final String appv) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String text = HttpClient2.getInstance(context).request(String.class,
                            PREDOWN_URL + "?pid=" + Uri.encode(pid) + "&appv=" + Uri.encode(appv), "GET", null);
                    JSONArray datas = new JSONObject(text).optJSONArray("datas");
                    ArrayList<PreDownloadData> list = new ArrayList<PreDownloadData>();
                    for (int i = 0; datas != null && i < datas.length(); i++) {
                        list.add(new PreDownloadData(datas.getJSONObject(i)));
                    }
                    preDownList = list;
                    if (adHandler != null) {
                        adHandler.obtainMessage(2, list).sendToTarget();
                    }
                } catch (Exception e) {
                    PBLog.d(TAG, "predown list failed: " + e.getMessage());
                }
            }
        }).start();
    }

    /** After each banner load: on Wi-Fi, the pre-download apps not yet here are fetched quietly. */
    public void onLoadAd() {
        if (preDownList == null || !CommonUtil.isWifiConnected(context)) {
            return;
        }
        for (PreDownloadData data : preDownList) {
            if (data.getDownloadUrl() != null && !data.isDownloaded() && !downloading.contains(data.getPackageName())) {
                download(data.getDownloadUrl(), Uri.parse(data.getDownloadUrl()).getLastPathSegment(),
                        data.getPackageName(), true, false);
            }
        }
    }

    private void download(final String url, final String fileName, final String pkg, final boolean resumable,
            final boolean installWhenDone) {
        final String name = pkg != null ? pkg : fileName;
        synchronized (this) {
            if (downloading.contains(name)) {
                return;
            }
            downloading.add(name);
        }
        broadcast("com.ralnevio.action.start_download", name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(CommonUtil.getDownloadDir());
                File part = new File(dir, fileName + ".part");
                File file = new File(dir, fileName);
                boolean ok = false;
                try {
                    dir.mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (resumable && part.exists()) {
                        conn.setRequestProperty("Range", "bytes=" + part.length() + "-");
                    }
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                        InputStream is = conn.getInputStream();
                        OutputStream os = new FileOutputStream(part, code == HttpURLConnection.HTTP_PARTIAL);
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = is.read(buf)) > 0) {
                            os.write(buf, 0, n);
                        }
                        os.close();
                        is.close();
                        ok = part.renameTo(file);
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    PBLog.d(TAG, "download failed: " + e.getMessage());
                }
                synchronized (DownloadClient.this) {
                    downloading.remove(name);
                    if (ok) {
                        if (pkg != null) {
                            filePackages.put(fileName, pkg);
                        }
                        downloaded.add(new DownloadedAppInfo(fileName, pkg));
                    }
                }
                if (ok) {
                    broadcast("com.ralnevio.action.download_finish", name);
                    if (installWhenDone) {
                        install(file);
                    }
                }
            }
        }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void broadcast(String action, String pkg) {
        Intent intent = new Intent(action);
        intent.putExtra("packagename", pkg);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
