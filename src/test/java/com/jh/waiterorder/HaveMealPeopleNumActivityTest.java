/*
 * Drives the diner-count screen in Robolectric against the backend that WaiterTestSupport starts
 * before each test. A plain activity calls the static opener, and the intent it records is used to
 * start the real screen. Tests then tap rows of the count list and the confirm button. On success,
 * the backend's table data must show status 1 and the signed-in holder before the menu intent
 * appears. A table held by another waiter is refused on every tap, each refusal is shown as a
 * toast, and no screen is started.
 */
package com.jh.waiterorder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.jh.ordermeal.R;
import com.jh.waiterorder.ui.activity.HaveMealPeopleNumActivity;
import com.jh.waiterorder.ui.activity.MealShopListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Diners 1-30, the table claimed on the server, then the menu; a refused claim is asked again. */
@RunWith(RobolectricTestRunner.class)
public class HaveMealPeopleNumActivityTest extends WaiterTestSupport {

    /**
     * Uses a throwaway plain Activity only as the caller of the static opener;
     * getNextStartedActivity takes the recorded intent off the application's queue, so later
     * next() calls see only what the screen itself starts.
     */
    private HaveMealPeopleNumActivity open(String tableId, String tableName) {
        HaveMealPeopleNumActivity.openHaveMealPeopleNumActivity(start(android.app.Activity.class, null), tableId, tableName, false);
        return start(HaveMealPeopleNumActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void chosenDinersClaimTheTableAndOpenTheMenu() throws Exception {
        HaveMealPeopleNumActivity act = open("t106", "B02");
        RecyclerView rv = act.findViewById(R.id.rv_people_num);
        Button sure = act.findViewById(R.id.btn_sure);
        // The list holds counts 1 to 30, so adapter index 29 is the last row, and the button stays
        // disabled until a row is picked.
        assertEquals(30, rv.getAdapter().getItemCount());
        assertEquals("30人", ((TextView) row(rv, 29).findViewById(R.id.tv_people_num)).getText().toString());
        assertFalse(sure.isEnabled());

        // Index 3 is the fourth row, which is why peopleNum must arrive as "4".
        row(rv, 3).performClick();
        assertTrue(sure.isEnabled());
        sure.performClick();
        // Status 1 in the backend data shows the claim reached the server; the menu is only
        // started after the answer is handled.
        await(() -> table("shop-app-01", "t106").get("status").getAsInt() == 1);
        Intent menu = null;
        // Polls up to 100 times, about 2 s, idling the main looper each round; if no intent
        // arrives, menu stays null and the next assertion throws.
        for (int i = 0; i < 100 && menu == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            menu = next();
            Thread.sleep(20);
        }
        assertEquals(MealShopListActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("t106", menu.getStringExtra("tableId"));
        assertEquals("4", menu.getStringExtra("peopleNum"));
        assertEquals("u1001", table("shop-app-01", "t106").get("holder").getAsString());
    }

    @Test
    public void refusedClaimShowsTheServerMessageAndIsAskedAgain() throws Exception {
        HaveMealPeopleNumActivity act = open("t103", "A03"); // held by another waiter
        row((RecyclerView) act.findViewById(R.id.rv_people_num), 1).performClick();
        Button sure = act.findViewById(R.id.btn_sure);
        // Two taps check that a refused claim leaves the button usable: the PUT count in
        // backend.log must equal the tap number, so a second tap that sent nothing would time out.
        for (int tap = 1; tap <= 2; tap++) {
            sure.performClick();
            final int puts = tap;
            await(() -> backend.log.stream().filter(s -> s.startsWith("PUT ")).count() == puts
                    && "此桌正在点餐".equals(ShadowToast.getTextOfLatestToast()));
            // Clears the toast record so the second round cannot pass on the first round's toast.
            ShadowToast.reset();
        }
        assertNull(next());
    }
}
