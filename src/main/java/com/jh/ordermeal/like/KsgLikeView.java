/*
 * For each requested heart, adds an ImageView pinned to the bottom centre. A ViewPropertyAnimator
 * then lifts it by the view's height, drifts it sideways at random and fades it out. Start times
 * are staggered 120 ms apart, and each heart removes itself once its animation ends.
 */
package com.jh.ordermeal.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jh.ordermeal.R;

import java.util.Random;

/**
 * Like animation: each favor is a heart that starts at the bottom centre, floats up with a sideways drift and
 * fades out, then is removed.
 */
public class KsgLikeView extends RelativeLayout {
    private static final long DURATION = 1500;
    private final Random random = new Random();

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sends up {@code count} hearts, one after the other. */
    public void addFavors(int count) {
        // A count of 0 or less adds nothing.
        for (int i = 0; i < count; i++) {
            final ImageView heart = new ImageView(getContext());
            heart.setImageResource(R.drawable.icon_like_heart);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_HORIZONTAL);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(heart, lp);
            // The drift is (r - 0.5) * width with r in [0,1). For example, r = 0.8 on a 400 px
            // view gives 120 px to the right. Height and width are read now, so before layout both
            // are 0 and the hearts only fade.
            heart.animate().translationY(-getHeight()).translationX((random.nextFloat() - 0.5f) * getWidth())
                    .alpha(0f).setStartDelay(i * 120L).setDuration(DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            removeHeart(heart);
                        }
                    });
        }
    }

    private void removeHeart(final View heart) {
        post(new Runnable() {
            @Override
            public void run() {
                // Removal is posted to run after the current animation callback returns, so the
                // child list is not changed while the end event is being dispatched.
                removeView(heart);
            }
        });
    }
}
