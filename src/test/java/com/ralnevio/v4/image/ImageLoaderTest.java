package com.ralnevio.v4.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.file.FileUtility;
import com.raltetra.browser.Pages;
import com.raltetra.standin.SiteStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    static final String LOGO = "http://www.raltetra.example:8090/logo.png";

    /** Records the loader's last result. */
    static class Listener implements WebImageListener {
        volatile Object[] result;
        volatile int progress;

        @Override
        public void onResult(boolean fileExists, String webUrl, String filePath, Object data, boolean decodeSuccess) {
            result = new Object[] {fileExists, webUrl, filePath, data, decodeSuccess};
        }

        @Override
        public void onProgress(int total, int done) {
            progress = done;
        }

        @Override
        public void onFinished(String url) {
        }
    }

    @Test
    public void theFixedSizeLoaderDownloadsCachesAndDecodesAtTheAskedSize() {
        SiteStandIn.start();
        Listener listener = new Listener();
        FixedSizeWebImageView loader = new FixedSizeWebImageView(listener);
        loader.setSize(32, 24);
        loader.loadImage(LOGO);
        assertTrue(Pages.await(() -> listener.result != null));
        assertEquals(true, listener.result[0]);
        assertEquals(true, listener.result[4]);
        Bitmap bitmap = (Bitmap) listener.result[3];
        assertEquals(32, bitmap.getWidth());
        assertEquals(24, bitmap.getHeight());
        File cached = new File((String) listener.result[2]);
        assertTrue(cached.length() > 0);

        // From the cache: no second download, the file is decoded again.
        listener.result = null;
        assertEquals(cached.getPath(), loader.loadImage(LOGO).getWholePath());
        assertTrue(Pages.await(() -> listener.result != null));
        assertTrue(listener.result[3] instanceof Bitmap);
    }

    @Test
    public void aMissingImageIsReportedAsNotLoaded() {
        SiteStandIn.start();
        Listener listener = new Listener();
        new WebImageView(listener).loadImage("http://www.raltetra.example:8090/no-such.png");
        assertTrue(Pages.await(() -> listener.result != null));
        assertFalse((Boolean) listener.result[0]);
    }

    @Test
    public void aPackagedFileIsReadyEvenWhenItIsStoredCompressed() {
        assertTrue(FileUtility.isFileReady(FilePathUtility.getAssetUrl("404.html")));
    }
}
