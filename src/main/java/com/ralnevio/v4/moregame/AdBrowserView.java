/*
 * Builds a full-screen in-app browser overlay: a progress bar on top, a web view in the middle
 * with a close button at its top-left and a second icon button at its bottom-right, and a toolbar
 * underneath that starts hidden. The constructor lays all of this out and starts loading the URL.
 * present() and dismiss() add and remove the view as its own window and notify the optional
 * AdListener. Clicks from the toolbar, the close button and the popup all go to one onClick that
 * switches on view ids, so those ids must match the ones BrowserToolbar assigns. Helper listeners
 * in the package, such as AdMeasureListener, read and write the package-private fields directly.
 */
package com.ralnevio.v4.moregame;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.ralnevio.listener.AdListener;
import com.ralnevio.util.PBLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Deprecation warnings are suppressed because setBackgroundDrawable and FILL_PARENT are used
 * throughout.
 */
@SuppressWarnings("deprecation")
public class AdBrowserView extends LinearLayout implements
        View.OnClickListener, View.OnTouchListener {

    private static final String TAG = AdBrowserView.class.getName();

    /**
     * Ids of the five toolbar buttons. BrowserToolbar sets 301 to 305 as literals, so these must
     * stay equal to them or onClick will ignore toolbar clicks.
     */
    private static final int NAV_BACK_BUTTON_ID = 301;
    private static final int NAV_FORWARD_BUTTON_ID = 302;
    private static final int NAV_REFRESH_BUTTON_ID = 303;
    private static final int NAV_SHARE_BUTTON_ID = 304;
    private static final int NAV_CLOSE_BUTTON_ID = 305;

    /**
     * Ids for the overlay's own views; inside the onClick switch they only have to differ from the
     * toolbar ids.
     */
    private static final int CLOSE_BUTTON_ID = 12345;
    private static final int SHOW_BUTTON_ID = 12346;
    /**
     * Package-private, unlike the other ids, so code elsewhere in the package can use them.
     * onClick closes the popup for both, and only the first one also opens the page.
     */
    static final int POPUP_BUTTON_OPEN_ID = 12347;
    static final int POPUP_BUTTON_CANCEL_ID = 12348;

    AdWebView2 webView = null;
    BrowserToolbar toolbar = null;
    ImageView closeButton = null;
    ImageView showButton = null;
    ProgressBar progressBar = null;
    /**
     * The share popup currently showing, or null. dismissPopup resets it, so repeated dismissals
     * do nothing.
     */
    private PopupWindow popupWindow = null;
    private WindowManager windowManager = null;

    /**
     * The private URL given to the constructor and assigned only in setUpContent, so sharing and
     * opening in the browser always use this first address, not the page currently shown.
     */
    private String url = null;

    private Context hostContext = null;

    /**
     * Close button size in pixels. 50 is only a starting value; AdMeasureListener replaces it with
     * the measured size before each draw.
     */
    int closeButtonWidth = 50;
    int closeButtonHeight = 50;
    private Shape shape = new BackgroundShape2(
            this);

    public AdBrowserView(Context context, String urlString) {
        super(context);
        setUpContent(context, urlString);
    }

    /**
     * Converts dp to pixels and truncates the result: at densityDpi 240 (scale 1.5), 15 dp gives
     * 22.5, which is cast to 22.
     */
    int dpToPx(int dp) {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();

        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Picks the close icon asset by density bucket. For example, densityDpi 213 is above 160 and
     * at most 240, so the _h file is used. Returns null if the asset can't be opened.
     */
    private Bitmap loadCloseIcon(Context context) {
        AssetManager am = context.getAssets();
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        InputStream is = null;
        try {
            if(densityDpi <= 120) {
                is = am.open("punchbox_close_btn_l.png");
            } else if(densityDpi <= 160) {
                is = am.open("punchbox_close_btn_m.png");
            } else if(densityDpi <= 240) {
                is = am.open("punchbox_close_btn_h.png");
            } else if(densityDpi <= 320) {
                is = am.open("punchbox_close_btn_xh.png");
            } else {
                is = am.open("punchbox_close_btn_xxh.png");
            }

        } catch (IOException e) {
            // The failure is only logged. is stays null, so nothing is decoded and null is
            // returned.
            PBLog.d(AdBrowserView.TAG, "get close button failed.");

        }

        Bitmap closeIcon = null;
        if (is != null) {
            // decodeStream returns null for data it can't decode, so the result can also be null
            // here.
            closeIcon = BitmapFactory.decodeStream(is);
            try {
                // The stream is closed once decoding is done; a failure to close is only logged.
                is.close();
            } catch (IOException e) {
                PBLog.d(AdBrowserView.TAG, "close button inputstream error");
            }
        }
        return closeIcon;
    }

    private void addCloseButton(Context context, ViewGroup parent) {
        closeButton = new ImageView(context);
        closeButton.setId(CLOSE_BUTTON_ID);
        // Registered on the view tree, so it runs before every draw pass, not only the first.
        closeButton.getViewTreeObserver().addOnPreDrawListener(new AdMeasureListener(this));

        closeButton.setBackgroundDrawable(createBackground());
        closeButton.setImageBitmap(loadCloseIcon(context));
        closeButton.setOnClickListener(this);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pinned 15 dp in from the top-left corner of the web view's frame. It is added after the
        // web view, so it draws on top of it.
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.leftMargin = dpToPx(15);
        lp.topMargin = dpToPx(15);

        parent.addView(closeButton, lp);
    }

    /**
     * Builds the view tree and starts loading. With a null context nothing is built and every view
     * field stays null.
     */
    private void setUpContent(Context context, String urlString) {

        if (context != null) {

            hostContext = context;
            url = urlString;

            // Children stack top to bottom in the order they are added below: progress bar,
            // content area, toolbar.
            setOrientation(LinearLayout.VERTICAL);
            progressBar = new ProgressBar(context, null,
                    android.R.attr.progressBarStyleHorizontal);
            LinearLayout.LayoutParams myParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            progressBar.setLayoutParams(myParams);
            // Progress runs from 0 to 100, so whatever updates it must supply percentages.
            progressBar.setMax(100);

            LinearLayout inner = new LinearLayout(context);
            FrameLayout innerWeb = new FrameLayout(context);
            FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            innerWeb.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams webLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            webView = new AdWebView2(this, context);
            // The touch listener returns false, so touches still reach the web view's own
            // handling.
            webView.setOnTouchListener(this);
            webView.setOnKeyListener(new NavBackKeyListener(this));
            // Focus on the web view lets the key listener set above receive key events.
            webView.requestFocus();

            webView.setLayoutParams(webLayoutParams);
            innerWeb.addView(webView);

            LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            // Weight 1 gives the content area all the height left after the wrap-content progress
            // bar and the fixed-height toolbar.
            innerParams.weight = 1.0f;
            inner.setLayoutParams(innerParams);
            // Both buttons go into the frame after the web view, so they float above the page.
            addCloseButton(context, innerWeb);
            addShowButton(context, innerWeb);

            inner.addView(innerWeb);
            toolbar = new BrowserToolbar(context);

            addView(progressBar);
            addView(inner);
            addView(toolbar);

            // The overlay is shown as its own window rather than inside a parent layout, so
            // present and dismiss go through this window manager.
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            // Loading starts here, before the view is presented.
            webView.loadUrl(url);

            toolbar.getBackButton().setOnClickListener(this);
            toolbar.getForwardButton().setOnClickListener(this);
            toolbar.getRefreshButton().setOnClickListener(this);
            toolbar.getShareButton().setOnClickListener(this);
            toolbar.getCloseButton().setOnClickListener(this);

            // The toolbar starts hidden while the bottom-right button is visible. The NAV_CLOSE
            // case in onClick returns the view to this state.
            toolbar.setVisibility(View.GONE);
        }

    }

    /**
     * Each call builds a new action bar and a new PopupWindow, replacing the field.
     */
    private void showPopup(View pv) {
        ActionButtonBar popupLayout = new ActionButtonBar(this, getContext());
        popupLayout.setFocusable(true);
        popupLayout.setFocusableInTouchMode(true);

        popupWindow = new PopupWindow(popupLayout, LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Focusable so the popup gets the back key through its key listener. A PopupWindow also
        // needs a background drawable before outside touches can dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(toolbar.getBackgroundDrawable());

        popupLayout.setOnKeyListener(new BackKeyListener2(this));

        // Placed at the bottom edge of the root view's window with zero offsets, at full width.
        popupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Follows the same open, decode and close steps as loadCloseIcon, but uses one asset for every
     * density. Returns null on failure.
     */
    private Bitmap loadControllerIcon(Context context) {
        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open("punchbox_browser_show_controller.png");

        } catch (IOException e) {
            PBLog.d(AdBrowserView.TAG, "get close button failed.");

        }

        Bitmap showIcon = null;
        if (is != null) {
            showIcon = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                PBLog.d(AdBrowserView.TAG, "close button inputstream error");
            }
        }
        return showIcon;
    }

    private void addShowButton(Context context, ViewGroup parent) {
        showButton = new ImageView(context);
        showButton.setId(SHOW_BUTTON_ID);

        showButton.setImageBitmap(loadControllerIcon(context));
        showButton.setOnClickListener(this);

        // A fixed 40 dp square (60 px at scale 1.5), pinned 15 dp from the bottom-right corner of
        // the web view's frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dpToPx(40), dpToPx(40));
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        lp.rightMargin = dpToPx(15);
        lp.bottomMargin = dpToPx(15);
        parent.addView(showButton, lp);
        showButton.setOnTouchListener(new DragTouchListener(this));
    }

    /**
     * Copies the web view's back/forward history into the toolbar. A disabled button shows the
     * disabled image from BrowserToolbar's state list.
     */
    final void updateNavButtons() {
        if (webView.canGoBack()) {
            toolbar.getBackButton().setEnabled(true);
        } else {
            toolbar.getBackButton().setEnabled(false);
        }

        if (webView.canGoForward()) {
            toolbar.getForwardButton().setEnabled(true);
        } else {
            toolbar.getForwardButton().setEnabled(false);
        }
    }

    /**
     * Does nothing when no popup is showing. Clearing the field makes later calls no-ops.
     */
    final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private Drawable createBackground() {
        ShapeDrawable sd = new ShapeDrawable();
        sd.setShape(shape);
        return sd;
    }

    /**
     * Removes the window only while the view is attached, so calling this before present, or
     * twice, doesn't pass an unattached view to removeView. The listener is notified either way.
     */
    public void dismiss() {
        if (getParent() != null) {
            windowManager.removeView(this);
        }
        if (adListener != null) {
            adListener.onDismissScreen();
        }
    }

    /**
     * Adds this view as a full-screen, centred application window with a transparent pixel format,
     * then notifies the listener.
     */
    public void present() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        lp.gravity = Gravity.CENTER;
        lp.format = PixelFormat.TRANSPARENT;
        lp.width = LayoutParams.FILL_PARENT;
        lp.height = LayoutParams.FILL_PARENT;

        windowManager.addView(this, lp);
        if(adListener != null){
            adListener.onPresentScreen();
        }
    }

    @Override
    public void onClick(View v) {
        // Every clickable view here is routed through this switch on its id. Clicks from ids
        // without a case, such as the bottom-right button, only refocus the web view.
        switch(v.getId()) {
            case NAV_BACK_BUTTON_ID:
                // Go to previous page
                if (webView.canGoBack()) {
                    webView.goBack();
                    // After going back there is a page ahead, so forward is enabled without asking
                    // the web view.
                    toolbar.getForwardButton().setEnabled(true);
                } else {
                    // There is no page behind, so the back button is set to disabled.
                    toolbar.getBackButton().setEnabled(false);
                }
                break;
            case NAV_FORWARD_BUTTON_ID:
                // Go to next page
                if (webView.canGoForward()) {
                    webView.goForward();
                    // After going forward there is a page behind, so back is enabled.
                    toolbar.getBackButton().setEnabled(true);
                } else {
                    toolbar.getForwardButton().setEnabled(false);
                }
                break;
            case NAV_REFRESH_BUTTON_ID:
                // Refresh page
                webView.reload();
                break;
            case NAV_SHARE_BUTTON_ID:
                // Open popup layout
                if (!TextUtils.isEmpty(url)) {
                    // Skipped when url is null or empty, so the popup isn't offered without an
                    // address to open.
                    showPopup(v);
                }
                break;
            case NAV_CLOSE_BUTTON_ID:
                // Hides the toolbar and brings back the bottom-right button, the same state the
                // view starts in.
                toolbar.setVisibility(View.GONE);
                showButton.setVisibility(View.VISIBLE);

                break;
            case CLOSE_BUTTON_ID:
                // Close
                dismiss();
                break;
            case POPUP_BUTTON_OPEN_ID:
                // Open this page in the system browser
                dismissPopup();
                Intent share = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK is needed because getContext() may not be an Activity,
                // and starting an activity from a non-Activity context requires this flag.
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.addCategory(Intent.CATEGORY_DEFAULT);
                getContext().startActivity(share);
                break;
            case POPUP_BUTTON_CANCEL_ID:
                dismissPopup();
                break;
            default:
                break;
        }

        // Runs after every case so the web view keeps key focus. The toolbar buttons are
        // non-focusable and can't take it.
        webView.requestFocus();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //default false;
        return false;
    }

    /**
     * Optional. present and dismiss check it for null before calling it.
     */
    private AdListener adListener;

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

}
