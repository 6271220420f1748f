/*
 * ImageView that shows a web image through a FixedSizeWebImageView download tool, whose results
 * return through WebImageDownloadListener. requestedUrl tracks the latest request, so stale
 * results are dropped. currentUrl tracks the url of the shown bitmap and is reset to null by every
 * setImage override. The tool's size limit comes from the layout_width and layout_height
 * attributes and then from each size change unless that is disabled. Downloads are cancelled on
 * detach and when the view is made invisible or gone.
 */
package com.oblefen.uisdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.v4.image.FixedSizeWebImageView;
import com.ralnevio.v4.image.WebImageListener;
import com.ralnevio.v4.file.FileInfo;
import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.tools.BitmapUtil;
import com.ralnevio.v4.tools.DensityTool;
import com.ralnevio.v4.tools.LogTool;
import com.oblefen.uisdk.R;

/**
 * <p>
 * 从网络下载图片显示在ImageView上, 并支持图片大小限制.
 * </p>
 */
public class WebImageView extends ImageView {

	/**
	 * 记录当前的图片地址, 以免重复下载, 并确保下载成功后的图片的正确性
	 */
	public String currentUrl = null;

	/**
	 * Turns on debug logging here and in WebImageDownloadListener.
	 */
	boolean debugLog = false;

	/**
	 * Normalized url of the latest loadImageWithDefault call, null included, and compared by the
	 * listener against each result's url.
	 */
	String requestedUrl = null;

	WebImageListener downloadListener = null;

	private int defaultImgResId = R.drawable.avatar_default;

	private int downloadFailedResId = R.drawable.avatar_failed;

	private int loadFailedResId = R.drawable.avatar_failed;

	WebImageListener internalListener = new WebImageDownloadListener(this);

	/**
	 * When positive, displayed bitmaps first pass through BitmapUtil.roundBitmap with this value.
	 */
	private int roundSize = 0;

	/**
	 * Built in a field initializer after internalListener is declared, so the listener passed in
	 * is already non-null.
	 */
	FixedSizeWebImageView downloadTool = new FixedSizeWebImageView(internalListener);

	/**
	 * When true, making the view INVISIBLE or GONE cancels the download.
	 */
	private boolean stopOnInvisible = true;

	public boolean autoStopWhenDetached = true;

	/**
	 * 测试用ID号
	 */
	public int debugId = -1;

	private boolean sizeLimitEnabled = true;

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initSize(attrs);
	}

	public WebImageView(Context context) {
		super(context);
		initSize(null);
	}

	public WebImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initSize(attrs);
	}

	void setBitmapIfChanged(Bitmap bm, String actualUrl) {
		// A bitmap for the url already shown is skipped. A null currentUrl means one is always
		// applied.
		if (currentUrl == null || !currentUrl.equals(actualUrl)) {
			if (roundSize <= 0) {
				this.setImageBitmap(bm);
			} else {
				Bitmap roundBitmap = BitmapUtil.roundBitmap(bm, roundSize);
				this.setImageBitmap(roundBitmap);
			}
			// Must come after setImageBitmap, because that override resets currentUrl to null.
			currentUrl = actualUrl;
			if (debugLog) {
				LogTool.logDebug("setImageBitmap:" + currentUrl);
			}
		} else {
			if (debugLog) {
				LogTool.logDebug("setImageBitmap:SAME:" + currentUrl);
			}
		}
	}

	private void initSize(AttributeSet attrs) {
		if (this.isInEditMode()) {
			return;
		}
		if (attrs != null) {
			// The raw XML size strings become a pixel size limit for the tool before the view is
			// first measured.
			String namespace = "http://schemas.android.com/apk/res/android";
			String widthDimension = attrs.getAttributeValue(namespace, "layout_width");
			String heightDimension = attrs.getAttributeValue(namespace, "layout_height");
			int wl = DensityTool.parseSizeToPx(widthDimension);
			int hl = DensityTool.parseSizeToPx(heightDimension);
			downloadTool.setSize(wl, hl);
		}
	}

	public void stopDownload() {
		this.downloadTool.cancel();
	}

	/**
	 * 设置图片地址，使用默认资源作为占位图
	 */
	public boolean loadImage(String actualUrl) {
		return this.loadImageWithDefault(actualUrl, this.getDefaultImgResID());
	}

	/**
	 * 设置图片地址，图片已经在本地存在时使用该图片，否则显示默认资源
	 */
	public boolean loadImageWithDefault(String actualUrl, int failResId) {
		// 防止改变中的URL造成错误显示
		actualUrl = FilePathUtility.toNetworkUrl(actualUrl);
		// Set before any branch, so a result still pending for an older url fails the listener's
		// url match.
		this.requestedUrl = actualUrl;
		if (debugLog) {
			LogTool.logDebug("WebImageView:setNewImageSrc:" + debugId + ":" + actualUrl);
		}
		if (actualUrl == null) {
			// With a null url only a positive failResId replaces the image; otherwise the old
			// image stays.
			this.downloadTool.cancelDownload(false);
			if (failResId > 0) {
				setImageResource(failResId);
			}
			if (debugLog) {
				LogTool.logDebug("WebImageView:url null");
			}
		} else if (actualUrl.equals(this.currentUrl)) {
			this.downloadTool.cancelDownload(false);
			// Sends a success with no data and isLoadFromExistFile true, so the listener leaves
			// the image alone and only forwards the result.
			this.internalListener.onResult(true, this.currentUrl, null, null, true);
			if (debugLog) {
				LogTool.logDebug("WebImageView:already shown");
			}
		} else {
			FileInfo fileInfo = downloadTool.loadImage(actualUrl);
			// With no cached file reported the placeholder is shown, and any later bitmap arrives
			// through internalListener.
			if (fileInfo == null || !fileInfo.isFileExists()) {
				// 本地没有缓存文件
				if (failResId > 0) {
					setImageResource(failResId);
				}
			} else {
				// A cached file is reported at once through the same listener path as a finished
				// download.
				this.internalListener.onResult(true, fileInfo.getWebUrl(), fileInfo.getWholePath(), fileInfo.getData(), fileInfo.isSuccessWhenLoad());
			}
		}
		// Always true, whatever branch was taken.
		return true;
	}

	int getDefaultDownloadFailedImgResID() {
		return this.downloadFailedResId;
	}

	int getDefaultImgResID() {
		return this.defaultImgResId;
	}

	int getDefaultLoadFailedImgResID() {
		return this.loadFailedResId;
	}

	public FixedSizeWebImageView getImageDownloadTool() {
		return downloadTool;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.autoStopWhenDetached) {
			LogTool.logDebugWithTag("WebImageView", "onDetachedFromWindow:" + this.debugId);
			this.downloadTool.cancelDownload(false);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (this.sizeLimitEnabled) {
			// The size limit follows the view's real size each time it changes.
			this.downloadTool.setSize(w, h);
		}
	}

	public void setAutoStopWhenDetached(boolean autoStopWhenDetached) {
		this.autoStopWhenDetached = autoStopWhenDetached;
	}

	public void setBitmapRoundSize(int size) {
		this.roundSize = size;
	}

	public void setEnableImageSizeLimitWhenOnSizeChanged(boolean enable) {
		this.sizeLimitEnabled = enable;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Any direct image change clears currentUrl, so a later loadImage of the same url reloads
		// it instead of being treated as already shown.
		this.currentUrl = null;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		this.currentUrl = null;
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		this.currentUrl = null;
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		this.currentUrl = null;
	}

	public void setOnFileDownloadListener(WebImageListener l) {
		downloadListener = l;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (stopOnInvisible) {
			// Only INVISIBLE and GONE stop the download; VISIBLE does not restart it.
			if (visibility == View.INVISIBLE || visibility == View.GONE) {
				this.stopDownload();
			}
		}
	}

}
