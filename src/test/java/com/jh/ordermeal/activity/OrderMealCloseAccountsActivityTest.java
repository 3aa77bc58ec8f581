/*
 * Tests OrderMealCloseAccountsActivity, the checkout screen, against a StandInBackend on its own
 * port, with three extra orders seeded before each test. The app finds the backend through the
 * backend.port system property, so setUp sets it before any screen starts, and a test can point it
 * elsewhere to make requests fail. Tests start the screen as its callers do, type the member phone
 * and hide the keyboard to run the lookup or apply a fee. They then pick a pay type in the dialogs
 * and read back what the backend stored. Posted EventBusOrderListRefreshBean events land in
 * events, and the started Intents show where the screen goes after payment.
 */
package com.jh.ordermeal.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.backend.StandInBackend;
import com.jh.eventControler.EventControler;
import com.jh.ordermeal.R;
import com.jh.ordermeal.enums.OrderOperation;
import com.jh.ordermeal.eventbean.EventBusOrderListRefreshBean;
import com.jh.utils.SoftKeyBoardListener;
import com.jh.waiterorder.ui.activity.TableListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Checkout through the real screen and the stand-in backend started in-process. */
@RunWith(RobolectricTestRunner.class)
public class OrderMealCloseAccountsActivityTest {
    /**
     * Phone of the seeded member whose coupons, points and wallet the lookups return; ck-2 carries
     * it as its member.
     */
    private static final String MEMBER = "13800000001";
    private StandInBackend backend;
    /**
     * Filled in arrival order by onEventMainThread; tests check the first entry.
     */
    private final List<EventBusOrderListRefreshBean> events = new ArrayList<>();

    /** Subscriber of the order-list refresh event, as the order list registers itself. */
    public void onEventMainThread(EventBusOrderListRefreshBean e) {
        // Called by EventControler only between register in setUp and unregister in tearDown.
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the backend take any free port; port() reports the one it chose.
        backend = StandInBackend.start(0);
        // Set before any screen is built, so its requests go to this backend.
        System.setProperty("backend.port", String.valueOf(backend.port()));
        JsonArray orders = backend.data("orders").getAsJsonArray();
        // ck-1 has 58.00 of goods and no member, ck-2 is a type 2 member order at 100.00, and ck-3
        // has 40.00; each adds a 2.00 box fee, so ck-1 shows 60.00 and ck-3 shows 42.00.
        orders.add(order("ck-1", "1", "58.00", ""));
        orders.add(order("ck-2", "2", "100.00", MEMBER));
        orders.add(order("ck-3", "1", "40.00", ""));
        // Registered after seeding, and unregistered in tearDown before the backend stops.
        EventControler.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventControler.getDefault().unregister(this);
        backend.stop();
    }

    private static JsonObject order(String id, String type, String goods, String mobile) {
        // Values are pasted into the JSON text unescaped, so ids, amounts and phones must hold no
        // quotes; every order starts at orderState 10 and payState 0 with empty item, remark and
        // added-dish lists, and realAmount repeats the goods amount.
        return JsonParser.parseString("{\"id\":\"" + id + "\",\"appName\":\"金和一号店\",\"orderState\":\"10\",\"payState\":\"0\","
                + "\"orderType\":\"" + type + "\",\"totalCommoidtyAmount\":\"" + goods + "\",\"mealBoxFee\":\"2.00\","
                + "\"additionalFee\":\"0\",\"shippingFee\":\"0\",\"otherFee\":\"0\",\"couponAmount\":\"0\","
                + "\"integralAmount\":\"0\",\"walletAmount\":\"0\",\"realAmount\":\"" + goods + "\",\"memberMobile\":\"" + mobile + "\","
                + "\"payType\":\"0\",\"orderItems\":[],\"orderRemarks\":[],\"subOrderAddDishs\":[]}").getAsJsonObject();
    }

    private JsonObject stored(String id) {
        // Reads the backend's live list, so the result is what the server holds at this moment;
        // null when no order has the id.
        for (JsonElement e : backend.data("orders").getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s: each round runs posted main-thread work, and the
        // sleep gives the backend's threads time to answer.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle and check after the loop, so a condition met in the final round still
        // passes and a miss fails with timed out.
        shadowOf(getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void waitToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static OrderMealCloseAccountsActivity start(String orderId, String pathSource) {
        // started as the list row and the details screen start it
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OrderMealCloseAccountsActivity.startOrderMealCloseAccountsActivity(caller, orderId, "金和一号店", pathSource);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<OrderMealCloseAccountsActivity> c = Robolectric.buildActivity(OrderMealCloseAccountsActivity.class, intent);
        // Returns as soon as setup ends, without waiting for the order; open() adds that wait.
        return c.setup().get();
    }

    private OrderMealCloseAccountsActivity open(String orderId, String pathSource) throws InterruptedException {
        OrderMealCloseAccountsActivity a = start(orderId, pathSource);
        // The real-pay text stays empty until the order info has been shown.
        waitFor(() -> text(a, R.id.tv_real_pay_price).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The soft keyboard opens and closes (no IME runs under Robolectric). */
    private static void keyboardHides(Activity a) {
        View decor = a.getWindow().getDecorView();
        // The screen keeps its SoftKeyBoardListener in the decor view's tag, and this cast depends
        // on that.
        SoftKeyBoardListener l = (SoftKeyBoardListener) decor.getTag();
        Rect r = new Rect();
        decor.getWindowVisibleDisplayFrame(r);
        // At least 1000 px, so the 500 px drop still leaves a positive height.
        int h = Math.max(r.height(), 1000);
        // Full, then 500 px less, then full again: the listener sees the keyboard open and close,
        // and the close is what applies the typed phone or fee.
        l.onVisibleHeight(h);
        l.onVisibleHeight(h - 500);
        l.onVisibleHeight(h);
    }

    private static void lookUp(Activity a, String phone) throws InterruptedException {
        ((EditText) a.findViewById(R.id.et_user_phone_no)).setText(phone);
        keyboardHides(a);
        // Idling starts the lookup the keyboard close set off; callers still wait for its answer.
        shadowOf(getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs posted work before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    /** The newest showing dialog that holds the given view, waited for. */
    private static Dialog dialogWith(int viewId) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // Searched newest first and only among dialogs still showing, because the shown list
            // also keeps dismissed ones; the one-slot array carries the match out of the lambda.
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private String smsCode(String orderId) {
        // The backend keeps each code under order id, a bar, then the member phone; no entry
        // exists before a send, and this then throws.
        return backend.data("checkout").getAsJsonObject().getAsJsonObject("smsCodes").get(orderId + "|" + MEMBER).getAsString();
    }

    @Test
    public void unsettledOrderIsEditableAndSettledOrderReadOnly() throws Exception {
        OrderMealCloseAccountsActivity a = open("ck-1", "OrderManagerActivity");
        // 58.00 goods + 2.00 box fee; before any repricing, amounts print with a space after the
        // currency sign.
        assertEquals("¥ 60.00", text(a, R.id.tv_order_total_price));
        assertEquals("¥ 60.00", text(a, R.id.tv_real_pay_price));
        assertTrue(a.findViewById(R.id.et_user_phone_no).isEnabled());
        // The wallet row stays hidden until a member is found.
        assertEquals(View.GONE, a.findViewById(R.id.ll_wallet).getVisibility());

        // member order (type 2): phone locked to the member, lookup at once
        OrderMealCloseAccountsActivity m = open("ck-2", "OrderManagerActivity");
        // A member order locks the phone and looks its member up at once, so the 10.00 coupon
        // appears without lookUp.
        assertFalse(m.findViewById(R.id.et_user_phone_no).isEnabled());
        waitFor(() -> "-¥ 10.00".equals(text(m, R.id.tv_coupon_price)));

        // settle ck-3 with coupon 5 and cash, then reopen: read-only with the booked discount
        OrderMealCloseAccountsActivity b = open("ck-3", "OrderManagerActivity");
        lookUp(b, MEMBER);
        // For 42.00 only the 5.00 coupon qualifies.
        waitFor(() -> text(b, R.id.tv_coupon_price).equals("-¥ 5.00"));
        click(b, R.id.tv_to_close_accounts);
        dialogWith(R.id.ll_cash_pay).findViewById(R.id.ll_cash_pay).performClick();
        // Choosing cash already books the order as payState 10, though the cash dialog is left
        // unanswered.
        waitFor(() -> "10".equals(stored("ck-3").get("payState").getAsString()));
        OrderMealCloseAccountsActivity s = open("ck-3", "OrderManagerActivity");
        assertFalse(s.findViewById(R.id.et_user_phone_no).isEnabled());
        assertEquals(MEMBER, text(s, R.id.et_user_phone_no));
        assertEquals("-¥ 5.00", text(s, R.id.tv_coupon_price));
        assertEquals(View.GONE, s.findViewById(R.id.iv_arrow).getVisibility());
        // The reopened order is read-only and shows the booked 42.00 - 5.00 = 37.00; the hidden
        // arrow means the coupon can no longer be changed.
        assertEquals("¥ 37.00", text(s, R.id.tv_real_pay_price));
    }

    @Test
    public void memberLookupChecksPhoneAndShowsCouponsIntegralWallet() throws Exception {
        OrderMealCloseAccountsActivity a = open("ck-1", "OrderManagerActivity");
        lookUp(a, "1380000");
        // The length check runs without a request, so the toast is there at once.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        lookUp(a, "13800000009");
        // An unknown number is answered by the backend, hence the wait.
        waitToast("未查询到该会员");

        lookUp(a, MEMBER);
        // best usable coupon for 60.00: 满50减10 (满300减60 too big, 无门槛8元 expired)
        waitFor(() -> "-¥ 10.00".equals(text(a, R.id.tv_coupon_price)));
        assertTrue(a.findViewById(R.id.tv_coupon_price).isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_integral).getVisibility());
        // 1000 points are worth 10.00 on this order.
        assertEquals("本次可使用1000积分抵用10.00元", text(a, R.id.tv_integral_info));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_wallet).getVisibility());
        // The wallet may cover up to 50.00 of this order.
        assertEquals("本单可抵扣50.00元", text(a, R.id.tv_wallet_info));
    }

    @Test
    public void repricesAfterCouponIntegralWalletAndOtherFee() throws Exception {
        OrderMealCloseAccountsActivity a = open("ck-1", "OrderManagerActivity");
        lookUp(a, MEMBER);
        waitFor(() -> "-¥ 10.00".equals(text(a, R.id.tv_coupon_price)));

        click(a, R.id.iv_is_use_integral); // 60 - 10 coupon - 10 integral
        waitFor(() -> "¥40.00".equals(text(a, R.id.tv_real_pay_price)));
        // Recalculated amounts print with no space after the currency sign, unlike the first
        // render.
        assertEquals("-¥10.00", text(a, R.id.tv_integral_price));

        click(a, R.id.iv_is_use_wallet); // integral off, wallet capped by the 50.00 left
        waitFor(() -> "¥0.00".equals(text(a, R.id.tv_real_pay_price)));
        // Points and wallet exclude each other: switching the wallet on turns points off.
        assertFalse(a.findViewById(R.id.iv_is_use_integral).isSelected());
        assertEquals("-¥50.00", text(a, R.id.tv_wallet_price));
        // The wallet code row appears once the wallet is in use.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_wallet_code).getVisibility());

        // coupon dialog: choose 满30减5
        click(a, R.id.tv_coupon_price);
        Dialog d = dialogWith(R.id.vp_coupon);
        ViewPager pager = d.findViewById(R.id.vp_coupon);
        // Page 0 of the coupon pager is the usable list; it is laid out by hand so the holder at
        // position 1 exists.
        RecyclerView usable = (RecyclerView) pager.getChildAt(0);
        usable.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        usable.layout(0, 0, 720, 1200);
        // Tapping the select mark of row 1 and then Sure applies that coupon.
        usable.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_select).performClick();
        d.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "-¥5.00".equals(text(a, R.id.tv_coupon_price)));
        assertEquals("¥5.00", text(a, R.id.tv_real_pay_price)); // 60 - 5 - wallet 50

        // other fee 10.00 typed, applied when the keyboard hides
        click(a, R.id.iv_is_use_other_fee);
        ((EditText) a.findViewById(R.id.et_other_fee)).setText("10");
        keyboardHides(a);
        // The fee counts only once the keyboard hides: 60.00 + 10.00 = 70.00 total, and 70 - 5
        // coupon - 50 wallet = 15.00 to pay.
        waitFor(() -> "¥70.00".equals(text(a, R.id.tv_order_total_price)));
        assertEquals("¥15.00", text(a, R.id.tv_real_pay_price));
    }

    @Test
    public void walletCodeIsSentWithSixtySecondCountdown() throws Exception {
        OrderMealCloseAccountsActivity a = open("ck-1", "OrderManagerActivity");
        lookUp(a, MEMBER);
        waitFor(() -> a.findViewById(R.id.ll_wallet).getVisibility() == View.VISIBLE);
        click(a, R.id.iv_is_use_wallet);
        click(a, R.id.tv_get_code);
        waitToast("发送成功");
        // The code the backend recorded is six characters long.
        assertEquals(6, smsCode("ck-1").length());
        TextView code = a.findViewById(R.id.tv_get_code);
        // The button is disabled while the countdown runs; after one second its label starts with
        // 重新发送(5, and sixty seconds later it is plain 重新发送 and enabled again.
        assertFalse(code.isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(code.getText().toString().startsWith("重新发送(5"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", code.getText().toString());
        assertTrue(code.isEnabled());
    }

    @Test
    public void qrPaymentIsSignedAsReceived() throws Exception {
        OrderMealCloseAccountsActivity a = open("ck-1", "OrderManagerActivity");
        click(a, R.id.tv_to_close_accounts);
        Dialog types = dialogWith(R.id.ll_ali_pay);
        // With the default pay-type setup, WeChat is offered alongside Alipay.
        assertEquals(View.VISIBLE, types.findViewById(R.id.ll_wechat_pay).getVisibility());
        types.findViewById(R.id.ll_ali_pay).performClick();
        Dialog qr = dialogWith(R.id.tv_sign_received);
        assertEquals("支付宝支付", ((TextView) qr.findViewById(R.id.tv_pay_type)).getText().toString());
        // the server's PNG: 29 modules + 2x4 quiet modules, 6 px each
        assertEquals(222, ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.tv_qr_code)).getDrawable()).getBitmap().getWidth());
        // Showing the QR already moves payState to 10.
        assertEquals("10", stored("ck-1").get("payState").getAsString());

        qr.findViewById(R.id.tv_sign_received).performClick();
        waitToast("标记已收款完成");
        // Signing as received settles the order: payState 20, and payType 20 for this route.
        assertEquals("20", stored("ck-1").get("payState").getAsString());
        assertEquals("20", stored("ck-1").get("payType").getAsString());
        // The list-refresh event is posted with CLOSE_ACCOUNT.
        assertEquals(OrderOperation.CLOSE_ACCOUNT, events.get(0).getOrderOperation());
        // Started from the manager, so the screen goes back there and finishes.
        assertEquals(OrderManagerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void cashPaymentRefusesShortAmountsAndGivesChange() throws Exception {
        // With TableListActivity as source, the screen returns to the table list after payment.
        OrderMealCloseAccountsActivity a = open("ck-1", "TableListActivity");
        click(a, R.id.tv_to_close_accounts);
        dialogWith(R.id.ll_cash_pay).findViewById(R.id.ll_cash_pay).performClick();
        Dialog cash = dialogWith(R.id.tv_received);
        assertEquals("60.00", ((TextView) cash.findViewById(R.id.tv_order_price)).getText().toString());
        cash.findViewById(R.id.tv_received).performClick();
        // An empty amount is refused before any comparison.
        assertEquals("实收金额输入错误", ShadowToast.getTextOfLatestToast());
        EditText paid = cash.findViewById(R.id.et_user_pay_money);
        paid.setText("50");
        cash.findViewById(R.id.tv_received).performClick();
        // 50 is below the 60.00 due, so it is refused.
        assertEquals("实收金额不得小于应收金额", ShadowToast.getTextOfLatestToast());
        paid.setText("100");
        // The change updates as the amount is typed: 100.00 - 60.00 = 40.00.
        assertEquals("40.00", ((TextView) cash.findViewById(R.id.tv_give_change)).getText().toString());
        cash.findViewById(R.id.tv_received).performClick();
        waitToast("现金收款完成");
        assertEquals("20", stored("ck-1").get("payState").getAsString());
        // Cash is stored as payType 30.
        assertEquals("30", stored("ck-1").get("payType").getAsString());
        assertEquals(TableListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cashAfterMemberLookupTakesTheDiscountedAmount() throws Exception {
        OrderMealCloseAccountsActivity a = open("ck-1", "OrderManagerActivity");
        lookUp(a, MEMBER);
        waitFor(() -> "-¥ 10.00".equals(text(a, R.id.tv_coupon_price)));
        // After the lookup 60.00 - 10.00 coupon = 50.00 is due, which the cash dialog takes over;
        // paying 70 gives 20.00 change.
        assertEquals("¥50.00", text(a, R.id.tv_real_pay_price));
        click(a, R.id.tv_to_close_accounts);
        dialogWith(R.id.ll_cash_pay).findViewById(R.id.ll_cash_pay).performClick();
        Dialog cash = dialogWith(R.id.tv_received);
        assertEquals("50.00", ((TextView) cash.findViewById(R.id.tv_order_price)).getText().toString());
        ((EditText) cash.findViewById(R.id.et_user_pay_money)).setText("70");
        assertEquals("20.00", ((TextView) cash.findViewById(R.id.tv_give_change)).getText().toString());
        cash.findViewById(R.id.tv_received).performClick();
        waitToast("现金收款完成");
        assertEquals("20", stored("ck-1").get("payState").getAsString());
        assertEquals("30", stored("ck-1").get("payType").getAsString());
    }

    @Test
    public void zeroAmountSettlesWithWalletCodeAndOpensDetails() throws Exception {
        OrderMealCloseAccountsActivity a = open("ck-3", "OrderManagerActivity");
        lookUp(a, MEMBER);
        waitFor(() -> a.findViewById(R.id.ll_wallet).getVisibility() == View.VISIBLE);
        click(a, R.id.iv_is_use_wallet); // 42 - 5 coupon - 37 wallet = 0
        waitFor(() -> "¥0.00".equals(text(a, R.id.tv_real_pay_price)));
        click(a, R.id.tv_to_close_accounts);
        // With the wallet in use even a zero amount needs the wallet code, and this toast shows
        // before any wait.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(a, R.id.tv_get_code);
        waitToast("发送成功");
        ((EditText) a.findViewById(R.id.edt_code)).setText("000000".equals(smsCode("ck-3")) ? "111111" : "000000");
        click(a, R.id.tv_to_close_accounts);
        waitToast("验证码错误");

        ((EditText) a.findViewById(R.id.edt_code)).setText(smsCode("ck-3"));
        click(a, R.id.tv_to_close_accounts);
        // Settled at zero: the screen finishes, 37.00 of wallet is booked at payState 20, and
        // details open for ck-3.
        waitFor(a::isFinishing);
        JsonObject o = stored("ck-3");
        assertEquals("20", o.get("payState").getAsString());
        assertEquals("37.00", o.get("walletAmount").getAsString());
        assertEquals(OrderOperation.CLOSE_ACCOUNT, events.get(0).getOrderOperation());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ck-3", next.getStringExtra("order_details_key"));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void payTypeDialogShowsOnlyConfiguredTypes() throws Exception {
        // Only cash and UnionPay are configured, set before the screen opens so its dialog reads
        // this list.
        JsonArray types = new JsonArray();
        types.add("Cashpay");
        types.add("UnionPay");
        backend.data("checkout").getAsJsonObject().add("payTypes", types);
        OrderMealCloseAccountsActivity a = open("ck-1", "OrderManagerActivity");
        click(a, R.id.tv_to_close_accounts);
        Dialog d = dialogWith(R.id.ll_cash_pay);
        // Pay types missing from the list are hidden, while cash stays visible.
        assertEquals(View.GONE, d.findViewById(R.id.ll_ali_pay).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_wechat_pay).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_cash_pay).getVisibility());
    }

    @Test
    public void staleCouponIsRefusedAndCouponsReloaded() throws Exception {
        OrderMealCloseAccountsActivity a = open("ck-1", "OrderManagerActivity");
        lookUp(a, MEMBER);
        waitFor(() -> "-¥ 10.00".equals(text(a, R.id.tv_coupon_price)));
        // the coupon is spent elsewhere meanwhile
        for (JsonElement c : backend.data("checkout").getAsJsonObject().getAsJsonArray("members").get(0)
                .getAsJsonObject().getAsJsonArray("coupons")) {
            // Marks coupon cp-1001 as used after the lookup has chosen a coupon; the test relies
            // on it being the 10.00 coupon just applied.
            if ("cp-1001".equals(c.getAsJsonObject().get("pwId").getAsString())) c.getAsJsonObject().addProperty("used", true);
        }
        click(a, R.id.tv_to_close_accounts);
        dialogWith(R.id.ll_ali_pay).findViewById(R.id.ll_ali_pay).performClick();
        // The backend rejects the payment with code 301; the screen reloads the coupons and falls
        // back to the 5.00 one, and the order stays unpaid at payState 0.
        waitToast("301/优惠信息已变更,请重新选择");
        waitFor(() -> "-¥ 5.00".equals(text(a, R.id.tv_coupon_price)));
        assertEquals("0", stored("ck-1").get("payState").getAsString());
    }

    @Test
    public void phoneAndCheckoutWithoutOrderInfoDoNotCrash() throws Exception {
        // the order info never arrives (nothing listens on that port)
        System.setProperty("backend.port", "1");
        // start, not open, since the price text would never fill.
        OrderMealCloseAccountsActivity a = start("ck-1", "OrderManagerActivity");
        // Any toast counts: it shows the failed fetch has been reported.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        ((EditText) a.findViewById(R.id.et_user_phone_no)).setText(MEMBER);
        // The phone is typed without hiding the keyboard, so no lookup runs; the port is restored
        // before the click.
        System.setProperty("backend.port", String.valueOf(backend.port()));
        click(a, R.id.tv_to_close_accounts);
        // Without order info the screen answers with a toast instead of crashing.
        waitToast("应付金额不为0,请选择支付方式");

        // the order info comes without data
        OrderMealCloseAccountsActivity u = start("ck-none", "OrderManagerActivity");
        waitToast("数据异常");
        click(u, R.id.tv_to_close_accounts);
        // Checkout on that screen gives its own toast instead of crashing.
        waitToast("订单不存在");
    }

    @Test
    public void couponsWithoutADefaultApplyNoCouponAndDropTheEarlierMembersDiscounts() throws Exception {
        OrderMealCloseAccountsActivity a = open("ck-1", "OrderManagerActivity");
        lookUp(a, MEMBER);
        waitFor(() -> "-¥ 10.00".equals(text(a, R.id.tv_coupon_price)));
        click(a, R.id.iv_is_use_integral);
        waitFor(() -> "¥40.00".equals(text(a, R.id.tv_real_pay_price)));

        // another member, and the server preselects none of the coupons
        backend.data("checkout").getAsJsonObject().addProperty("defaultCoupon", false);
        lookUp(a, "13800000003");
        // The new member's lookup drops the first member's coupon and points, back to 60.00, with
        // points unselected.
        waitFor(() -> "¥60.00".equals(text(a, R.id.tv_real_pay_price)));
        assertFalse(a.findViewById(R.id.iv_is_use_integral).isSelected());
        click(a, R.id.tv_coupon_price);
        Dialog d = dialogWith(R.id.vp_coupon);
        d.findViewById(R.id.tv_sure).performClick(); // no row tapped
        // Sure with nothing chosen still closes the dialog.
        assertFalse(d.isShowing());

        click(a, R.id.tv_to_close_accounts);
        dialogWith(R.id.ll_cash_pay).findViewById(R.id.ll_cash_pay).performClick();
        Dialog cash = dialogWith(R.id.tv_received);
        assertEquals("60.00", ((TextView) cash.findViewById(R.id.tv_order_price)).getText().toString());
        // Choosing cash already stored the new member and zero discounts, written as 0.00.
        JsonObject o = stored("ck-1");
        assertEquals("13800000003", o.get("memberMobile").getAsString());
        assertEquals("0.00", o.get("couponAmount").getAsString());
        assertEquals("0.00", o.get("integralAmount").getAsString());
    }

    @Test
    public void cashPaymentWorksWhereTheDecimalSeparatorIsAComma() throws Exception {
        Locale before = Locale.getDefault();
        // German uses a comma as the decimal separator; the cash flow must still take 100 and
        // finish.
        Locale.setDefault(Locale.GERMANY);
        try {
            OrderMealCloseAccountsActivity a = open("ck-1", "OrderManagerActivity");
            click(a, R.id.tv_to_close_accounts);
            dialogWith(R.id.ll_cash_pay).findViewById(R.id.ll_cash_pay).performClick();
            Dialog cash = dialogWith(R.id.tv_received);
            ((EditText) cash.findViewById(R.id.et_user_pay_money)).setText("100");
            cash.findViewById(R.id.tv_received).performClick();
            waitToast("现金收款完成");
            assertEquals("20", stored("ck-1").get("payState").getAsString());
        } finally {
            // Restored in finally so the following tests keep their locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void a401AfterTheTokenRefreshIsReportedOnce() throws Exception {
        // the token refresh succeeds, but the server keeps refusing the new token
        backend.refused.add("u1001");
        // The refresh call is granted but u1001 stays refused, so requests keep coming back with
        // 401.
        start("ck-1", "OrderManagerActivity");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Exactly one refresh call: the second 401 ends in a toast and does not start another
        // refresh.
        assertEquals(1, backend.count("POST /mobToken/Refresh"));
    }
}
