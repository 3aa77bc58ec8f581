package com.jh.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend paths of the rectification part (PatrolCheckAddress = /patrol/, FiveBalckBoxAddress = /fivebox/):
 * task counts and search with filters and paging, supervise notices (one task or all of a filter), the history of a
 * task, the user's area tree, the task form page, and the find-the-fault leaderboard. Seed key "reform".
 * A task's state: 0 awaiting rectification, 1 awaiting review, 2 reviewed. Its deadline is seeded as
 * "ExpiresIn" days from today, so that "overdue" holds whatever day the server runs.
 */
class ReformRoutes {
    static void register(StandInBackend b) {
        JsonObject reform = b.data("reform").getAsJsonObject();
        JsonArray tasks = reform.getAsJsonArray("tasks");
        LocalDate today = LocalDate.now();
        for (JsonElement e : tasks) {
            JsonObject t = e.getAsJsonObject();
            t.addProperty("ExpirationDate", today.plusDays(t.get("ExpiresIn").getAsInt()).toString());
        }

        b.route("POST", "/patrol/api/TaskRectification/SearchCount", r -> {
            JsonObject req = r.json().getAsJsonObject();
            JsonObject search = req.getAsJsonObject("search");
            List<JsonObject> found = filter(tasks, search, req.get("state").getAsInt(), today);
            JsonArray content = new JsonArray();
            content.add(count("", "全部", found.size()));
            for (JsonElement type : reform.getAsJsonArray("businessTypes")) {
                int n = 0;
                for (JsonObject t : found) if (t.get("BusinessType").getAsString().equals(type.getAsString())) n++;
                content.add(count(type.getAsString(), type.getAsString(), n));
            }
            return answer(true, null, content);
        });

        b.route("POST", "/patrol/api/TaskRectification/Search", r -> {
            JsonObject req = r.json().getAsJsonObject();
            JsonObject search = req.getAsJsonObject("search");
            List<JsonObject> found = filter(tasks, search, req.get("state").getAsInt(), today);
            int size = search.get("PageSize").getAsInt();
            int page = search.get("PageIndex").getAsInt();
            if (size <= 0 || page <= 0) return answer(false, "PageIndex 与 PageSize 须大于 0", null);
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) rows.add(row(found.get(i), today));
            JsonObject content = new JsonObject();
            content.addProperty("TotalCount", found.size());
            content.addProperty("TotalPage", (found.size() + size - 1) / size);
            content.addProperty("Page", page);
            content.addProperty("PageSize", size);
            content.add("Contents", rows);
            return answer(true, null, content);
        });

        b.route("POST", "/patrol/api/TaskRectification/Notice", r -> {
            JsonObject req = r.json().getAsJsonObject();
            JsonObject t = task(tasks, str(req, "TaskDetailId"));
            if (t == null) return answer(false, "任务不存在", null);
            if (t.get("State").getAsInt() != 0) return answer(false, "任务不在整改中，无需督办", null);
            supervise(t, str(req, "UserId"));
            return answer(true, "督办成功", null);
        });

        b.route("POST", "/patrol/api/TaskRectification/NoticeMore", r -> {
            JsonObject req = r.json().getAsJsonObject();
            int state = req.get("state").getAsInt();
            if (state != 0) return answer(false, "只能督办待整改任务", null);
            JsonObject search = req.getAsJsonObject("search");
            List<JsonObject> found = filter(tasks, search, state, today);
            if (found.isEmpty()) return answer(false, "没有可督办的任务", null);
            for (JsonObject t : found) supervise(t, str(search, "UserId"));
            return answer(true, "已督办" + found.size() + "个任务", null);
        });

        b.route("POST", "/patrol/api/TaskRectification/GetByTaskDetailId", r -> {
            JsonObject t = task(tasks, str(r.json().getAsJsonObject(), "TaskDetailId"));
            if (t == null) return answer(false, "任务不存在", null);
            JsonObject content = new JsonObject();
            for (String k : new String[]{"BusinessType", "CheckTime", "Conductor", "ExpirationDate", "State"}) content.add(k, t.get(k));
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("Records")) {
                JsonObject rec = e.getAsJsonObject().deepCopy();
                LocalDate done = LocalDate.parse(rec.get("RectificationTime").getAsString().substring(0, 10));
                rec.addProperty("ExpirationDay", Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(t.get("ExpirationDate").getAsString()), done)));
                records.add(rec);
            }
            records.sort((x, y) -> y.get("RectificationTime").getAsString().compareTo(x.get("RectificationTime").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject rec : records) list.add(rec);
            content.add("Records", list);
            return answer(true, null, content);
        });

        b.route("POST", "/patrol/api/Area/GetAreaInfoListByUser", r -> {
            JsonObject req = r.json().getAsJsonObject();
            JsonElement allowed = reform.getAsJsonObject("userAreas").get(str(req, "UserId"));
            JsonArray out = new JsonArray();
            if (allowed == null) return StandInBackend.Response.json(out);
            for (JsonElement a : reform.getAsJsonArray("areas")) {
                if (allowed.getAsJsonArray().contains(a.getAsJsonObject().get("Code"))) out.add(a);
            }
            return StandInBackend.Response.json(out);
        });

        b.route("GET", "/fivebox/jc6/OAPlus/view/JForm/form.html", r -> {
            JsonObject t = task(tasks, r.query.get("taskId"));
            if (t == null) return StandInBackend.Response.status(404, "form of task " + r.query.get("taskId") + " not found");
            boolean audit = "ReformAudit".equals(r.query.get("BusinessFrom"));
            String mode = audit ? "审核" : "true".equals(r.query.get("isReadonly")) ? "只读" : "填写";
            return StandInBackend.Response.html("<html><head><title>" + t.get("Name").getAsString() + "</title></head><body>"
                    + "<h3>" + t.get("Name").getAsString() + "（" + mode + "）</h3>"
                    + "<p>门店：" + t.get("StoreName").getAsString() + "</p><p>表单：" + r.query.get("formId")
                    + "，检查表单：" + r.query.get("checkFormid") + "</p><p>整改期限：" + t.get("ExpirationDate").getAsString() + "</p>"
                    + (audit ? "<button>通过</button><button>驳回</button>" : "") + "</body></html>");
        });

        b.route("POST", "/patrol/api/FindFault/GetLeaderBoard", r -> {
            JsonObject req = r.json().getAsJsonObject();
            List<JsonObject> players = new ArrayList<>();
            for (JsonElement e : reform.getAsJsonArray("findFaultPlayers")) {
                if (e.getAsJsonObject().get("AppId").getAsString().equals(str(req, "AppId"))) players.add(e.getAsJsonObject());
            }
            players.sort((x, y) -> x.get("FindNum").getAsInt() != y.get("FindNum").getAsInt()
                    ? y.get("FindNum").getAsInt() - x.get("FindNum").getAsInt()
                    : Double.compare(y.get("AwardAmount").getAsDouble(), x.get("AwardAmount").getAsDouble()));
            JsonObject content = new JsonObject();
            JsonArray board = new JsonArray();
            int sum = 0;
            content.addProperty("MyRank", 0);
            for (int i = 0; i < players.size(); i++) {
                JsonObject p = players.get(i);
                sum += p.get("FindNum").getAsInt();
                JsonObject row = new JsonObject();
                row.addProperty("Rank", i + 1);
                row.add("UserName", p.get("UserName"));
                row.add("FindNum", p.get("FindNum"));
                row.add("AwardAmount", p.get("AwardAmount"));
                board.add(row);
                if (p.get("UserId").getAsString().equals(str(req, "UserId"))) {
                    content.addProperty("MyRank", i + 1);
                    content.add("MyFindNum", p.get("FindNum"));
                    content.add("MyAwardAmountCount", p.get("AwardAmount"));
                }
            }
            content.addProperty("AverageFindNum", players.isEmpty() ? 0 : Math.round((float) sum / players.size()));
            content.add("LeaderBoardList", board);
            return answer(true, null, content);
        });
    }

    /** Tasks of the app in the given state that pass the search's filters (business type, dates, overdue, area, store type). */
    private static List<JsonObject> filter(JsonArray tasks, JsonObject s, int state, LocalDate today) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : tasks) {
            JsonObject t = e.getAsJsonObject();
            String day = t.get("CheckTime").getAsString().substring(0, 10);
            if (t.get("State").getAsInt() != state || !t.get("AppId").getAsString().equals(str(s, "AppId"))) continue;
            if (!empty(str(s, "BusinessType")) && !str(s, "BusinessType").equals(t.get("BusinessType").getAsString())) continue;
            if (!empty(str(s, "BeginDate")) && day.compareTo(str(s, "BeginDate")) < 0) continue;
            if (!empty(str(s, "EndDate")) && day.compareTo(str(s, "EndDate")) > 0) continue;
            if ("1".equals(str(s, "Expiration")) && overdue(t, today) <= 0) continue;
            if (!empty(str(s, "StoreTypeId")) && !str(s, "StoreTypeId").equals(t.get("StoreTypeId").getAsString())) continue;
            if (!empty(str(s, "ParentCode"))) {
                JsonArray path = t.getAsJsonArray("AreaCodes");
                int level = Integer.parseInt(str(s, "Level"));
                if (level > path.size() || !path.get(level - 1).getAsString().equals(str(s, "ParentCode"))) continue;
            }
            out.add(t);
        }
        out.sort((x, y) -> y.get("CheckTime").getAsString().compareTo(x.get("CheckTime").getAsString()));
        return out;
    }

    /** Days past the deadline of a task not yet reviewed; 0 when in time or reviewed. */
    private static long overdue(JsonObject t, LocalDate today) {
        if (t.get("State").getAsInt() == 2) return 0;
        return Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(t.get("ExpirationDate").getAsString()), today));
    }

    private static JsonObject row(JsonObject t, LocalDate today) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"TaskDetailId", "Name", "StoreId", "StoreName", "StoreAddress", "StoreType", "BusinessType",
                "BusinessId", "FormId", "ParentFormId", "ParentBusinessId", "StateTime", "StatePeople", "ExpirationDate",
                "Conductor", "CheckTime"}) {
            row.add(k, t.get(k));
        }
        row.addProperty("ExpirationDay", overdue(t, today));
        row.addProperty("ReviewNum", t.getAsJsonArray("Records").size());
        row.addProperty("RectificationNum", t.getAsJsonArray("Records").size() + (t.get("State").getAsInt() == 0 ? 1 : 0));
        row.addProperty("isSelect", t.has("Notices") && t.getAsJsonArray("Notices").size() > 0);
        return row;
    }

    private static void supervise(JsonObject t, String userId) {
        if (!t.has("Notices")) t.add("Notices", new JsonArray());
        JsonObject n = new JsonObject();
        n.addProperty("UserId", userId);
        n.addProperty("Time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        t.getAsJsonArray("Notices").add(n);
    }

    private static JsonObject task(JsonArray tasks, String id) {
        for (JsonElement e : tasks) if (e.getAsJsonObject().get("TaskDetailId").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject count(String type, String name, int n) {
        JsonObject c = new JsonObject();
        c.addProperty("BusinessType", type);
        c.addProperty("Name", name);
        c.addProperty("Count", n);
        return c;
    }

    private static StandInBackend.Response answer(boolean ok, String message, JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", ok);
        o.addProperty("Message", message);
        o.add("Content", content);
        return StandInBackend.Response.json(o);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
