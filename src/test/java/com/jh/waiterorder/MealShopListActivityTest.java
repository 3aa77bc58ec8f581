/*
 * Tests the menu and cart screen, started directly with extras for table t101, two diners and the
 * table name. openMenu waits until 12 dish rows are loaded and the confirm button's enabled state
 * matches whether the cart's effective list is empty. One test adds and removes a dish that has a
 * minimum quantity, picks a SKU in the spec picker, and empties the cart through its overlay.
 * Another seeds a cart row whose price differs from the menu, expects the correction and its
 * message, then confirms. The last edits the backend menu's flavor groups, then posts a reload
 * event and counts the list's item decorations.
 */
package com.jh.waiterorder;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.eventControler.EventControler;
import com.jh.ordermeal.R;
import com.jh.view.flowlayout.TagFlowLayout;
import com.jh.waiterorder.bean.EventBusBean;
import com.jh.waiterorder.bean.MealShopCartBean;
import com.jh.waiterorder.ui.activity.ConfirmOrderActivity;
import com.jh.waiterorder.ui.activity.MealShopListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu and cart, and the cart check before confirmation. */
@RunWith(RobolectricTestRunner.class)
public class MealShopListActivityTest extends WaiterTestSupport {
    /**
     * Both fields are set only by openMenu, so every test calls it before touching them.
     */
    private MealShopListActivity act;
    private RecyclerView dishes;

    private void openMenu() throws Exception {
        act = start(MealShopListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MealShopListActivity.class)
                .putExtra("tableId", "t101").putExtra("peopleNum", "2").putExtra("tableName", "A01"));
        dishes = act.findViewById(R.id.rv_shop_dishes);
        // Couples the confirm button's state to cart emptiness, so the test goes on only once the
        // screen has loaded and applied the cart.
        await(() -> dishes.getAdapter() != null && dishes.getAdapter().getItemCount() == 12 && !act.findViewById(R.id.tv_sure).isEnabled() == cart().getmEffectiveList().isEmpty());
    }

    private String text(int id) {
        return ((TextView) act.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the id is not currently in the window; the cart-overlay check below relies
     * on that, while text() would throw instead.
     */
    private View decor(int id) {
        return act.getWindow().getDecorView().findViewById(id);
    }

    /**
     * Quantity of one dish and SKU on table t101; a null SKU addresses the plain dish line.
     */
    private int cartNum(String id, String sku) {
        return cart().getCartItemDataNum(id, sku, null, "t101", 0);
    }

    /**
     * Depth-first search that clicks every TextView whose text matches exactly, not just the
     * first; used to press a dialog button by its label.
     */
    static void clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
        }
    }

    @Test
    public void plainDishesKeepTheMinimum_specPickerAddsASku_cartOverlayClears() throws Exception {
        openMenu();
        assertEquals("已售罄", ((TextView) row(dishes, 8).findViewById(R.id.tv_sold_out)).getText().toString());
        android.widget.ExpandableListView catalog = act.findViewById(R.id.seplv_catalog);
        catalog.performItemClick(null, 4, 4); // group 饮品: the catalog follows and the dishes scroll to its title
        assertTrue(catalog.isGroupExpanded(2) && !catalog.isGroupExpanded(0));

        // The first tap jumps straight to the minimum of 2 and the second adds one, giving 3.
        row(dishes, 5).findViewById(R.id.iv_add_dishes).performClick(); // 回锅肉, minimum 2
        assertEquals(2, cartNum("p104", null));
        row(dishes, 5).findViewById(R.id.iv_add_dishes).performClick();
        assertEquals(3, cartNum("p104", null));
        // 3 portions for 78.00 means 26.00 each.
        assertEquals("¥ 78.00", text(R.id.tv_tip_and_price));
        // The badge is looked up through the cart icon's parent because it sits beside the icon in
        // the same layout.
        assertEquals("3", ((TextView) ((View) decor(R.id.iv_shop_cart).getParent()).findViewById(R.id.tv_badge_num)).getText().toString());
        row(dishes, 5).findViewById(R.id.iv_sub_dishes).performClick();
        // The first subtraction goes from 3 to 2; the second, at the minimum, removes the line
        // instead of going to 1, so the tip returns to the empty-cart prompt.
        row(dishes, 5).findViewById(R.id.iv_sub_dishes).performClick(); // at the minimum: removed
        assertEquals(0, cartNum("p104", null));
        assertEquals("选择菜品加入购物车", text(R.id.tv_tip_and_price));

        row(dishes, 2).findViewById(R.id.tv_select_spec).performClick(); // 水煮鱼: 小份 / 大份 (sold out)
        TagFlowLayout skus = (TagFlowLayout) decor(R.id.tfl_select_space);
        // The first SKU is preselected when the picker opens.
        assertTrue(skus.getChildAt(0).isSelected());
        // Choosing the second SKU shows its price and disables adding, since that SKU is sold out.
        skus.getChildAt(1).performClick();
        assertEquals("¥ 58.00", text(R.id.tv_price));
        assertFalse(decor(R.id.tv_add_cart).isEnabled());
        // Back on the first SKU, one is added as p102-s, and the total of 38.00 is that single
        // SKU's price.
        skus.getChildAt(0).performClick();
        decor(R.id.tv_add_cart).performClick();
        assertEquals(1, cartNum("p102", "p102-s"));
        assertEquals("¥ 38.00", text(R.id.tv_tip_and_price));
        decor(R.id.iv_cancle).performClick();

        decor(R.id.iv_shop_cart).performClick();
        RecyclerView effective = (RecyclerView) decor(R.id.rv_effective);
        assertEquals(1, effective.getAdapter().getItemCount());
        // Deleting the effective list asks for confirmation, pressed here by its label; afterwards
        // the overlay is gone, t101's cart is empty and confirm is disabled.
        decor(R.id.tv_del_effective).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        clickText(ask.getWindow().getDecorView(), "确定");
        assertNull(decor(R.id.rv_effective));
        assertFalse(cart().isCartHaveItemData(null, null, null, "t101", -1));
        assertFalse(decor(R.id.tv_sure).isEnabled());
    }

    @Test
    public void staleCartIsCorrectedWithItsMessage_thenTheCheckOpensConfirmation() throws Exception {
        // Seeded before the screen opens, so the first menu load compares this 25.00 row with the
        // current menu.
        cart().addCartData("宫保鸡丁", "p101", null, null, null, 2, "25.00", 1, 20, 0, "t101", "g1", 1, "1.00");
        openMenu();
        // Waits for a dialog that actually has tv_message, because another dialog may be the
        // latest one earlier.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("宫保鸡丁菜品价格发生变化，请及时与顾客确认", ((TextView) tip.findViewById(R.id.tv_message)).getText().toString());
        tip.findViewById(R.id.go_sure).performClick();
        cart().selectCartAllCartData("t101", -1);
        MealShopCartBean row = cart().getmEffectiveList().get(0);
        // The stored row now carries the menu's price of 28.00 and keeps the reason it was
        // changed.
        assertEquals("28.00", row.getPrice());
        assertEquals("价格变化", row.getFailure_reason());

        await(() -> decor(R.id.tv_sure).isEnabled());
        decor(R.id.tv_sure).performClick();
        // A one-element array because the lambda can only capture effectively final locals; the
        // condition stores each polled intent into it.
        Intent[] confirm = new Intent[1];
        await(() -> (confirm[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm[0].getComponent().getClassName());
        assertEquals("A01", confirm[0].getStringExtra("tableName"));
        assertEquals("2", confirm[0].getStringExtra("peopleNum"));
        assertEquals("t101", confirm[0].getStringExtra("tableId"));
    }

    @Test
    public void eachFlavorGroupShowsOnlyItsValues_reloadsKeepOneStickyTitle() throws Exception {
        // The backend's menu JSON is edited in place before openMenu, so the first load already
        // serves the changes.
        JsonObject menu = backend.data("waiterOrder").getAsJsonObject().getAsJsonObject("menus");
        // The first product of the second child group of the first top group.
        JsonObject tofu = menu.getAsJsonArray("shop-app-01").get(0).getAsJsonObject().getAsJsonArray("children").get(1)
                .getAsJsonObject().getAsJsonArray("products").get(0).getAsJsonObject(); // in a child group
        JsonObject rice = menu.getAsJsonArray("shop-app-01").get(1).getAsJsonObject().getAsJsonArray("products").get(0).getAsJsonObject();
        rice.addProperty("enableFlavor", true); // in a one-level group
        // Rice gets one flavor group with three values.
        rice.add("flavors", JsonParser.parseString("[{name:'软硬',values:['软','硬','适中']}]"));
        for (JsonObject p : new JsonObject[]{tofu, rice}) {
            // Each product now has two groups; the picker must still hold 3 tags, which for rice
            // are exactly its first group's values, not the 5 of both groups.
            p.getAsJsonArray("flavors").add(JsonParser.parseString("{name:'温度',values:['热','常温']}"));
        }
        openMenu();
        for (int position : new int[]{4, 7}) {
            row(dishes, position).findViewById(R.id.tv_select_spec).performClick();
            assertEquals(3, ((TagFlowLayout) decor(R.id.tfl_select_space)).getChildCount());
            // Back closes the picker before the next row is tapped.
            act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }

        // Kept to detect the reload by identity, since a reloaded list gets a new adapter.
        RecyclerView.Adapter first = dishes.getAdapter();
        EventBusBean reload = new EventBusBean();
        reload.setDataSource("ConfirmOrderActivity");
        reload.setEventBean(new EventBusBean.EventBean(false, false, false, null, false, true));
        EventControler.getDefault().post(reload);
        await(() -> dishes.getAdapter() != first);
        // A reload must not stack another sticky-title decoration on the list.
        assertEquals(1, dishes.getItemDecorationCount());
    }
}
