/*
 * Builds the translucent bottom bar of the in-app browser: five image buttons in one row, each
 * with an equal share of the width and a fixed 50 dp height. Construction picks an image set and
 * an icon size from the screen density. For each button it then loads the asset images, scales
 * them to the icon size and wraps them in state lists keyed on the pressed, selected, focused and
 * enabled states. The bar handles no clicks itself. AdBrowserView fetches the buttons through the
 * getters, attaches one listener and tells them apart by the ids 301 to 305 set here.
 */
package com.ralnevio.v4.moregame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ralnevio.util.CommonUtil;

public class BrowserToolbar extends LinearLayout {

    /**
     * Toolbar height in dp, converted with dpToPx; for example, 50 dp is 100 px at scale 2.0.
     */
    private static int controllerHeight = 50;
    /**
     * Icon edge length in dp. selectImagesForDensity resets it to 42 or 60 together with the image
     * names.
     */
    private static int buttonSize = 42;

    /**
     * The image names are static and rewritten on every construction, so any instance sees the set
     * picked by the most recent one.
     */
    private static String backSelectedImage = "punchbox_browser_back_selected.png";
    private static String backDisableImage = "punchbox_browser_back_disable.png";
    private static String forwardSelectedImage = "punchbox_browser_forward_selected.png";
    private static String forwardDisableImage = "punchbox_browser_forward_disable.png";
    private static String refreshSelectedImage = "punchbox_browser_refresh_selected.png";
    private static String shareSelectedImage = "punchbox_browser_share_selected.png";
    /**
     * The background images are the same at every density and are used unscaled.
     */
    private static String backgroundSelectedImage = "punchbox_browser_button_background_selected.png";
    private static String backgroundUnselectedImage = "punchbox_browser_button_background_unselected.png";

    private ImageButton backButton;

    private ImageButton forwardButton;

    private ImageButton refreshButton;

    private ImageButton shareButton;

    private ImageButton closeButton;

    /**
     * Null until buildButtons sets it. dpToPx reads it, so no conversion may run before that
     * point.
     */
    private DisplayMetrics metrics = null;

    public BrowserToolbar(Context context) {
        super(context);
        buildButtons(context);
    }

    /**
     * Truncates to an int: 42 dp at scale 1.5 gives 63 px, and 42 dp at 1.33125 gives 55.9, which
     * is cast to 55.
     */
    private int dpToPx(int dp) {

        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Renders a drawable into a new bitmap at its intrinsic size. The drawable must be non-null
     * and report a positive width and height, because createBitmap rejects zero or negative sizes.
     */
    static Bitmap drawableToBitmap(Drawable drawable) {
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        // Any transparency needs the alpha channel of ARGB_8888. Fully opaque drawables get
        // RGB_565, which uses half the memory per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap
                .createBitmap(drawableWidth, drawableHeight, config);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set because a drawable draws into its bounds, which are empty by
        // default.
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Rasterises the drawable and resamples it to width × height pixels. For example, a 64 px
     * square icon scaled to 63 px uses a factor of 63/64 = 0.984 on both axes.
     */
    static Drawable scaleDrawable(Drawable drawable, int width, int height) {
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = drawableToBitmap(drawable);

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) width / drawableWidth);
        float scaleHeight = ((float) height / drawableHeight);
        matrix.postScale(scaleWidth, scaleHeight);

        // The whole source bitmap is kept, so only the matrix changes the size. true turns on
        // filtering, which smooths the resample.
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, drawableWidth,
                drawableHeight, matrix, true);

        return new BitmapDrawable(resizeBitmap);
    }

    /**
     * Builds the buttons left to right: back, forward, refresh, share, close. metrics and the
     * image set must be ready before any drawable is made.
     */
    private void buildButtons(Context context) {
        LinearLayout.LayoutParams buttonParam;

        metrics = getResources().getDisplayMetrics();
        // Sets the image names and buttonSize before any getXxxDrawable call reads them.
        selectImagesForDensity(metrics.densityDpi);

        setVisibility(View.VISIBLE);
        // Alpha 200 of 255 gives a mostly opaque black bar.
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        int controllerHeightPx = dpToPx(controllerHeight);
        // LayoutParams here resolves to LinearLayout.LayoutParams, which matches the vertical
        // LinearLayout in AdBrowserView that holds the toolbar.
        LayoutParams myParam = new LayoutParams(
                LayoutParams.FILL_PARENT, controllerHeightPx);
        setLayoutParams(myParam);

        backButton = new ImageButton(context);
        // Ids 301 to 305 are the values AdBrowserView's onClick switches on. Changing one here
        // without changing it there leaves that button unhandled.
        backButton.setId(301);
        // Zero padding lets the scaled icon fill the button.
        backButton.setPadding(0, 0, 0, 0);

        backButton.setBackgroundDrawable(getBackgroundDrawable());
        backButton.setImageDrawable(getBackDrawable());
        // Not focusable, so taps don't pull focus away from the web view.
        backButton.setFocusable(false);

        // Each button asks for full width with weight 1, and a horizontal LinearLayout shares the
        // overshoot evenly. On a 500 px bar each button measures 500, the excess of -2000 is split
        // five ways, and each ends at 100 px.
        buttonParam = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, controllerHeightPx);
        buttonParam.weight = 1f;
        buttonParam.gravity = Gravity.CENTER;
        addView(backButton, buttonParam);
        // Disabled after being added, so it starts with the disabled image. AdBrowserView enables
        // it once there is history.
        backButton.setEnabled(false);

        forwardButton = new ImageButton(context);
        forwardButton.setId(302);
        forwardButton.setPadding(0, 0, 0, 0);

        forwardButton.setBackgroundDrawable(getBackgroundDrawable());
        forwardButton.setImageDrawable(getForwardDrawble());
        forwardButton.setFocusable(false);

        buttonParam = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, controllerHeightPx);
        buttonParam.weight = 1f;
        buttonParam.gravity = Gravity.CENTER;
        addView(forwardButton, buttonParam);
        // Forward also starts disabled; refresh, share and close stay enabled.
        forwardButton.setEnabled(false);

        refreshButton = new ImageButton(context);
        refreshButton.setId(303);
        refreshButton.setPadding(0, 0, 0, 0);

        refreshButton.setBackgroundDrawable(getBackgroundDrawable());
        refreshButton.setImageDrawable(getRefreshDrawable());
        refreshButton.setFocusable(false);

        buttonParam = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, controllerHeightPx);
        buttonParam.weight = 1f;
        buttonParam.gravity = Gravity.CENTER;
        addView(refreshButton, buttonParam);

        shareButton = new ImageButton(context);
        shareButton.setId(304);
        shareButton.setPadding(0, 0, 0, 0);

        shareButton.setBackgroundDrawable(getBackgroundDrawable());
        shareButton.setImageDrawable(getShareDrawable());
        shareButton.setFocusable(false);

        buttonParam = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, controllerHeightPx);
        buttonParam.weight = 1f;
        buttonParam.gravity = Gravity.CENTER;
        addView(shareButton, buttonParam);

        closeButton = new ImageButton(context);
        closeButton.setId(305);
        closeButton.setPadding(0, 0, 0, 0);

        closeButton.setBackgroundDrawable(getBackgroundDrawable());
        closeButton.setImageDrawable(getCloseDrawable());
        closeButton.setFocusable(false);

        buttonParam = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, controllerHeightPx);
        buttonParam.weight = 1f;
        buttonParam.gravity = Gravity.CENTER;
        addView(closeButton, buttonParam);
    }

    /**
     * DENSITY_XHIGH is 320 dpi. Below it the base images and 42 dp are used; from 320 up, the _h
     * images and 60 dp. For example, 240 dpi gives 63 px icons and 320 dpi gives 120 px.
     */
    private void selectImagesForDensity(int density) {
        if (density < DisplayMetrics.DENSITY_XHIGH) {
            backSelectedImage = "punchbox_browser_back_selected.png";
            backDisableImage = "punchbox_browser_back_disable.png";
            forwardSelectedImage = "punchbox_browser_forward_selected.png";
            forwardDisableImage = "punchbox_browser_forward_disable.png";
            refreshSelectedImage = "punchbox_browser_refresh_selected.png";
            shareSelectedImage = "punchbox_browser_share_selected.png";
            buttonSize = 42;
        } else {
            backSelectedImage = "punchbox_browser_back_selected_h.png";
            backDisableImage = "punchbox_browser_back_disable_h.png";
            forwardSelectedImage = "punchbox_browser_forward_selected_h.png";
            forwardDisableImage = "punchbox_browser_forward_disable_h.png";
            refreshSelectedImage = "punchbox_browser_refresh_selected_h.png";
            shareSelectedImage = "punchbox_browser_share_selected_h.png";
            buttonSize = 60;
        }
    }

    /**
     * A state list uses the first entry that matches, in the order entries were added. So the
     * pressed entries come first, and the empty set, which matches any state, comes last as the
     * fallback. Only -state_enabled maps to the disabled image; every other state shows the
     * selected image.
     */
    private Drawable getBackDrawable() {
        StateListDrawable back = new StateListDrawable();
        back.addState(new int[] {
                android.R.attr.state_pressed,
                android.R.attr.state_window_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), backSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        back.addState(new int[] {
                android.R.attr.state_pressed, -android.R.attr.state_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), backSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        back.addState(new int[] {
            android.R.attr.state_selected
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), backSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        back.addState(new int[] {
            android.R.attr.state_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), backSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        // A disabled button that is not pressed, selected or focused reaches this entry and shows
        // the disabled image.
        back.addState(new int[] {
            -android.R.attr.state_enabled
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), backDisableImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        // Each entry loads and scales its own copy of the asset, so one call decodes six bitmaps.
        back.addState(new int[] {}, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), backSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        return back;
    }

    /**
     * Uses one fixed asset for every state, disabled included, and the asset doesn't change with
     * density; only its scaled size follows buttonSize.
     */
    private Drawable getCloseDrawable() {
        StateListDrawable close = new StateListDrawable();
        close.addState(new int[] {
                android.R.attr.state_pressed,
                android.R.attr.state_window_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), "punchbox_browser_close_selected.png"),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        close.addState(new int[] {
                android.R.attr.state_pressed, -android.R.attr.state_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), "punchbox_browser_close_selected.png"),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        close.addState(new int[] {
            android.R.attr.state_selected
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), "punchbox_browser_close_selected.png"),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        close.addState(new int[] {
            android.R.attr.state_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), "punchbox_browser_close_selected.png"),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        close.addState(new int[] {
            -android.R.attr.state_enabled
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), "punchbox_browser_close_selected.png"),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        close.addState(new int[] {}, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), "punchbox_browser_close_selected.png"),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));

        return close;
    }

    /**
     * Same structure as getBackDrawable with the forward images; the disabled state maps to
     * forwardDisableImage.
     */
    private Drawable getForwardDrawble() {
        StateListDrawable forward = new StateListDrawable();
        forward.addState(new int[] {
                android.R.attr.state_pressed,
                android.R.attr.state_window_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), forwardSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        forward.addState(new int[] {
                android.R.attr.state_pressed, -android.R.attr.state_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), forwardSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        forward.addState(new int[] {
            android.R.attr.state_selected
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), forwardSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        forward.addState(new int[] {
            android.R.attr.state_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), forwardSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        forward.addState(new int[] {
            -android.R.attr.state_enabled
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), forwardDisableImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        forward.addState(new int[] {}, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), forwardSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));

        return forward;
    }

    /**
     * Every state, disabled included, shows the same refresh image.
     */
    private Drawable getRefreshDrawable() {
        StateListDrawable refresh = new StateListDrawable();
        refresh.addState(new int[] {
                android.R.attr.state_pressed,
                android.R.attr.state_window_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), refreshSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        refresh.addState(new int[] {
                android.R.attr.state_pressed, -android.R.attr.state_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), refreshSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        refresh.addState(new int[] {
            android.R.attr.state_selected
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), refreshSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        refresh.addState(new int[] {
            android.R.attr.state_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), refreshSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        refresh.addState(new int[] {
            -android.R.attr.state_enabled
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), refreshSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        refresh.addState(new int[] {}, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), refreshSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));

        return refresh;
    }

    /**
     * Like refresh, it uses one image for all states.
     */
    private Drawable getShareDrawable() {
        StateListDrawable share = new StateListDrawable();
        share.addState(new int[] {
                android.R.attr.state_pressed,
                android.R.attr.state_window_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), shareSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        share.addState(new int[] {
                android.R.attr.state_pressed, -android.R.attr.state_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), shareSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        share.addState(new int[] {
            android.R.attr.state_selected
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), shareSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        share.addState(new int[] {
            android.R.attr.state_focused
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), shareSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        share.addState(new int[] {
            -android.R.attr.state_enabled
        }, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), shareSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));
        share.addState(new int[] {}, scaleDrawable(
                CommonUtil.loadAssetDrawable(getContext(), shareSelectedImage),
                dpToPx(buttonSize),
                dpToPx(buttonSize)));

        return share;
    }

    /**
     * The getters return the button instances built in buildButtons, and AdBrowserView attaches
     * its click listener to each.
     */
    public ImageButton getBackButton() {
        return backButton;
    }

    /**
     * Public because AdBrowserView reuses it as the popup background. Each call builds a new
     * StateListDrawable from freshly loaded, unscaled images, so every button gets its own
     * drawable with its own state.
     */
    public Drawable getBackgroundDrawable() {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] {
                android.R.attr.state_pressed,
                android.R.attr.state_window_focused
        }, CommonUtil.loadAssetDrawable(getContext(), backgroundSelectedImage));
        bg.addState(new int[] {
                android.R.attr.state_pressed, -android.R.attr.state_focused
        }, CommonUtil.loadAssetDrawable(getContext(), backgroundSelectedImage));
        bg.addState(new int[] {
            android.R.attr.state_selected
        }, CommonUtil.loadAssetDrawable(getContext(), backgroundSelectedImage));
        // Focus alone gets the unselected background; only the pressed and selected states get the
        // selected one.
        bg.addState(new int[] {
            android.R.attr.state_focused
        }, CommonUtil.loadAssetDrawable(getContext(), backgroundUnselectedImage));
        bg.addState(new int[] {
            -android.R.attr.state_enabled
        }, CommonUtil.loadAssetDrawable(getContext(), backgroundUnselectedImage));
        bg.addState(new int[] {}, CommonUtil.loadAssetDrawable(getContext(), backgroundUnselectedImage));

        return bg;
    }

    public ImageButton getCloseButton() {
        return closeButton;
    }

    /**
     * The same 50 dp converted at call time, for example 75 px at scale 1.5.
     */
    public int getControllerViewHeight() {
        return dpToPx(controllerHeight);
    }

    public ImageButton getForwardButton() {
        return forwardButton;
    }

    public ImageButton getRefreshButton() {
        return refreshButton;
    }

    public ImageButton getShareButton() {
        return shareButton;
    }
}
