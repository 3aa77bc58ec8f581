/*
 * Base for Robolectric screen tests. Each test gets a freshly started StandInBackend, and its port
 * is published as the backend.port system property before any screen opens. Every activity opened
 * through open is remembered, so stopAll can close it before the backend stops. The helpers run
 * the main looper until answers from worker threads arrive, find an attached fragment by type, and
 * read a RecyclerView's row count or one laid-out row.
 */
package com.jh.precisecontrolcom.reformmanger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jh.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the stand-in backend for each test and stops the screens the test opened. */
public abstract class ReformTestSupport {
    protected StandInBackend backend;
    /**
     * Holds every controller passed to open, in opening order; stopAll walks it to close the
     * screens the test left alive.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = StandInBackend.start(0);
        // Set before the test opens any screen, so the screen reads this test's port and not the
        // port of an earlier test.
        System.setProperty("backend.port", String.valueOf(backend.port()));
    }

    @After
    public void stopAll() {
        for (ActivityController<?> c : opened) {
            // A screen the test already destroyed is skipped, so its lifecycle is not driven a
            // second time.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // The backend stops only after every remembered screen has been closed.
        backend.stop();
    }

    protected <T extends Activity> T open(ActivityController<T> c) {
        // The controller is registered before setup, so a screen whose setup throws is still
        // closed in stopAll; the idle then runs main-thread work that setup posted.
        opened.add(c);
        c.setup();
        shadowOf(getMainLooper()).idle();
        return c.get();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from worker threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Waits at most 8000 ms of wall time. Each round moves the looper clock 20 ms and sleeps
        // 15 ms of real time, so worker threads get a chance to post their answers.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test error instead of being swallowed.
                throw new RuntimeException(e);
            }
        }
        // After the deadline the condition is checked once more, so a condition that turned true
        // at the very end still passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        // Returns the first attached fragment that is an instance of the type, subclasses
        // included, and fails the test when none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (F) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static int rows(View root, int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(recyclerId)).getAdapter();
        // -1 tells a list with no adapter yet apart from one whose adapter has zero rows.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The bound row of a RecyclerView, laid out on demand. */
    protected static View row(View root, int recyclerId, int position) {
        RecyclerView rv = (RecyclerView) root.findViewById(recyclerId);
        rv.scrollToPosition(position);
        // Scrolling only requests a layout. Measuring and laying out at a fixed 1080x1920 makes
        // the list bind the holder now, so it can be found right away.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
