package com.jh.publicintelligentsupersion.tkrefreshlayout.Footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the maker's supervision library load-more footer (tkrefreshlayout BallPulseView): a
 * spinner shown at the bottom of a TwinklingRefreshLayout while more is loading.
 */
public class BallPulseView extends FrameLayout {

    public BallPulseView(Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
