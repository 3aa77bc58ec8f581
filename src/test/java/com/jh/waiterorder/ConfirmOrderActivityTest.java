/*
 * Exercises ConfirmOrderActivity against backend data set up through WaiterTestSupport. Each test
 * fills the cart for table t101, opens the screen with the table name, diner count and table id,
 * and waits until the total line is drawn. A submit's answer is read as a toast or as a new dialog
 * holding a given view. The order, table state and cart are then checked in the backend data and
 * the cart store. Totals are traced through the dine-in tea fee per diner, the takeaway meal-box
 * fee per item, and the server's price, stock and surcharge corrections.
 */
package com.jh.waiterorder;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jh.ordermeal.R;
import com.jh.ordermeal.activity.OrderDetailsActivity;
import com.jh.waiterorder.ui.activity.ConfirmOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dine-in/takeaway, surcharge, remark, totals, submit and its answers. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest extends WaiterTestSupport {
    private ConfirmOrderActivity act;

    @Before
    public void holdTable() {
        // Before each test the table is marked held by u1001; a successful submit moves it to
        // status 2 and links the order.
        table("shop-app-01", "t101").addProperty("status", 1);
        table("shop-app-01", "t101").addProperty("holder", "u1001");
    }

    private void open(String people) throws Exception {
        act = start(ConfirmOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("tableName", "A01").putExtra("peopleNum", people).putExtra("tableId", "t101"));
        // The total line is filled only after the screen's loading finishes, so opening waits for
        // it.
        await(() -> total().contains("合计"));
    }

    private String total() {
        return ((TextView) act.findViewById(R.id.tv_all)).getText().toString();
    }

    private JsonArray orders() {
        return backend.data("orders").getAsJsonArray();
    }

    /** The order the waiter placed last (order management seeds its own orders before it). */
    private JsonObject lastOrder() {
        return orders().get(orders().size() - 1).getAsJsonObject();
    }

    private Dialog submit(final int dialogView) throws Exception {
        ShadowToast.reset();
        // The toast is reset first so a stale one cannot end the wait. Otherwise the wait needs at
        // least two dialogs beyond those shown before the click, the newest holding dialogView.
        // With dialogView 0 no view matches, so only a toast ends the wait.
        int before = ShadowDialog.getShownDialogs().size();
        act.findViewById(R.id.tv_confirm_order).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null || (ShadowDialog.getShownDialogs().size() > before + 1
                && ShadowDialog.getLatestDialog().findViewById(dialogView) != null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void takeawayOrderWithRemarkIsSubmitted_tableTaken_detailsOpened() throws Exception {
        // One dish at 18.00 and two at 28.00 make 74.00 of food; the last argument is each dish's
        // meal-box fee, which applies to takeaway.
        cart().addCartData("麻婆豆腐", "p103", null, null, "微辣", 1, "18.00", 1, 10, 0, "t101", "g1", 1, "0.50");
        cart().addCartData("宫保鸡丁", "p101", null, null, null, 2, "28.00", 1, 20, 0, "t101", "g1", 1, "1.00");
        open("3");
        assertEquals("共3件商品        合计：¥ 80.00", total()); // 74 + 茶位费 2 x 3
        assertEquals("茶位费", ((TextView) act.findViewById(R.id.tv_surcharge_name)).getText().toString());
        act.findViewById(R.id.iv_select).performClick();
        // Turning the tea fee off leaves the food alone: 74.00.
        assertTrue(total().endsWith("¥ 74.00"));
        act.findViewById(R.id.iv_food_out_house).performClick();
        assertTrue(total().endsWith("¥ 76.50")); // + meal boxes 2 x 1.00 + 0.50
        assertEquals(View.VISIBLE, act.findViewById(R.id.rl_lay1).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.rl_lay2).getVisibility());

        EditText remark = act.findViewById(R.id.edt_remark);
        remark.setText("少辣少盐少辣少盐少辣少盐少辣少盐少辣少盐少辣少盐少辣少盐少辣少盐少辣少盐少辣少盐少辣少盐少辣少盐少辣少盐少辣少盐");
        // The remark field keeps only the first 50 characters of the longer text and shows a toast
        // about the limit.
        assertEquals(50, remark.getText().length());
        assertEquals("您最多能输入50个字", ShadowToast.getTextOfLatestToast());

        Dialog done = submit(R.id.go_see_order);
        JsonObject order = lastOrder();
        // The order carries the takeaway total, dineWay 20, three diners and the trimmed remark.
        // The table then points at it with status 2, and the table's cart is empty.
        assertEquals("76.50", order.get("realAmount").getAsString());
        assertEquals("20", order.get("dineWay").getAsString());
        assertEquals("3", order.get("dinerCount").getAsString());
        assertEquals(remark.getText().toString(), order.getAsJsonArray("orderRemarks").get(0).getAsJsonObject().get("remark").getAsString());
        JsonObject t = table("shop-app-01", "t101");
        assertEquals(2, t.get("status").getAsInt());
        assertEquals(order.get("id").getAsString(), t.get("orderId").getAsString());
        assertTrue(!cart().isCartHaveItemData(null, null, null, "t101", -1));

        done.findViewById(R.id.go_see_order).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Choosing to see the order opens OrderDetailsActivity with the order id and finishes this
        // screen.
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(order.get("id").getAsString(), details.getStringExtra("order_details_key"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void submitAnswers104_102_108_correctTheCartAndTotalsUntil200() throws Exception {
        // The backend answers successive submits with 104 for a price change, 102 for low stock,
        // 108 for a changed surcharge, and finally 200.
        cart().addCartData("水煮鱼", "p102", "小份", "p102-s", null, 6, "38.00", 1, 10, 0, "t101", "g1", 1, "2.00");
        cart().addCartData("宫保鸡丁", "p101", null, null, null, 2, "25.00", 1, 20, 0, "t101", "g1", 1, "1.00");
        open("2");
        Dialog changed = submit(R.id.tv_message); // 104: 宫保鸡丁 now 28.00
        assertEquals("宫保鸡丁价格发生变化", ((TextView) changed.findViewById(R.id.tv_message)).getText().toString());
        changed.findViewById(R.id.go_sure).performClick();
        // Confirming the price dialog closes the screen and rewrites the cart price to 28.00, read
        // back through the effective list.
        assertTrue(act.isFinishing());
        cart().selectCartAllCartData("t101", 0);
        assertEquals(28.0, Double.parseDouble(cart().getmEffectiveList().get(0).getPrice()), 0.001);

        open("2");
        submit(0); // 102: only 5 小份 left
        assertEquals("水煮鱼剩余库存5", ShadowToast.getTextOfLatestToast());
        // The stock answer cuts the small portion to 5 in the cart, and the total is worked out
        // again from the new quantity.
        assertEquals(5, cart().getCartItemDataNum("p102", "p102-s", null, "t101", 0));
        assertTrue(total().endsWith("¥ 250.00")); // 56 + 190 + 2 x 2

        // Raising the shop fee to 3.0 makes the next submit disagree with the fee shown, so the
        // server answers 108. After the refetch the total is 246 + 3 x 2 = 252.00.
        backend.data("waiterOrder").getAsJsonObject().getAsJsonObject("surcharge").getAsJsonObject("shop-app-01").addProperty("fees", 3.0);
        submit(0); // 108
        assertEquals("附加费已调整，请重新确认", ShadowToast.getTextOfLatestToast());
        await(() -> total().endsWith("¥ 252.00"));

        int before = orders().size();
        submit(R.id.go_order_dishes);
        assertEquals("252.00", lastOrder().get("realAmount").getAsString());
        // The last submit succeeds and adds exactly one order, at the corrected 252.00.
        assertEquals(before + 1, orders().size());
    }

    @Test
    public void aFailedOrLateSurchargeAnswerKeepsTheTotalOfTheChosenMode() throws Exception {
        cart().addCartData("宫保鸡丁", "p101", null, null, null, 2, "28.00", 1, 20, 0, "t101", "g1", 1, "1.00");
        JsonObject surcharges = backend.data("waiterOrder").getAsJsonObject().getAsJsonObject("surcharge");
        // Removing the shop's surcharge entry makes the fee request fail: the total stays at food
        // only, 2 x 28 = 56.00, and a toast reports the failure.
        JsonElement fee = surcharges.remove("shop-app-01"); // the surcharge request fails
        open("2");
        assertEquals("共2件商品        合计：¥ 56.00", total());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
        surcharges.add("shop-app-01", fee);
        submit(0); // sent without the fee: 108, fetched again
        assertEquals("附加费已调整，请重新确认", ShadowToast.getTextOfLatestToast());
        // After the fee is restored, the submit sent without it is answered 108, and the refetch
        // adds the 2 x 2 tea fee: 60.00.
        await(() -> total().endsWith("¥ 60.00"));

        synchronized (backend) { // the surcharge answers after the waiter chose takeaway
            // Holding the backend's lock while the screen starts and takeaway is chosen delays the
            // surcharge answer until after that choice.
            act = start(ConfirmOrderActivity.class, act.getIntent());
            act.findViewById(R.id.iv_food_out_house).performClick();
        }
        // The late fee answer must not bring back the dine-in tea fee over the chosen takeaway
        // mode.
        await(() -> total().endsWith("¥ 58.00")); // 56 + meal boxes 2 x 1.00
    }
}
