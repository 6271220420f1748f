/*
 * Vertical error panel for a BannerAdView: a logo from the assets, a grey message saying loading
 * failed and to refresh later, and a refresh image whose RetryClickListener starts a new load. All
 * three children share one layout-params object with 15-pixel top and bottom margins, centred
 * horizontally.
 */
package com.ralnevio.v4.moregame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.util.CommonUtil;

class LoadFailedView extends LinearLayout {
    ImageView logoImage;
    TextView messageText;
    ImageView refreshImage;
    final BannerAdView dialog;

    @SuppressWarnings("deprecation")
    public LoadFailedView(BannerAdView bannerView,Context context) {
        super(context);
        dialog = bannerView;
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 15;
        layoutParams.topMargin = 15;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        logoImage = new ImageView(context);
        int densityDpi =  context.getResources().getDisplayMetrics().densityDpi;
        int density = context.getResources().getDisplayMetrics().densityDpi;
        int logoWidth;
        // The logo is 250 dp on each side at densityDpi 480 or higher and 125 dp below that; both
        // dimensions read the same densityDpi value, so the logo stays square.
        if(density >= 480){
            logoWidth = 250;
        }else{
            logoWidth = 125;
        }
        int logoHeigth;
        if(densityDpi < 480){
            logoHeigth = 125;
        }else{
            logoHeigth = 250;
        }
        Drawable scaledDrawable = BannerAdView.scaleDrawable(CommonUtil.loadAssetDrawable(context,"punchbox_coco.png"),bannerView.dpToPx(logoWidth),bannerView.dpToPx(logoHeigth));
        logoImage.setImageDrawable(scaledDrawable);
        messageText = new TextView(context);
        messageText.setText("加载失败，请稍后刷新~");
        // Size is in dp, so the user's font scale does not change it.
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
        messageText.setTextColor(Color.rgb(133, 136, 146));
        refreshImage = new ImageView(context);
        refreshImage.setImageDrawable(bannerView.getMoreGameRefreshDrawable());
        refreshImage.setOnClickListener(new RetryClickListener(this,bannerView));
        addView(logoImage,layoutParams);
        addView(messageText,layoutParams);
        addView(refreshImage,layoutParams);
    }
}
