package com.ralnevio.v4.moregame;

import android.os.Message;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BannerAdView dialog;

    CloseClickListener(BannerAdView adView) {
        dialog = adView;
    }

    public void onClick(View view) {
        if (dialog.adType == 3 || dialog.adType == 6) {
            dialog.handler.sendEmptyMessage(10008);
        } else {
            Message.obtain(dialog.handler, 10010, dialog.preDownloadData).sendToTarget();
        }
        dialog.handler.sendEmptyMessage(10009);
    }
}
