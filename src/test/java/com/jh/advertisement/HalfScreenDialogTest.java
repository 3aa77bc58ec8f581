/*
 * Opens the half-screen ad dialog, mode 2, with a close listener that records each status. The
 * first test checks the ads for store s01 plus area ads, that a double tap sends only one click
 * report, the close through the inquiry, and that a later show for s02 reflects the received
 * state. The second closes the dialog while the click answer is held and expects no second close
 * notification when that answer arrives. The third checks that failed and empty shows still call
 * the listener and leave the next show working.
 */
package com.jh.advertisement;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jh.advertisement.adapter.PositiveEnergyScreenVerticalItemAdapter;
import com.jh.advertisement.view.PositiveEnergyHalfScreenVerticalDialog;
import com.jh.backend.StandInBackend;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The half-screen dialog shows the store's and the area's ads; a tap reports the click once per 2 s. */
@RunWith(RobolectricTestRunner.class)
public class HalfScreenDialogTest extends AdTestBase {
    private final List<Integer> closed = new ArrayList<>();

    @Test
    public void storeAndAreaAdsTapAndClose() throws Exception {
        // adCode selects the area ads; the base class clears it before each test.
        System.setProperty("adCode", "370102");
        // Position 59, store s01, a task id and mode 2, which gives the half dialog whose layout
        // has rl_lay1.
        adService().showPositiveEnergyFullOrHalfDialog(59, "s01", "task-9", activity, 2, closed::add);
        await(() -> showing(R.id.rl_lay1) != null);
        Dialog dialog = showing(R.id.rl_lay1);
        RecyclerView rv = view(dialog, R.id.rl_ad);
        PositiveEnergyScreenVerticalItemAdapter adapter = (PositiveEnergyScreenVerticalItemAdapter) rv.getAdapter();
        // s01's ad, the ad for every store and the ad of area 3-370102
        assertEquals(3, adapter.getItemCount());
        assertEquals("到店有礼", ((TextView) view(dialog, R.id.tv_ad_page_title_two)).getText().toString());

        // tap the first card twice: the second tap falls in the 2 s guard
        await(() -> rv.getChildCount() > 0);
        android.view.View card = rv.findViewHolderForAdapterPosition(0).itemView;
        card.performClick();
        // The second tap comes at the same instant as the first.
        card.performClick();
        // The first tap switches the card's receive state off locally, before any server answer.
        assertFalse(adapter.getData().get(0).isCanReceiveState());
        await(() -> stat("click", "pe59-01") == 1);
        // The 300 ms sleep and a single looper step of await(() -> true) give a second report time
        // to arrive if one had been sent; the count must still be 1.
        Thread.sleep(300);
        await(() -> true);
        assertEquals(1, stat("click", "pe59-01"));

        view(dialog, R.id.iv_close).performClick();
        await(() -> showing(R.id.tv_give_up) != null);
        view(showing(R.id.tv_give_up), R.id.tv_give_up).performClick();
        assertFalse(dialog.isShowing());
        // Give-up closes the dialog and reports status 2.
        assertEquals(2, (int) closed.get(0));

        // the server now knows the ad as received
        adService().showPositiveEnergyFullOrHalfDialog(59, "s02", null, activity, 2, closed::add);
        await(() -> showing(R.id.rl_lay1) != null);
        RecyclerView rv2 = view(showing(R.id.rl_lay1), R.id.rl_ad);
        // Store s02 gets only 2 cards, one fewer than s01, and its first card is receivable again.
        assertEquals(2, rv2.getAdapter().getItemCount());
        assertTrue(((PositiveEnergyScreenVerticalItemAdapter) rv2.getAdapter()).getData().get(0).isCanReceiveState());
        com.jh.advertisement.view.PositiveEnergyHalfScreenVerticalDialog.getInstance().closeDialog();
    }

    @Test
    public void clickAnsweredAfterClose() throws Exception {
        adService().showPositiveEnergyFullOrHalfDialog(59, "s01", null, activity, 2, closed::add);
        await(() -> showing(R.id.rl_lay1) != null);
        RecyclerView rv = view(showing(R.id.rl_lay1), R.id.rl_ad);
        await(() -> rv.getChildCount() > 0);
        // the 2 s tap guard (wall clock) still holds an earlier test's tap
        Thread.sleep(2000);
        // the server holds its answers: the click report goes out 300 ms after the tap, and the dialog closes before its answer
        synchronized (backend) {
            rv.findViewHolderForAdapterPosition(0).itemView.performClick();
            // 400 ms of looper time passes the 300 ms delay before the click report, so the report
            // is sent, and held, before the dialog closes.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
            PositiveEnergyHalfScreenVerticalDialog.getInstance().closeDialog();
        }
        await(() -> stat("click", "pe59-01") == 1);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one close notification: the late click answer must not add another.
        assertEquals(1, closed.size());
    }

    @Test
    public void showWithoutAdsLeavesTheNextShowWorking() throws Exception {
        // server down, then no ads for position 80: both close the caller
        backend.stop();
        adService().showPositiveEnergyFullOrHalfDialog(80, null, null, activity, 2, closed::add);
        await(() -> closed.size() == 1);
        backend = StandInBackend.start(0);
        // The restarted backend has a new port, which must be published before the next request.
        System.setProperty("backend.port", String.valueOf(backend.port()));
        adService().showPositiveEnergyFullOrHalfDialog(80, null, null, activity, 2, closed::add);
        await(() -> closed.size() == 2);

        // the next show asks for page 1 again and shows with its close button
        adService().showPositiveEnergyFullOrHalfDialog(75, null, null, activity, 2, closed::add);
        await(() -> showing(R.id.rl_lay1) != null);
        Dialog dialog = showing(R.id.rl_lay1);
        assertEquals(View.VISIBLE, view(dialog, R.id.iv_close).getVisibility());
        RecyclerView rv = view(dialog, R.id.rl_ad);
        // The first card is pe75-01, so the new show asked for page 1 rather than continuing from
        // an earlier page.
        assertEquals("pe75-01", ((PositiveEnergyScreenVerticalItemAdapter) rv.getAdapter()).getData().get(0).getADId());
        PositiveEnergyHalfScreenVerticalDialog.getInstance().closeDialog();
    }
}
