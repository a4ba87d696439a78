/*
 * Drives a spring system with explicit time steps instead of a frame clock. start resets the clock
 * to zero, each step advances it and runs one loop, and stop halts stepping.
 */
package com.seldevo.jjhl.view.facebook.rebound;

import com.facebook.rebound.SpringLooper;

public class SteppingLooper extends SpringLooper {

    private boolean mStarted;
    private long mLastTime;

    @Override
    public void start() {
        mStarted = true;
        mLastTime = 0;
    }

    /**
     * Returns false if not started or not attached; otherwise whether the system went idle. For
     * example, after start, step(16) twice loops at 16 and then 32.
     */
    public boolean step(long timeStep) {
        if (mSpringSystem == null || !mStarted) {
            return false;
        }

        long currentTime = mLastTime + timeStep;
        mSpringSystem.loop(currentTime);

        mLastTime = currentTime;

        return mSpringSystem.getIsIdle();
    }

    @Override
    public void stop() {
        mStarted = false;
    }
}
