package com.lorrafen.ads.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Repeating timer on the main thread that can be stopped and started again; a restart waits
 * out what was left of the interval. {@link #step} runs on each tick and ends the timer by
 * returning true.
 */
public abstract class Timer {

    private final long mInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;
    private long mRemaining;
    private long mTickAt;
    private int mIteration;
    private boolean mRunning;

    public Timer(long interval) {
        mInterval = interval;
        mRemaining = interval;
    }

    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mTickAt = SystemClock.uptimeMillis() + mRemaining;
        mHandler.postAtTime(mTick, mTickAt);
    }

    public void stop() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        mHandler.removeCallbacks(mTick);
        mRemaining = Math.max(0, mTickAt - SystemClock.uptimeMillis());
    }

    private void tick() {
        mRemaining = mInterval;
        if (step(mIteration++, mInterval)) {
            mRunning = false;
            return;
        }
        mTickAt = SystemClock.uptimeMillis() + mInterval;
        mHandler.postAtTime(mTick, mTickAt);
    }

    /**
     * @param iteration number of the tick, from 0
     * @param remainingTime time to the next tick
     * @return true to end the timer
     */
    public abstract boolean step(int iteration, long remainingTime);
}
