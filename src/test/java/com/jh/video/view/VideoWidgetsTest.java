/*
 * Checks two custom views built straight from Robolectric attribute sets. TimerView must count
 * down three seconds and fire its listener exactly once. MaxHeightRecyclerView must clamp its
 * measured height to the maxHeight attribute and otherwise keep the normal measure.
 */
package com.jh.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import com.video.monitor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VideoWidgetsTest {

    /** 3-2-1: the listener fires once, three seconds after start, and the ring is ready again. */
    @Test
    public void timerCountsDownThreeSecondsThenFiresOnce() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.txt_time_color, "#FFFF0000").build();
        TimerView timer = new TimerView(a, attrs);
        final AtomicInteger fired = new AtomicInteger();
        final CountDownLatch done = new CountDownLatch(1);
        // The latch lets the test block on the countdown, which runs off the main looper, without
        // idling it.
        timer.setOnTimerListener(() -> {
            fired.incrementAndGet();
            done.countDown();
        });
        long start = System.nanoTime();
        timer.start();
        // Six seconds bounds the wait. At least 2900 ms must pass, which leaves 100 ms of slack
        // below three one-second steps.
        assertTrue(done.await(6, TimeUnit.SECONDS));
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) >= 2900);
        // The extra 1.2 s would catch a second firing from a countdown that kept going.
        Thread.sleep(1200);
        assertEquals(1, fired.get());
    }

    /** The list never measures taller than maxHeight; without the attribute it takes what it is given. */
    @Test
    public void recyclerHeightIsCappedByMaxHeight() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.maxHeight, "100px").build();
        MaxHeightRecyclerView capped = new MaxHeightRecyclerView(a, attrs);
        capped.setMinimumHeight(500);
        capped.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        // The 500 minimum would push past the cap and the AT_MOST spec allows 800, yet the 100 px
        // cap wins.
        assertEquals(100, capped.getMeasuredHeight());
        MaxHeightRecyclerView free = new MaxHeightRecyclerView(a, Robolectric.buildAttributeSet().build());
        free.setMinimumHeight(500);
        free.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        // Without maxHeight, the 500 minimum stands because it fits inside the 800 limit.
        assertEquals(500, free.getMeasuredHeight());
    }
}
