package com.jh.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in backend paths of waiter ordering: tables (list, claim, batch release), surcharge settings, the
 * product catalogue, cart validation and order submit. State: seed key "waiterOrder" ({tables, menus,
 * surcharge}, each by ShopAppId, the JH-ShopId header); a submitted order goes into the shared "orders".
 */
class WaiterOrderRoutes {
    static void register(StandInBackend b) {
        b.route("GET", "/fms/api/PositionManage/Get", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : tables(b, r)) {
                JsonObject t = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "tableLogo", "capacity", "status", "orderId"}) o.add(k, t.get(k));
                o.addProperty("auth", auth(t, user(b, r)));
                out.add(o);
            }
            return StandInBackend.Response.json(out);
        });
        b.route("PUT", "/fms/api/PositionManage/{id}/select", r -> {
            JsonObject t = table(b, r, r.param("id"));
            String me = user(b, r);
            if (t == null) return code(404, "桌台不存在");
            int status = t.get("status").getAsInt();
            if (status == 0 || (status == 1 && me.equals(str(t, "holder")))) {
                t.addProperty("status", 1);
                t.addProperty("holder", me);
                return code(200, "占桌成功");
            }
            return code(300 + status, status == 1 ? "此桌正在点餐" : status == 2 ? "此桌正在用餐" : "该座位已经预定");
        });
        b.route("POST", "/fms/api/PositionManage/BatchRelease", r -> {
            String me = user(b, r);
            int n = 0;
            for (JsonElement id : r.json().getAsJsonObject().getAsJsonArray("positionIds")) {
                JsonObject t = table(b, r, id.getAsString());
                if (t != null && t.get("status").getAsInt() == 1 && me.equals(str(t, "holder")) && str(t, "orderId").isEmpty()) {
                    t.addProperty("status", 0);
                    t.addProperty("holder", "");
                    n++;
                }
            }
            return code(200, "释放" + n + "个桌台");
        });
        b.route("GET", "/fms/api/BaseSettings", r -> StandInBackend.Response.json(surcharge(b, r)));
        b.route("GET", "/pms/api/Products", r -> StandInBackend.Response.json(menu(b, r)));
        b.route("POST", "/pms/api/Products/Validation", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                JsonObject p = product(b, r, str(line, "id"));
                int status = validate(p, str(line, "skuId"), str(line, "flavor"), line.get("price").getAsDouble(), line.get("number").getAsInt());
                if (status == 0) continue;
                JsonObject o = new JsonObject();
                o.add("id", line.get("id"));
                o.add("skuId", line.get("skuId"));
                o.add("flavor", line.get("flavor"));
                o.addProperty("status", status);
                if (p != null) {
                    JsonObject sku = sku(p, str(line, "skuId"));
                    JsonObject priced = sku != null ? sku : p;
                    o.add("name", p.get("name"));
                    o.add("stock", priced.get("stock"));
                    o.add("price", priced.get("price"));
                    o.add("miniOrderQuantity", p.get("miniOrderQuantity"));
                    o.add("mealBoxFee", p.get("mealBoxFee"));
                }
                out.add(o);
            }
            return StandInBackend.Response.json(out);
        });
        b.route("POST", "/oms/api/OrderManage/OrderDish", r -> orderDish(b, r));
    }

    /** 0 valid; else the status the cart check shows: 1 deleted, 2 off shelf, 3 stock short, 4 price, 5 spec, 6 flavor, 7 not on sale, 8 no sku, 9 below minimum. */
    private static int validate(JsonObject p, String skuId, String flavor, double price, int number) {
        if (p == null) return 1;
        if (!"1".equals(str(p, "status"))) return 2;
        if (p.has("onSale") && !p.get("onSale").getAsBoolean()) return 7;
        boolean multi = p.get("isMultiSku").getAsBoolean();
        if (multi && skuId.isEmpty()) return 8;
        JsonObject sku = sku(p, skuId);
        if (!skuId.isEmpty() && (!multi || sku == null)) return 5;
        if (!flavorOk(p, flavor)) return 6;
        JsonObject priced = sku != null ? sku : p;
        if (Math.abs(Double.parseDouble(str(priced, "price")) - price) > 0.005) return 4;
        if (number < Integer.parseInt(str(p, "miniOrderQuantity"))) return 9;
        if (number > Integer.parseInt(str(priced, "stock"))) return 3;
        return 0;
    }

    private static StandInBackend.Response orderDish(StandInBackend b, StandInBackend.Request r) {
        JsonObject req = r.json().getAsJsonObject();
        String me = user(b, r);
        JsonObject t = table(b, r, str(req, "diningTableId"));
        if (t == null) return order("100", "桌台不存在", null);
        int tableStatus = t.get("status").getAsInt();
        if (!(tableStatus == 0 || (tableStatus == 1 && me.equals(str(t, "holder"))))) return order("110", "该桌台已被占用", null);
        JsonArray items = req.has("orderItems") && req.get("orderItems").isJsonArray() ? req.getAsJsonArray("orderItems") : new JsonArray();
        if (items.size() == 0) return order("100", "请选择菜品", null);
        boolean dineIn = req.get("dineWay").getAsInt() == 10;
        double dishes = 0, boxes = 0;
        int count = 0;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = product(b, r, str(it, "productId"));
            String skuId = str(it, "skuId"), flavor = str(it, "flavors");
            int n = it.get("count").getAsInt();
            JsonObject data = itemData(it, p, sku(p, skuId));
            if (p == null || !"1".equals(str(p, "status"))) return order("101", name(it, p) + "已下架", data);
            if (p.has("onSale") && !p.get("onSale").getAsBoolean()) return order("106", name(it, p) + "不在售卖时间", data);
            JsonObject sku = sku(p, skuId);
            if (p.get("isMultiSku").getAsBoolean() != (sku != null) || !flavorOk(p, flavor)) return order("103", name(it, p) + "规格或口味发生变化", data);
            JsonObject priced = sku != null ? sku : p;
            double price = Double.parseDouble(str(priced, "price"));
            int stock = Integer.parseInt(str(priced, "stock"));
            int min = Integer.parseInt(str(p, "miniOrderQuantity"));
            double fee = Double.parseDouble(str(p, "mealBoxFee"));
            if (Math.abs(price - it.get("price").getAsDouble()) > 0.005) return order("104", name(it, p) + "价格发生变化", data);
            if (n < min) return order("107", name(it, p) + "最少购买" + min + "份", data);
            if (n > stock) return order("102", name(it, p) + (stock > 0 ? "剩余库存" + stock : "已售罄"), data);
            if (Math.abs(fee - it.get("mealBoxFee").getAsDouble()) > 0.005) return order("105", name(it, p) + "餐盒费发生变化", data);
            dishes += n * price;
            boxes += n * fee;
            count += n;
        }
        boolean hasSurcharge = req.has("hasSurcharge") && req.get("hasSurcharge").getAsBoolean();
        double additional = 0;
        if (dineIn && hasSurcharge) {
            JsonObject s = surcharge(b, r);
            double expected = s.get("type").getAsInt() == 0 ? s.get("fees").getAsDouble() * req.get("dinerCount").getAsInt() : s.get("fees").getAsDouble();
            additional = req.get("additionalFee").getAsDouble();
            if (Math.abs(expected - additional) > 0.005) return order("108", "附加费已调整，请重新确认", null);
        }
        double total = dineIn ? dishes + additional : dishes + boxes;
        if (Math.abs(total - req.get("totalAmount").getAsDouble()) > 0.005) return order("109", "订单金额有误，应为" + money(total), null);

        // accepted: take the stock, create the order, the table is dining with it
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = product(b, r, str(it, "productId"));
            JsonObject sku = sku(p, str(it, "skuId"));
            JsonObject priced = sku != null ? sku : p;
            priced.addProperty("stock", String.valueOf(Integer.parseInt(str(priced, "stock")) - it.get("count").getAsInt()));
        }
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date());
        String orderId = "wo-" + UUID.randomUUID().toString().substring(0, 8);
        JsonObject o = new JsonObject();
        o.addProperty("id", orderId);
        o.addProperty("shopAppId", r.header("JH-ShopId"));
        o.addProperty("storeId", str(req, "storeId"));
        o.addProperty("userId", me);
        o.addProperty("diningTableId", str(req, "diningTableId"));
        o.addProperty("appName", str(req, "appName"));
        o.addProperty("orderState", "0");
        o.addProperty("payState", "0");
        o.addProperty("orderType", "1");
        o.addProperty("dineWay", String.valueOf(req.get("dineWay").getAsInt()));
        o.addProperty("estimatedArrivalTime", "");
        o.addProperty("diningTableNo", str(req, "diningTableNo"));
        o.addProperty("dinerCount", String.valueOf(req.get("dinerCount").getAsInt()));
        o.addProperty("totalCount", String.valueOf(count));
        o.addProperty("totalCommoidtyAmount", money(dishes));
        o.addProperty("memberMobile", "");
        o.addProperty("subName", str(req, "subName"));
        o.addProperty("subAccount", str(req, "subAccount"));
        o.addProperty("billNo", String.valueOf(System.currentTimeMillis()));
        o.addProperty("subTime", now);
        o.addProperty("printTime", "");
        o.addProperty("printCount", "0");
        o.addProperty("payType", "0");
        o.addProperty("payTime", "");
        o.addProperty("mealBoxFee", money(dineIn ? 0 : boxes));
        o.addProperty("additionalFee", money(additional));
        o.addProperty("additionalFeeTitle", dineIn && hasSurcharge ? str(req, "additionalFeeTitle") : "");
        for (String k : new String[]{"otherFee", "shippingFee", "couponAmount", "integralAmount", "walletAmount"}) o.addProperty(k, "0.00");
        o.addProperty("realAmount", money(total));
        JsonArray remarks = new JsonArray();
        if (req.has("orderRemarks") && req.get("orderRemarks").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("orderRemarks")) {
                JsonObject rm = new JsonObject();
                rm.addProperty("remark", str(e.getAsJsonObject(), "remark"));
                rm.addProperty("source", str(e.getAsJsonObject(), "source"));
                rm.addProperty("subTime", now);
                remarks.add(rm);
            }
        }
        o.add("orderRemarks", remarks);
        JsonArray orderItems = new JsonArray();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject oi = new JsonObject();
            oi.addProperty("productName", str(it, "productName"));
            oi.addProperty("skuName", str(it, "skuName"));
            oi.addProperty("flavors", str(it, "flavors"));
            oi.addProperty("cookName", "");
            oi.addProperty("count", String.valueOf(it.get("count").getAsInt()));
            oi.addProperty("price", money(it.get("price").getAsDouble()));
            oi.addProperty("totalAmount", money(it.get("count").getAsInt() * it.get("price").getAsDouble()));
            orderItems.add(oi);
        }
        o.add("orderItems", orderItems);
        o.add("subOrderAddDishs", new JsonArray());
        b.data("orders").getAsJsonArray().add(o);
        t.addProperty("status", 2);
        t.addProperty("holder", me);
        t.addProperty("orderId", orderId);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        return order("200", "下单成功", data);
    }

    private static JsonObject itemData(JsonObject it, JsonObject p, JsonObject sku) {
        JsonObject d = new JsonObject();
        d.addProperty("productId", str(it, "productId"));
        d.add("productSkuId", it.get("skuId"));
        d.add("flavors", it.get("flavors"));
        JsonObject priced = sku != null ? sku : p;
        if (priced != null) {
            d.addProperty("stock", Integer.parseInt(str(priced, "stock")));
            d.addProperty("productPrice", Double.parseDouble(str(priced, "price")));
            d.addProperty("miniOrderQuantity", Integer.parseInt(str(p, "miniOrderQuantity")));
            d.addProperty("mealBoxFee", Double.parseDouble(str(p, "mealBoxFee")));
        }
        return d;
    }

    private static String name(JsonObject it, JsonObject p) {
        return p != null ? str(p, "name") : str(it, "productName");
    }

    private static boolean flavorOk(JsonObject p, String flavor) {
        boolean enabled = p.get("enableFlavor").getAsBoolean();
        if (flavor.isEmpty()) return !enabled;
        if (!enabled) return false;
        for (JsonElement g : p.getAsJsonArray("flavors")) {
            for (JsonElement v : g.getAsJsonObject().getAsJsonArray("values")) {
                if (v.getAsString().equals(flavor)) return true;
            }
        }
        return false;
    }

    private static JsonObject sku(JsonObject p, String skuId) {
        if (p == null || skuId.isEmpty() || !p.has("skuSpec") || !p.get("skuSpec").isJsonObject()) return null;
        for (JsonElement s : p.getAsJsonObject("skuSpec").getAsJsonArray("skus")) {
            if (skuId.equals(str(s.getAsJsonObject(), "id"))) return s.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject product(StandInBackend b, StandInBackend.Request r, String id) {
        for (JsonElement g : menu(b, r)) {
            JsonObject group = g.getAsJsonObject();
            JsonArray lists = new JsonArray();
            if (group.has("products") && group.get("products").isJsonArray()) lists.add(group.get("products"));
            if (group.has("children") && group.get("children").isJsonArray()) {
                for (JsonElement c : group.getAsJsonArray("children")) lists.add(c.getAsJsonObject().get("products"));
            }
            for (JsonElement list : lists) {
                for (JsonElement p : list.getAsJsonArray()) {
                    if (id.equals(str(p.getAsJsonObject(), "id"))) return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonArray menu(StandInBackend b, StandInBackend.Request r) {
        return byStore(b, r, "menus").getAsJsonArray();
    }

    private static JsonArray tables(StandInBackend b, StandInBackend.Request r) {
        return byStore(b, r, "tables").getAsJsonArray();
    }

    private static JsonObject surcharge(StandInBackend b, StandInBackend.Request r) {
        return byStore(b, r, "surcharge").getAsJsonObject();
    }

    private static JsonElement byStore(StandInBackend b, StandInBackend.Request r, String key) {
        JsonObject all = b.data("waiterOrder").getAsJsonObject().getAsJsonObject(key);
        String store = r.header("JH-ShopId");
        if (store == null || !all.has(store)) throw new IllegalArgumentException("unknown store " + store);
        return all.get(store);
    }

    private static JsonObject table(StandInBackend b, StandInBackend.Request r, String id) {
        for (JsonElement e : tables(b, r)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** 2: held or ordered by the caller; 1: another waiter's dining table, the order may be viewed; 0: none. */
    private static int auth(JsonObject t, String me) {
        if (me.equals(str(t, "holder"))) return 2;
        return t.get("status").getAsInt() == 2 ? 1 : 0;
    }

    private static String user(StandInBackend b, StandInBackend.Request r) {
        String token = r.header("JH-Token");
        String user = token == null ? null : b.tokens.get(token);
        return user == null ? "" : user;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static StandInBackend.Response code(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return StandInBackend.Response.json(o);
    }

    private static StandInBackend.Response order(String code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return StandInBackend.Response.json(o);
    }
}
