/*
 * Turns touches on a round view into three events for one listener: a tap, the start of a
 * recording after a hold, and the end of that recording with a status for its length. A touch-down
 * only schedules mStartRecord. If the finger lifts or the gesture is cancelled before the runnable
 * runs, the pending start is removed and a lift counts as a tap. Once the runnable has run,
 * mRecording and mRecordStart decide which finish status is sent and which color onDraw uses.
 */
package com.jh.xfunaiui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The press-and-hold speak button. A press held for HOLD_MS starts recording (OnRecordStartClick);
 * releasing then finishes it (OnFinish: 0 when it lasted less than MIN_RECORD_MS, 1 otherwise). A
 * press released before HOLD_MS is a short click (onShortClick). Drawn as a round button, red while
 * recording.
 */
public class VoiceControlView extends View {
    /**
     * Delay between touch-down and mStartRecord firing; a release inside it never starts a
     * recording.
     */
    private static final long HOLD_MS = 300;
    /**
     * Example: a release 800 ms after recording started gives 800 < 1000, so status 0.
     */
    private static final long MIN_RECORD_MS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRecordListener mListener;
    /**
     * Set only by mStartRecord and cleared on up or cancel; it is what chooses between OnFinish
     * and onShortClick at release.
     */
    private boolean mRecording;
    private long mRecordStart;

    /**
     * Posted on the view's handler, so it runs on the main thread, as onTouchEvent does. It stamps
     * the start with uptimeMillis, the same clock the release reads.
     */
    private final Runnable mStartRecord = new Runnable() {
        @Override
        public void run() {
            mRecording = true;
            mRecordStart = SystemClock.uptimeMillis();
            invalidate();
            if (mListener != null) {
                mListener.OnRecordStartClick();
            }
        }
    };

    public VoiceControlView(Context context) {
        this(context, null);
    }

    public VoiceControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRecordListener(OnRecordListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on the down is what makes the view receive the later up or cancel
                // of this gesture.
                postDelayed(mStartRecord, HOLD_MS);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing a start that has not run yet is what makes an early release a tap;
                // removing one that already ran does nothing.
                removeCallbacks(mStartRecord);
                if (mRecording) {
                    mRecording = false;
                    invalidate();
                    if (mListener != null) {
                        // Example: recording starts at 5000 ms and the finger lifts at 6200 ms, so
                        // 1200 is not below 1000 and the status is 1.
                        mListener.OnFinish(SystemClock.uptimeMillis() - mRecordStart < MIN_RECORD_MS ? 0 : 1);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mListener != null) {
                    mListener.onShortClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(mRecording ? 0xFFE53935 : 0xFF1E88E5);
        // The radius is half the shorter side, so the circle fits inside a non-square view.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }

    public interface OnRecordListener {
        void onShortClick();

        void OnRecordStartClick();

        /** @param status 0 too short, 1 normal end */
        void OnFinish(int status);
    }
}
