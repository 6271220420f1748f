/*
 * A RelativeLayout that shows an ad in one of several forms picked by adType: web content loaded
 * into an AdWebView, a bundled or downloaded image, or an install banner built from a local APK's
 * icon and name. It is hosted either as a window added through the activity's WindowManager
 * (showAsWindow) or inside a caller's ViewGroup (showInGroup). Both call dismiss first, put the
 * shared inner container into this view and, for non-compact types, attach the pre-draw size
 * listener plus a close button and/or countdown chosen by closeMode. Web content, images and the
 * progress bar all go into container, so loadAd, showLocalImage and showProgress fill it, while
 * dismiss and release take it down. Compact types 1 to 4 stretch to the screen's shorter side, and
 * loadAd keeps their last size in static fields that showBanner reuses.
 */
package com.ralnevio.v4.moregame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.ads.AdDialog2;
import com.ralnevio.ads.AdRequest;
import com.ralnevio.engine.PreDownloadData;
import com.ralnevio.response.AdItem;
import com.ralnevio.response.AdResponse;
import com.ralnevio.util.CommonUtil;
import com.ralnevio.util.LogUtil;
import com.ralnevio.util.PBLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerAdView extends RelativeLayout implements
        Serializable {
    static final String TAG = BannerAdView.class.getName();
    /**
     * Static, so every instance shares the last compact ad size; loadAd writes these pairs and
     * showBanner reads them.
     */
    private static int savedWidth = 640;
    private static int savedHeight = 100;
    /**
     * Static and overwritten on every computeScaledSize call; applySize declares its own local
     * minSide and never touches this field.
     */
    private static int minSide = 600;
    private static int maxSide = 900;

    /**
     * 1 adds a close button, 2 a countdown, 3 both; any other value adds neither when the view is
     * shown.
     */
    private int closeMode = 1;
    /**
     * Starting value handed to RefreshTimerHolder.setTime; setDisplayTime replaces negative values
     * with 15.
     */
    private int displayTime = 15;
    private int orientation = 0;
    int placeholderWidth = 50;
    int placeholderHeight = 50;
    /**
     * May hold LayoutParams.FILL_PARENT (-1) when loadAd gets no size string, and loadImage
     * overwrites both with the decoded bitmap's size.
     */
    private int adWidth = 640;
    private int adHeight = 100;
    int adType = 1;
    /**
     * Both are reset to zero each time showAsWindow or showInGroup runs.
     */
    int retryCount = 0;
    int errorCount = 0;
    int imageWidth = 0;
    int imageHeight = 0;

    private String intersitialOrientation = "0";
    private String apkPath = null;
    private String landscapeImagePath = null;
    private String portraitImagePath = null;
    private String clickUrl = null;
    private Drawable installDrawable = null;
    private Drawable cacheDrawable = null;
    private Drawable backgroundDrawable = null;

	Context context = null;
	private Activity activity = null;
    Handler handler = null;
    
    private AdDialog2 adView = null;
    PreDownloadData preDownloadData = null;
    private DisplayMetrics displayMetrics = null;
    AdWebView webView = null;
    private ImageView imageView = null;
    ImageView closeButton = null;
    RefreshTimerHolder countDownView = null;
    private PopMoreGameView moreGameView = null;
    /**
     * Holds all ad content; the show methods add it as a child of this view and dismiss detaches
     * it again.
     */
    RelativeLayout container = null;
    private RelativeLayout.LayoutParams containerParams = null;
    private LogUtil reporter = null;
    private ProgressBar progressBar = null;
    private LayoutSizeListener layoutListener = new LayoutSizeListener(this);
    private LoadFailedView refreshView = null;
    View.OnKeyListener keyListener = new BackKeyListener(this);
    OnClickListener clickListener = new CloseButtonListener(this);
    Shape shape = new BackgroundShape(this);

    /**
     * Renders at the drawable's intrinsic size, so it needs a drawable whose width and height are
     * positive, since createBitmap rejects zero or negative sizes. Non-opaque drawables get
     * ARGB_8888 to keep alpha; opaque ones use RGB_565, which takes half the memory.
     */
    static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
		Bitmap.Config config =
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Scales the two axes independently, so the aspect ratio is not kept: a 100x50 source with a
	 * 200x75 target gets factors 2.0 and 1.5.
	 */
	static Drawable scaleDrawable(Drawable drawable, int width, int height) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Bitmap bitmap = drawableToBitmap(drawable);

		Matrix matrix = new Matrix();
		float scaleWidth = ((float) width / w);
		float scaleHeight = ((float) height / h);
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap =
				Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

		return new BitmapDrawable(resizedBitmap);
	}

	/**
	 * Type 8 gets a white container and every other type a transparent one; containerParams fill
	 * the parent and are reused whenever content must cover container.
	 */
	public BannerAdView(Context context, int adType, Handler handler) {
		super(context);

		this.context = context;
		this.adType = adType;
		this.handler = handler;
		reporter = LogUtil.getInstance(context);

		container = new RelativeLayout(context.getApplicationContext());
		if (this.adType == 8) {
			container.setBackgroundColor(Color.WHITE);
		} else {
			container.setBackgroundColor(Color.TRANSPARENT);
		}
		containerParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Only compact types are resized. With a 720x1280 screen the shorter side is 720, so a 640x100
	 * ad becomes 720x112 (720/640*100 = 112.5, truncated). A width already equal to that side, or
	 * at least twice it, is kept as given.
	 */
	private void applySize(int width, int height) {
		adWidth = width;
		adHeight = height;
		if (isCompactType()) { // banner类广告尺寸根据屏幕大小伸缩
			int minSide =
					Math.min(
							context.getResources().getDisplayMetrics().heightPixels,
							context.getResources().getDisplayMetrics().widthPixels);
			if (adWidth != minSide && adWidth < 2 * minSide) {
				adHeight = (int) ((double) minSide / adWidth * adHeight);
				adWidth = minSide;
			}
		}
	}

	/**
	 * Configures the single shared layoutListener before registering it, and registers it only
	 * while the observer is still alive.
	 */
	private void attachPreDraw(ViewGroup container, double scale) {
		layoutListener.setContainer(container);
		layoutListener.setScale(scale);
		layoutListener.setOrientation(intersitialOrientation);
		ViewTreeObserver observer = container.getViewTreeObserver();
		if (observer.isAlive()) {
			observer.addOnPreDrawListener(layoutListener);
		}
	}

	/**
	 * With isLeft true the countdown sits at the parent's right edge. With false it is placed left
	 * of the close button, so addCloseButton must already have run; in both cases webView must be
	 * non-null for the ALIGN_TOP rule. When the countdown times out, DismissCallback is invoked.
	 */
	private void addCountDown(boolean isLeft) {
		// 右上角显示时间
		countDownView = new RefreshTimerHolder(getContext());
		countDownView.setTime(displayTime);
		countDownView.setOnTimeoutListener(new DismissCallback(this));
		RelativeLayout.LayoutParams timeParams =
				new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
		if (isLeft) {
			timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		} else {
			timeParams.addRule(RelativeLayout.LEFT_OF, closeButton.getId());
		}
		timeParams.addRule(RelativeLayout.ALIGN_TOP, webView.getId());
		timeParams.setMargins(0, 3, 0, 5);
		container.addView(countDownView, timeParams);
		countDownView.startCountdown();
	}

	// fits the size into the ad's aspect ratio
	int[] computeScaledSize(int width, int height, float density) {

		// Takes the aspect ratio from the current ad size, so adWidth and adHeight must be set and
		// non-zero first.
		maxSide = Math.max(adWidth, adHeight);
		minSide = Math.min(adWidth, adHeight);

		// With a 640x100 ad the ratio is 6.4. A 1280x100 box (12.8 > 6.4) is cut to width 640,
		// giving 640x100; a 1000x400 box (2.5 < 6.4) gets height 1000/6.4 = 156.
		if (width > height) {

			double ratio = (double) maxSide / minSide;

			if ((double) width / height > ratio) {

				width = (int) (ratio * height);
			} else {

				height = (int) (width / ratio);
			}
		} else {

			// Portrait boxes use the same ratio with the axes swapped, so the long side of the
			// result runs vertically.
			double ratio = (double) maxSide / minSide;

			if ((double) height / width > ratio) {

				height = (int) (ratio * width);
			} else {

				width = (int) (height / ratio);
			}
		}

		return new int[] { width, height };
	}

	/**
	 * The result is truncated: at density 2.0, 30dp gives 60px, and 1.5 density with 15dp gives
	 * 22px.
	 */
	int dpToPx(int dpValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpValue, getResources().getDisplayMetrics());
	}

	/**
	 * Returns true only when a bitmap was decoded, and on success replaces adWidth and adHeight
	 * with the bitmap's pixel size.
	 */
	boolean loadImage(boolean isPortrait) throws IOException {
		if (imageView == null) {
			imageView = new ImageView(context);
		}

		// Non-compact ads are interstitial-style, so every layer takes focus and the back-key
		// listener so the key reaches keyListener whichever view holds focus.
		if (!isCompactType()) {
			container.setOnKeyListener(keyListener);
			container.setFocusable(true);
			setOnKeyListener(keyListener);
			setFocusable(true);
			imageView.setOnKeyListener(keyListener);
			imageView.setFocusable(true);
		}

		InputStream is = null;
		// Types 3 and 6 read bundled assets (type 6 picks the asset by orientation); every other
		// type reads the downloaded files named by setPreDownloadAd.
		if (adType == 3) {
			is = context.getAssets().open("banner");
		} else if (adType == 6) {
			if (isPortrait) {
				is = context.getAssets().open("e5");
			} else {
				is = context.getAssets().open("df");
			}
		} else {
			// Both paths must be set even though only one is opened, so a single-orientation
			// download yields false here.
			if (landscapeImagePath == null || portraitImagePath == null) {
                return false;
            }
			is = openImageStream(isPortrait);
		}

		// BitmapFactory returns null for a null or undecodable stream, which leads to the false
		// result below.
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		imageView.setImageBitmap(bitmap);
        if (bitmap != null) {
            adWidth = bitmap.getWidth();
            adHeight = bitmap.getHeight();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when the file cannot be opened, after printing the stack trace; the caller then
     * decodes a null stream.
     */
    private InputStream openImageStream(boolean isPortrait) {
        String imgPath = isPortrait ? portraitImagePath : landscapeImagePath;
        File file = new File(imgPath);
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        return is;
    }

    /**
     * Detaches the view from its parent before destroy() and clears the field, so the next loadAd
     * builds a fresh AdWebView.
     */
    private void destroyWebView() {
        if (webView != null) {
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    // 获得关闭按钮图片
    private Bitmap getCloseButton() {
        if (context == null) {
            return null;
        }
        AssetManager assetManager = context.getAssets();
        // Picks the asset by density bucket: 120 or less, up to 160, up to 240, up to 320, and
        // anything higher, so 480 dpi loads the xxh image. Returns null when the asset cannot be
        // opened, and closes the stream after decoding.
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            if (dpi <= 120) {
                inputStream = assetManager.open("punchbox_close_btn_l.png");
            } else if (dpi <= 160) {
                inputStream = assetManager.open("punchbox_close_btn_m.png");
            } else if (dpi <= 240) {
                inputStream = assetManager.open("punchbox_close_btn_h.png");
            } else if (dpi <= 320) {
                inputStream = assetManager.open("punchbox_close_btn_xh.png");
            } else {
                inputStream = assetManager.open("punchbox_close_btn_xxh.png");
            }
        } catch (IOException e1) {
            PBLog.d(TAG, "get close button failed.");
        }

        if (inputStream != null) {
            bitmap = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                PBLog.d(TAG, "close button inputstream error");
            }
        }
        return bitmap;
    }

	private void removeContainerViews() {

		if (container != null) {

			container.removeAllViews();
		}
	}

	/**
	 * Type 9 never gets a close button. The fixed id 123456 is what addCountDown's LEFT_OF rule
	 * refers to. The height is 30dp and the width follows the image.
	 */
	final void addCloseButton() {
		if (adType != 9) {

			closeButton = new ImageView(context);
			closeButton.setId(123456);
			closeButton.getViewTreeObserver().addOnPreDrawListener(
					new SizeListener(this));
			closeButton.setBackgroundDrawable(createCloseDrawable());
			closeButton.setImageBitmap(getCloseButton());
			closeButton.setOnClickListener(clickListener);
			RelativeLayout.LayoutParams closeParams =
					new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							dpToPx(30));
			closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			closeParams.setMargins(5, 3, 5, 5);
			container.addView(closeButton, closeParams);
		}
	}

	/**
	 * Each call builds a new ShapeDrawable, but all of them draw with the one shared
	 * BackgroundShape instance.
	 */
	private Drawable createCloseDrawable() {
		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setShape(shape);
        return drawable;
    }

    /**
     * Types 1 to 4 are the compact banner sizes that applySize stretches; every other type is
     * treated as full-size.
     */
    private boolean isCompactType() {
        return adType == 1
                || adType == 3
                || adType == 2
                || adType == 4;
    }

    /**
     * Builds an install banner directly in this view, not in container. downloadUrl must be an
     * existing local APK path, otherwise an Exception is thrown. The packageName argument is what
     * the clickUrl field stores and startDownload later reports. Returns the package name read
     * from the APK.
     */
    public String showBanner(String downloadUrl, String packageName,
			String clickUrl) throws Exception {
		removeContainerViews();

		if (isCompactType()) {

			applySize(savedWidth, savedHeight);
		}

		// For compact types this uses the shared savedWidth and savedHeight, which were already
		// stretched by the last loadAd.
		setLayoutParams(new RelativeLayout.LayoutParams(adWidth, adHeight));
		this.apkPath = downloadUrl;
		this.clickUrl = packageName;
		displayMetrics = context.getResources().getDisplayMetrics();
		if (backgroundDrawable == null) {
			backgroundDrawable = CommonUtil.loadAssetDrawable(context, "punchbox_banner_bg.png");
		}
		if (backgroundDrawable != null) {
			setBackgroundDrawable(backgroundDrawable);
		}

		// 检查apk文件是否存在
		File file = new File(this.apkPath);
		if (!file.exists()) {

			throw new Exception("file not exist");
		}

		// 加载缓存图标
		AppInfoHolder holder = CommonUtil.getApkInfo(context, file);
		cacheDrawable = CommonUtil.loadAssetDrawable(context, "punchbox_banner_cache.png");
		installDrawable = CommonUtil.loadAssetDrawable(context, "punchbox_banner_install.png");
		// 1.添加应用图标

		ImageView imageView = new ImageView(context);
		imageView.setId(101);
		imageView.setBackgroundDrawable(holder.icon);
		RelativeLayout.LayoutParams imageParams =
				new RelativeLayout.LayoutParams(adHeight - 5, adHeight - 5);
		imageParams.setMargins(15, 2, 2, 2);
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(imageView, imageParams);

		// 2.添加应用描述和下载进度条
        LinearLayout downloadLayout = new LinearLayout(context);
        downloadLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 0, 20, 0);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(downloadLayout, layoutParams);

        // 进度条
        LinearLayout progressLayout = new LinearLayout(context);
        downloadLayout.addView(progressLayout);
        RelativeLayout.LayoutParams progressParams =
                new RelativeLayout.LayoutParams(dpToPx(22),
                        dpToPx(22));
		progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		progressParams.setMargins(dpToPx(30), 0, 0, dpToPx(20));
		ImageView progressImage = new ImageView(context);
		if (cacheDrawable != null) {

			progressImage.setBackgroundDrawable(cacheDrawable);
		}
		progressLayout.addView(progressImage, progressParams);

		// 进度条文字描述
		RelativeLayout.LayoutParams progressTextParams =
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
		progressTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		progressTextParams.setMargins(dpToPx(30), 0, 0, dpToPx(20));
		TextView progressTextView = new TextView(context);
		// Type 2 always shows the already-downloaded label; other types choose between two labels
		// using CommonUtil.needInstallPrompt.
		if (adType == 2) {

			progressTextView.setText("您已下载");
		} else {

			if (CommonUtil.needInstallPrompt(context)) {

				progressTextView.setText("点击下载安装");
			} else {

				progressTextView.setText("已在wifi下载完成");
			}
		}
		// Sized in raw pixels at a third of the ad height, e.g. 112px high gives 37px text, so it
		// scales with the banner instead of the user's font setting.
		progressTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adHeight / 3);
		progressTextView.setTextColor(Color.rgb(255, 69, 0));
		progressLayout.addView(progressTextView, progressTextParams);

		// 应用名称
		TextView nameText = new TextView(context);
		nameText.setText(holder.name);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adHeight / 3);
		downloadLayout.addView(nameText);

		// 3.立即下载按钮
		View viewToAdd = null;
		RelativeLayout.LayoutParams viewParams = null;
		// Uses a fixed 119x46dp image button when the install asset loaded, otherwise a plain
		// Button with text. Either way the background is then set to installDrawable, which is
		// null in the Button case and clears the Button's default background.
		if (installDrawable != null) {

			viewToAdd = new ImageView(context);
			viewParams = new RelativeLayout.LayoutParams(dpToPx(119), dpToPx(46));
		} else {

			viewToAdd = new Button(context);
			((Button) viewToAdd).setText("立即安装");
			viewParams =
					new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
		}
		viewParams.setMargins(dpToPx(20), 0, dpToPx(10), 0);
		viewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		viewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		viewToAdd.setBackgroundDrawable(installDrawable);
		addView(viewToAdd, viewParams);
		// The click listener receives the package name and click URL as passed in, plus the parsed
		// APK info.
		viewToAdd.setOnClickListener(new ItemClickListener(this, packageName,
						clickUrl, holder));
		return holder.packageName;
	}

    /**
     * Can be called whether or not the view is attached. It stops and drops any countdown,
     * detaches container from this view, then detaches this view itself.
     */
    public void dismiss() {

        setVisibility(View.INVISIBLE);
        if (countDownView != null) {
            countDownView.stopCountdown();
            countDownView = null;
        }

        ViewGroup viewGroup = (ViewGroup) container.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(container);
        }

        ViewParent parent = getParent();
        // A view added through WindowManager has a parent that is not a ViewGroup, so that case
        // goes back through the window manager; this needs the activity that showAsWindow stored.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(BannerAdView.this);
        } else if (parent != null) {
            WindowManager manager = activity.getWindowManager();
            manager.removeView(BannerAdView.this);
        }
    }

	/**
	 * The orientation is read from the current configuration, not from the argument. On success
	 * compact types are resized to the bitmap, and the image fills container and gets a
	 * CloseClickListener.
	 */
	public void showLocalImage(int orientation) {
		removeContainerViews();

		boolean result = false;
		try {
			result =
					loadImage(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
		} catch (IOException e) {
			PBLog.d(TAG, "get local image failed." + e.getMessage());
			return;
		}

		if (result) {
			if (isCompactType()) {
				applySize(adWidth, adHeight);
			}

			imageView.setOnClickListener(new CloseClickListener(this));

			container.addView(imageView, containerParams);
		}
	}

	public void showAsWindow(Activity activity, double scale,
			boolean isFullscreen) {
		// From here on the application context is used, so later inflation and activity starts do
		// not hold the activity through context.
		context = activity.getApplicationContext();
		this.activity = activity;

		// WindowManager refuses to add a view that is already added, so any earlier placement is
		// removed first.
		dismiss(); // 先取消之前的

		retryCount = 0;
		errorCount = 0;

		RelativeLayout.LayoutParams webViewParams =
				new RelativeLayout.LayoutParams(adWidth, adHeight);

		webViewParams.setMargins(0, 0, 0, 0);
		// Type 8 fills its parent; every other type keeps container at the ad size.
		if (this.adType == 8) {
			addView(container, containerParams);
		} else {
			addView(container, webViewParams);
		}
		// 全屏广告时在播放广告前显示进度条
		if (this.adType == 8 && isFullscreen) {
			showProgress();
		}

		// Type 8 is a normal application window; other types use a panel window attached to the
		// activity's window. The transparent format lets everything outside the ad show through.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		if (this.adType == 8) {
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		} else {
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		}

		params.format = PixelFormat.TRANSPARENT;
		params.gravity = Gravity.CENTER;
		WindowManager windowManager = activity.getWindowManager();
		windowManager.addView(this, params);

		setVisibility(View.VISIBLE);

		// Only non-compact types get the size listener (with the caller's scale) and, except type
		// 8, the close controls chosen by closeMode.
		if (!isCompactType()) {
			attachPreDraw(this, scale);

			if (this.adType != 8) {
				if (closeMode == 1) { // 右上角close按钮

					addCloseButton();
				} else if (closeMode == 2) { // 右上角显示关闭时间

					addCountDown(true);
				} else if (closeMode == 3) { // 右上角close按钮和时间

					addCloseButton();
					addCountDown(false);
				}
			}
		}
	}

	/**
	 * Clears everything already in the group. Unlike showAsWindow, the progress bar appears for
	 * any type when isFullscreen is set, and the size listener always uses scale 1.0.
	 */
	public void showInGroup(ViewGroup group, boolean isFullscreen) {
		group.removeAllViews();
		dismiss();

		retryCount = 0;
		errorCount = 0;
		RelativeLayout.LayoutParams webViewParams =
				new RelativeLayout.LayoutParams(adWidth, adHeight);
		webViewParams.setMargins(0, 0, 0, 0);
		if (adType == 8) {
			addView(container, containerParams);
			// Only type 8 forwards the back key to container's first child, if content was already
			// loaded before showing.
			if (container.getChildCount() > 0) {
				container.getChildAt(0).setOnKeyListener(keyListener);
			}
		} else {
			addView(container, webViewParams);
		}

		if (isFullscreen) {

			showProgress();
		}
		// Compact ads sit in the group at their ad size; others fill the group.
		if (isCompactType()) {

			group.addView(this, webViewParams);
		} else {

			group.addView(this, containerParams);
		}
		setVisibility(View.VISIBLE);
		group.setVisibility(View.VISIBLE);

		if (!isCompactType()) {

			attachPreDraw(group, 1.0);
			if (adType != 8) {
				if (closeMode == 1) {

					addCloseButton();
				} else if (closeMode == 2) {

					addCountDown(true);
				} else if (closeMode == 3) {

					addCloseButton();
					addCountDown(false);
				}
			}
		}
	}

	/**
	 * Always schedules DelayedCheckRunnable 2000 ms later, even when context is null.
	 */
	public void loadAd(AdResponse data) {

		handler.postDelayed(new DelayedCheckRunnable(this), 2000);
		if (context == null) {
			PBLog.d(TAG, "context has been destroyed");
		} else {
			if (webView == null) {
				webView = new AdWebView(context, handler, adType);
				webView.setOrientation(this.orientation);
			}

			// A view can have only one parent, so the reused web view is detached from any earlier
			// one before it is added to container.
			if (webView.getParent() != null) {
				ViewGroup group = (ViewGroup) webView.getParent();
				group.removeView(webView);
			}

			if (!isCompactType() && adType != 9) {
				webView.setOnKeyListener(keyListener);
			}

			String sizeString = data.getSize();

			// A size like "640x100" is split on "x", passed through applySize, and for compact
			// types remembered in the static saved size; a malformed number throws
			// NumberFormatException out of loadAd. An empty or "null" size makes the ad fill its
			// parent.
			if (!TextUtils.isEmpty(sizeString) && !"null".equals(sizeString)) {

				String[] sizes = sizeString.split("x");
				imageWidth = Integer.parseInt(sizes[0]);
				imageHeight = Integer.parseInt(sizes[1]);
				applySize(imageWidth, imageHeight);
				webView.setLayoutParams(new RelativeLayout.LayoutParams(adWidth,
						adHeight));

				if (isCompactType()) {
					savedWidth = adWidth;
					savedHeight = adHeight;
				}
			} else {
				adWidth = LayoutParams.FILL_PARENT;
				adHeight = LayoutParams.FILL_PARENT;
			}

			AdItem[] items = data.getItems();
			// Only the first item is loaded. If it asks for a banner, one AdDialog2 is created
			// lazily and reused, and it loads a fresh AdRequest each time.
			if (items != null && items.length > 0) {
                    AdItem item = items[0];
					PBLog.d(TAG, "loadDataWithWebview");
                    webView.loadAd(data.getBaseUrl(), item.getContent(), item
                            .getAdInfo(), adWidth,
                            adHeight);

                if (item.shouldLoadBanner()) {
					if (adView == null) {
						adView = new AdDialog2(context);
						adView.setAdType("banner");
					}

					adView.loadAd(new AdRequest());
				}
			}
			// Type 5 is centred at its own content size; all other types fill container.
			if (adType == 5) {
				RelativeLayout.LayoutParams layoutParams =
						new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				container.addView(webView, layoutParams);
			} else {
				container.addView(webView, containerParams);
			}
			webView.requestFocus();
		}
	}

	/**
	 * Does nothing before loadAd has created the web view or after release has destroyed it.
	 */
	public void loadPage(String url) {

		if (webView != null) {

			webView.loadUrl(url);
		}
	}

	// 开始下载应用
	public void startDownload(String packageUrl, String clickUrl,
			AppInfoHolder holder) {

		// Type 2 installs the local APK directly; other types send download data to the handler as
		// message AD_INSTALL_PREDOWN_APP.
		if (adType == 2) {
			// FLAG_ACTIVITY_NEW_TASK is required because context may be an application context, as
			// showAsWindow sets. The report uses the clickUrl field, which showBanner filled with
			// the package name, not the clickUrl argument.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(this.apkPath)),
					"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(intent);
			reporter.report(41, 1, 4, BannerAdView.this.clickUrl, holder.packageName);
		} else {
			PreDownloadData data = new PreDownloadData();
			data.setPackageUrl(packageUrl);
			data.setClickUrl(clickUrl);
            Message.obtain(this.handler, BaseAd.AD_INSTALL_PREDOWN_APP, data)
                    .sendToTarget();
		}
	}

	/**
	 * After release, loadAd builds a new web view and loadImage a new ImageView.
	 */
	public void release() {
		dismiss();

		if (webView != null) {

			destroyWebView();
		}

		if (imageView != null) {

			imageView = null;
		}
	}

	/**
	 * Removes the load-failed view first, so the spinner does not appear over it. An existing
	 * ProgressBar is reused but detached from its old parent before being centred in container.
	 */
	public void showProgress() {
		if (this.refreshView != null) {

			this.container.removeView(this.refreshView);
		}
		if (this.progressBar == null) {

			this.progressBar = new ProgressBar(this.context);
		} else if (this.progressBar.getParent() != null) {

			ViewGroup parent = (ViewGroup) this.progressBar.getParent();
			parent.removeView(this.progressBar);
		}

		LayoutParams progressParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.addRule(CENTER_IN_PARENT, -1);

		this.progressBar.setVisibility(View.VISIBLE);

		this.container.addView(this.progressBar, progressParams);
	}

	/**
	 * Does nothing unless the bar is currently attached somewhere.
	 */
	public void hideProgress() {

		if (this.progressBar != null && this.progressBar.getParent() != null) {

			ViewGroup parent = (ViewGroup) this.progressBar.getParent();
			parent.removeView(this.progressBar);
			this.progressBar.setVisibility(View.INVISIBLE);
			this.container.removeView(this.progressBar);
			this.container.invalidate();
		}
	}

	/**
	 * Replaces all of container's content with the load-failed view and a 20x20 WebView at the
	 * bottom. That WebView takes focus with keyListener so the back key still reaches it, and the
	 * close button is added last (except for type 9).
	 */
	public void showMoreGamePage() {
		LayoutParams refreshParams =
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
		refreshParams.setMargins(0, 0, 0, 0);
		refreshParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		this.refreshView = new LoadFailedView(this, context);
		this.container.removeAllViews();
		this.container.addView(this.refreshView, refreshParams);

		RelativeLayout.LayoutParams layoutParams =
				new RelativeLayout.LayoutParams(20, 20);
		layoutParams.setMargins(0, 0, 0, 0);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		WebView webView = new WebView(this.context);
		this.container.addView(webView, layoutParams);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.requestFocus();
		webView.setOnKeyListener(keyListener);
		addCloseButton();

	}

	/**
	 * Button size before dp conversion: below 320 dpi 160x55, from 320 to 479 240x82, 480 and
	 * above 320x110. At 480 dpi with density 3.0 that gives 960x330 px.
	 */
	public Drawable getMoreGameRefreshDrawable() {
		Drawable drawable = null;
		int dpi = context.getResources().getDisplayMetrics().densityDpi;
		int btnWidth = 240;
		if (dpi < 320) {
			btnWidth = 160;
		}
		int btnHeight = 82;
		if (dpi < 320) {
			btnHeight = 55;
		}
		if (dpi >= 480) {
			btnWidth = 320;
			btnHeight = 110;
		}
		// StateListDrawable uses the first state set that matches, so pressed is checked first,
		// then neither pressed nor focused, then focused; the empty set is the fallback.
		StateListDrawable bgDrawable = new StateListDrawable();
		Drawable source = null;
		source =
				CommonUtil.loadAssetDrawable(context,
						"punchbox_moregame_refresh_click.png");
		drawable = scaleDrawable(source, dpToPx(btnWidth), dpToPx(btnHeight));
		bgDrawable.addState(new int[] { android.R.attr.state_pressed }, drawable);
		source = CommonUtil.loadAssetDrawable(context, "punchbox_moregame_refresh.png");
		drawable = scaleDrawable(source, dpToPx(btnWidth), dpToPx(btnHeight));
		bgDrawable.addState(new int[] { -android.R.attr.state_pressed, -android.R.attr.state_focused }, drawable);
		
		source = CommonUtil.loadAssetDrawable(context, "punchbox_moregame_refresh.png");
		drawable = scaleDrawable(source, dpToPx(btnWidth), dpToPx(btnHeight));
		bgDrawable.addState(new int[] { android.R.attr.state_focused }, drawable);
		source = CommonUtil.loadAssetDrawable(context, "punchbox_moregame_refresh.png");
		drawable = scaleDrawable(source, dpToPx(btnWidth), dpToPx(btnHeight));
		bgDrawable.addState(new int[] {}, drawable);
		return bgDrawable;
	}

	public void setCloseMode(int closeMode) {

		this.closeMode = closeMode;
	}

	public void setDisplayTime(int displayTime) {

		// Only negative values are replaced; zero is kept as given.
		if (displayTime < 0) {

			displayTime = 15;
		}

		this.displayTime = displayTime;
	}

	public void setIntersitialOrientation(String intersitialOrientation) {

		this.intersitialOrientation = intersitialOrientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setPopMoreGameCountDown(int time) {
		// Has no effect while moreGameView is null.
		if (moreGameView != null) {

			moreGameView.setCountDownTime(time);
		}
	}

	/**
	 * Expects a JSON array whose first two entries each have a url and a "WxH" size. An entry
	 * wider than tall sets the landscape path; any other entry, square included, sets the portrait
	 * path. For example "1280X720" becomes "1280x720" and 1280 > 720, so the landscape path is the
	 * download dir plus the URL's last segment.
	 */
	public void setPreDownloadAd(PreDownloadData data) {

		preDownloadData = data;
		String jsonStr = data.getImageInfo();
		try {

			JSONArray array = new JSONArray(jsonStr);
			// If both entries fall on the same orientation, the other path stays null and
			// loadImage returns false.
			if (array.length() >= 2) {

				for (int i = 0; i < 2; i++) {
					JSONObject object = (JSONObject) array.get(i);
					Uri uri = Uri.parse(object.optString("url", ""));
					String path = uri.getLastPathSegment();
					String sizeString = object.optString("size", "").toLowerCase();
					String[] sizes = sizeString.split("x");
					if (Integer.parseInt(sizes[0]) > Integer
							.parseInt(sizes[1])) {
						landscapeImagePath = CommonUtil.getDownloadDir()
								+ File.separator + path;
					} else {
						portraitImagePath = CommonUtil.getDownloadDir()
								+ File.separator + path;
					}
				}
            }
			// Runs even when fewer than two entries were present; a JSONException skips it and is
			// only printed.
			showLocalImage(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
