package com.oblefen.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.oblefen.uisdk.R;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops a picked image: the intent's data is the source, extras aspectX/aspectY (when both are set)
 * give the shape of the centred crop, extra output the Uri the JPEG is written to. Rotate turns the
 * image by 90 degrees; save writes the crop and returns RESULT_OK, Back returns RESULT_CANCELED.
 */
public class CropImage extends Activity implements View.OnClickListener {

	private Bitmap bitmap;
	private ImageView imageView;
	private int aspectX;
	private int aspectY;
	private Uri output;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		Intent intent = getIntent();
		aspectX = intent.getIntExtra("aspectX", 0);
		aspectY = intent.getIntExtra("aspectY", 0);
		output = intent.getParcelableExtra("output");
		bitmap = load(intent.getData());
		if (bitmap == null || output == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		imageView = (ImageView) findViewById(R.id.image);
		imageView.setImageBitmap(bitmap);
		findViewById(R.id.rotate).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rotate) {
			Matrix m = new Matrix();
			m.postRotate(90);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
			imageView.setImageBitmap(bitmap);
		} else if (v.getId() == R.id.save) {
			setResult(save() ? RESULT_OK : RESULT_CANCELED, new Intent().setData(output));
			finish();
		}
	}

	private Bitmap load(Uri source) {
		if (source == null) {
			return null;
		}
		try (InputStream in = getContentResolver().openInputStream(source)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.e("CropImage", "load " + source, e);
			return null;
		}
	}

	private boolean save() {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (aspectX > 0 && aspectY > 0) {
			if (w * aspectY > h * aspectX) {
				w = h * aspectX / aspectY;
			} else {
				h = w * aspectY / aspectX;
			}
		}
		Bitmap crop = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
		try (OutputStream out = getContentResolver().openOutputStream(output)) {
			return crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			Log.e("CropImage", "save " + output, e);
			return false;
		}
	}
}
