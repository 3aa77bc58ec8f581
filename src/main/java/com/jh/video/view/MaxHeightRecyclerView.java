/*
 * Caps a RecyclerView's height: an optional maxHeight attribute is read once at construction, and
 * each measure pass replaces the parent's height spec with an AT_MOST bound of that value, so the
 * list wraps its content until it reaches the cap.
 */
package com.jh.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.video.monitor.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mHeightMax;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.maxHeight_RecyclerView);
        // Layout values such as match_parent or wrap_content come back negative, and a missing
        // attribute keeps 0; either way onMeasure leaves the height uncapped.
        mHeightMax = a.getLayoutDimension(R.styleable.maxHeight_RecyclerView_maxHeight, mHeightMax);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;
        if (mHeightMax > 0) {
            // The parent's own height limit is dropped here; for example, maxHeight 200px under an
            // exact 500px parent measures at most 200px.
            heightSpec = MeasureSpec.makeMeasureSpec(mHeightMax, MeasureSpec.AT_MOST);
        } else {
            heightSpec = heightMeasureSpec;
        }
         super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
