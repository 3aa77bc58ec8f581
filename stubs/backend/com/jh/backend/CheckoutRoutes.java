package com.jh.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in backend paths of checkout (see StandInBackend): settlement data of an order, a member's
 * coupons / integral / wallet, pricing, the wallet SMS code, pay types, settlement (QR, cash, zero
 * amount) and payment confirmation. Orders live in the shared seed key "orders"; members, coupons,
 * pay types, SMS codes and settlements under "checkout". Money is computed in cents.
 */
class CheckoutRoutes {
    private static final String BASE = "/oms/api/SaveOrder/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInBackend b) {
        b.route("GET", BASE + "{orderId}/GetSettleAccountsMessageData", r -> settleData(b, r.param("orderId")));
        b.route("GET", BASE + "{orderId}/{mobile}/GetPreferentialData", r -> preferential(b, r.param("orderId"), r.param("mobile")));
        b.route("POST", BASE + "GetOrderPriceData", r -> orderPrice(b, r.json().getAsJsonObject()));
        b.route("GET", BASE + "{orderId}/{mobile}/SendMessage", r -> sendCode(b, r.param("orderId"), r.param("mobile")));
        b.route("GET", "/pgs/api/PayOnline/GetConfigPayTypeAsync", r -> {
            JsonObject out = new JsonObject();
            out.add("data", checkout(b).get("payTypes"));
            return StandInBackend.Response.json(out);
        });
        b.route("POST", BASE + "SettlementOrder", r -> settle(b, r.json().getAsJsonObject(), r.header("Host")));
        b.route("PUT", BASE + "{orderId}/ComfirmPayment", r -> confirmPayment(b, r.param("orderId")));
        b.route("POST", BASE + "cashpayment", r -> cashPayment(b, r.json().getAsJsonObject()));
    }

    // ---------------------------------------------------------------- answers

    private static StandInBackend.Response settleData(StandInBackend b, String orderId) {
        JsonObject order = order(b, orderId);
        JsonObject out = new JsonObject();
        if (order == null) {
            out.add("data", JsonNull.INSTANCE);
            out.addProperty("message", "订单不存在");
            return StandInBackend.Response.json(out);
        }
        JsonObject settled = settlements(b).has(orderId) ? settlements(b).getAsJsonObject(orderId) : null;
        long otherFee = cents(order, "otherFee");
        long total = orderAmount(order) + otherFee;
        long discount = cents(order, "couponAmount") + cents(order, "integralAmount") + cents(order, "walletAmount");
        JsonObject d = new JsonObject();
        d.addProperty("orderId", orderId);
        d.addProperty("orderType", str(order, "orderType"));
        d.addProperty("totalAmount", fmt(total));
        d.addProperty("realAmount", fmt(Math.max(total - discount, 0)));
        d.addProperty("preferentialAmount", fmt(discount));
        d.addProperty("totalDiscountAmount", num(discount));
        d.addProperty("otherFee", num(otherFee));
        // an order settled here, or one already paying / paid (seeded), shows its booked discounts
        String payState = str(order, "payState");
        d.addProperty("isSettlement", settled != null || (payState != null && !"0".equals(payState)));
        d.addProperty("memberMobile", str(order, "memberMobile"));
        JsonArray ways = new JsonArray();
        if (settled != null) {
            ways = settled.getAsJsonArray("ways");
        } else {
            String[][] kinds = {{"10", "couponAmount"}, {"20", "integralAmount"}, {"30", "walletAmount"}};
            for (String[] k : kinds) {
                if (cents(order, k[1]) > 0) ways.add(way(k[0], null, cents(order, k[1])));
            }
        }
        d.add("preferentialWays", ways);
        out.add("data", d);
        return StandInBackend.Response.json(out);
    }

    private static StandInBackend.Response preferential(StandInBackend b, String orderId, String mobile) {
        JsonObject order = order(b, orderId);
        JsonObject member = member(b, mobile);
        JsonObject out = new JsonObject();
        if (order == null || member == null) {
            out.addProperty("message", order == null ? "订单不存在" : "未查询到该会员");
            out.add("data", JsonNull.INSTANCE);
            return StandInBackend.Response.json(out);
        }
        long base = orderAmount(order);
        JsonArray usable = new JsonArray();
        JsonArray invalid = new JsonArray();
        JsonObject best = null;
        for (JsonElement e : member.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject row = couponRow(c);
            if (couponUsable(c, base)) {
                usable.add(row);
                if (best == null || cents(c, "denomination") > cents(best, "denomination")) best = row;
            } else {
                invalid.add(row);
            }
        }
        if (!checkout(b).get("defaultCoupon").getAsBoolean()) best = null; // the server may preselect none
        if (best != null) best.addProperty("defaultSelected", true);
        Price p = price(b, order, member, 0, best == null ? null : best.get("pwId").getAsString(), false, false);
        JsonObject d = new JsonObject();
        d.addProperty("totalAmount", num(p.total));
        d.addProperty("totalDiscountAmount", num(p.coupon));
        d.addProperty("realAmount", num(p.total - p.coupon));
        d.addProperty("couponDiscountAmount", num(p.coupon));
        d.add("coupons", usable);
        d.add("invalidCoupons", invalid);
        JsonObject integral = new JsonObject();
        integral.addProperty("display", member.get("integral").getAsLong() > 0);
        integral.addProperty("usedIntegral", p.availableIntegral);
        integral.addProperty("denomination", fmt(p.availableIntegralMoney));
        d.add("integral", integral);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("display", cents(member, "wallet") > 0);
        wallet.addProperty("denomination", fmt(p.availableWalletMoney));
        d.add("wallet", wallet);
        out.addProperty("message", "");
        out.add("data", d);
        return StandInBackend.Response.json(out);
    }

    private static StandInBackend.Response orderPrice(StandInBackend b, JsonObject req) {
        JsonObject order = order(b, str(req, "OrderId"));
        JsonObject member = member(b, str(req, "MemberMobile"));
        Ways w = ways(req.getAsJsonArray("preferentialWays"));
        JsonObject out = new JsonObject();
        String error = order == null ? "订单不存在" : (w.any() && member == null ? "未查询到该会员" : null);
        Price p = error == null ? price(b, order, member, cents(req, "otherFee"), w.couponId, w.integral, w.wallet) : null;
        if (p != null && p.error != null) error = p.error;
        if (error != null) {
            out.addProperty("code", 400);
            out.addProperty("message", error);
            return StandInBackend.Response.json(out);
        }
        JsonObject d = new JsonObject();
        d.addProperty("totalAmount", num(p.total));
        d.addProperty("totalDiscountAmount", num(p.discount()));
        d.addProperty("couponDiscountAmount", num(p.coupon));
        d.addProperty("integralDiscountAmount", num(p.integral));
        d.addProperty("walletDiscountAmount", num(p.wallet));
        d.addProperty("availableIntegral", p.availableIntegral);
        d.addProperty("availableIntegralMoney", num(p.availableIntegralMoney));
        d.addProperty("availableWalletMoney", num(p.availableWalletMoney));
        out.addProperty("code", 200);
        out.addProperty("message", "");
        out.add("data", d);
        return StandInBackend.Response.json(out);
    }

    /** Issues a 6-digit code for the order and the member's phone; the SMS itself is the log line. */
    private static StandInBackend.Response sendCode(StandInBackend b, String orderId, String mobile) {
        if (order(b, orderId) == null || member(b, mobile) == null) {
            return StandInBackend.Response.status(400, "未查询到该会员");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        checkout(b).getAsJsonObject("smsCodes").addProperty(orderId + "|" + mobile, code);
        System.out.println("[stand-in SMS] to " + mobile + ": 验证码 " + code);
        JsonObject out = new JsonObject();
        out.addProperty("code", "200");
        out.addProperty("message", "发送成功");
        return StandInBackend.Response.json(out);
    }

    private static StandInBackend.Response settle(StandInBackend b, JsonObject req, String host) throws Exception {
        String orderId = str(req, "OrderId");
        JsonObject order = order(b, orderId);
        int payType = req.has("PayType") ? req.get("PayType").getAsInt() : -1;
        if (order == null) return OrderManageRoutes.result("400", "订单不存在", null);
        if ("20".equals(str(order, "payState"))) return OrderManageRoutes.result("400", "订单已支付", null);
        if (!"0".equals(str(order, "payState")) && !"10".equals(str(order, "payState"))) return OrderManageRoutes.result("400", "订单当前状态不能结账", null);
        if (payType != 0 && payType != 10 && payType != 20 && payType != 30) return OrderManageRoutes.result("400", "支付方式不正确", null);
        JsonObject settled = settlements(b).has(orderId) ? settlements(b).getAsJsonObject(orderId) : null;
        if (settled == null) {
            // first settlement: check the discounts against a fresh price, then book them
            String mobile = str(req, "MemberMobile");
            JsonObject member = member(b, mobile);
            Ways w = ways(req.getAsJsonArray("preferentialWays"));
            if (w.any() && member == null) return OrderManageRoutes.result("301", "会员信息已变更,请重新选择优惠", null);
            Price p = price(b, order, member, cents(req, "OtherFee"), w.couponId, w.integral, w.wallet);
            if (p.error != null || Math.abs(p.discount() - cents(req, "PreferentialAmount")) > 1) {
                return OrderManageRoutes.result("301", "优惠信息已变更,请重新选择", null);
            }
            if (w.wallet) {
                String key = orderId + "|" + mobile;
                JsonObject codes = checkout(b).getAsJsonObject("smsCodes");
                if (!codes.has(key) || !codes.get(key).getAsString().equals(str(req, "sMSCode"))) {
                    return OrderManageRoutes.result("400", "验证码错误", null);
                }
                codes.remove(key);
            }
            if (payType == 0 && p.total - p.discount() > 0) return OrderManageRoutes.result("400", "应付金额不为0,请选择支付方式", null);
            settled = book(b, order, member, mobile, p, w);
        }
        long real = cents(order, "realAmount");
        String data = "";
        if (payType == 0) {
            if (real > 0) return OrderManageRoutes.result("400", "应付金额不为0,请选择支付方式", null);
            paid(order, "0");
        } else {
            order.addProperty("payState", "10");
            order.addProperty("payType", String.valueOf(payType));
            if (payType != 30) {
                data = qrPng("http://" + host + "/pgs/pay?orderId=" + orderId + "&payType=" + payType + "&amount=" + fmt(real));
            }
        }
        return OrderManageRoutes.result("200", "结算成功", data);
    }

    private static StandInBackend.Response confirmPayment(StandInBackend b, String orderId) {
        JsonObject order = order(b, orderId);
        if (order == null) return OrderManageRoutes.result("400", "订单不存在", null);
        if (!"10".equals(str(order, "payState"))) return OrderManageRoutes.result("400", "订单不在支付中", null);
        paid(order, str(order, "payType"));
        return OrderManageRoutes.result("200", "已收款", null);
    }

    private static StandInBackend.Response cashPayment(StandInBackend b, JsonObject req) {
        JsonObject order = order(b, str(req, "orderId"));
        if (order == null) return OrderManageRoutes.result("400", "订单不存在", null);
        if ("20".equals(str(order, "payState"))) return OrderManageRoutes.result("400", "订单已支付", null);
        if (!settlements(b).has(str(req, "orderId"))) return OrderManageRoutes.result("400", "订单未结算", null);
        long real = cents(order, "realAmount");
        long received = cents(req, "realPayment");
        if (received < real) return OrderManageRoutes.result("400", "实收金额不得小于应收金额", null);
        if (Math.abs(received - real - cents(req, "changeAmount")) > 1) return OrderManageRoutes.result("400", "找零金额不正确", null);
        paid(order, "30");
        return OrderManageRoutes.result("200", "现金收款完成", null);
    }

    // ---------------------------------------------------------------- pricing

    static class Price {
        long total;
        long coupon;
        long integral;
        long wallet;
        long usedIntegral;
        long availableIntegral;
        long availableIntegralMoney;
        long availableWalletMoney;
        String error;

        long discount() {
            return coupon + integral + wallet;
        }
    }

    static class Ways {
        String couponId;
        boolean integral;
        boolean wallet;

        boolean any() {
            return couponId != null || integral || wallet;
        }
    }

    /**
     * total = order amount + other fee; the coupon comes off first, then integral and wallet, each
     * capped by what remains. available* is what integral / wallet could cover after the coupon.
     */
    static Price price(StandInBackend b, JsonObject order, JsonObject member, long otherFee, String couponId,
                       boolean useIntegral, boolean useWallet) {
        Price p = new Price();
        long base = orderAmount(order);
        p.total = base + otherFee;
        long remaining = Math.max(p.total, 0);
        if (couponId != null) {
            JsonObject c = coupon(member, couponId);
            if (c == null || !couponUsable(c, base)) {
                p.error = "优惠券不可用";
                return p;
            }
            p.coupon = Math.min(cents(c, "denomination"), remaining);
            remaining -= p.coupon;
        }
        if (member != null) {
            long perYuan = checkout(b).get("integralPerYuan").getAsLong();
            long points = member.get("integral").getAsLong();
            p.availableIntegralMoney = Math.min(points * 100 / perYuan, remaining);
            p.availableIntegral = (p.availableIntegralMoney * perYuan + 99) / 100;
            p.availableWalletMoney = Math.min(cents(member, "wallet"), remaining);
        }
        if (useIntegral) {
            p.integral = p.availableIntegralMoney;
            p.usedIntegral = p.availableIntegral;
            remaining -= p.integral;
        }
        if (useWallet) {
            p.wallet = Math.min(p.availableWalletMoney, remaining);
        }
        return p;
    }

    private static boolean couponUsable(JsonObject c, long orderAmount) {
        String now = LocalDateTime.now().format(TIME);
        return !c.get("used").getAsBoolean() && orderAmount >= cents(c, "minAmount")
                && str(c, "beginTime").compareTo(now) <= 0 && str(c, "endTime").compareTo(now) >= 0;
    }

    private static Ways ways(JsonArray list) {
        Ways w = new Ways();
        if (list == null) return w;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            int type = o.get("preferentialType").getAsInt();
            if (type == 10) w.couponId = str(o, "pwId");
            if (type == 20) w.integral = true;
            if (type == 30) w.wallet = true;
        }
        return w;
    }

    /** Books the discounts: takes them from the member and writes them into the order. */
    private static JsonObject book(StandInBackend b, JsonObject order, JsonObject member, String mobile, Price p, Ways w) {
        JsonArray ways = new JsonArray();
        if (w.couponId != null) {
            coupon(member, w.couponId).addProperty("used", true);
            ways.add(way("10", w.couponId, p.coupon));
        }
        if (w.integral) {
            member.addProperty("integral", member.get("integral").getAsLong() - p.usedIntegral);
            ways.add(way("20", null, p.integral));
        }
        if (w.wallet) {
            member.addProperty("wallet", fmt(cents(member, "wallet") - p.wallet));
            ways.add(way("30", null, p.wallet));
        }
        if (mobile != null && !mobile.isEmpty()) order.addProperty("memberMobile", mobile);
        order.addProperty("otherFee", fmt(p.total - orderAmount(order)));
        order.addProperty("couponAmount", fmt(p.coupon));
        order.addProperty("integralAmount", fmt(p.integral));
        order.addProperty("walletAmount", fmt(p.wallet));
        order.addProperty("realAmount", fmt(Math.max(p.total - p.discount(), 0)));
        JsonObject settled = new JsonObject();
        settled.add("ways", ways);
        settlements(b).add(str(order, "id"), settled);
        return settled;
    }

    private static JsonObject way(String type, String pwId, long amount) {
        JsonObject o = new JsonObject();
        o.addProperty("preferentialType", type);
        o.addProperty("pwId", pwId);
        o.addProperty("denomination", fmt(amount));
        return o;
    }

    private static void paid(JsonObject order, String payType) {
        order.addProperty("payState", "20");
        order.addProperty("payType", payType);
        order.addProperty("payTime", LocalDateTime.now().format(TIME));
    }

    // ---------------------------------------------------------------- data

    private static JsonObject checkout(StandInBackend b) {
        return b.data("checkout").getAsJsonObject();
    }

    private static JsonObject settlements(StandInBackend b) {
        return checkout(b).getAsJsonObject("settlements");
    }

    private static JsonObject order(StandInBackend b, String id) {
        if (id == null) return null;
        for (JsonElement e : b.data("orders").getAsJsonArray()) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject member(StandInBackend b, String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (JsonElement e : checkout(b).getAsJsonArray("members")) {
            if (mobile.equals(str(e.getAsJsonObject(), "mobile"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject coupon(JsonObject member, String pwId) {
        if (member == null) return null;
        for (JsonElement e : member.getAsJsonArray("coupons")) {
            if (pwId.equals(str(e.getAsJsonObject(), "pwId"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject couponRow(JsonObject c) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            if (!e.getKey().equals("used") && !e.getKey().equals("minAmount")) row.add(e.getKey(), e.getValue());
        }
        long min = cents(c, "minAmount");
        row.addProperty("direction", min > 0 ? "满" + fmt(min) + "元可用" : "无门槛");
        row.addProperty("preferentialType", "10");
        row.addProperty("defaultSelected", false);
        return row;
    }

    /** Goods + box fee + additional fee + shipping: the amount before other fee and discounts. */
    static long orderAmount(JsonObject order) {
        return cents(order, "totalCommoidtyAmount") + cents(order, "mealBoxFee")
                + cents(order, "additionalFee") + cents(order, "shippingFee");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A money field (number or numeric string) in cents; missing or empty is 0. */
    static long cents(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) return 0;
        return new BigDecimal(s.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    static String fmt(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    private static double num(long cents) {
        return BigDecimal.valueOf(cents, 2).doubleValue();
    }

    // ---------------------------------------------------------------- QR picture

    /**
     * A 29x29 black/white module grid for the payment URL: three finder squares, timing lines and
     * data modules taken from the URL's SHA-256 chain; a PNG, base64.
     */
    static String qrPng(String url) throws Exception {
        int n = 29;
        int scale = 6;
        int quiet = 4;
        boolean[][] m = new boolean[n][n];
        boolean[][] fixed = new boolean[n][n];
        int[][] corners = {{0, 0}, {n - 7, 0}, {0, n - 7}};
        for (int[] c : corners) {
            for (int y = -1; y <= 7; y++) {
                for (int x = -1; x <= 7; x++) {
                    int px = c[0] + x;
                    int py = c[1] + y;
                    if (px < 0 || py < 0 || px >= n || py >= n) continue;
                    fixed[py][px] = true;
                    boolean ring = x == 0 || x == 6 || y == 0 || y == 6;
                    boolean core = x >= 2 && x <= 4 && y >= 2 && y <= 4;
                    m[py][px] = x >= 0 && y >= 0 && x <= 6 && y <= 6 && (ring || core);
                }
            }
        }
        for (int i = 8; i < n - 8; i++) {
            fixed[6][i] = fixed[i][6] = true;
            m[6][i] = m[i][6] = i % 2 == 0;
        }
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] block = sha.digest(url.getBytes(StandardCharsets.UTF_8));
        int bit = 0;
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                if (fixed[y][x]) continue;
                if (bit == block.length * 8) {
                    block = sha.digest(block);
                    bit = 0;
                }
                m[y][x] = ((block[bit / 8] >> (bit % 8)) & 1) == 1;
                bit++;
            }
        }
        int size = (n + 2 * quiet) * scale;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int mx = x / scale - quiet;
                int my = y / scale - quiet;
                boolean dark = mx >= 0 && my >= 0 && mx < n && my < n && m[my][mx];
                img.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
