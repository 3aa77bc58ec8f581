/*
 * Exercises OrderManagerActivity, whose ViewPager holds one OrderManagerFragment per order-state
 * tab, and checks the results against the server data read back through field(), subOrder() and
 * order(). open() builds the screen and waits for the first page of ten orders in tab 0. After
 * that, tab(), list(), item() and row() reach, in that chain, a fragment, its RecyclerView, an
 * adapter item and a laid-out row. Paging is driven by real touch events on the refresh layout.
 * The backend's token map, refused set and request log let a test force sign-in failures and count
 * refresh calls. Each test opens its own screen, and close() tears it down afterwards.
 */
package com.jh.ordermeal.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jh.eventControler.EventControler;
import com.jh.ordermeal.OrderMealTestSupport;
import com.jh.ordermeal.R;
import com.jh.ordermeal.adapter.OrderManagerListAdapter;
import com.jh.ordermeal.enums.OrderOperation;
import com.jh.ordermeal.eventbean.EventBusOrderListRefreshBean;
import com.jh.ordermeal.fragment.OrderManagerFragment;
import com.jh.ordermeal.responses.OrderListResponse;
import com.jh.publicintelligentsupersion.tkrefreshlayout.Footer.BallPulseView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderManagerActivityTest extends OrderMealTestSupport {
    /**
     * Null until open() runs; close() skips the teardown then.
     */
    private ActivityController<OrderManagerActivity> controller;
    private OrderManagerActivity activity;

    @After
    public void close() {
        // Takes the screen through pause, stop and destroy, the normal end of its life, before the
        // next test builds a new one.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(OrderManagerActivity.class).setup();
        activity = controller.get();
        // tab(0) is checked first because the fragment exists only once the pager creates it; ten
        // rows make one full first page.
        waitFor(() -> tab(0) != null && list(0).getAdapter().getItemCount() == 10);
    }

    private OrderManagerFragment tab(int i) {
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>;
        // the lookup returns null for a page not created yet.
        return (OrderManagerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + i);
    }

    private RecyclerView list(int tab) {
        // Throws when the fragment or its view is missing, so callers wait for tab(i) first.
        return tab(tab).getView().findViewById(R.id.mRecyclerView);
    }

    private OrderListResponse.ItemsBean item(int tab, int pos) {
        return ((OrderManagerListAdapter) list(tab).getAdapter()).getItem(pos);
    }

    private View row(int tab, int pos) {
        RecyclerView rv = list(tab);
        // Scrolling first and then measuring exactly 1080 x 4000 px makes the holder for pos
        // exist; for a row still off-screen the lookup below returns null and this helper throws.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Types the table number and presses the keyboard's search key; waits for the rows. */
    private void search(int tab, String table, int rows) throws Exception {
        EditText et = tab(tab).getView().findViewById(R.id.et_search);
        et.setText(table);
        // The search runs from the keyboard's search action, not from typing.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Requiring the first row to contain the query keeps a stale list of the same size from
        // passing; with rows 0 the check stops before item(tab, 0), which would have nothing to
        // read.
        waitFor(() -> list(tab).getAdapter().getItemCount() == rows
                && (rows == 0 || item(tab, 0).getDiningTableNo().contains(table)));
    }

    /** Pulls the list up past its end. */
    private void pullUp(int tab) {
        View refresh = tab(tab).getView().findViewById(R.id.mRefresh);
        // Laying out the last row first puts the list at its end, so the drag counts as loading
        // more rather than refreshing.
        row(tab, list(tab).getAdapter().getItemCount() - 1);
        long t = SystemClock.uptimeMillis();
        // One gesture sharing downTime t: down at y 800, moves to 500 and 200 over 100 ms, up at
        // 200, an upward drag of 600 px.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void listPerStateWithSearchAndPaging() throws Exception {
        open();
        TabLayout tabs = activity.findViewById(R.id.tl_order_status);
        // Six tabs, the last for voided orders.
        assertEquals(6, tabs.getTabCount());
        assertEquals("已作废", tabs.getTabAt(5).getText().toString());
        // ALL: newest first, ten a page; pulling up brings the last five
        assertEquals("A05", item(0, 0).getDiningTableNo());
        pullUp(0);
        waitFor(() -> list(0).getAdapter().getItemCount() == 15);

        ((ViewPager) activity.findViewById(R.id.vp_order)).setCurrentItem(1);
        waitFor(() -> list(1).getAdapter().getItemCount() == 4);
        // Tab 1 holds only orders with orderState 0.
        for (int i = 0; i < 4; i++) assertEquals("0", item(1, i).getOrderState());
        assertEquals("A01", text(row(1, 3), R.id.tv_desk_no));
        // The row status joins order state and pay state with a slash.
        assertEquals("未处理/未付款", text(row(1, 3), R.id.tv_order_status));

        search(1, "A02", 1);
        search(1, "Z9", 0);
        // An empty result shows the empty-state view and hides the refresh layout.
        assertTrue(shown(tab(1).getView(), R.id.view_pb_state));
        assertFalse(shown(tab(1).getView(), R.id.mRefresh));
    }

    @Test
    public void loadMoreAfterAFailureAsksForTheSamePage() throws Exception {
        open();
        // the sign-in is refused: page 2 fails
        backend.tokens.clear();
        backend.data("users").getAsJsonArray().get(0).getAsJsonObject().addProperty("refreshToken", "revoked");
        pullUp(0);
        View refresh = tab(0).getView().findViewById(R.id.mRefresh);
        // Waits for the refresh call and for the loading footer to hide; the list must still hold
        // 10.
        waitFor(() -> backend.log.contains("POST /mobToken/Refresh") && !shown(refresh, footer(refresh)));
        assertEquals(10, list(0).getAdapter().getItemCount());

        // Restores a known access token, while refused makes u1001's requests fail even with a
        // fresh token.
        backend.tokens.put("tk-u1001-0", "u1001");
        // the refresh is granted but the account lost its rights: one refresh, then page 2 fails
        backend.refused.add("u1001");
        backend.data("users").getAsJsonArray().get(0).getAsJsonObject().addProperty("refreshToken", "rt-u1001");
        // Counting from before this pull shows the screen refreshes once and does not loop on the
        // second rejection.
        int before = backend.count("POST /mobToken/Refresh");
        pullUp(0);
        waitFor(() -> backend.count("POST /mobToken/Refresh") > before && !shown(refresh, footer(refresh)));
        assertEquals(before + 1, backend.count("POST /mobToken/Refresh"));
        assertEquals(10, list(0).getAdapter().getItemCount());

        backend.refused.clear();
        pullUp(0);
        // Reaching 15 shows the retry asked for page 2 again: had the failed attempts moved the
        // page on, page 3 of 15 orders at ten a page would add nothing and the count would stay
        // 10.
        waitFor(() -> list(0).getAdapter().getItemCount() == 15);
    }

    private static int footer(View refresh) {
        // The footer is found by type; when it has no id, a generated one is set so shown() can
        // find it by id. A refresh layout without a footer fails the test.
        ViewGroup g = (ViewGroup) refresh;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof BallPulseView) {
                if (g.getChildAt(i).getId() == View.NO_ID) g.getChildAt(i).setId(View.generateViewId());
                return g.getChildAt(i).getId();
            }
        }
        throw new AssertionError("no footer");
    }

    @Test
    public void rowButtonsFollowTheOrderStateAndNestAddedDishes() throws Exception {
        open();
        pullUp(0);
        waitFor(() -> list(0).getAdapter().getItemCount() == 15);
        // The order of this array sets the word order of the visible-button string.
        int[] all = {R.id.tv_operation_mark, R.id.tv_operation_cancel, R.id.tv_operation_receiving, R.id.tv_operation_print,
                R.id.tv_operation_refusefood, R.id.tv_operation_addfood, R.id.tv_operation_void, R.id.tv_operation_complete,
                R.id.tv_operation_close_account};
        // Table number mapped to its expected visible buttons, named by resource entry with
        // tv_operation_ removed.
        String[][] expected = {
                {"A05", "mark cancel receiving"}, {"A02", "mark cancel"}, {"B01", "mark print refusefood addfood"},
                {"B02", "mark print void complete close_account"}, {"B03", "mark print void complete"},
                {"C01", "mark void"}, {"C02", "mark void close_account"}, {"D01", "mark"}, {"E01", "mark"}};
        for (String[] e : expected) {
            // Linear search for that table's row in the ALL tab, with both pages loaded.
            int pos = 0;
            while (!item(0, pos).getDiningTableNo().equals(e[0])) pos++;
            View row = row(0, pos);
            StringBuilder visible = new StringBuilder();
            for (int id : all) {
                if (shown(row, id)) visible.append(visible.length() > 0 ? " " : "")
                        .append(activity.getResources().getResourceEntryName(id).replace("tv_operation_", ""));
            }
            // The table number is the assertion message, so a failure names the row.
            assertEquals(e[0], e[1], visible.toString());
            // Only B01 has a pending added-dish order, which its tip shows.
            assertEquals(e[0], "B01".equals(e[0]), shown(row, R.id.tv_addfood_tip));
            if (e[1].contains("void")) {
                // The void button reads 退款 for B03 and C01, and 作废 for the other rows that show
                // it.
                assertEquals(e[0], e[0].equals("B03") || e[0].equals("C01") ? "退款" : "作废", text(row, R.id.tv_operation_void));
            }
            if (e[0].equals("B02")) {
                // added-dish groups first, then the original dishes
                RecyclerView dishes = row.findViewById(R.id.rlv_dishes);
                // Seven rows: a header and one dish for each of the two added-dish orders, then a
                // header and two dishes for the original order.
                assertEquals(7, dishes.getAdapter().getItemCount());
                dishes.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
                dishes.layout(0, 0, 1000, 3000);
                // The headers sit at 0, 2 and 4, each naming its group and its state; the
                // original-order header ends in two spaces.
                assertEquals("#加菜1(已接单)", text(dishes.getChildAt(0), R.id.tv_dishes_name));
                assertEquals("#加菜2(已拒单)", text(dishes.getChildAt(2), R.id.tv_dishes_name));
                assertEquals("#原单  ", text(dishes.getChildAt(4), R.id.tv_dishes_name));
                assertEquals("x 2", text(dishes.getChildAt(6), R.id.tv_dishes_num));
            }
        }
    }

    @Test
    public void rowStateActions() throws Exception {
        open();
        // Searches the ALL tab, so o1001 stays listed whatever state it reaches.
        search(0, "A01", 1);
        row(0, 0).findViewById(R.id.tv_operation_receiving).performClick();
        assertEquals("确认接单吗?", confirm());
        waitFor(() -> "已接单/未付款".equals(text(row(0, 0), R.id.tv_order_status)));
        assertEquals("已接单", ShadowToast.getTextOfLatestToast());
        // The server stores 10 after accept; after void it stores 40.
        assertEquals("10", field("o1001", "orderState"));

        row(0, 0).findViewById(R.id.tv_operation_print).performClick();
        assertEquals("确认打印小票吗?", confirm());
        // The row's print count uses a full-width colon, unlike the details card.
        waitFor(() -> "打印次数：1".equals(text(row(0, 0), R.id.tv_print_count)));
        assertEquals("1", field("o1001", "printCount"));

        row(0, 0).findViewById(R.id.tv_operation_complete).performClick();
        assertEquals("确认完成此订单吗?", confirm());
        waitFor(() -> "已完成/未付款".equals(text(row(0, 0), R.id.tv_order_status)));

        row(0, 0).findViewById(R.id.tv_operation_void).performClick();
        assertEquals("确认作废吗?", confirm());
        waitFor(() -> "已作废/未付款".equals(text(row(0, 0), R.id.tv_order_status)));
        assertEquals("40", field("o1001", "orderState"));

        // in a state tab the changed order leaves the list
        ((ViewPager) activity.findViewById(R.id.vp_order)).setCurrentItem(1);
        // Tab 1 held 4 pending orders; o1001 no longer qualifies, leaving 3.
        waitFor(() -> list(1).getAdapter().getItemCount() == 3);
        search(1, "A02", 1);
        row(1, 0).findViewById(R.id.tv_operation_cancel).performClick();
        assertEquals("确认拒绝吗?", confirm());
        // A rejected order leaves the pending tab, so the filtered list drops to 0, and the server
        // stores 30.
        waitFor(() -> list(1).getAdapter().getItemCount() == 0);
        assertEquals("30", field("o1002", "orderState"));
    }

    @Test
    public void rowMarkCheckoutAndDetails() throws Exception {
        open();
        search(0, "C02", 1);
        row(0, 0).findViewById(R.id.tv_operation_mark).performClick();
        Dialog mark = ShadowDialog.getLatestDialog();
        // An empty remark is refused with a toast before any wait, and the dialog stays open for
        // the retry below.
        mark.findViewById(R.id.tv_submit_mark).performClick();
        assertEquals("备注不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) mark.findViewById(R.id.et_mark)).setText("打包带走");
        mark.findViewById(R.id.tv_submit_mark).performClick();
        waitFor(() -> "已备注".equals(ShadowToast.getTextOfLatestToast()));
        // Read from the stored order, so the remark reached the server.
        assertEquals("打包带走", order("o1008").getAsJsonArray("orderRemarks").get(0).getAsJsonObject().get("remark").getAsString());

        row(0, 0).findViewById(R.id.tv_operation_close_account).performClick();
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderMealCloseAccountsActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("o1008", checkout.getStringExtra("order_meal_close_account_sorder_id"));
        // path_source names the caller, so the checkout screen knows where to go after payment.
        assertEquals("OrderManagerActivity", checkout.getStringExtra("path_source"));

        // Tapping the row body opens details with the order id under order_details_key.
        row(0, 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("o1008", details.getStringExtra("order_details_key"));
    }

    @Test
    public void rowAddedDishesAndPrintChoice() throws Exception {
        open();
        search(0, "B01", 1);
        // B01 is o1004; accepting its added dishes from the row sets s4001 to 10 on the server.
        row(0, 0).findViewById(R.id.tv_operation_addfood).performClick();
        assertEquals("确认加菜吗?", confirm());
        waitFor(() -> "加菜成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", subOrder("o1004", "s4001").get("orderState").getAsString());
        View row = row(0, 0);
        // With nothing pending the tip hides and complete appears.
        assertFalse(shown(row, R.id.tv_addfood_tip));
        assertTrue(shown(row, R.id.tv_operation_complete));
        // the accepted dishes join the order's totals, as on the server
        assertEquals("共" + field("o1004", "totalCount") + "件商品", text(row, R.id.tv_goods_num));
        assertEquals(Double.parseDouble(field("o1004", "realAmount")), Double.parseDouble(item(0, 0).getRealAmount()), 0.001);

        // F01 is o1014; refusing s14002 must leave the row's totals equal to the server's.
        search(0, "F01", 1);
        row(0, 0).findViewById(R.id.tv_operation_refusefood).performClick();
        assertEquals("确认拒绝加菜吗?", confirm());
        waitFor(() -> "拒绝加菜成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30", subOrder("o1014", "s14002").get("orderState").getAsString());
        // the refused dishes stay out of the order's totals
        assertEquals("共" + field("o1014", "totalCount") + "件商品", text(row(0, 0), R.id.tv_goods_num));
        assertEquals(Double.parseDouble(field("o1014", "realAmount")), Double.parseDouble(item(0, 0).getRealAmount()), 0.001);

        // an order with an accepted added-dish order lets the user pick the ticket
        search(0, "B02", 1);
        row(0, 0).findViewById(R.id.tv_operation_print).performClick();
        // B02's print opens a picker instead of a prompt; it lists one row while B02 carries one
        // accepted and one refused added-dish order.
        Dialog pick = ShadowDialog.getLatestDialog();
        RecyclerView subs = pick.findViewById(R.id.rv_print_info);
        assertEquals(1, subs.getAdapter().getItemCount());
        subs.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        subs.layout(0, 0, 800, 800);
        // The row is selected first, then Sure sends the print.
        subs.getChildAt(0).performClick();
        pick.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "已打印".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", subOrder("o1005", "s5001").get("printCount").getAsString());
        assertEquals("1", field("o1005", "printCount"));
        // The adapter's item also shows the new count, not only the server.
        assertEquals("1", item(0, 0).getSubOrderAddDishs().get(0).getPrintCount());
    }

    @Test
    public void listFollowsTheDetailsAndCheckoutScreens() throws Exception {
        open();
        // the second tab is built by the pager but was never opened or tapped
        OrderDetailsActivity.startOrderDetailsActivity(activity, "o1013", true, "OrderManagerActivity");
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(details.getWindow().getDecorView(), R.id.tv_receiving_order));
        details.findViewById(R.id.tv_receiving_order).performClick();
        confirm();
        // Relies on o1013 being the first row of the ALL tab.
        waitFor(() -> "已接单/未付款".equals(text(row(0, 0), R.id.tv_order_status)));

        // No wait follows the post: the row must show paid as soon as post returns.
        EventControler.getDefault().post(new EventBusOrderListRefreshBean(OrderOperation.CLOSE_ACCOUNT, "o1013"));
        assertEquals("已接单/已付款", text(row(0, 0), R.id.tv_order_status));
    }
}
