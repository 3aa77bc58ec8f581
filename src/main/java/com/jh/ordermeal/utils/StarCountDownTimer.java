/*
 * Counts down a fixed duration and calls onTick at each interval and onFinish at the end, driven
 * by messages on a Handler. start records a stop time on the elapsed-realtime clock and posts the
 * first message; each message works out the time left, then either finishes or ticks and schedules
 * the next message with the tick's own run time taken off. cancel sets a flag and removes pending
 * messages. Start, cancel and the message handling all lock on the timer instance, and the state
 * flags can be read through the getters.
 */
package com.jh.ordermeal.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class StarCountDownTimer {
    private boolean mIsFinished = false;
    private boolean mIsStart = false;
    /**
     * Stays -1 until start runs, and afterwards changes only when a message is handled, so between
     * ticks it holds the value from the last tick.
     */
    private long mMillisLeft = -1;

    /**
     * 毫秒在将来计数，countDown完成之后的毫秒，并调用
     * {@link #onTick countDown间隔毫秒}
     */
    private final long mMillisInFuture;
    /**
     * 按照给定的间隔开数
     */
    private final long mCountdownInterval;
    /**
     * Measured on SystemClock.elapsedRealtime, so changes to the wall clock do not move the end
     * time.
     */
    private long mStopTimeInFuture;
    private boolean mCancelled = false;

    private static final int MSG = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the timer, so it must
     * be built on a thread that has one, and the callbacks run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            synchronized (StarCountDownTimer.this) {
                // Drops a message that was already handed on before cancel removed the rest.
                if (mCancelled) {
                    return;
                }
                mMillisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (mMillisLeft <= 0) {
                    mIsFinished = true;
                    mIsStart = false;
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(mMillisLeft);
                    // 考虑将由于onTick(long)引起的延迟
                    long delay;
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;

                    // Example for the delay with a 1000 ms interval: with 2500 ms left and a 30 ms
                    // onTick the next message comes after 970 ms; with 400 ms left and the same
                    // onTick it comes after 370 ms, so the last message lands on the end time.
                    if (mMillisLeft < mCountdownInterval) {
                        // 不能被mCountdownInterval整除
                        if (mMillisLeft - lastTickDuration < 0) {
                            delay = 0;
                        } else {
                            delay = mMillisLeft - lastTickDuration;
                        }
                    } else {
                        delay = mCountdownInterval - lastTickDuration;

                        while (delay < 0) delay += mCountdownInterval;
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

    /**
     * @param millisInFuture    未来的毫秒
     * @param countDownInterval 间隔调用毫秒onTick(long)
     */
    public StarCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * 取消计数器
     */
    public final synchronized void cancel() {
        mCancelled = true;
        mIsStart = false;
        // Removing MSG drops any pending tick; onFinish is not called after a cancel.
        mHandler.removeMessages(MSG);
    }

    /**
     * 开始计数器
     */
    public final synchronized StarCountDownTimer start() {
        // Clears the cancel flag, so a cancelled timer can be started again and runs the full
        // duration from now.
        mCancelled = false;
        mIsFinished = false;
        // A zero or negative duration calls onFinish at once on the calling thread, with no
        // onTick.
        if (mMillisInFuture <= 0) {
            mIsFinished = true;
            onFinish();
            return this;
        }
        mIsStart = true;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mMillisLeft = mMillisInFuture;
        // The first message is sent with no delay, so the first onTick comes almost at once with
        // close to the full duration left.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     * 每一个间隔调用,
     *
     * @param millisUntilFinished 定时结束前的毫秒
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    public boolean isFinished() {
        return mIsFinished;
    }

    public long getMillisLeft() {
        return mMillisLeft;
    }

    public boolean isStart() {
        return mIsStart;
    }
}
