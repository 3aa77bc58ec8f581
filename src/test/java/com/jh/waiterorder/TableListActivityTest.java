/*
 * Runs the table list of store shop-app-01 against backend data that tests edit before or during a
 * run. The first test marks t102 as held by the signed-in waiter, then taps rows of each status:
 * it checks the toasts, the order-details intent and the diner-count intent for a free table. A
 * back press must then release only the tables that waiter holds and empty the cart. Another test
 * removes a table while the screen is stopped and checks that the pick follows the table rather
 * than its row. The last checks that a list still refused after one token refresh shows the empty
 * view.
 */
package com.jh.waiterorder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.jh.ordermeal.R;
import com.jh.ordermeal.activity.OrderDetailsActivity;
import com.jh.waiterorder.ui.activity.HaveMealPeopleNumActivity;
import com.jh.waiterorder.ui.activity.TableListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The table list shows the store's tables; taps act by status and auth; leaving releases my held tables. */
@RunWith(RobolectricTestRunner.class)
public class TableListActivityTest extends WaiterTestSupport {

    /**
     * Takes the next started intent off the application's queue, so each call sees only newer
     * starts.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tapsByStatusAndAuth_sureOpensDiners_leavingReleasesHeldTables() throws Exception {
        // t102 is held by the signed-in waiter (status 1): auth 2 for him
        table("shop-app-01", "t102").addProperty("status", 1);
        // Set before the screen starts, so its first load already sees t102 as held.
        table("shop-app-01", "t102").addProperty("holder", "u1001");
        TableListActivity act = start(TableListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TableListActivity.class));
        final RecyclerView rv = act.findViewById(R.id.rv_table);
        // Six tables in the seeded store data.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
        Button sure = act.findViewById(R.id.btn_sure);
        assertEquals("A03", ((TextView) row(rv, 2).findViewById(R.id.tv_table_no)).getText().toString());
        assertEquals("点餐中", ((TextView) row(rv, 2).findViewById(R.id.tv_table_state)).getText().toString());

        row(rv, 2).performClick(); // held by another waiter
        assertEquals("此桌正在点餐", ShadowToast.getTextOfLatestToast());
        row(rv, 4).performClick(); // reserved
        assertEquals("该座位已经预定", ShadowToast.getTextOfLatestToast());
        // Refused taps leave nothing picked, so confirm stays disabled.
        assertFalse(sure.isEnabled());

        // Viewing another waiter's table opens order details, keyed by its order id, and does not
        // pick it.
        row(rv, 3).performClick(); // another waiter's dining table: view only
        Intent details = next();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("o-seed-a04", details.getStringExtra("order_details_key"));
        assertFalse(sure.isEnabled());

        // Row 5 is the free table t106, named B02, so the diner intent must carry both.
        row(rv, 5).performClick(); // free table B02
        assertTrue(sure.isEnabled());
        sure.performClick();
        Intent diners = next();
        assertEquals(HaveMealPeopleNumActivity.class.getName(), diners.getComponent().getClassName());
        assertEquals("t106", diners.getStringExtra("tableId"));
        assertEquals("B02", diners.getStringExtra("tableName"));

        // A cart row for t102 is added before leaving, so the back press is also checked to clear
        // it; null filters with -1 ask about any table.
        cart().addCartData("米饭", "p201", null, null, null, 1, "2.00", 1, 100, 0, "t102", "g2", 1, "0.00");
        act.onBackPressed();
        await(() -> table("shop-app-01", "t102").get("status").getAsInt() == 0);
        assertFalse(cart().isCartHaveItemData(null, null, null, null, -1));
        // t103 is held by another waiter, so the release must not touch it.
        assertEquals(1, table("shop-app-01", "t103").get("status").getAsInt()); // not mine: kept
    }

    @Test
    public void thePickIsKeptByTableWhenTheListComesBackShorter() throws Exception {
        // Built directly instead of through start() so the lifecycle steps can be driven; it is
        // still added to controllers so teardown destroys it.
        ActivityController<TableListActivity> c = Robolectric.buildActivity(TableListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TableListActivity.class)).setup();
        controllers.add(c);
        final RecyclerView rv = c.get().findViewById(R.id.rv_table);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
        row(rv, 5).performClick(); // B02
        // The first table is removed from the backend while the screen is stopped.
        c.pause().stop();
        backend.data("waiterOrder").getAsJsonObject().getAsJsonObject("tables").getAsJsonArray("shop-app-01").remove(0);
        c.restart().resume(); // back from another screen, A01 is gone
        // B02 moves from row 5 to row 4, yet confirm still sends t106, so the pick is held by
        // table id, not position.
        await(() -> rv.getAdapter().getItemCount() == 5);
        c.get().findViewById(R.id.btn_sure).performClick();
        assertEquals("t106", next().getStringExtra("tableId"));
    }

    @Test
    public void aListStillRefusedAfterTheTokenRefreshShowsTheEmptyView() throws Exception {
        // the refresh is granted but the account lost its rights: one refresh, then the failure shows
        backend.refused.add("u1001");
        TableListActivity act = start(TableListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TableListActivity.class));
        await(() -> act.findViewById(R.id.ll_empty).getVisibility() == android.view.View.VISIBLE);
        assertEquals(1, backend.count("POST /mobToken/Refresh"));
    }
}
