package com.jh.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend paths of the recommended dishes: counts a view (+1) or a batch of likes (+count) on the
 * dish, kept in the seed section "message.recommend". Unknown dish: 404; a count that is not a positive
 * whole number: 400. Answers the dish's new counts.
 */
class MessageRoutes {
    static void register(StandInBackend b) {
        b.route("POST", "/pms/api/Products/recommend/{id}/view", r -> count(b, r.param("id"), "viewCount", 1));
        b.route("POST", "/pms/api/Products/recommend/{id}/star", r -> {
            int n;
            try {
                n = Integer.parseInt(r.query.get("count"));
            } catch (NumberFormatException e) {
                n = 0;
            }
            if (n <= 0) return StandInBackend.Response.status(400, "count must be a positive number");
            return count(b, r.param("id"), "starCount", n);
        });
    }

    /** The dish with this id in the seed section, or null. */
    static JsonObject dish(StandInBackend b, String id) {
        for (JsonElement e : b.data("message").getAsJsonObject().getAsJsonArray("recommend")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static StandInBackend.Response count(StandInBackend b, String id, String field, int add) {
        JsonObject dish = dish(b, id);
        if (dish == null) return StandInBackend.Response.status(404, "no recommended dish " + id);
        dish.addProperty(field, dish.get(field).getAsInt() + add);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("viewCount", dish.get("viewCount").getAsInt());
        out.addProperty("starCount", dish.get("starCount").getAsInt());
        return StandInBackend.Response.json(out);
    }
}
