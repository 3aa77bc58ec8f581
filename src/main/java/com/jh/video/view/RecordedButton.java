/*
 * Turns touches into the four gesture callbacks. ACTION_DOWN sets pressing and posts longPress
 * after the system long-press timeout; if that fires while the finger is still down, the button
 * enters the recording state. ACTION_UP either ends a recording with onLift or, if the timeout
 * never fired, counts as a tap. setProgress feeds the ring and, at the maximum, ends the recording
 * with onOver. closeButton and ACTION_CANCEL drop any press without a callback.
 */
package com.jh.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The shutter: a tap is a photo (when short touch is allowed), a press held past the long-press time starts
 * a clip (when long touch is allowed) and the release ends it. The ring fills with the clip's progress; at
 * the maximum the clip ends by itself.
 */
public class RecordedButton extends View {

    public interface OnGestureListener {
        void onLongClick();

        void onClick();

        void onLift();

        void onOver();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnGestureListener listener;
    private boolean canLongTouch;
    private boolean canShortTouch;
    private boolean pressing;
    private boolean longPressing;
    private long max;
    private long progress;

    /**
     * Fires only while the finger is still down and long touch is allowed; it turns the red inner
     * disc on before reporting onLongClick.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (pressing && canLongTouch && listener != null) {
                longPressing = true;
                invalidate();
                listener.onLongClick();
            }
        }
    };

    public RecordedButton(Context context) {
        super(context);
    }

    public RecordedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    public void setCanLongTouch(boolean canLongTouch) {
        this.canLongTouch = canLongTouch;
    }

    public void setCanShortTouch(boolean canShortTouch) {
        this.canShortTouch = canShortTouch;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
        // Clearing both flags before onOver means the finger's later ACTION_UP reports no onLift
        // and no tap.
        if (longPressing && max > 0 && progress >= max) {
            longPressing = false;
            pressing = false;
            listener.onOver();
        }
    }

    /** Drops the marks of earlier segments: the ring starts empty. */
    public void cleanSplit() {
        progress = 0;
        invalidate();
    }

    /** Back to the idle shutter, whatever press was going on. */
    public void closeButton() {
        removeCallbacks(longPress);
        pressing = false;
        longPressing = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressing = true;
                // ACTION_UP or cancel removes this callback, so a release before the timeout never
                // starts a clip.
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                // Returning true on DOWN keeps this view receiving the rest of the gesture.
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (longPressing) {
                    longPressing = false;
                    pressing = false;
                    listener.onLift();
                } else if (pressing) {
                    pressing = false;
                    if (canShortTouch && listener != null) {
                        listener.onClick();
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                closeButton();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twelfth of the smaller side, and the inner disc is two strokes smaller
        // in radius than the outer one.
        float stroke = size / 12;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2, paint);
        paint.setColor(longPressing ? Color.RED : Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2 - stroke * 2, paint);
        // With no maximum set, or zero progress, no ring is drawn.
        if (max > 0 && progress > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.GREEN);
            // Insetting the box by half a stroke keeps the whole ring inside the view.
            float l = (getWidth() - size) / 2 + stroke / 2;
            float t = (getHeight() - size) / 2 + stroke / 2;
            // Starting at -90 draws from the top, and progress is capped at max; for example 2500
            // of 10000 sweeps 90 degrees.
            canvas.drawArc(new RectF(l, t, l + size - stroke, t + size - stroke), -90, 360f * Math.min(progress, max) / max, false, paint);
        }
    }
}
