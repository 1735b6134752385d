/*
 * Wraps Android's CountDownTimer so that countdown events go to a listener set from outside rather
 * than to a subclass. onTick forwards the remaining milliseconds and onFinish forwards the end,
 * and both do nothing while no listener is set.
 */
package com.garvolix.practice.utils;

import android.os.CountDownTimer;

public class BaseTimer extends CountDownTimer {
		private OnTimerActionListener onTimerActionListener;

		public void setOnTimerActionListener(final OnTimerActionListener onTimerActionListener) {
			this.onTimerActionListener = onTimerActionListener;
		}

		public BaseTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (onTimerActionListener != null) {
				onTimerActionListener.onFinish();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (onTimerActionListener != null) {
				onTimerActionListener.onTick(millisUntilFinished);
			}
		}

		public interface OnTimerActionListener {
			public void onTick(long millisUntilFinished);

			public void onFinish();
		}
	}
