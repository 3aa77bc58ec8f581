package com.jh.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in backend paths of the video capture part (com.jh.video): the report categories of the capture
 * screen. Seed key "video": {"classify": [{AppId, Enabled, Sort, ClassifiId, ClassifyName, PathTypeName,
 * ClassifyIcon, PathType, BusinessType, EventList: [{Id, EventName, EventStatus, EventIcon, EventIconTwo}]}]}.
 */
class VideoRoutes {
    static void register(StandInBackend b) {
        // the enabled categories of the app, by Sort, each with its open events (EventStatus 1)
        b.route("POST", "/monitorvideo/classify/GetClassifiEvent", r -> {
            JsonObject req = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("InvokeId", UUID.randomUUID().toString());
            if (!req.has("AppId") || req.get("AppId").isJsonNull() || req.get("AppId").getAsString().isEmpty()) {
                out.put("IsSuccess", false);
                out.put("ExceptionMsg", "AppId不能为空");
                out.put("Data", new ArrayList<>());
                return StandInBackend.Response.json(out);
            }
            String appId = req.get("AppId").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.data("video").getAsJsonObject().getAsJsonArray("classify")) {
                JsonObject c = e.getAsJsonObject();
                if (appId.equals(c.get("AppId").getAsString()) && c.get("Enabled").getAsBoolean()) {
                    found.add(c);
                }
            }
            found.sort((x, y) -> Integer.compare(x.get("Sort").getAsInt(), y.get("Sort").getAsInt()));
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject c : found) {
                JsonObject d = c.deepCopy();
                d.remove("AppId");
                d.remove("Enabled");
                d.remove("Sort");
                JsonArray events = new JsonArray();
                for (JsonElement ev : c.getAsJsonArray("EventList")) {
                    if (ev.getAsJsonObject().get("EventStatus").getAsInt() == 1) {
                        JsonObject copy = ev.getAsJsonObject().deepCopy();
                        copy.addProperty("isSelect", false);
                        events.add(copy);
                    }
                }
                d.add("EventList", events);
                data.add(d);
            }
            out.put("IsSuccess", true);
            out.put("ExceptionMsg", data.isEmpty() ? "未配置上报分类" : "");
            out.put("Data", data);
            return StandInBackend.Response.json(out);
        });
    }
}
