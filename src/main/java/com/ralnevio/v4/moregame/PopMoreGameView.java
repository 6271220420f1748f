/*
 * Frame layout holding a countdown button whose text is updated on the main thread, plus helpers
 * that load nine-patch backgrounds from the app's assets. setCountDownTime posts a CountDownTask
 * to a main-looper Handler, so it can be called from any thread; it does nothing until
 * countDownButton is set.
 */
package com.ralnevio.v4.moregame;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ralnevio.util.PBLog;

import java.io.InputStream;

public  class PopMoreGameView extends FrameLayout {
    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());
    Button countDownButton;

    protected PopMoreGameView() {
        super(null);
    }

    /**
     * Decodes the asset and wraps it only if its bitmap carries a nine-patch chunk. A file without
     * a chunk, or any exception while opening or decoding, yields null.
     */
    private static NinePatchDrawable loadNinePatch(Context context, String name) {
        AssetManager assets = context.getAssets();
        NinePatchDrawable drawable = null;
        try {
            InputStream open = assets.open(name);
            Bitmap decodeStream = BitmapFactory.decodeStream(open);
            byte[] bArr = decodeStream.getNinePatchChunk();
            boolean isCorrect = NinePatch.isNinePatchChunk(bArr);
            if (isCorrect) {
                // An empty Rect gives the drawable zero padding.
                drawable = new NinePatchDrawable(decodeStream, bArr, new Rect(), null);
            } else {
                PBLog.d("PopMoreGameView","pic is not 9 png.");
            }
        } catch (Exception e) {
            drawable = null;
            e.printStackTrace();
        }
        return drawable;
    }

    private Drawable getBodyNine9Path() {
        return loadNinePatch(this.context, "punchbox_moregame_body_bg.9.png");
    }

    private Drawable getCloseNine9Path() {
        return loadNinePatch(this.context, "punchbox_popmoregame_close.9.png");
    }

    private Drawable getTitleNine9Patch() {
        return loadNinePatch(this.context, "punchbox_moregame_title_bg.9.png");
    }

    public void setCountDownTime(int i) {
        if (this.countDownButton != null) {
            handler.post(new CountDownTask(this, i));
        }
    }
}
