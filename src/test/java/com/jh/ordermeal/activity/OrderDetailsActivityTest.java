/*
 * Drives OrderDetailsActivity under Robolectric and checks what the screen shows and what its
 * buttons change in the server data, which is read back through order(), subOrder() and field().
 * Each test opens the screen through open(), which starts it with the Intent its static starter
 * builds and blocks until the order number is filled in. Helpers then read the bottom action bar
 * and the added-dish cards. Every action follows the same order: click, confirm() on the prompt,
 * then waitFor on the new text. The events list and the last controller are per-test state: events
 * fills only after register(this), and last always points at the screen opened most recently.
 */
package com.jh.ordermeal.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jh.eventControler.EventControler;
import com.jh.host.LauncherActivity;
import com.jh.ordermeal.OrderMealTestSupport;
import com.jh.ordermeal.R;
import com.jh.waiterorder.bean.EventBusBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest extends OrderMealTestSupport {
    /**
     * Every event EventControler delivers to onEvent, in arrival order; it stays empty unless a
     * test registers this instance first, as actionsOnTheOrder does.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Controller of the screen most recently built by open(); each open() replaces it, so
     * addedDishAnswersAfterTheScreenIsClosed destroys exactly the screen it has just opened.
     */
    private ActivityController<OrderDetailsActivity> last;

    /** Hears what the details screen tells other screens. */
    public void onEvent(Object event) {
        // Typed as Object so every posted event is kept; filtering happens where the list is read.
        events.add(event);
    }

    @After
    public void unregister() {
        // Runs after every test, so a registered instance stops collecting events once its test is
        // over.
        EventControler.getDefault().unregister(this);
    }

    /** Starts the screen the way its callers do and waits for the order to show. */
    private OrderDetailsActivity open(String orderId, boolean flag) throws Exception {
        // A started caller activity is needed so its shadow can record the Intent that
        // startOrderDetailsActivity fires.
        LauncherActivity from = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        OrderDetailsActivity.startOrderDetailsActivity(from, orderId, flag, "OrderManagerActivity");
        // Building the screen from the captured Intent keeps the extras exactly as the starter
        // puts them, so the screen reads the same keys its callers send.
        Intent intent = shadowOf(from).getNextStartedActivity();
        last = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup();
        OrderDetailsActivity a = last.get();
        // The order number fills only once the order has loaded, so later reads see data rather
        // than the empty layout.
        waitFor(() -> !text(a.getWindow().getDecorView(), R.id.tv_order_no).isEmpty());
        return a;
    }

    private static View root(OrderDetailsActivity a) {
        return a.getWindow().getDecorView();
    }

    private static String buttons(OrderDetailsActivity a) {
        // The fixed order of ids sets the word order of the result; a pending order reads mark,
        // reject, accept, as 备注 拒单 接单.
        int[] ids = {R.id.tv_bottm_mark, R.id.tv_cancel_order, R.id.tv_receiving_order, R.id.tv_print_ticket, R.id.tv_addfood_refuse,
                R.id.tv_addfood_sure, R.id.tv_to_void, R.id.tv_complete, R.id.tv_close_accounts};
        View bar = a.findViewById(R.id.hsv_bottom);
        StringBuilder b = new StringBuilder();
        // Only shown buttons count, joined by single spaces, so an empty bar gives an empty
        // string; searching inside the bar keeps same-id buttons on the cards out.
        for (int id : ids) if (shown(bar, id)) b.append(b.length() > 0 ? " " : "").append(text(bar, id));
        return b.toString();
    }

    /** The card of one added-dish order. */
    private static View card(OrderDetailsActivity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rv_addfood_info);
        // Measuring and laying out by hand makes the RecyclerView create its cards; with 5000 px
        // of height several cards exist at once, so child i matches adapter position i only while
        // all earlier cards fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 5000);
        // Returns null when fewer than i + 1 cards were laid out.
        return rv.getChildAt(i);
    }

    @Test
    public void showsTheOrder() throws Exception {
        OrderDetailsActivity a = open("o1007", true);
        View v = root(a);
        // Pairs of view id, written as text, and the expected text; the totals follow 86.00 goods
        // + 6.00 service fee - 3.00 - 5.00 discount - 2.00 points = 82.00.
        String[][] expected = {{"" + R.id.tv_order_status, "已完成"}, {"" + R.id.tv_pay_status, "已付款"}, {"" + R.id.tv_eat_type, "堂食"},
                {"" + R.id.tv_desk_no, "C01"}, {"" + R.id.tv_eat_dishes_num, "2"}, {"" + R.id.tv_order_dishes_num, "共5件商品"},
                {"" + R.id.tv_order_meal_type, "顾客点餐"}, {"" + R.id.tv_vip_phone_no, "13800000003"},
                {"" + R.id.tv_sub_time, "2026-12-16 09:30"}, {"" + R.id.tv_print_time, "2026-12-16 09:31"},
                {"" + R.id.tv_print_count, "1次"}, {"" + R.id.tv_pay_type, "支付宝"}, {"" + R.id.tv_goods_total_price, "¥ 86.00"},
                {"" + R.id.tv_other_add_fee_name, "服务费:"}, {"" + R.id.tv_other_add_fee, "¥ 6.00"}, {"" + R.id.tv_other_fee, "-¥ 3.00"},
                {"" + R.id.tv_discount_fee, "-¥ 5.00"}, {"" + R.id.tv_member_points, "-¥ 2.00"}, {"" + R.id.tv_real_pay_price, "¥ 82.00"}};
        for (String[] e : expected) assertEquals(e[1], text(v, Integer.parseInt(e[0])));
        // Rows with no data for this order stay hidden: box fee, wallet, delivery line, maker and
        // remark title.
        for (int id : new int[]{R.id.ll_dishes_box_fee, R.id.ll_wallet, R.id.ll_deliver_line, R.id.ll_meke_meal_person, R.id.tv_mark_title}) {
            assertFalse(shown(v, id));
        }
        // Three dish rows carry the five items of the count above, so the count sums quantities,
        // not rows.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rlv_dishes)).getAdapter().getItemCount());
        assertEquals("备注 退款", buttons(a));

        // opened without actions: no action bar; account and name joined, or folded when equal
        OrderDetailsActivity b = open("o1002", false);
        // With the flag false the whole action bar is hidden, not just its buttons.
        assertFalse(shown(root(b), R.id.hsv_bottom));
        assertEquals("w01/李服务员", text(root(b), R.id.tv_meke_meal_person));
        assertEquals("w01", text(root(open("o1004", true)), R.id.tv_meke_meal_person));
        OrderDetailsActivity c = open("o1001", true);
        RecyclerView marks = c.findViewById(R.id.rlv_mark);
        assertTrue(shown(root(c), R.id.tv_mark_title));
        // The remark list is laid out by hand so its first row exists to be read.
        marks.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        marks.layout(0, 0, 1000, 1000);
        // A remark row is the remark, two spaces, then its source and time in parentheses.
        assertEquals("少放辣  (顾客备注,2026-12-16 11:01)", text(marks.getChildAt(0), R.id.tv_mark));
        // A pending order offers reject and accept next to the remark.
        assertEquals("备注 拒单 接单", buttons(c));
    }

    /** On a tall phone the first card starts on the first screen. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void everyAddedDishCardIsLaidOutAndCanBeScrolledTo() throws Exception {
        // B02 gets two more added-dish orders: four in all
        JsonArray subs = order("o1005").getAsJsonArray("subOrderAddDishs");
        // These edits go into the server data before open(), so the screen loads four cards;
        // deepCopy keeps the new ids off the original entry.
        for (String id : new String[]{"s5003", "s5004"}) {
            JsonObject sub = subs.get(0).getAsJsonObject().deepCopy();
            sub.addProperty("id", id);
            subs.add(sub);
        }
        OrderDetailsActivity a = open("o1005", true);
        RecyclerView rv = a.findViewById(R.id.rv_addfood_info);
        // No manual layout here: idling the main looper runs the screen's own layout, and the
        // count of 4 shows no card was left unbuilt.
        shadowOf(getMainLooper()).idle();
        assertEquals(4, rv.getChildCount());
        // the page scrolls to the last card
        View last = rv.getChildAt(3);
        Rect visible = new Rect();
        // On the h1000dp screen the fourth card starts below the visible window.
        assertFalse(last.getGlobalVisibleRect(visible));
        // With immediate true the enclosing scroll parents bring the whole card into view; the
        // idle below lets the scroll land before visibility is checked again.
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        shadowOf(getMainLooper()).idle();
        assertTrue(last.getGlobalVisibleRect(visible));
    }

    @Test
    public void actionsOnTheOrder() throws Exception {
        // Registered before any action, so the event sent on void is caught.
        EventControler.getDefault().register(this);
        OrderDetailsActivity a = open("o1013", true);
        a.findViewById(R.id.tv_receiving_order).performClick();
        // confirm() yields the prompt text, and the action runs only after it, so the new status
        // is waited for rather than read at once.
        assertEquals("确认接单吗?", confirm());
        waitFor(() -> "已接单".equals(text(root(a), R.id.tv_order_status)));
        assertEquals("已接单", ShadowToast.getTextOfLatestToast());
        // Accepting an order that has not been printed shows the print reminder, which the print
        // below clears.
        assertTrue(shown(root(a), R.id.tv_tip_print));
        assertEquals("备注 打印小票 作废 完成 结账", buttons(a));

        a.findViewById(R.id.tv_print_ticket).performClick();
        assertEquals("确认打印小票吗?", confirm());
        waitFor(() -> "1次".equals(text(root(a), R.id.tv_print_count)));
        assertFalse(shown(root(a), R.id.tv_tip_print));

        a.findViewById(R.id.tv_bottm_mark).performClick();
        // The latest dialog is the remark dialog the click has just opened.
        Dialog mark = ShadowDialog.getLatestDialog();
        ((EditText) mark.findViewById(R.id.et_mark)).setText("不要香菜");
        mark.findViewById(R.id.tv_submit_mark).performClick();
        waitFor(() -> shown(root(a), R.id.rlv_mark));
        // Read from the stored order, so the remark reached the server and was not only listed on
        // screen.
        assertEquals("不要香菜", order("o1013").getAsJsonArray("orderRemarks").get(0).getAsJsonObject().get("remark").getAsString());

        a.findViewById(R.id.tv_close_accounts).performClick();
        // Only the checkout Intent is checked and that screen is never built, so this screen stays
        // in front for the actions that follow.
        Intent checkout = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderMealCloseAccountsActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("o1013", checkout.getStringExtra("order_meal_close_account_sorder_id"));

        a.findViewById(R.id.tv_complete).performClick();
        assertEquals("确认完成此订单吗?", confirm());
        waitFor(() -> "已完成".equals(text(root(a), R.id.tv_order_status)));
        a.findViewById(R.id.tv_to_void).performClick();
        assertEquals("确认作废吗?", confirm());
        waitFor(() -> "已作废".equals(text(root(a), R.id.tv_order_status)));
        // A voided order keeps only the remark button.
        assertEquals("备注", buttons(a));
        // the table screen hears of the void
        boolean heard = false;
        // The |= keeps the flag once any EventBusBean with data source OrderDetailsActivity has
        // been seen.
        for (Object e : events) heard |= e instanceof EventBusBean && "OrderDetailsActivity".equals(((EventBusBean) e).getDataSource());
        assertTrue(heard);

        OrderDetailsActivity paid = open("o1006", true);
        // On the paid o1006 the void button asks for a refund and changes the pay status, not the
        // order status.
        paid.findViewById(R.id.tv_to_void).performClick();
        assertEquals("确认退款吗?", confirm());
        waitFor(() -> "已退款".equals(text(root(paid), R.id.tv_pay_status)));

        OrderDetailsActivity pending = open("o1001", true);
        pending.findViewById(R.id.tv_cancel_order).performClick();
        assertEquals("确认拒绝吗?", confirm());
        waitFor(() -> "已拒单".equals(text(root(pending), R.id.tv_order_status)));
        // Rejecting stores orderState 30 on the server.
        assertEquals("30", field("o1001", "orderState"));
    }

    @Test
    public void addedDishes() throws Exception {
        OrderDetailsActivity a = open("o1014", true);
        // While added dishes are pending, the bar offers refuse and accept for them.
        assertEquals("备注 打印小票 拒绝加菜 确认加菜", buttons(a));
        card(a, 0).findViewById(R.id.tv_addfood_sure).performClick();
        assertEquals("确认加菜吗?", confirm());
        // Accepting from one card stores orderState 10 on that sub-order only; the other card
        // stays pending.
        waitFor(() -> "已接单".equals(text(card(a, 0), R.id.tv_addfood_classstate)));
        assertEquals("10", subOrder("o1014", "s14001").get("orderState").getAsString());
        assertEquals("未接单", text(card(a, 1), R.id.tv_addfood_classstate));

        card(a, 1).findViewById(R.id.tv_addfood_refuse).performClick();
        assertEquals("确认拒绝加菜吗?", confirm());
        // Once no added-dish order is pending, the bar returns to the accepted-order actions, and
        // the count of 2 leaves the refused dishes out.
        waitFor(() -> "已拒单".equals(text(card(a, 1), R.id.tv_addfood_classstate)));
        assertEquals("拒绝加菜成功", ShadowToast.getTextOfLatestToast());
        assertEquals("备注 打印小票 作废 完成 结账", buttons(a));
        assertEquals("共2件商品", text(root(a), R.id.tv_order_dishes_num));

        // the accepted one can be printed and remarked on its own
        card(a, 0).findViewById(R.id.tv_addfood_print).performClick();
        // The prompt text is not checked here, but confirm() is still needed for the print to go
        // ahead.
        confirm();
        // The card's print count uses an ASCII colon.
        waitFor(() -> "打印次数:1".equals(text(card(a, 0), R.id.tv_addfood_print_info)));
        // Printing one card also raises the parent order's printCount to 1.
        assertEquals("1", field("o1014", "printCount"));
        card(a, 0).findViewById(R.id.tv_addfood_remark).performClick();
        Dialog mark = ShadowDialog.getLatestDialog();
        ((EditText) mark.findViewById(R.id.et_mark)).setText("先上饭");
        mark.findViewById(R.id.tv_submit_mark).performClick();
        // The remark is stored on sub-order s14001, and the parent order's remark list stays
        // empty.
        waitFor(() -> subOrder("o1014", "s14001").getAsJsonArray("orderRemarks").size() == 1);
        assertEquals(0, order("o1014").getAsJsonArray("orderRemarks").size());

        // both at once from the bottom bar
        OrderDetailsActivity b = open("o1004", true);
        // Looked up inside hsv_bottom because the cards carry buttons with the same id.
        b.findViewById(R.id.hsv_bottom).findViewById(R.id.tv_addfood_refuse).performClick();
        assertEquals("确认拒绝加菜吗?", confirm());
        // The stored sub-order state and the bar are awaited together, since either can change
        // first.
        waitFor(() -> "30".equals(subOrder("o1004", "s4001").get("orderState").getAsString())
                && "备注 打印小票 作废 完成 结账".equals(buttons(b)));
    }

    @Test
    public void addedDishAnswersAfterTheScreenIsClosed() throws Exception {
        // one added-dish order from its card, then all from the bottom bar; the screen closes before each answer
        OrderDetailsActivity a = open("o1014", true);
        card(a, 0).findViewById(R.id.tv_addfood_sure).performClick();
        confirm();
        // Destroyed right after confirming, before the answer arrives; the toast and stored state
        // below show that the answer is still handled.
        last.pause().stop().destroy();
        waitFor(() -> "加菜成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", subOrder("o1014", "s14001").get("orderState").getAsString());

        OrderDetailsActivity b = open("o1004", true);
        b.findViewById(R.id.hsv_bottom).findViewById(R.id.tv_addfood_refuse).performClick();
        confirm();
        // last now holds the o1004 screen from the second open().
        last.pause().stop().destroy();
        waitFor(() -> "拒绝加菜成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30", subOrder("o1004", "s4001").get("orderState").getAsString());
    }
}
