package com.jh.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/** Stand-in backend paths of the host: token refresh and the shop's H5 pages. */
class HostRoutes {
    static void register(StandInBackend b) {
        for (JsonElement u : b.data("users").getAsJsonArray()) {
            JsonObject user = u.getAsJsonObject();
            b.tokens.put(user.get("token").getAsString(), user.get("userId").getAsString());
        }
        b.route("POST", "/mobToken/Refresh", r -> {
            JsonObject req = r.json().getAsJsonObject();
            String userId = req.has("userId") ? req.get("userId").getAsString() : "";
            String refresh = req.has("refreshToken") ? req.get("refreshToken").getAsString() : "";
            for (JsonElement u : b.data("users").getAsJsonArray()) {
                JsonObject user = u.getAsJsonObject();
                if (user.get("userId").getAsString().equals(userId) && user.get("refreshToken").getAsString().equals(refresh)) {
                    String token = "tk-" + UUID.randomUUID();
                    b.tokens.put(token, userId);
                    JsonObject out = new JsonObject();
                    out.addProperty("token", token);
                    return StandInBackend.Response.json(out);
                }
            }
            return StandInBackend.Response.status(401, "refresh token refused");
        });
        b.route("GET", "/h5/**", r -> StandInBackend.Response.html("<html><head><title>" + r.path + "</title></head><body><h3>"
                + r.path + "</h3><p>" + r.query + "</p></body></html>"));
    }
}
