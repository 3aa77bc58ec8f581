/*
 * Robolectric tests that drive the cart store returned by cart() through addCartData,
 * selectCartAllCartData, delCartData and upDateCartData, and read back its effective list, invalid
 * list and group counts. Rows are scoped three ways: by table (an argument to every call), by
 * store (the curr_store_app_id preference written by store()), and by user (the userId system
 * property). The lists are filled only by selectCartAllCartData, so each test selects again before
 * reading them. The second test sends the effective rows to MealShopListModelImpl.isCanSureOrder
 * and writes the reply back, which marks rows invalid with a reason or corrects their price or
 * quantity.
 */
package com.jh.db;

import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.publicintelligentsupersion.utils.SharedPreferencesUtils;
import com.jh.waiterorder.WaiterTestSupport;
import com.jh.waiterorder.bean.MealShopCartBean;
import com.jh.waiterorder.bean.request.IsCanSureOrderBean;
import com.jh.waiterorder.bean.response.CanSureOrderBean;
import com.jh.waiterorder.mvp.modelimpl.MealShopListModelImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The cart rows per store, user and table; the server's validation statuses applied to them. */
@RunWith(RobolectricTestRunner.class)
public class CartDbMangerTest extends WaiterTestSupport {

    /**
     * Passes the row's fields in the order addCartData takes them. The name is always "n-" plus
     * the id and the sku is passed twice. Every row joins group "g1", which is why the group count
     * checked below is read under that key.
     */
    private void add(String id, String sku, String flavor, int num, String price, int status, int stock, int type, String table, int min) {
        cart().addCartData("n-" + id, id, sku, sku, flavor, num, price, status, stock, type, table, "g1", min, "1.00");
    }

    /**
     * Writes the current store into shared preferences, which the cart reads to scope its rows.
     * Rows written after this call belong to that store until it is set again.
     */
    private void store(String shopAppId) {
        SharedPreferencesUtils.init(RuntimeEnvironment.getApplication()).putString("curr_store_app_id", shopAppId);
    }

    @Test
    public void rowsAreSplitValidOrInvalid_scopedByStoreAndTable() {
        add("a", null, null, 1, "3.00", 1, 10, 0, "t1", 3);  // valid, shown raised to its minimum
        add("b", null, null, 3, "3.00", 1, 2, 0, "t1", 3);   // minimum above stock
        add("c", null, null, 1, "3.00", 2, 10, 0, "t1", 1);  // not sellable
        add("d", null, null, 1, "3.00", 1, 10, 1, "t1", 1);  // marked invalid
        add("e", null, null, 4, "3.00", 1, 10, 0, "t2", 1);
        // Row f goes to the other store on the same table t1. The switch back below means rows a
        // to e and later reads all use shop-app-01.
        store("shop-app-02");
        add("f", null, null, 5, "3.00", 1, 10, 0, "t1", 1);
        store("shop-app-01");

        // Of this store's rows only the t1 rows a to d are read. a is effective and shown raised
        // from 1 to its minimum of 3. b, c and d are invalid. e (table t2) and f (other store) are
        // left out.
        cart().selectCartAllCartData("t1", -1);
        assertEquals(1, cart().getmEffectiveList().size());
        assertEquals(3, cart().getmEffectiveList().get(0).getNum());
        assertEquals(3, cart().getmInvalidList().size());
        // The group count is 1, not a's quantity of 3, and the three invalid rows of g1 add
        // nothing.
        assertEquals(Integer.valueOf(1), cart().getmGroupNum().get("g1"));
        assertEquals(0, cart().getCartItemDataNum("f", null, null, "t1", -1));

        // Null ids remove every row of table t1 in the current store. e on t2 and f under
        // shop-app-02 survive, as the next checks show.
        cart().delCartData(null, null, null, "t1", -1);
        assertFalse(cart().isCartHaveItemData(null, null, null, "t1", -1));
        assertEquals(4, cart().getCartItemDataNum("e", null, null, "t2", 0));
        store("shop-app-02");
        assertEquals(5, cart().getCartItemDataNum("f", null, null, "t1", 0));
    }

    @Test
    public void validationStatusesFromTheServerMarkOrCorrectTheRows() throws Exception {
        // Changes one product's status to "0" in the backend's menu before validation, so the
        // server's check fails for it. Each row below carries a comment naming the outcome it
        // expects.
        backend.data("waiterOrder").getAsJsonObject().getAsJsonObject("menus").getAsJsonArray("shop-app-01").get(2)
                .getAsJsonObject().getAsJsonArray("products").get(0).getAsJsonObject().addProperty("status", "0");
        add("p999", null, null, 1, "9.00", 1, 10, 0, "t1", 1);       // 1 deleted
        add("p301", null, null, 1, "5.00", 1, 10, 0, "t1", 1);       // 2 off shelf
        add("p202", null, null, 1, "15.00", 1, 10, 0, "t1", 1);      // 3 sold out
        add("p101", null, null, 1, "25.00", 1, 20, 0, "t1", 1);      // 4 price now 28.00
        add("p201", "p201-x", null, 1, "2.00", 1, 100, 0, "t1", 1);  // 5 spec gone
        add("p103", null, "超辣", 1, "18.00", 1, 10, 0, "t1", 1);     // 6 flavor gone
        add("p302", null, null, 1, "8.00", 1, 30, 0, "t1", 1);       // 7 not on sale
        add("p102", null, null, 1, "38.00", 1, 5, 0, "t1", 1);       // 8 no spec chosen
        add("p104", null, null, 1, "26.00", 1, 10, 0, "t1", 1);      // 9 minimum is 2
        add("p201", null, null, 1, "2.00", 1, 100, 0, "t1", 1);      // fine

        // All ten rows are expected to be effective here, so the request built below covers every
        // row.
        cart().selectCartAllCartData("t1", 0);
        // One request line per effective row, copying id, sku, flavor, quantity and the price
        // parsed from its text.
        List<IsCanSureOrderBean> lines = new ArrayList<>();
        for (MealShopCartBean row : cart().getmEffectiveList()) {
            IsCanSureOrderBean line = new IsCanSureOrderBean();
            line.setId(row.getShopInfoId());
            line.setSkuId(row.getSkuId());
            line.setFlavor(row.getFlavor());
            line.setPrice(Double.parseDouble(row.getPrice()));
            line.setNumber(row.getNum());
            lines.add(line);
        }
        // The callback runs on a worker thread, so it only stores the reply. The wait below polls
        // until a reply arrives.
        final List<List<CanSureOrderBean>> reply = new ArrayList<>();
        new MealShopListModelImpl().isCanSureOrder(lines, new ICallBack<List<CanSureOrderBean>>() {
            @Override
            public void success(List<CanSureOrderBean> list) {
                reply.add(list);
            }

            @Override
            public void fail(String msg, boolean noNet) {
            }
        });
        await(() -> !reply.isEmpty());
        // Nine entries, one per problem row. The last p201 row without a sku passes and gets no
        // entry.
        assertEquals(9, reply.get(0).size());
        cart().upDateCartData(reply.get(0), "t1");

        cart().selectCartAllCartData("t1", -1);
        Map<String, String> reasons = new HashMap<>();
        // The key joins id, sku and flavor because p201 appears twice and only its sku tells the
        // two rows apart.
        for (MealShopCartBean row : cart().getmInvalidList()) {
            reasons.put(row.getShopInfoId() + "/" + row.getSkuId() + "/" + row.getFlavor(), row.getFailure_reason());
        }
        assertEquals("已删除", reasons.get("p999/null/null"));
        assertEquals("已下架", reasons.get("p301/null/null"));
        assertEquals("已售罄", reasons.get("p202/null/null"));
        assertEquals("规格变化", reasons.get("p201/p201-x/null"));
        assertEquals("口味变化", reasons.get("p103/null/超辣"));
        assertEquals("不在售卖时间", reasons.get("p302/null/null"));
        assertEquals("未选择规格", reasons.get("p102/null/null"));
        // Seven rows became invalid. p101 and p104 were corrected instead and stay effective.
        assertEquals(7, reasons.size());
        Map<String, MealShopCartBean> valid = new HashMap<>();
        for (MealShopCartBean row : cart().getmEffectiveList()) valid.put(row.getShopInfoId(), row);
        // The new price replaces 25.00, and the reason is set even though the row stays effective.
        assertEquals("28.00", valid.get("p101").getPrice());
        assertEquals("价格变化", valid.get("p101").getFailure_reason());
        // The quantity was raised from 1 to the server's minimum of 2.
        assertEquals(2, valid.get("p104").getNum());
        assertTrue(valid.containsKey("p201"));
    }

    @Test
    public void aCorrectionThatCannotBeReadLeavesTheCartWritable() {
        add("a", null, null, 1, "3.00", 1, 10, 0, "t1", 1);
        // Status 9 with an empty stock string makes upDateCartData throw NumberFormatException
        // when it parses the stock.
        CanSureOrderBean line = new CanSureOrderBean();
        line.setId("a");
        line.setStatus(9);
        line.setMiniOrderQuantity("2");
        line.setStock("");
        try {
            cart().upDateCartData(Collections.singletonList(line), "t1");
            fail();
        } catch (NumberFormatException expected) {
            // the reply is not applied
        }
        // After the exception the cart still accepts writes, and row a keeps its quantity of 1, so
        // nothing from the failed reply was applied.
        add("b", null, null, 1, "3.00", 1, 10, 0, "t1", 1);
        assertEquals(1, cart().getCartItemDataNum("a", null, null, "t1", 0));
        assertEquals(1, cart().getCartItemDataNum("b", null, null, "t1", 0));
    }

    @Test
    public void theCartFollowsTheSignedInWaiter() {
        add("a", null, null, 1, "3.00", 1, 10, 0, "t1", 1);
        // The cart reads the user from this property on each call, so switching it mid-run hides
        // user one's rows at once.
        System.setProperty("userId", "u2002"); // another waiter signs in, the app keeps running
        try {
            assertFalse(cart().isCartHaveItemData(null, null, null, "t1", -1));
            add("c", null, null, 2, "3.00", 1, 10, 0, "t1", 1);
            assertEquals(2, cart().getCartItemDataNum("c", null, null, "t1", 0));
        } finally {
            // Cleared in finally so a failed assertion does not leave later tests signed in as
            // u2002.
            System.clearProperty("userId");
        }
        // Back as the first user, only row a is seen. Row c stays with u2002.
        cart().selectCartAllCartData("t1", -1);
        assertEquals(1, cart().getmEffectiveList().size());
        assertEquals("a", cart().getmEffectiveList().get(0).getShopInfoId());
    }
}
