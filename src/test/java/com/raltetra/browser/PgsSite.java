package com.raltetra.browser;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.ralnevio.v4.channel.AdLauncher;
import com.raltetra.browser.activity.MainActivity;
import com.raltetra.browser.activity.WebShowActivity;
import com.raltetra.standin.PgsStandIn;
import com.raltetra.standin.SiteStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test helper for the offer-wall family: the app's start, the site's links, and pages fetched as a WebView would. */
public final class PgsSite {

    /** Starts the app, logs in through the start page's link and follows its link to the channel's wall. */
    public static void openWall(String channel) {
        forgetInitializedWalls();
        SiteStandIn.start();
        PgsStandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] next = new Intent[1];
        assertTrue(Pages.await(() -> (next[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null));
        WebShowActivity shell = Robolectric.buildActivity(WebShowActivity.class, next[0]).setup().get();
        WebView webView = shell.findViewById(R.id.webViewMain);
        String start = get(next[0].getStringExtra("url"));
        for (String text : new String[] {"login", "wall " + channel}) {
            Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                    find(start, "href=\"([^\"]*)\">" + text + "<"));
        }
    }

    /** A new process: AdLauncher has initialized no wall yet. */
    static void forgetInitializedWalls() {
        try {
            java.lang.reflect.Field pids = AdLauncher.class.getDeclaredField("initializedPids");
            pids.setAccessible(true);
            ((java.util.Map<?, ?>) pids.get(AdLauncher.instance)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity started anywhere in the app that the test wants (earlier ones are passed over). */
    public static Intent next(Predicate<Intent> wanted) {
        Intent[] next = new Intent[1];
        assertTrue(Pages.await(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && wanted.test(next[0])));
        return next[0];
    }

    public static Intent next(Class<?> activity) {
        return next(i -> i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName()));
    }

    /** The installer opened for a downloaded APK. */
    public static Intent nextInstaller() {
        return next(i -> "application/vnd.android.package-archive".equals(i.getType()));
    }

    /** Waits for a broadcast with this action and the extra's value. */
    public static Intent broadcast(String action, String extra, String value) {
        Intent[] found = new Intent[1];
        assertTrue(action + " " + extra + "=" + value, Pages.await(() -> {
            for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (action.equals(i.getAction()) && value.equals(i.getStringExtra(extra))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /** Installs a package with a launcher activity, as the system installer would, and sends PACKAGE_ADDED. */
    public static void installPackage(String packageName, String activity) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = packageName;
        ri.activityInfo.name = activity;
        ri.activityInfo.applicationInfo = info.applicationInfo;
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), ri);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + packageName)));
    }

    /** Puts the activity in front, as the user opening it would. */
    public static void toFront(String packageName, String activity) {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(packageName, activity);
        Shadows.shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.List.of(task));
    }

    /** The url the loader page of a wall activity refreshes to. */
    public static String refreshUrl(WebView webView) {
        return find(Shadows.shadowOf(webView).getLastLoadDataWithBaseURL().data, "url=([^\"]*)\"");
    }

    public static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(url, e);
        }
    }

    public static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(regex + " in " + text, m.find());
        return m.group(1);
    }
}
