package com.star.app.utils;

import android.os.CountDownTimer;

import com.star.app.listener.CountdownListener;

public class TickCountDownTimer extends CountDownTimer {

	private CountdownListener listener = null;

	/**
	 * Creates timer
	 * 
	 * @param millisInFuture
	 *            The number of millis in the future from the call to #start()
	 *            until the countdown is done and onFinish() is called.
	 * @param countDownInterval
	 *            The interval along the way to receive onTick(long) callbacks.
	 */
	public TickCountDownTimer(long millisInFuture, long countDownInterval, CountdownListener listener) {
		// CountDownTimer delivers its callbacks on the Looper of the thread that created it.
		super(millisInFuture, countDownInterval);
		this.listener = listener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// A null listener is allowed; ticks and the finish are then dropped.
		if (listener != null)
			listener.onCountdownTick(millisUntilFinished);
	}

	@Override
	public void onFinish() {
		if (listener != null)
			listener.onCountdownFinish();
	}
}
