/*
 * Builds the Intents for picking, capturing and cropping an image, and downscales a result to a
 * JPEG file. The capture and crop factories pair their Intent with the Uri the launched activity
 * writes to. That Uri is a fresh temporary file from createTempFile, which tries an external cache
 * tmp folder first and falls back to private internal storage. The path of each temporary file
 * made by the factories or by scaleImageToFile is appended to savedPaths.
 */
package com.ralnevio.v4.picker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.file.FileUtility;
import com.oblefen.android.crop.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图片裁剪和拍摄图片。
 * 
 */
public class IntentToImageUtil {

	/**
	 * Shared by all callers and only appended to here, one entry per temporary file created.
	 */
	public static List<String> savedPaths = new ArrayList<String>(0);

	private Context context = null;

	private Intent intent = null;

	private Uri inputUri = null;

	private Uri outputUri = null;

	public IntentToImageUtil(Context context, Intent intent, Uri input, Uri output) {
		this.context = context;
		this.intent = intent;
		this.inputUri = input;
		this.outputUri = output;
	}

	/**
	 * 创建可以选择图片的intent对象，用于用户选择图片。
	 */
	public static IntentToImageUtil createPickIntent(Context context) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		return new IntentToImageUtil(context, intent, null, null);
	}

	/**
	 * 创建裁剪图片的intent对象。
	 * 
	 * @param context 上下文对象
	 * @param source 待裁剪的图片的Uri。
	 * @param squareCrop 是否裁剪为方形。
	 * @return 创建成功时返回IntentToImageUtil对象，否则返回null。
	 */
	public static IntentToImageUtil createCropIntent(Context context, Uri source, boolean squareCrop) {
		IntentToImageUtil retval = null;
		if (null == source) {
			Log.e("IntentToImageUtil", "intentToCropImage(): inputUri is null");
		} else {
			Uri targetUri = Uri.fromFile(createTempFile(context));
			if (null == targetUri) {
				Log.e("IntentToImageUtil", "intentToCropImage(): outputUri is null");
			} else {
				savedPaths.add(targetUri.getPath());
				Intent intent = new Intent(context, CropImage.class);
				intent.setDataAndType(source, "image/*");
				// With squareCrop the aspect extras ask for a 1:1 crop; otherwise no ratio is
				// passed.
				if (squareCrop) {
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
				}
				// The crop activity is told to write into the temporary file, which getOutputUri
				// later returns.
				intent.putExtra("output", targetUri);
				retval = new IntentToImageUtil(context, intent, source, targetUri);
			}
		}
		return retval;
	}

	/**
	 * 返回缩放图片的本地路径。
	 * 
	 * @param bound 图片的最大边的尺寸。若原图尺寸大于该值，则用于计算采样尺寸
	 * @param maxsize 图片最大的千字节数。若原图文件尺寸大于该值，则用于计算采样尺寸
	 * @param uri 原始图片的URI，必须是本地文件。
	 * @param context 上下文对象
	 * @return 当图片不存在或不支持时，返回null
	 */
	public static String scaleImageToFile(int maxsize, int bound, Uri uri, Context context) {
		String retval = null;
		if (uri == null) {
			Log.e("IntentToImageUtil", "scaleImage(): uri is null");
		} else {
			File file = new File(uri.getPath());
			if (!file.exists()) {
				Log.e("IntentToImageUtil", "scaleImage(): no file is found from " + uri);
			} else {
				FileOutputStream outstream = null;
				try {
					// Size is compared in whole kilobytes, truncated; a file at or under maxsize
					// is returned as it is, with no copy made.
					int ksize = (int) (file.length() / 1024);
					Log.d("IntentToImageUtil", "scaleImage(): image origin size: " + ksize + " KB, limit " + maxsize);
					if (ksize <= maxsize) {
						retval = file.getAbsolutePath();
					} else {
						BitmapFactory.Options o = new BitmapFactory.Options();
						o.inJustDecodeBounds = true;
						BitmapFactory.Options o2 = new BitmapFactory.Options();
						BitmapFactory.decodeFile(file.getAbsolutePath(), o);
						// When both sides exceed bound, the sample size doubles until the shorter
						// side fits: a 4000x3000 image with bound 1024 tries 3000, 1500, then 750,
						// giving scale 4. Otherwise the rounded-up square root of the size ratio
						// is used, so 4096 KB against 1024 KB gives 2.
						if (o.outWidth > bound && o.outHeight > bound) {
							int scale = 1;
							if (o.outWidth >= o.outHeight) {
								while ((o.outHeight / scale) > bound) {
									scale *= 2;
								}
							} else {
								while ((o.outWidth / scale) > bound) {
									scale *= 2;
								}
							}
							o2.inSampleSize = scale;
						} else {
							o2.inSampleSize = (int) Math.ceil(Math.pow(1.0 * ksize / maxsize, 0.5));
						}
						o2.inJustDecodeBounds = false;
						// Decoding with inSampleSize yields a bitmap about that many times smaller
						// on each side, using less memory than a full decode.
						Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), o2);
						Log.d("IntentToImageUtil", "scaleImage(): image scaled resolution " + o2.outWidth + " " + o2.outHeight);
						File tmpFile = createTempFile(context);
						if (tmpFile != null) {
							savedPaths.add(tmpFile.getAbsolutePath());
							outstream = new FileOutputStream(tmpFile);
							// The scaled bitmap is written at JPEG quality 90 into a new temporary
							// file, and that file's path becomes the result.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outstream);
							retval = tmpFile.getAbsolutePath();
						}
					}
				} catch (Exception e) {
					Log.e("IntentToImageUtil", e.getMessage(), e);
				} finally {
					if (null != outstream) {
						try {
							outstream.close();
						} catch (IOException e) {
							Log.e("IntentToImageUtil", e.getMessage(), e);
						}
					}
				}
			}
		}
		return retval;
	}

	/**
	 * 创建.nomedia文件，使系统不索引文件夹下的图片
	 * */
	private static void createNoMediaFile(String path) {
		// An empty .nomedia file in the folder keeps the media scanner from indexing the temporary
		// images; an existing one is left alone.
		File file = new File(path, ".nomedia");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static IntentToImageUtil createCaptureIntent(Context context) {
		IntentToImageUtil retval = null;
		Uri targetUri = Uri.fromFile(createTempFile(context));
		if (null == targetUri) {
			Log.e("IntentToImageUtil", "intentToCropImage(): outputUri is null");
		} else {
			savedPaths.add(targetUri.getPath());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
			retval = new IntentToImageUtil(context, intent, null, targetUri);
		}
		return retval;
	}

	private static File createTempFile(Context context) {
		File file = null;
		// The name carries the current time in milliseconds, so a second call within the same
		// millisecond finds the external file already there. In that case createNewFile returns
		// false and the internal fallback is used.
		String tmpFileName = "toBeDeleted" + new Date().getTime() + ".jpg";
		if (FileUtility.isExternalStorageWritable()) {
			String path = FilePathUtility.getExternalCacheRoot(context) + "/tmp/";
			file = new File(path, tmpFileName);
			try {
				FileUtility.ensureParentDirectory(file);
				createNoMediaFile(path);
				if (file.createNewFile()) {
					return file;
				}
				Log.e("IntentToImageUtil", "createTmpImageFile(): failed to create tmp file in external storage, will try again in internal storage");
			} catch (IOException e) {
				Log.e("IntentToImageUtil", e.getMessage(), e);
			}
		}
		FileOutputStream outstream = null;
		try {
			// openFileOutput creates an empty private file in the app files directory; the stream
			// is opened and closed only to create that file.
			outstream = context.openFileOutput(tmpFileName, Context.MODE_PRIVATE);
		} catch (Exception e) {
			Log.d("IntentToImageUtil", e.getMessage(), e);
		} finally {
			if (null != outstream) {
				try {
					outstream.close();
				} catch (IOException e) {
					Log.d("IntentToImageUtil", e.getMessage(), e);
				}
			}
		}
		// Existence is checked again because a failed openFileOutput is only logged; null is
		// returned when neither location produced a file.
		file = new File(context.getFilesDir(), tmpFileName);
		if (!file.exists()) {
			Log.e("IntentToImageUtil", "createTmpImageFile(): failed to create tmp file in internal storage");
			file = null;
		}
		return file;
	}

	public Intent getIntent() {
		return intent;
	}

	public Uri getOutputUri() {
		return outputUri;
	}

}
