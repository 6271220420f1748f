/*
 * Wraps a WebImageView with a progress overlay, inflated from web_image_progress_view.
 * WebImageProgressListener is set as the image's download listener and calls back into
 * updateProgress and setProgressVisibility.
 */
package com.oblefen.uisdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.v4.image.WebImageListener;
import com.ralnevio.v4.tools.LogTool;
import com.oblefen.uisdk.R;

/**
 * 带下载进度的WebImageView. 构造函数支持从XML初始化
 */
public class WebImageProgressView extends LinearLayout {

	WebImageView imageView;

	RelativeLayout progressLayout;

	TextView progressText;

	WebImageListener downloadListener = new WebImageProgressListener(this);

	public WebImageProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
	}

	private void initViews() {// 加载进度视图布局
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		// Inflating with a null parent drops the root's XML layout attributes, so addView below
		// gives it this LinearLayout's default params.
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.web_image_progress_view, null);

		this.imageView = (WebImageView) root.findViewById(R.id.webImageView);
		this.progressLayout = (RelativeLayout) root.findViewById(R.id.relativeLayoutProgress);
		this.progressText = (TextView) root.findViewById(R.id.textViewProgress);

		this.imageView.setOnFileDownloadListener(downloadListener);
		// The overlay starts hidden and changes only through setProgressVisibility.
		this.progressLayout.setVisibility(View.GONE);

		this.addView(root);
	}

	final void updateProgress(int total, int progress) {
		// Example: progress 51200 of total 204800 gives p = 25.0. A total of 0 gives NaN or
		// Infinity, which the format prints as text.
		double p = (double) progress / total * 100.0;
		// "%.00f" has precision 0, so 25.0 becomes "25" and then "25%".
		String percent = String.valueOf(String.format("%.00f", p));
		percent += "%";
		// Sizes in thousands, rounded: 51200 and 204800 print as "51K / 205K".
		String sint = String.format("%.0fK / %.0fK", progress * 1.0f / 1000, total * 1.0f / 1000);
		String text = percent + "\r\n" + sint;
		LogTool.logDebug(text + ":" + this.progressText.getVisibility());
		this.invalidate();
		if (this.progressText != null) {
			this.progressText.setText(text);
		}
	}

	public WebImageView getWebImageView() {
		return this.imageView;
	}

	/**
	 * 设置进度视图可见性.
	 */
	public void setProgressVisibility(int visible) {
		this.progressLayout.setVisibility(visible);
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		this.imageView.setScaleType(scaleType);
	}
}
