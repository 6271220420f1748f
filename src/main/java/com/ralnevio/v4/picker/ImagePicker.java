/*
 * Drives a pick-or-capture, crop and downscale sequence across activity results, keeping the
 * current request and a temporary output Uri between steps. startPick or startCapture launch the
 * first activity, then onActivityResult routes each result by request code to startCrop. The crop
 * result is scaled to a file whose path goes to the callback, and the callback gets null on a
 * cancel or failure. saveState and restoreState carry tempUri across activity recreation.
 */
package com.ralnevio.v4.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralnevio.v4.function.Predicate;

/**
 * 照片选择器。该类是一个状态机，使用时，必须正确的调用start和onActivityResult方法，状态机在内部保存了
 * 临时图片所在位置的临时Uri。
 * 
 */
public class ImagePicker {

	/**
	 * Request codes 1 to 3 are matched in onActivityResult, so the host activity must forward
	 * these codes and not reuse them for its own requests.
	 */
	private final int REQUEST_PICK = 1;
	private final int REQUEST_CAPTURE = 2;
	private final int REQUEST_CROP = 3;

	Predicate<String> callback = null;
	IntentToImageUtil request;

	/**
	 * Holds the camera output Uri after startCapture and the crop output Uri after startCrop; the
	 * crop step reads it as the image to scale.
	 */
	Uri tempUri = null;

	boolean squareCrop = true;

	/**
	 * 默认构造方法，剪切的图片为方形。
	 */
	public ImagePicker() {
		super();
	}

	/**
	 * boolean类型构造方法，squareCrop=true时剪切为方形照片。
	 */
	public ImagePicker(boolean squareCrop) {
		super();
		this.squareCrop = squareCrop;
	}

	/** 保存tempUri在outState中。*/
	public void saveState(Bundle outState) {
		if (null != request) {
			tempUri = request.getOutputUri();
			if (null != tempUri) {
				outState.putParcelable("tmpUri", tempUri);
			}
		}
	}

	/** 从保存的Bundle中获取之前保存的tempUri。*/
	public void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			tempUri = (Uri) savedInstanceState.getParcelable("tmpUri");
		}
	}

	/** 设置图片选择完成后的回调。参数为图片的实际路径，或者null表示图片无效。*/
	public void setCallback(Predicate<String> callback) {
		this.callback = callback;
	}

	/** 启动图片选择动作，选择系统中的图片。*/
	public void startPick(Activity activity) {
		request = IntentToImageUtil.createPickIntent(activity);
		activity.startActivityForResult(request.getIntent(), REQUEST_PICK);
	}

	/**
	 * 启动图片选择动作，选择相机拍的照片。
	 */
	public boolean startCapture(Activity activity) {
		request = IntentToImageUtil.createCaptureIntent(activity);
		tempUri = request.getOutputUri();
		activity.startActivityForResult(request.getIntent(), REQUEST_CAPTURE);
		return true;
	}

	/**
	 * 处理onActivityResult回调事件。
	 */
	public void onActivityResult(final int requestCode, final int resultCode, Intent data, final Activity activity) {
		switch (requestCode) {
		case REQUEST_CAPTURE:
			if (resultCode == Activity.RESULT_OK) {
				if (null != tempUri) {
					startCrop(activity, tempUri);
				} else {
					if (null != callback) {
						callback.test(null);
					}
				}
			} else {
				if (null != callback) {
					callback.test(null);
				}
			}
			break;
		case REQUEST_PICK:
			if (resultCode == Activity.RESULT_OK) {
				// If the result Intent carries no data Uri, startCrop receives null,
				// createCropIntent returns null and the callback gets null.
				startCrop(activity, data.getData());
			} else {
				if (null != callback) {
					callback.test(null);
				}
			}
			break;
		case REQUEST_CROP:
			if (resultCode == Activity.RESULT_OK) {
				// Arguments are 1024 KB as the size limit and 1024 pixels as the side bound, in
				// that order.
				String path = IntentToImageUtil.scaleImageToFile(1024, 1024, tempUri, activity);
				if (null != path) {
					if (null != callback) {
						callback.test(path);
					}
				} else {
					if (null != callback) {
						callback.test(null);
					}
				}
			} else {
				if (null != callback) {
					callback.test(null);
				}
			}
			break;
		default:
			break;
		}
	}

	/** 启动剪裁操作。*/
	public void startCrop(Activity activity, Uri source) {
		request = IntentToImageUtil.createCropIntent(activity, source, squareCrop);
		if (null != request) {
			tempUri = request.getOutputUri();
			activity.startActivityForResult(request.getIntent(), REQUEST_CROP);
		} else {
			if (null != callback) {
				callback.test(null);
			}
		}
	}

}
