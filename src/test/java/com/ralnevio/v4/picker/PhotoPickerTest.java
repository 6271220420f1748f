package com.ralnevio.v4.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.oblefen.android.crop.CropImage;
import com.oblefen.uisdk.R;
import com.ralnevio.v4.dialog.PhotoPickerSheet;
import com.ralnevio.v4.dialog.PhotoSourceListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerTest {
    private Activity activity;
    private final String[] picked = new String[] {"unset"};
    private ImagePicker picker;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new ImagePicker();
        picker.setCallback(path -> {
            picked[0] = path;
            return true;
        });
    }

    @Test
    public void theSheetNamesTheChosenSource() {
        boolean[] chosen = new boolean[2];
        PhotoPickerSheet sheet = new PhotoPickerSheet(activity);
        sheet.showPhotoPicker(new PhotoSourceListener() {
            public void onAlbumSelected(boolean isChallenge) {
                chosen[0] = true;
            }

            public void onCameraSelected(boolean isChallenge) {
                chosen[1] = true;
            }
        });
        sheet.show();
        ListView list = sheet.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(chosen[1] && !chosen[0]);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(chosen[0]);
    }

    @Test
    public void aPickedImageIsCroppedSquareAndHandedBack() throws Exception {
        picker.startPick(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        picker.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(80, 40))), activity);

        cropAndReturn();
        Bitmap result = BitmapFactory.decodeFile(picked[0]);
        assertEquals(40, result.getWidth());
        assertEquals(40, result.getHeight());
    }

    @Test
    public void aCapturedPhotoGoesToTheCropAndBack() throws Exception {
        picker.startCapture(activity);
        Intent capture = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(output.getPath()), 30, 50);
        picker.onActivityResult(2, Activity.RESULT_OK, null, activity);

        Intent crop = cropAndReturn();
        assertEquals(output, crop.getData());
        assertEquals(30, BitmapFactory.decodeFile(picked[0]).getHeight());
    }

    @Test
    public void aCancelledCropHandsBackNothing() throws Exception {
        picker.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(20, 20))), activity);
        Shadows.shadowOf(activity).getNextStartedActivity();
        picker.onActivityResult(3, Activity.RESULT_CANCELED, null, activity);
        assertNull(picked[0]);
    }

    /** Runs the crop screen the picker started, saves, and hands its result to the picker. */
    private Intent cropAndReturn() {
        Intent crop = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        CropImage screen = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        screen.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        picker.onActivityResult(3, Activity.RESULT_OK, Shadows.shadowOf(screen).getResultIntent(), activity);
        assertNotNull(picked[0]);
        return crop;
    }

    private File photo(int w, int h) throws Exception {
        File file = new File(activity.getFilesDir(), "photo" + w + "x" + h + ".jpg");
        write(file, w, h);
        return file;
    }

    private static void write(File file, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
