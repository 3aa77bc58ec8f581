package com.jh.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the platform's ad server (paths under /ad/, address key ReportDomainName). State: the seed
 * section "ads" (ads, close-inquiry texts and winners, config) plus counters kept in it under "stats":
 * exposure, click, browse, report and visit-cost counts per ad, and the users who received each ad.
 */
class AdRoutes {
    static void register(StandInBackend b) {
        JsonObject ads = b.data("ads").getAsJsonObject();
        JsonObject stats = new JsonObject();
        for (String k : new String[]{"exposure", "click", "browse", "report", "visitCost", "received"}) {
            stats.add(k, new JsonObject());
        }
        ads.add("stats", stats);

        b.route("POST", "/ad/GetAdData", r -> page(ads, r.json().getAsJsonObject()));
        b.route("POST", "/ad/GetCostAD", r -> page(ads, r.json().getAsJsonObject()));
        b.route("POST", "/ad/SetEnergyADCost", r -> {
            JsonObject q = r.json().getAsJsonObject();
            JsonObject ad = find(ads, str(q, "ADId"));
            if (ad == null) return answer(false, "unknown ad");
            int n = q.has("Count") ? q.get("Count").getAsInt() : 1;
            return answer(true, String.valueOf(add(stats, "exposure", str(ad, "ADId"), n)));
        });
        b.route("POST", "/ad/ClickAd", r -> {
            JsonObject q = r.json().getAsJsonObject();
            JsonObject ad = find(ads, str(q, "ADId"));
            if (ad == null) return answer(false, "unknown ad");
            String user = str(q, "UserId");
            add(stats, "click", str(ad, "ADId"), 1);
            JsonObject received = stats.getAsJsonObject("received");
            String key = user + "/" + str(ad, "ADId");
            // The first click of a user receives the ad's award, and the winner joins the close inquiry's list.
            if (!received.has(key)) {
                received.addProperty(key, true);
                String award = str(ad, "AwardName");
                if (award != null && user != null && !user.isEmpty()) {
                    JsonObject line = new JsonObject();
                    line.addProperty("UserName", mask(user));
                    line.addProperty("AwardName", award);
                    ads.getAsJsonObject("awardRank").getAsJsonArray("AwardInfoList").add(line);
                }
            }
            return answer(true, "");
        });
        b.route("POST", "/ad/BrowseAd", r -> {
            JsonObject ad = find(ads, str(r.json().getAsJsonObject(), "ADId"));
            if (ad == null) return answer(false, "unknown ad");
            return answer(true, String.valueOf(add(stats, "browse", str(ad, "ADId"), 1)));
        });
        b.route("POST", "/ad/SubmitAdvertise", r -> {
            int n = 0;
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject ad = find(ads, str(e.getAsJsonObject(), "ADId"));
                if (ad != null) {
                    add(stats, "report", str(ad, "ADId"), 1);
                    n++;
                }
            }
            return answer(n > 0, String.valueOf(n));
        });
        b.route("POST", "/ad/UserVisitCostAD", r -> {
            JsonObject q = r.json().getAsJsonObject();
            JsonObject ad = find(ads, str(q, "ADId"));
            if (ad == null) return answer(false, "unknown ad");
            // A user's visit costs the advertiser once.
            JsonObject visits = stats.getAsJsonObject("visitCost");
            String key = str(q, "UserId") + "/" + str(ad, "ADId");
            if (visits.has(key)) return answer(false, "already counted");
            visits.addProperty(key, 1);
            return answer(true, "");
        });
        b.route("GET", "/ad/GetAdConfig", r -> StandInBackend.Response.json(ads.get("config")));
        b.route("GET", "/ad/GetADAwardRank", r -> {
            JsonObject out = ads.getAsJsonObject("awardRank").deepCopy();
            // Newest winners first, at most 20.
            JsonArray all = out.getAsJsonArray("AwardInfoList");
            JsonArray recent = new JsonArray();
            for (int i = all.size() - 1; i >= 0 && recent.size() < 20; i--) recent.add(all.get(i));
            out.add("AwardInfoList", recent);
            return StandInBackend.Response.json(out);
        });
    }

    /** Ads of a product type for a store and area, page PageIndex (from 1) of PageSize. */
    private static StandInBackend.Response page(JsonObject ads, JsonObject q) {
        int index = q.has("PageIndex") ? q.get("PageIndex").getAsInt() : 1;
        int size = q.has("PageSize") ? q.get("PageSize").getAsInt() : 10;
        if (index < 1 || size < 1) return answer(false, "PageIndex and PageSize start at 1");
        int type = q.has("ProductType") ? q.get("ProductType").getAsInt() : 0;
        String store = str(q, "StoreId");
        String area = str(q, "AreaCode");
        String user = str(q, "UserId");
        JsonObject received = ads.getAsJsonObject("stats").getAsJsonObject("received");
        JsonArray matching = new JsonArray();
        for (JsonElement e : ads.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("ProductType").getAsInt() != type) continue;
            String adStore = str(ad, "StoreId");
            if (adStore != null && !adStore.isEmpty() && !adStore.equals(store)) continue;
            String adArea = str(ad, "AreaCode");
            if (adArea != null && !adArea.isEmpty() && !adArea.equals(area)) continue;
            JsonObject dto = ad.deepCopy();
            dto.addProperty("CanReceiveState", !received.has(user + "/" + str(ad, "ADId")));
            matching.add(dto);
        }
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * size; i < matching.size() && i < index * size; i++) data.add(matching.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("IsSuccess", true);
        out.addProperty("Message", matching.size() + " ads");
        out.add("Data", data);
        return StandInBackend.Response.json(out);
    }

    private static StandInBackend.Response answer(boolean ok, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("IsSuccess", ok);
        out.addProperty("Message", message);
        return StandInBackend.Response.json(out);
    }

    private static JsonObject find(JsonObject ads, String id) {
        for (JsonElement e : ads.getAsJsonArray("ads")) {
            if (e.getAsJsonObject().get("ADId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int add(JsonObject stats, String counter, String id, int n) {
        JsonObject c = stats.getAsJsonObject(counter);
        int v = (c.has(id) ? c.get(id).getAsInt() : 0) + n;
        c.addProperty(id, v);
        return v;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String mask(String user) {
        return user.length() <= 2 ? user + "**" : user.substring(0, 2) + "**" + user.substring(user.length() - 1);
    }
}
