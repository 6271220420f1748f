/*
 * Called by CountdownTicker once the countdown reaches zero.
 */
package com.ralnevio.v4.moregame;

public interface DismissListener {
    void onTimeout();
}
