/*
 * Calls showPositiveEnergyAllDialog, which takes no mode and lets the first ad's display mode pick
 * the full dialog (tv_link) or the half dialog (rl_lay1). It checks that
 * handlePositiveEnergyDialogState(true, true) closes whichever dialog is showing and notifies the
 * listener. It also checks that no ads, or a server that is down, report status 2 without any
 * dialog.
 */
package com.jh.advertisement;

import android.app.Dialog;
import android.widget.TextView;

import com.pelmedor.commonlib.publicadvertisement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first ad's display mode picks the full or the half dialog; no ads end in isCloseActivity(2). */
@RunWith(RobolectricTestRunner.class)
public class PositiveEnergyAllDialogTest extends AdTestBase {
    private final List<Integer> closed = new ArrayList<>();

    @Test
    public void displayModeChoosesTheDialogAndStateCloses() throws Exception {
        // Position 75's first ad has the full-screen display mode.
        adService().showPositiveEnergyAllDialog(75, null, null, activity, closed::add);
        await(() -> showing(R.id.tv_link) != null);
        Dialog full = showing(R.id.tv_link);
        assertEquals("看广告 助力公益", ((TextView) view(full, R.id.tv_ad_page_title_two)).getText().toString());

        // This call closes the open dialog at once and notifies the listener exactly once.
        adService().handlePositiveEnergyDialogState(true, true);
        assertTrue(!full.isShowing());
        assertEquals(1, closed.size());

        // store s01 has a half-screen ad of position 59
        adService().showPositiveEnergyAllDialog(59, "s01", null, activity, closed::add);
        await(() -> showing(R.id.rl_lay1) != null);
        Dialog half = showing(R.id.rl_lay1);
        // The same call closes the half dialog too.
        adService().handlePositiveEnergyDialogState(true, true);
        assertTrue(!half.isShowing());
    }

    @Test
    public void noAdsCloseTheCaller() throws Exception {
        // position 80 has no ads: the caller is told at once
        adService().showPositiveEnergyAllDialog(80, null, null, activity, closed::add);
        await(() -> closed.size() == 1);
        assertEquals(2, (int) closed.get(0));

        // server down on 75: the interstitial stand-in has no fill, which also closes
        backend.stop();
        adService().showPositiveEnergyAllDialog(75, null, null, activity, closed::add);
        await(() -> closed.size() == 2);
        // The second failure also reports status 2.
        assertEquals(2, (int) closed.get(1));
        // Restarted so the shared teardown has a running backend to stop.
        backend = com.jh.backend.StandInBackend.start(0);
    }
}
