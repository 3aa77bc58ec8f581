/*
 * Draws a circular three-second countdown made of a ring, a red centre dot and an arc that starts
 * full. Calling start hides the dot, reveals the digit and schedules a java.util.Timer task once
 * per second. Each tick decrements the digit, shrinks the arc by 120 degrees and requests a redraw
 * through postInvalidate from the timer thread. When the arc reaches progress, the listener fires,
 * the timer is cancelled and reset restores the starting values for the next start.
 */
package com.jh.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jh.video.MyApplication;
import com.jh.video.utils.DensityUtils;
import com.video.monitor.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimerView extends View {

    private Paint mInCirclePaint = new Paint();//圆里面的paint
    private Paint redPaint = new Paint();//中心点画笔
    private Paint mTxtPaint = new Paint();// 画文字

    private Paint mArcPaint = new Paint();//画弧线

    private int arcCircleColor;//圆弧颜色
    private int inCircleColor;//圆里面的颜色
    private int txtTimeColor;//计时文字的颜色

    private Timer mTimer = null;//定时器
    /**
     * Sweep of the arc in degrees, written on the timer thread and read in onDraw, hence volatile;
     * it steps 360, 240, 120, 0.
     */
    private volatile int currentAngle = 360;//当前的角度
    /**
     * Angle at which the countdown finishes; nothing here sets it to anything but 0.
     */
    private volatile int progress = 0;//进度

    private volatile int currentMillon = 3;//当前计时的值

    private OnTimerListener timerListener;

    /**
     * Restores the values start counts down from; it neither cancels a timer nor requests a
     * redraw.
     */
    public void reset() {
        currentMillon = 3;
        currentAngle = 360;
        progress = 0;
    }

    public TimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView, defStyle, 0);
        arcCircleColor = mTypedArray.getColor(R.styleable.CountDownView_arc_circle_color, Color.parseColor("#FFFFFFFF"));
        inCircleColor = mTypedArray.getColor(R.styleable.CountDownView_in_circle_color, Color.parseColor("#FFFFFF"));
        txtTimeColor = mTypedArray.getColor(R.styleable.CountDownView_txt_time_color, Color.WHITE);
        mTypedArray.recycle();
        init();
    }

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerView(Context context) {
        super(context);
    }

    private void init() {
        mTimer = new Timer();
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setAntiAlias(true);// 平滑
        redPaint.setColor(Color.RED);
        // The digit starts fully transparent and only becomes visible once start applies
        // txtTimeColor.
        mTxtPaint.setColor(Color.parseColor("#00000000"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width, height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = DensityUtils.dp2px(MyApplication.getContext(), 50);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = DensityUtils.dp2px(MyApplication.getContext(), 50);
        } else {
            height = heightSize;
        }
        // Forces a square of the smaller side, so an exact 300×200px spec measures as 200×200; a
        // non-exact width falls back to 50dp.
        if (width <= height)
            setMeasuredDimension(width, width);
        else
            setMeasuredDimension(height, height);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();

        mInCirclePaint.setStyle(Paint.Style.STROKE);
        mInCirclePaint.setAntiAlias(true);// 平滑
        mInCirclePaint.setColor(inCircleColor);
        int width = (int) getResources().getDimension(R.dimen.dp6);
        mInCirclePaint.setStrokeWidth(width);


        // The ring radius is inset 10px, matching the arc's 10px-inset bounds so that the arc
        // traces over the ring.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2 - 10, mInCirclePaint);
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 8, redPaint);
        int txtTimeSize = DensityUtils.dp2px(MyApplication.getContext(), 16);
        mTxtPaint.setTextSize(txtTimeSize);
        mTxtPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTxtPaint.setAntiAlias(true);
        Rect rect = new Rect();
        mTxtPaint.getTextBounds(String.valueOf(currentMillon), 0, String.valueOf(currentMillon).length(), rect);
        canvas.drawText(String.valueOf(currentMillon), mWidth / 2 - rect.width() / 2, mHeight / 2 + rect.height() / 2, mTxtPaint);

        mArcPaint.setStrokeWidth(10);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setColor(arcCircleColor);

        // Starts at -90 degrees (12 o'clock) and sweeps clockwise by currentAngle, so the visible
        // arc shrinks as the countdown proceeds.
        canvas.drawArc(new RectF(10, 10, mWidth - 10, mHeight - 10), -90, currentAngle, false, mArcPaint);
    }


    public void start() {
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setAntiAlias(true);// 平滑
        // Making the dot transparent keeps onDraw's steps unchanged while hiding it during the
        // countdown.
        redPaint.setColor(Color.parseColor("#00000000"));
        mTxtPaint.setColor(txtTimeColor);
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                postInvalidate();
                // Trace from the reset state with ticks at 0s, 1s and 2s: the digit goes 3→2→1→0
                // while the angle goes 360→240→120→0. At 3s the angle equals progress, the digit
                // stays 0 because the currentMillon > 0 guard fails, and the finish branch runs.
                if (currentAngle % 120 == 0 && currentMillon > 0) {
                    currentMillon--;
                }
                if (currentAngle <= progress) {
                    if (timerListener != null) {
                        // Runs on the timer's background thread rather than the UI thread, so a
                        // listener that touches views needs to hand that work over.
                        timerListener.onTimerClick();
                    }
                    // Cancelling from inside the task stops further ticks; start builds a fresh
                    // Timer each time because a cancelled Timer cannot be scheduled again.
                    mTimer.cancel();
                    reset();
                } else {
                    currentAngle = currentAngle - 120;
                }
            }
        }, 0, 1000);
    }

    public void setOnTimerListener(OnTimerListener timerListener){
        this.timerListener = timerListener;
    }

    public interface OnTimerListener {
        void onTimerClick();
    }
}
