package com.raltetra.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.raltetra.browser.activity.MainActivity;
import com.raltetra.browser.activity.WebShowActivity;
import com.raltetra.standin.ChanceStandIn;
import com.raltetra.standin.PgsStandIn;
import com.raltetra.standin.EvtaliaStandIn;
import com.raltetra.standin.RalvarexStandIn;
import com.raltetra.standin.SiteStandIn;
import com.raltetra.standin.TalrelorStandIn;
import com.raltetra.standin.TalrozoStandIn;
import com.raltetra.standin.TelretoStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app from its launcher with the site stand-in, printing each
 * screen's texts and writing screenshots under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Robolectric's native graphics set up their JNI class references at the first decode of a
        // file, and abort or hang when two threads do that at once (the app's image loaders decode
        // on background threads): the first decode is made here.
        File first = new File("target/screen-first-decode.png");
        try (FileOutputStream out = new FileOutputStream(first)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(first.getPath());
        SiteStandIn.start();
        RalvarexStandIn.start();
        TalrelorStandIn.start();
        PgsStandIn.start();
        TalrozoStandIn.start();
        EvtaliaStandIn.start();
        ChanceStandIn.start();
        TelretoStandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        show("start screen", main);
        Intent[] next = new Intent[1];
        Pages.await(() -> (next[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null);
        show("start screen, after the site's answer", main);
        if (next[0] == null) {
            return;
        }
        System.out.println("opens " + next[0].getComponent().getShortClassName() + " at " + next[0].getStringExtra("url"));
        WebShowActivity shell = Robolectric.buildActivity(WebShowActivity.class, next[0]).setup().get();
        WebView webView = shell.findViewById(R.id.webViewMain);
        System.out.println("web shell loads " + Shadows.shadowOf(webView).getLastLoadedUrl());
        System.out.println("User-Agent: " + webView.getSettings().getUserAgentString());
        show("web shell", shell);

        // As a user would: log in with the start page's link, then follow the channel link named by
        // -Dchannel=CODE (README: "Channel codes").
        String page = WebShellTest.fetch(next[0].getStringExtra("url") + "/");
        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, WebShellTest.link(page, "login"));
        System.out.println("logged in as pid " + AccountStore.getPid() + "; the page was told: " + Shadows.shadowOf(webView).getLastLoadedUrl());
        String channel = System.getProperty("channel");
        if (channel == null) {
            return;
        }
        while (Shadows.shadowOf(shell).getNextStartedActivity() != null) {
            // the account page that the login opened
        }
        client.shouldOverrideUrlLoading(webView, WebShellTest.link(page, "wall " + channel));
        Intent[] opened = new Intent[1];
        Pages.await(() -> (opened[0] = Shadows.shadowOf(shell).getNextStartedActivity()) != null);
        Intent wall = opened[0];
        if (wall == null) {
            System.out.println("channel " + channel + " opened no screen");
            return;
        }
        System.out.println("channel " + channel + " opens " + wall.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Class.forName(wall.getComponent().getClassName()).asSubclass(Activity.class), wall).setup().get();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        show("wall " + channel, screen);
    }

    static void show(String name, Activity activity) throws Exception {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        texts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + name.replaceAll("[^a-z0-9]+", "-") + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
