package com.jh.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in backend paths of order management (/oms/api/OrderManage/...). Orders live in seed key "orders"
 * (shared with waiter ordering and checkout). Derived fields (totalCount, totalCommoidtyAmount, realAmount,
 * item totals, missing arrays and zero fees) are computed from the parts each time an order is served or
 * changed: goods = original dishes + accepted added dishes (sub-order state 10/20); real = goods + box +
 * additional + shipping + other - coupon - integral - wallet.
 */
class OrderManageRoutes {
    private static final String BASE = "/oms/api/OrderManage/";
    private static final String[] FEES = {"mealBoxFee", "additionalFee", "otherFee", "shippingFee",
            "couponAmount", "integralAmount", "walletAmount"};

    static void register(StandInBackend b) {
        for (JsonElement o : orders(b)) normalize(o.getAsJsonObject());

        b.route("GET", BASE + "GetList", r -> {
            String state = r.query.get("OrderState");
            String table = r.query.containsKey("DiningTableNo") ? r.query.get("DiningTableNo").trim() : "";
            int page = Math.max(1, Integer.parseInt(r.query.getOrDefault("Page", "1")));
            int limit = Math.max(1, Integer.parseInt(r.query.getOrDefault("Limit", "10")));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : orders(b)) {
                JsonObject o = normalize(e.getAsJsonObject());
                if (state != null && !state.isEmpty() && !state.equals(str(o, "orderState"))) continue;
                if (!table.isEmpty() && !str(o, "diningTableNo").contains(table)) continue;
                found.add(o);
            }
            // newest first
            found.sort((x, y) -> str(y, "subTime").compareTo(str(x, "subTime")));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) items.add(found.get(i));
            JsonObject out = new JsonObject();
            out.add("items", items);
            out.addProperty("total", found.size());
            return StandInBackend.Response.json(out);
        });

        b.route("GET", BASE + "GetDetail", r -> {
            JsonObject o = find(b, r.query.get("id"));
            return o == null ? StandInBackend.Response.status(404, "订单不存在") : StandInBackend.Response.json(normalize(o));
        });

        b.route("POST", BASE + "AddRemark", r -> {
            JsonObject req = r.json().getAsJsonObject();
            JsonObject o = find(b, str(req, "orderId"));
            if (o == null) return result("404", "订单不存在", null);
            if (str(req, "remark").isEmpty()) return result("400", "备注不能为空", null);
            JsonObject target = o;
            if (!str(req, "subOrderId").isEmpty()) {
                target = sub(o, str(req, "subOrderId"));
                if (target == null) return result("404", "加菜单不存在", null);
            }
            JsonObject remark = new JsonObject();
            remark.addProperty("remark", str(req, "remark"));
            remark.addProperty("source", req.has("source") ? req.get("source").getAsString() : "10");
            remark.addProperty("subTime", now());
            target.getAsJsonArray("orderRemarks").add(remark);
            return result("200", "已备注", null);
        });

        b.route("POST", BASE + "Print", r -> {
            JsonObject req = r.json().getAsJsonObject();
            JsonObject o = find(b, str(req, "orderId"));
            if (o == null) return result("404", "订单不存在", null);
            JsonObject target = o;
            if (!str(req, "subOrderId").isEmpty()) {
                target = sub(o, str(req, "subOrderId"));
                if (target == null) return result("404", "加菜单不存在", null);
            }
            int count = Integer.parseInt(str(target, "printCount").isEmpty() ? "0" : str(target, "printCount")) + 1;
            target.addProperty("printCount", String.valueOf(count));
            target.addProperty("printTime", now());
            return result("200", "已打印", String.valueOf(count));
        });

        state(b, "receive", new String[]{"0"}, "10");
        state(b, "cancel", new String[]{"0"}, "30");
        state(b, "complete", new String[]{"10"}, "20");
        state(b, "discard", new String[]{"10", "20"}, "40");

        b.route("POST", BASE + "BatchReceiveAddDish", r -> batch(b, r, "10"));
        b.route("POST", BASE + "BatchRejectAddDish", r -> batch(b, r, "30"));
        b.route("PUT", BASE + "{id}/receiveadddish", r -> single(b, r.param("id"), "10"));
        b.route("PUT", BASE + "{id}/rejectadddish", r -> single(b, r.param("id"), "30"));
    }

    /** PUT {id}/{action}: the order moves to `to` only from one of the states `from`. */
    private static void state(StandInBackend b, String action, String[] from, String to) {
        b.route("PUT", BASE + "{id}/" + action, r -> {
            JsonObject o = find(b, r.param("id"));
            if (o == null) return result("404", "订单不存在", null);
            String cur = str(o, "orderState");
            boolean allowed = false;
            for (String f : from) allowed |= f.equals(cur);
            if (!allowed) return result("400", "订单状态已变化,请刷新", null);
            o.addProperty("orderState", to);
            if ("20".equals(to)) {
                for (JsonElement s : o.getAsJsonArray("subOrderAddDishs")) {
                    if ("10".equals(str(s.getAsJsonObject(), "orderState"))) s.getAsJsonObject().addProperty("orderState", "20");
                }
            }
            if ("40".equals(to) && "20".equals(str(o, "payState"))) o.addProperty("payState", "50");
            normalize(o);
            return result("200", "操作成功", null);
        });
    }

    private static StandInBackend.Response batch(StandInBackend b, StandInBackend.Request r, String to) {
        JsonObject req = r.json().getAsJsonObject();
        JsonObject o = find(b, str(req, "orderId"));
        if (o == null) return numResult(404, "订单不存在");
        List<String> ids = new ArrayList<>();
        if (req.has("subOrderIds")) for (JsonElement e : req.getAsJsonArray("subOrderIds")) ids.add(e.getAsString());
        int changed = 0;
        for (JsonElement e : o.getAsJsonArray("subOrderAddDishs")) {
            JsonObject s = e.getAsJsonObject();
            if (ids.contains(str(s, "id")) && "0".equals(str(s, "orderState"))) {
                s.addProperty("orderState", to);
                changed++;
            }
        }
        if (changed == 0) return numResult(400, "没有待确认的加菜");
        normalize(o);
        return numResult(200, "操作成功");
    }

    private static StandInBackend.Response single(StandInBackend b, String subId, String to) {
        for (JsonElement e : orders(b)) {
            JsonObject s = sub(e.getAsJsonObject(), subId);
            if (s == null) continue;
            if (!"0".equals(str(s, "orderState"))) return numResult(400, "加菜单状态已变化,请刷新");
            s.addProperty("orderState", to);
            normalize(e.getAsJsonObject());
            return numResult(200, "操作成功");
        }
        return numResult(404, "加菜单不存在");
    }

    /** Fills what an order must always carry and recomputes its totals (in place). */
    static JsonObject normalize(JsonObject o) {
        for (String k : new String[]{"orderItems", "orderRemarks", "subOrderAddDishs"}) {
            if (!o.has(k) || o.get(k).isJsonNull()) o.add(k, new JsonArray());
        }
        if (str(o, "printCount").isEmpty()) o.addProperty("printCount", "0");
        if (str(o, "payState").isEmpty()) o.addProperty("payState", "0");
        int count = 0;
        double goods = 0;
        for (JsonElement i : o.getAsJsonArray("orderItems")) {
            count += itemCount(i.getAsJsonObject());
            goods += itemTotal(i.getAsJsonObject());
        }
        for (JsonElement e : o.getAsJsonArray("subOrderAddDishs")) {
            JsonObject s = e.getAsJsonObject();
            for (String k : new String[]{"orderItems", "orderRemarks"}) {
                if (!s.has(k) || s.get(k).isJsonNull()) s.add(k, new JsonArray());
            }
            if (str(s, "printCount").isEmpty()) s.addProperty("printCount", "0");
            if (str(s, "orderState").isEmpty()) s.addProperty("orderState", "0");
            boolean accepted = "10".equals(str(s, "orderState")) || "20".equals(str(s, "orderState"));
            for (JsonElement i : s.getAsJsonArray("orderItems")) {
                int c = itemCount(i.getAsJsonObject());
                double t = itemTotal(i.getAsJsonObject());
                if (accepted) {
                    count += c;
                    goods += t;
                }
            }
        }
        double real = goods;
        for (int k = 0; k < FEES.length; k++) {
            double v = num(o, FEES[k]);
            o.addProperty(FEES[k], money(v));
            real += k < 4 ? v : -v;
        }
        o.addProperty("totalCount", String.valueOf(count));
        o.addProperty("totalCommoidtyAmount", money(goods));
        o.addProperty("realAmount", money(real));
        return o;
    }

    private static int itemCount(JsonObject i) {
        int c = (int) num(i, "count");
        i.addProperty("count", String.valueOf(c));
        return c;
    }

    private static double itemTotal(JsonObject i) {
        double t = num(i, "count") * num(i, "price");
        i.addProperty("price", money(num(i, "price")));
        i.addProperty("totalAmount", money(t));
        return t;
    }

    private static JsonArray orders(StandInBackend b) {
        return b.data("orders").getAsJsonArray();
    }

    private static JsonObject find(StandInBackend b, String id) {
        for (JsonElement e : orders(b)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject sub(JsonObject order, String subId) {
        if (!order.has("subOrderAddDishs")) return null;
        for (JsonElement e : order.getAsJsonArray("subOrderAddDishs")) {
            if (str(e.getAsJsonObject(), "id").equals(subId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static double num(JsonObject o, String k) {
        String s = str(o, k);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    static StandInBackend.Response result(String code, String message, String data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.addProperty("data", data);
        return StandInBackend.Response.json(out);
    }

    private static StandInBackend.Response numResult(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        return StandInBackend.Response.json(out);
    }
}
