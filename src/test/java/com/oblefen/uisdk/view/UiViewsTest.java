package com.oblefen.uisdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.oblefen.uisdk.R;
import com.oblefen.uisdk.view.composite.CompositeTextArrow;
import com.oblefen.uisdk.view.gridview.GridAdapter;
import com.oblefen.uisdk.view.gridview.MyGridView;
import com.ralnevio.v4.function.BiPredicate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** The kit's views, each put on a screen and driven as a user or a caller would. */
@RunWith(RobolectricTestRunner.class)
public class UiViewsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void lay(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /** Runs a view's animation to its end, as the frames would. */
    static void endAnimation(View v) {
        Animation a = v.getAnimation();
        if (a == null) return;
        long now = AnimationUtils.currentAnimationTimeMillis();
        Transformation t = new Transformation();
        a.getTransformation(now, t);
        a.getTransformation(now + a.getDuration() + 10, t);
    }

    static MotionEvent ev(long down, long at, int action, float x, float y) {
        return MotionEvent.obtain(down, at, action, x, y, 0);
    }

    String png(String name, int w, int h) throws Exception {
        File f = tmp.newFile(name);
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", f);
        return f.getAbsolutePath();
    }

    static class Calls implements SearchCallback {
        final List<String> log = new ArrayList<String>();

        public Object search(String keyword, boolean fromSuggestion) {
            log.add(keyword + "|" + fromSuggestion);
            return null;
        }

        public void onShown() {
            log.add("shown");
        }

        public void onHidden() {
            log.add("hidden");
        }

        public void onDismissed() {
            log.add("dismissed");
        }

        public void onFocused() {
            log.add("focused");
        }
    }

    @Test
    public void searchViewSearchesOnTypingEnterAndDelayThenCollapses() throws Exception {
        SearchView sv = new SearchView(activity);
        activity.setContentView(sv);
        sv.setActivity(activity);
        View hideView = new View(activity);
        sv.setHideView(hideView);
        Calls calls = new Calls();
        sv.setOnSearchViewListener(calls);
        EditText input = sv.findViewById(R.id.editTextInput);
        View clear = sv.findViewById(R.id.imageViewClearText);
        View cancel = sv.findViewById(R.id.buttonCancel);

        input.requestFocus();
        assertEquals(Arrays.asList("focused"), calls.log);
        endAnimation(hideView);
        endAnimation(cancel);
        assertEquals(View.GONE, hideView.getVisibility());
        assertEquals(50, cancel.getLayoutParams().width);

        input.setText("  tea ");
        assertEquals("tea|false", calls.log.get(1));
        assertEquals(View.VISIBLE, clear.getVisibility());
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("tea|true", calls.log.get(2));
        clear.performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        sv.setDelayTimeForSeachTextTrigger(50);
        calls.log.clear();
        input.setText("cake");
        assertTrue(calls.log.isEmpty());
        for (int i = 0; i < 100 && calls.log.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("cake|false"), calls.log);

        cancel.performClick();
        assertEquals("", input.getText().toString());
        assertTrue(calls.log.contains("hidden"));
        endAnimation(hideView);
        assertEquals(View.VISIBLE, hideView.getVisibility());
        endAnimation(cancel);
        assertEquals(0, cancel.getLayoutParams().width);
        assertEquals("dismissed", calls.log.get(calls.log.size() - 1));
    }

    @Test
    public void slippingViewsOpenOneAtATimeBySlideAndCloseOnTap() {
        LinearLayout parent = new LinearLayout(activity);
        final SlippingView a = new SlippingView(activity, null);
        SlippingView b = new SlippingView(activity, null);
        parent.addView(a);
        parent.addView(b);
        activity.setContentView(parent);
        final List<String> log = new ArrayList<String>();
        BiPredicate<View, Boolean> listener = new BiPredicate<View, Boolean>() {
            public boolean test(View v, Boolean open) {
                log.add((v == a ? "a" : "b") + open);
                return false;
            }
        };
        a.setOnSlippingListener(listener);
        b.setOnSlippingListener(listener);
        final int[] clicks = {0};
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clicks[0]++;
            }
        });

        long t = SystemClock.uptimeMillis();
        a.onTouchEvent(ev(t, t, MotionEvent.ACTION_DOWN, 200, 20));
        a.onTouchEvent(ev(t, t + 30, MotionEvent.ACTION_MOVE, 100, 25));
        a.onTouchEvent(ev(t, t + 60, MotionEvent.ACTION_UP, 100, 25));
        assertTrue(a.isSlipped());
        b.open();
        assertFalse(a.isSlipped());
        assertTrue(b.isSlipped());
        assertEquals(Arrays.asList("atrue", "afalse", "btrue"), log);

        t += 1000;
        b.onTouchEvent(ev(t, t, MotionEvent.ACTION_DOWN, 50, 20));
        b.onTouchEvent(ev(t, t + 30, MotionEvent.ACTION_UP, 50, 20));
        assertFalse(b.isSlipped());
        assertEquals(0, clicks[0]);
        t += 1000;
        b.onTouchEvent(ev(t, t, MotionEvent.ACTION_DOWN, 50, 20));
        b.onTouchEvent(ev(t, t + 30, MotionEvent.ACTION_UP, 50, 20));
        assertEquals(1, clicks[0]);
    }

    @Test
    public void photoAlbumLoadsPagesByFlingAndZoomsOnDoubleTap() throws Exception {
        List<String> files = new ArrayList<String>();
        for (int i = 0; i < 3; i++) files.add(png("p" + i + ".png", 400, 400));
        PhotoAlbumView album = new PhotoAlbumView(activity, null);
        lay(album, 400, 800);
        album.setPhotos(files);
        assertEquals(3, album.getPhotosNum());
        assertEquals(files.get(0), album.getCurrentPhotoUrl());

        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        waitLoaded(album, canvas);
        assertEquals(1f, album.zoomState.getZoom(), 0.001f);

        long t = SystemClock.uptimeMillis();
        album.dispatchTouchEvent(ev(t, t, MotionEvent.ACTION_DOWN, 300, 400));
        album.dispatchTouchEvent(ev(t, t + 10, MotionEvent.ACTION_MOVE, 200, 400));
        album.dispatchTouchEvent(ev(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400));
        album.dispatchTouchEvent(ev(t, t + 30, MotionEvent.ACTION_UP, 50, 400));
        settle(album, canvas);
        assertEquals(files.get(1), album.getCurrentPhotoUrl());
        waitLoaded(album, canvas);

        t = SystemClock.uptimeMillis() + 1000;
        album.dispatchTouchEvent(ev(t, t, MotionEvent.ACTION_DOWN, 200, 400));
        album.dispatchTouchEvent(ev(t, t + 50, MotionEvent.ACTION_UP, 200, 400));
        album.dispatchTouchEvent(ev(t + 150, t + 150, MotionEvent.ACTION_DOWN, 200, 400));
        album.dispatchTouchEvent(ev(t + 150, t + 200, MotionEvent.ACTION_UP, 200, 400));
        settle(album, canvas);
        assertEquals(2f, album.zoomState.getZoom(), 0.001f);
        assertEquals(files.get(1), album.getCurrentPhotoUrl());
    }

    @Test
    public void photoAlbumDownloadsWebPhotosAndGivesUpAfterThreeFailures() throws Exception {
        final byte[] image = java.nio.file.Files.readAllBytes(new File(png("web.png", 400, 400)).toPath());
        final List<String> hits = new ArrayList<String>();
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            public void handle(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
                String path = ex.getRequestURI().getPath();
                hits.add(path);
                boolean found = path.equals("/photo.png");
                ex.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
                if (found) ex.getResponseBody().write(image);
                ex.close();
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            PhotoAlbumView album = new PhotoAlbumView(activity, null);
            lay(album, 400, 800);
            album.setPhotos(Arrays.asList(base + "/photo.png", base + "/gone.png"));
            Canvas canvas = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
            waitLoaded(album, canvas);
            assertEquals(Arrays.asList("/photo.png"), hits);

            album.setCurrentItem2(1);
            java.lang.reflect.Field f = PhotoAlbumView.class.getDeclaredField("photos");
            f.setAccessible(true);
            PhotoWrapper gone = ((List<PhotoWrapper>) f.get(album)).get(1);
            for (int i = 0; i < 300 && !gone.loadFailed; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(gone.loadFailed);
            assertEquals(3, hits.size() - 1);
            album.draw(canvas);
        } finally {
            server.stop(0);
        }
    }

    /** Draws until the current photo's bitmap is decoded and its zoom set to the bitmap's size. */
    static void waitLoaded(PhotoAlbumView album, Canvas canvas) throws Exception {
        for (int i = 0; i < 200 && album.zoomState.getViewHeight() != 400; i++) {
            album.draw(canvas);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(400, album.zoomState.getViewHeight());
    }

    /** Lets the timer-driven animation finish, then draws so the album takes the shown photo. */
    static void settle(PhotoAlbumView album, Canvas canvas) throws Exception {
        for (int i = 0; i < 200 && album.zoomState.isAnimating(); i++) Thread.sleep(10);
        assertFalse(album.zoomState.isAnimating());
        album.draw(canvas);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void webImageViewShowsLocalFilesRoundedAndFallsBackOnMissingOnes() throws Exception {
        String file = png("w.png", 40, 30);
        WebImageView view = new WebImageView(activity);
        final List<String> results = new ArrayList<String>();
        view.setOnFileDownloadListener(new com.ralnevio.v4.image.WebImageListener() {
            public void onResult(boolean ok, String url, String path, Object data, boolean decoded) {
                results.add(ok + " " + url);
            }

            public void onProgress(int total, int done) {
            }

            public void onFinished(String url) {
            }
        });
        view.setBitmapRoundSize(6);
        view.loadImage(file);
        assertEquals(file, view.currentUrl);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        ShadowLooper.idleMainLooper();
        assertSame(shown, ((BitmapDrawable) view.getDrawable()).getBitmap());

        String missing = new File(tmp.getRoot(), "none.png").getAbsolutePath();
        results.clear();
        view.loadImage(missing);
        assertNull(view.currentUrl);
        assertEquals(R.drawable.avatar_default, shadowOf(view.getDrawable()).getCreatedFromResId());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("false " + missing), results);
        assertEquals(R.drawable.avatar_failed, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void webImageProgressViewShowsProgressAndToastsFailure() {
        WebImageProgressView view = new WebImageProgressView(activity, null);
        View progress = view.findViewById(R.id.relativeLayoutProgress);
        assertEquals(View.GONE, progress.getVisibility());
        view.setProgressVisibility(View.VISIBLE);
        view.downloadListener.onProgress(1024000, 512000);
        assertEquals("50%\r\n512K / 1024K", ((TextView) view.findViewById(R.id.textViewProgress)).getText().toString());
        view.downloadListener.onResult(false, "http://img.example/a.png", null, null, false);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(activity.getString(R.string.web_image_progress_view_fail_download), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingViewStartsOnceSizedAndStopsAtRest() {
        LoadingView view = new LoadingView(activity);
        view.start();
        assertNull(view.getAnimation());
        lay(view, 40, 40);
        view.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        assertTrue(view.getAnimation() instanceof LoadingAnimation);
        view.stop();
        endAnimation(view);
        assertNull(view.getAnimation());
    }

    @Test
    public void toggleButtonCanBeSetWithoutCallingItsListener() {
        MyToggleButton button = new MyToggleButton(activity, null);
        final int[] calls = {0};
        button.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(android.widget.CompoundButton b, boolean checked) {
                calls[0]++;
            }
        });
        button.setCheckedWithListenerNotCall(true);
        assertTrue(button.isChecked());
        assertEquals(0, calls[0]);
        button.setChecked(false);
        assertEquals(1, calls[0]);
    }

    @Test
    public void compositeRowDropsLeftIconAndShowsSubTextWhenSet() {
        CompositeTextArrow row = new CompositeTextArrow(activity);
        assertNull(row.getImageViewLeft().getParent());
        assertNotNull(row.getImageViewRight().getParent());
        assertEquals(View.GONE, row.getTextViewSub().getVisibility());
        row.setText("Cache");
        row.setTextSub("2 MB");
        assertEquals("Cache", row.getTextView().getText().toString());
        assertEquals(View.VISIBLE, row.getTextViewSub().getVisibility());
    }

    @Test
    public void gridLaysItemsInRowsAndReportsClicks() {
        MyGridView grid = new MyGridView(activity);
        final List<View> cells = new ArrayList<View>();
        grid.setAdapter(new GridAdapter() {
            public int getCount() {
                return 7;
            }

            public int getColumnCount() {
                return 3;
            }

            public View getItemView(View parent, int position) {
                TextView v = new TextView(parent.getContext());
                cells.add(v);
                return v;
            }
        });
        assertEquals(3, grid.getChildCount());
        assertEquals(3, ((TableRow) grid.getChildAt(2)).getChildCount());
        final int[] clicked = {-1};
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> p, View v, int position, long id) {
                clicked[0] = position;
            }
        });
        cells.get(4).performClick();
        assertEquals(4, clicked[0]);
    }
}
