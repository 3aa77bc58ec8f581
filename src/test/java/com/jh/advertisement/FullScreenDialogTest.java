/*
 * Opens the full-screen ad dialog through the ad service, with a close listener that records each
 * status. The first test checks ten cards for position 75, exactly one exposure per ad after
 * swiping back and forth, a second page loaded at the last card, and closing through the inquiry's
 * give-up. The second checks that failed and empty shows still call the listener and leave the
 * next show working. The third closes while page 2 is held by the server and expects the late page
 * to be left out of the next show. Tests that leave the dialog open close it through
 * getInstance().closeDialog().
 */
package com.jh.advertisement;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jh.advertisement.adapter.PositiveEnergyScreenVerticalItemAdapter;
import com.jh.common.dialog.ProgressDialog;
import com.pelmedor.commonlib.publicadvertisement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen dialog: cards, exposure once per ad, load more at the last card, close through the inquiry. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenDialogTest extends AdTestBase {
    private final List<Integer> closed = new ArrayList<>();

    private void swipeTo(RecyclerView rv, int position) {
        // The smooth scroll is animated on the main looper, so 3 s of looper time lets it finish
        // without any real waiting.
        rv.smoothScrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void cardsSwipeLoadMoreAndClose() throws Exception {
        // Mode 1 gives the full-screen dialog, whose layout has tv_link; mode 2 in
        // HalfScreenDialogTest gives the half one.
        adService().showPositiveEnergyFullOrHalfDialog(75, null, null, activity, 1, closed::add);
        await(() -> showing(R.id.tv_link) != null);
        Dialog dialog = showing(R.id.tv_link);
        RecyclerView rv = view(dialog, R.id.rl_ad);
        PositiveEnergyScreenVerticalItemAdapter adapter = (PositiveEnergyScreenVerticalItemAdapter) rv.getAdapter();
        assertEquals(10, adapter.getItemCount());
        // Showing the dialog counts the first card's exposure.
        await(() -> stat("exposure", "pe75-01") == 1);

        swipeTo(rv, 1);
        await(() -> stat("exposure", "pe75-02") == 1);
        // Returning to card 0 and then to card 1 must not count either exposure again.
        swipeTo(rv, 0);
        swipeTo(rv, 1);
        // 200 ms of real time lets any extra exposure request reach the backend before the counts
        // are checked.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, stat("exposure", "pe75-01"));
        assertEquals(1, stat("exposure", "pe75-02"));

        // the last card of page 1 asks for page 2 (2 more ads)
        swipeTo(rv, 9);
        await(() -> adapter.getData().size() == 12);

        // close: the inquiry opens; giving up closes the ad dialog and tells the caller
        view(dialog, R.id.iv_close).performClick();
        await(() -> showing(R.id.tv_give_up) != null);
        view(showing(R.id.tv_give_up), R.id.tv_give_up).performClick();
        // Give-up in the inquiry closes the ad dialog right away and reports status 2.
        assertFalse(dialog.isShowing());
        assertEquals(2, (int) closed.get(0));
        // The close button stays hidden after the close; the second test checks that it is visible
        // again on the next show.
        assertEquals(View.GONE, view(dialog, R.id.iv_close).getVisibility());
    }

    @Test
    public void showWithoutAdsLeavesTheNextShowWorking() throws Exception {
        // server down, then no ads for position 80: both close the caller
        backend.stop();
        // With the server down, the listener is still called once.
        adService().showPositiveEnergyFullOrHalfDialog(80, null, null, activity, 1, closed::add);
        await(() -> closed.size() == 1);
        backend = com.jh.backend.StandInBackend.start(0);
        // The new backend has a different port, so it must be published again or the next request
        // would go to the dead one.
        System.setProperty("backend.port", String.valueOf(backend.port()));
        adService().showPositiveEnergyFullOrHalfDialog(80, null, null, activity, 1, closed::add);
        await(() -> closed.size() == 2);

        // the next show asks for page 1 again, shows with its close button and still loads more
        adService().showPositiveEnergyFullOrHalfDialog(75, null, null, activity, 1, closed::add);
        await(() -> showing(R.id.tv_link) != null);
        Dialog dialog = showing(R.id.tv_link);
        // The close button hidden by an earlier close is visible again on a new show.
        assertEquals(View.VISIBLE, view(dialog, R.id.iv_close).getVisibility());
        RecyclerView rv = view(dialog, R.id.rl_ad);
        swipeTo(rv, 9);
        await(() -> ((PositiveEnergyScreenVerticalItemAdapter) rv.getAdapter()).getData().size() == 12);
        adService().handlePositiveEnergyDialogState(true, false);
        com.jh.advertisement.view.PositiveEnergyFullScreenVerticalDialog.getInstance().closeDialog();
    }

    @Test
    public void closeWhileMoreAdsLoad() throws Exception {
        adService().showPositiveEnergyFullOrHalfDialog(75, null, null, activity, 1, closed::add);
        await(() -> showing(R.id.tv_link) != null);
        Dialog dialog = showing(R.id.tv_link);
        RecyclerView rv = view(dialog, R.id.rl_ad);
        // The close button starts disabled, so this waits until it can be clicked.
        await(() -> view(dialog, R.id.iv_close).isEnabled());
        // the server holds its answers: the last card asks for page 2 under a loading dialog, and the user closes the ad
        synchronized (backend) {
            // The await calls inside this block still run the main looper, so the UI keeps working
            // while the server's answers are held.
            rv.smoothScrollToPosition(9);
            await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog loading = ShadowDialog.getLatestDialog();
            view(dialog, R.id.iv_close).performClick();
            view(showing(R.id.tv_give_up), R.id.tv_give_up).performClick();
            assertFalse(dialog.isShowing());
            // Closing the ad dialog also closes the loading dialog it opened.
            assertFalse(loading.isShowing());
        }
        // page 2 comes after the close: it is dropped, and the next show has its own list
        await(() -> backend.count("POST /ad/GetAdData") >= 2);
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        adService().showPositiveEnergyFullOrHalfDialog(75, null, null, activity, 1, closed::add);
        await(() -> showing(R.id.tv_link) != null);
        RecyclerView rv2 = view(showing(R.id.tv_link), R.id.rl_ad);
        // 10, not 12: the late page 2 was not added to the new dialog's list.
        assertEquals(10, rv2.getAdapter().getItemCount());
        // The new show counts pe75-01's exposure a second time, while pe75-11, the first ad of
        // page 2, was never shown.
        await(() -> stat("exposure", "pe75-01") == 2);
        assertEquals(0, stat("exposure", "pe75-11"));
        com.jh.advertisement.view.PositiveEnergyFullScreenVerticalDialog.getInstance().closeDialog();
    }
}
