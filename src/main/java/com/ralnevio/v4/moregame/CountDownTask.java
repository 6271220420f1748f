/*
 * Runnable that PopMoreGameView.setCountDownTime posts to the main looper; it greys the countdown
 * button and sets its text to the captured seconds followed by a Chinese phrase meaning "seconds
 * until automatic close".
 */
package com.ralnevio.v4.moregame;

import android.graphics.Color;

class CountDownTask implements Runnable {
    final PopMoreGameView view;
    final int seconds;
    CountDownTask(PopMoreGameView popmoregameview, int i) {
        view = popmoregameview;
        seconds = i;
    }

    public void run() {
        view.countDownButton.setTextColor(Color.rgb(99, 99, 99));
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(seconds);
        stringbuilder.append("秒后自动关闭");
        view.countDownButton.setText(stringbuilder.toString());
    }
}
