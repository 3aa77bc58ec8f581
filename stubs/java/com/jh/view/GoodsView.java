package com.jh.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's add-to-cart view (com.jh.view): a red dot that flies on a curve from the start
 * point to the end point, then removes itself from its parent and tells the listeners.
 */
public class GoodsView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startX, startY, endX, endY;
    private float x, y;
    private final List<OnAnimEnd> onAnimEnds = new ArrayList<>();

    public interface OnAnimEnd {
        void animEnd();
    }

    public GoodsView(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#DC2828"));
    }

    public void setCircleStartPoint(int x, int y) {
        startX = x;
        startY = y;
        this.x = x;
        this.y = y;
    }

    public void setCircleEndPoint(int x, int y) {
        endX = x;
        endY = y;
    }

    public void addOnAnimEnd(OnAnimEnd onAnimEnd) {
        onAnimEnds.add(onAnimEnd);
    }

    public void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        // quadratic curve with its control point above the start
        final float cx = (startX + endX) / 2f;
        final float cy = Math.min(startY, endY) - 200;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                x = (1 - t) * (1 - t) * startX + 2 * t * (1 - t) * cx + t * t * endX;
                y = (1 - t) * (1 - t) * startY + 2 * t * (1 - t) * cy + t * t * endY;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(GoodsView.this);
                }
                for (OnAnimEnd end : onAnimEnds) {
                    end.animEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(x, y, 20, paint);
    }
}
