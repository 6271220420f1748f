/*
 * Runs one tick of the countdown. While seconds remain, it shows the number followed by the unit,
 * with the digits in light red, and counts down by one; at zero it calls the timeout listener if
 * one is set.
 */
package com.ralnevio.v4.moregame;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

class CountdownTicker implements Runnable {

    final RefreshTimerHolder countdownView;

    CountdownTicker(RefreshTimerHolder view) {
        countdownView = view;
    }

    // 0x88 = 136
    @Override
    public void run() {
        if(countdownView.secondsLeft > 0) {
            SpannableString ss = new SpannableString(
                    countdownView.secondsLeft + countdownView.unit);
            // The span covers only the digits; for example, 15 gives an end index of 2.
            ss.setSpan(new ForegroundColorSpan(Color.rgb(255, 136, 136)), 0,
                    String.valueOf(countdownView.secondsLeft).length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownView.setText(ss);

            countdownView.secondsLeft--;
        } else if (countdownView.timeoutListener != null) {
            countdownView.timeoutListener.onTimeout();
        }
    }
}
