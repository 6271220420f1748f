/*
 * Pre-draw hook that fits a BannerAdView's ad container to its parent. It scales the parent's
 * size, adjusts it per adType, and, when the result differs from the last size applied, sets new
 * layout params, tells the page through SDKsetSize and, for types 6 and 7, reloads the image for
 * portrait or landscape. setScale and setContainer must be called before the first draw, because
 * onPreDraw uses container and scale without checks.
 */
package com.ralnevio.v4.moregame;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.ralnevio.util.DeviceInfo2;
import com.ralnevio.util.PBLog;

import java.io.IOException;

class LayoutSizeListener implements ViewTreeObserver.OnPreDrawListener {
    private double scale;
    private ViewGroup container;
    private int orientation;
    final BannerAdView dialog;

    LayoutSizeListener(BannerAdView adView) {
        dialog = adView;
    }

    public void setScale(double d) {
        scale = d;
    }

    public void setContainer(ViewGroup containerView) {
        container = containerView;
    }

    /**
     * A non-numeric string only prints the exception and keeps the previous orientation, 0 at
     * first.
     */
    public void setOrientation(String s) {
        try {
            int orientation = Integer.parseInt(s);
            this.orientation = orientation;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onPreDraw() {
        if (dialog.context != null) {
            // Measured size times scale, truncated to int; e.g. 1080 x 0.8 gives 864.
            int containerWidth = (int) ((double) container.getMeasuredWidth() * scale);
            int containerHeight = (int) ((double) container.getMeasuredHeight() * scale);
            DisplayMetrics displaymetrics = dialog.context.getResources().getDisplayMetrics();
            float density = displaymetrics.density;
            // adType 8 keeps the scaled size as it is, default types go through computeScaledSize,
            // and type 5 uses the laid-out size and fits the image's aspect ratio inside it.
            switch (dialog.adType) {
                default:
                    int sizes[] = dialog.computeScaledSize(containerWidth, containerHeight, density);
                    containerWidth = sizes[0];
                    containerHeight = sizes[1];
                    break;
                case 8:
                    break;
                case 5:
                        containerWidth = (int) ((double) container.getWidth() * scale);
                        containerHeight = (int) ((double) container.getHeight() * scale);
                        float f1 = 0;
                        // Uses the image's width/height ratio when the device orientation matches
                        // the requested one or none was set (0), and the inverse ratio otherwise.
                        // The ratio is then fitted into the box, checked against the unscaled
                        // parent height: e.g. an 800x600 box with ratio 2.0 gives 800/2=400, which
                        // is within a 750 parent, so the height becomes 400.
                        if (DeviceInfo2.getInstance().getOrientation() == orientation || orientation == f1) {
                            f1 = (float) dialog.imageWidth / (float) dialog.imageHeight;
                        } else {
                            f1 = (float) dialog.imageHeight / (float) dialog.imageWidth;
                        }
                        if ((int) ((float) containerWidth / f1) > container.getHeight()) {
                            containerWidth = (int) (f1 * (float) containerHeight);
                        } else {
                            containerHeight = (int) ((float) containerWidth / f1);
                        }
                        int retrys[] = dialog.computeScaledSize(containerWidth, containerHeight, density);
                        containerWidth = retrys[0];
                        containerHeight = retrys[1];
                        break;
            }
            // retryCount and errorCount hold the last width and height applied; comparing against
            // them keeps this from resetting layout params and rerunning the script on every
            // pre-draw pass.
            if (containerWidth != dialog.retryCount || containerHeight != dialog.errorCount) {
                dialog.retryCount = containerWidth;
                dialog.errorCount = containerHeight;
                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
                layoutparams.addRule(14, -1);
                layoutparams.addRule(15, -1);
                dialog.container.setLayoutParams(layoutparams);
                if (dialog.webView != null) {
                    dialog.webView.loadUrl((new StringBuilder("javascript:")).append("SDKsetSize(").append(containerWidth).append(",").append(containerHeight).append(",").append(density).append(");").toString());
                }
                if (dialog.adType == 6 || dialog.adType == 7) {
                    try {
                        // Passes true when the box is narrower than it is tall; an IOException is
                        // only logged.
                        dialog.loadImage(containerWidth < containerHeight);
                    } catch (IOException e) {
                        PBLog.d(BannerAdView.TAG, "load local bitmap error.");
                    }
                }
            }

        }
        // Always returns true so the pending draw goes ahead.
        return true;
    }
}
