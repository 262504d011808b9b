/*
 * Receives remaining milliseconds on each tick, and a call when it ends.
 */
package com.star.app.listener;

public interface CountdownListener {
    void onCountdownTick(long millisUntilFinished);

    void onCountdownFinish();
}
