/*
 * Opens PositiveEnergyCloseInquiryDialog with a listener that records each result it reports. The
 * first test checks the texts and winners loaded from the backend. It checks that give-up reports
 * 1 and keeps the dialog open, and that the winner list's scroll offset grows while the looper
 * runs but stays put after a touch-down. It then checks that confirming reports 2 and closes the
 * dialog. The second test stops the backend and expects result 1 with no dialog shown.
 */
package com.jh.advertisement;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jh.advertisement.view.AutoPollRecyclerView;
import com.jh.advertisement.view.PositiveEnergyCloseInquiryDialog;
import com.pelmedor.commonlib.publicadvertisement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "Really give up?" with the server's texts and winners; its winner list scrolls by itself, paused by a touch. */
@RunWith(RobolectricTestRunner.class)
public class CloseInquiryDialogTest extends AdTestBase {
    private final List<Integer> results = new ArrayList<>();

    @Test
    public void giveUpAndContinue() throws Exception {
        PositiveEnergyCloseInquiryDialog inquiry = new PositiveEnergyCloseInquiryDialog(activity, null);
        inquiry.show(results::add);
        // The dialog only appears after the backend answers, so this waits instead of checking
        // right after show.
        await(() -> showing(R.id.tv_give_up) != null);
        Dialog dialog = showing(R.id.tv_give_up);
        assertEquals("金和公益", ((TextView) view(dialog, R.id.tv_name1)).getText().toString());
        AutoPollRecyclerView list = view(dialog, R.id.swrv_name);
        assertEquals(3, list.getAdapter().getItemCount());

        view(dialog, R.id.tv_give_up).performClick();
        assertEquals(1, (int) results.get(0));
        // Give-up reports 1 but does not close the dialog.
        assertTrue(dialog.isShowing());

        // the list scrolls on its own; a finger on it stops it
        await(() -> list.getChildCount() > 0);
        int before = list.computeVerticalScrollOffset();
        // Only looper time passes here, so the scrolling runs as main-looper work.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        int moved = list.computeVerticalScrollOffset();
        assertTrue(moved > before);
        long t = SystemClock.uptimeMillis();
        // A down with no matching up, at a point inside the list; the list must stay still for as
        // long as the finger is held.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // Exact equality: the offset must not change at all while the finger is down.
        assertEquals(moved, list.computeVerticalScrollOffset());

        view(dialog, R.id.tv_sure).performClick();
        assertEquals(2, (int) results.get(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void serverDownCountsAsGiveUp() throws Exception {
        backend.stop();
        new PositiveEnergyCloseInquiryDialog(activity, null).show(results::add);
        await(() -> results.size() == 1);
        assertEquals(1, (int) results.get(0));
        assertNull(showing(R.id.tv_give_up));
        // Restarted so the shared teardown has a running backend to stop; this test makes no
        // further requests, so the port is not published again.
        backend = com.jh.backend.StandInBackend.start(0);
    }
}
