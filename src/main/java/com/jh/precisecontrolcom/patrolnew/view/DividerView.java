/*
 * Draws a dashed vertical line down the middle of the view. Its grey colour, stroke width and dash
 * pattern are set once in the constructor.
 */
package com.jh.precisecontrolcom.patrolnew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A vertical dashed line (the timeline connector). */
public class DividerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFCCCCCC);
        paint.setStrokeWidth(2);
        // Dashes of 6 px with gaps of 4 px, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{6, 4}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the current width, so the line stays centred whatever width the layout gives.
        float x = getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), paint);
    }
}
