// Part of the stand-in for the app's REST server (see CampusServer): a school's AMP3 server (the
// teacher edition's Amp3Api, at the tenant's amp3Url, here /amp3/{tenant}/ on this server). The
// teacher's main page (banner, headlines, care data), the task centre (to do, to see, done, seen,
// flows I started; detail, dealing, read users) and notifications and contacts, working on its own
// data seeded from seed.json (ampBanners, ampHeadlines, ampTasks, ampDepts, ampGroups, ampInforms).
// Replies use the AMP envelope {"code":0,"message":..,"datas":..}; the user is the app's session.
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusAmpApi {

    /** searchTask categories: flows I started, to do, to see, done, seen. */
    private static final String[][] CATEGORIES = {{"4", "待办"}, {"5", "待阅"}, {"6", "已办"}, {"7", "已阅"}, {"3", "我发起的"}};

    private final CampusData data;
    private final CampusApi api;
    private final List<JsonObject> tasks = new ArrayList<>();

    CampusAmpApi(CampusData data, CampusApi api) {
        this.data = data;
        this.api = api;
        for (JsonElement e : CampusData.seedArray("ampTasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("hasAttachment", t.has("attachments"));
            tasks.add(t);
        }
    }

    static CampusServer.Reply amp(Object datas) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
        o.add("datas", datas == null ? null : datas instanceof JsonElement ? (JsonElement) datas : CampusServer.GSON.toJsonTree(datas));
        return CampusServer.Reply.json(o);
    }

    static CampusServer.Reply ampError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return CampusServer.Reply.json(o);
    }

    private static CampusServer.Reply notLoggedIn() {
        return ampError(401, "login_state_unauthorized");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static int intParam(CampusServer.Call call, String name, int absent) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? absent : Integer.parseInt(v);
    }

    /** The seed entries of a key that belong to the path's school. */
    static List<JsonObject> ofTenant(String key, CampusServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : CampusData.seedArray(key)) {
            if (call.pathParams.get("tenant").equals(str(e.getAsJsonObject(), "tenantId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static JsonArray page(List<JsonObject> list, int pageNumber, int pageSize) {
        JsonArray rows = new JsonArray();
        for (int i = Math.max(0, (pageNumber - 1) * pageSize); i < list.size() && i < pageNumber * pageSize; i++) {
            rows.add(list.get(i));
        }
        return rows;
    }

    // ---- main page ------------------------------------------------------------------------------

    Object initLogin(CampusServer.Call call) {
        return api.sessionUser(call) == null ? notLoggedIn() : amp(null);
    }

    Object banners(CampusServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject b : ofTenant("ampBanners", call)) {
            JsonObject o = b.deepCopy();
            o.addProperty("imageUrl", CampusApi.absolute(str(b, "imageUrl"), call));
            list.add(o);
        }
        return amp(list);
    }

    /** The session user as the AMP3 server's UserBean. */
    Object loginUserInfo(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        return user == null ? notLoggedIn() : amp(userBean(user));
    }

    JsonObject userBean(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("userWid", str(user, "userId"));
        o.addProperty("userId", str(user, "userId"));
        o.addProperty("userName", str(user, "name"));
        o.addProperty("gender", "FEMALE".equals(str(user, "gender")) ? 2 : 1);
        o.addProperty("deptId", str(user, "departId"));
        o.addProperty("deptName", str(user, "collegeName"));
        o.addProperty("officeName", str(user, "officeName"));
        o.addProperty("academicTitle", str(user, "academicTitle"));
        o.addProperty("currentStatus", "在职");
        o.addProperty("firstChar", str(user, "name").substring(0, 1).toUpperCase(Locale.ROOT));
        o.addProperty("mobile", str(user, "mobile"));
        o.addProperty("email", str(user, "email"));
        return o;
    }

    /** Headlines of the school whose title holds the keyword, newest first, paged. */
    Object headlines(CampusServer.Call call) {
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject h : ofTenant("ampHeadlines", call)) {
            if (str(h, "headlineTitle").contains(keyword)) {
                found.add(h);
            }
        }
        found.sort((a, b) -> str(b, "publishTime").compareTo(str(a, "publishTime")));
        JsonObject o = new JsonObject();
        o.add("rows", page(found, intParam(call, "pageNumber", 1), intParam(call, "pageSize", 10)));
        o.addProperty("totalSize", found.size());
        return amp(o);
    }

    /** The home page's care data: the user's open work, counted from the tasks. */
    Object homePageData(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        JsonArray list = new JsonArray();
        for (String[] c : new String[][]{{"4", "待办"}, {"5", "待阅"}, {"3", "我发起的"}}) {
            if (!c[1].contains(keyword)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", c[1]);
            o.addProperty("value", String.valueOf(category(user, c[0], "", null).size()));
            o.addProperty("unit", "件");
            list.add(o);
        }
        return amp(list);
    }

    Object userCareCards(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : ofTenant("ampCareCards", call)) {
            if (str(user, "userId").equals(str(c, "userId"))) {
                list.add(c);
            }
        }
        return amp(list);
    }

    /** The guides' questions, the first one recommended. */
    Object hotQuestions(CampusServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject g : ofTenant("ampGuides", call)) {
            JsonObject q = new JsonObject();
            q.addProperty("keyword", str(g, "question"));
            q.addProperty("isRecommend", list.size() == 0 ? 1 : 0);
            list.add(q);
        }
        return amp(list);
    }

    /** POST body: searchKeyword: the guides whose question or text holds it. */
    Object searchGuides(CampusServer.Call call) {
        String keyword = call.param("searchKeyword") == null ? "" : call.param("searchKeyword");
        JsonArray guides = new JsonArray();
        for (JsonObject g : ofTenant("ampGuides", call)) {
            if (g.toString().contains(keyword)) {
                guides.add(g);
            }
        }
        JsonObject o = new JsonObject();
        o.add("guides", guides);
        JsonObject services = new JsonObject();
        services.add("serviceIds", new JsonArray());
        o.add("guideService", services);
        return amp(o);
    }

    // ---- tasks ----------------------------------------------------------------------------------

    private synchronized List<JsonObject> tasksOf(String userId, String dealStatus, String distribute) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (userId.equals(str(t, "userId")) && (dealStatus == null || dealStatus.equals(str(t, "dealStatus")))
                    && (distribute == null || distribute.equals(str(t, "distribute")))) {
                list.add(t);
            }
        }
        list.sort((a, b) -> str(b, "receiveTime").compareTo(str(a, "receiveTime")));
        return list;
    }

    private synchronized JsonObject task(String taskId) {
        for (JsonObject t : tasks) {
            if (String.valueOf(taskId).equals(str(t, "taskId"))) {
                return t;
            }
        }
        return null;
    }

    /** The tasks of a flow, in the order they were given. */
    private synchronized List<JsonObject> flow(String flowInstanceId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (String.valueOf(flowInstanceId).equals(str(t, "flowInstanceId"))) {
                list.add(t);
            }
        }
        return list;
    }

    /** A flow is complete when every task to deal with in it is done. */
    private String flowState(String flowInstanceId) {
        for (JsonObject t : flow(flowInstanceId)) {
            if ("2".equals(str(t, "distribute")) && "ACTIVE".equals(str(t, "dealStatus"))) {
                return "ACTIVE";
            }
        }
        return "COMPLETE";
    }

    /** One row per flow the user started (its first task), with the flow's state. */
    private synchronized List<JsonObject> myFlows(String userId, String flowStatus) {
        List<JsonObject> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject t : tasks) {
            String flowId = str(t, "flowInstanceId");
            if (userId.equals(str(t, "applierId")) && !seen.contains(flowId)) {
                seen.add(flowId);
                JsonObject row = t.deepCopy();
                row.addProperty("flowState", flowState(flowId));
                if (flowStatus == null || flowStatus.isEmpty() || flowStatus.equals(str(row, "flowState"))) {
                    list.add(row);
                }
            }
        }
        list.sort((a, b) -> str(b, "receiveTime").compareTo(str(a, "receiveTime")));
        return list;
    }

    /** The tasks of one searchTask category whose name holds the keyword. */
    private List<JsonObject> category(JsonObject user, String category, String keyword, String dealStatus) {
        String userId = str(user, "userId");
        List<JsonObject> list;
        switch (category) {
            case "3": list = myFlows(userId, dealStatus); break;
            case "4": list = tasksOf(userId, "ACTIVE", "2"); break;
            case "5": list = tasksOf(userId, "ACTIVE", "0"); break;
            case "6": list = tasksOf(userId, "COMPLETE", "2"); break;
            default: list = tasksOf(userId, "COMPLETE", "0"); break;
        }
        list.removeIf(t -> !(str(t, "taskName") + " " + str(t, "serviceName")).contains(keyword));
        return list;
    }

    /** GET query: category (all when absent), keyword, pageNumber, pageSize, dealStatus (my flows). */
    Object searchTask(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        String only = call.param("category");
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        int pageNumber = intParam(call, "pageNumber", 1);
        int pageSize = intParam(call, "pageSize", 20);
        JsonArray result = new JsonArray();
        for (String[] c : CATEGORIES) {
            if (only != null && !only.isEmpty() && !only.equals(c[0])) {
                continue;
            }
            List<JsonObject> found = category(user, c[0], keyword, call.param("dealStatus"));
            JsonObject o = new JsonObject();
            o.addProperty("category", c[0]);
            o.addProperty("categoryName", c[1]);
            o.addProperty("totalSize", found.size());
            o.addProperty("hasMore", found.size() > pageNumber * pageSize);
            o.add("tasks", page(found, pageNumber, pageSize));
            result.add(o);
        }
        return amp(result);
    }

    /** POST body: dealStatus, distribute, pageNumber, pageSize. */
    Object queryTasks(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        return amp(pageData(tasksOf(str(user, "userId"), call.param("dealStatus"), call.param("distribute")), call));
    }

    private static JsonObject pageData(List<JsonObject> list, CampusServer.Call call) {
        JsonObject o = new JsonObject();
        o.add("rows", page(list, intParam(call, "pageNumber", 1), intParam(call, "pageSize", 10)));
        o.addProperty("totalSize", list.size());
        return o;
    }

    /** POST body: flowStatus (ACTIVE or COMPLETE), pageNumber, pageSize. */
    Object queryMyFlowTasks(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        return amp(pageData(myFlows(str(user, "userId"), call.param("flowStatus")), call));
    }

    Object unReadTaskSummary(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject o = new JsonObject();
        o.addProperty("pendingNum", tasksOf(str(user, "userId"), "ACTIVE", "2").size());
        o.addProperty("myFlowCompleteNum", myFlows(str(user, "userId"), "COMPLETE").size());
        return amp(o);
    }

    /** The records of a flow: each task to deal with, who has it, and what became of it. */
    private JsonArray flowRecords(String flowInstanceId) {
        JsonArray records = new JsonArray();
        for (JsonObject t : flow(flowInstanceId)) {
            if (!"2".equals(str(t, "distribute"))) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("wid", str(t, "taskId"));
            r.addProperty("flowTitle", str(t, "nodeName"));
            JsonArray persons = new JsonArray();
            JsonObject person = new JsonObject();
            JsonObject dealer = data.user(str(t, "userId"));
            person.addProperty("userName", dealer == null ? str(t, "userId") : str(dealer, "name"));
            persons.add(person);
            r.add("dealPerson", persons);
            r.addProperty("receiveTime", str(t, "receiveTime"));
            r.addProperty("submitTime", str(t, "dealTime"));
            r.addProperty("status", "ACTIVE".equals(str(t, "dealStatus")) ? "待处理" : "PASS".equals(str(t, "operate")) ? "通过" : "不通过");
            r.addProperty("opinion", str(t, "opinion"));
            records.add(r);
        }
        return records;
    }

    private JsonObject taskInfo(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.addProperty("flowState", flowState(str(t, "flowInstanceId")));
        o.add("flowRecords", flowRecords(str(t, "flowInstanceId")));
        return o;
    }

    /** POST body: taskId, serviceId; the user's own task or one of a flow they started. */
    Object taskDetail(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject t = task(call.param("taskId"));
        if (t == null || !(str(user, "userId").equals(str(t, "userId")) || str(user, "userId").equals(str(t, "applierId")))) {
            return ampError(404, "任务不存在");
        }
        return amp(taskInfo(t));
    }

    Object markTaskAsRead(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject t = task(call.param("taskId"));
        if (t == null || !str(user, "userId").equals(str(t, "userId"))) {
            return ampError(404, "任务不存在");
        }
        synchronized (this) {
            t.addProperty("read", 1);
        }
        return amp(null);
    }

    /**
     * POST body: taskId, operate (PASS, REFUSE or a custom operation), params (the operation's
     * fields as name/value pairs; "opinion" is kept as the opinion). The task moves from to do
     * (or to see) to done; a task dealt with before answers 900.
     */
    Object quickDealTask(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject t = task(call.param("taskId"));
        if (t == null || !str(user, "userId").equals(str(t, "userId"))) {
            return ampError(404, "任务不存在");
        }
        String operate = call.required("operate");
        synchronized (this) {
            if (!"ACTIVE".equals(str(t, "dealStatus"))) {
                return ampError(900, "任务已经处理过");
            }
            JsonElement params = call.json().get("params");
            if (params != null && params.isJsonArray()) {
                for (JsonElement p : params.getAsJsonArray()) {
                    if (p.isJsonObject() && "opinion".equals(str(p.getAsJsonObject(), "name"))) {
                        t.addProperty("opinion", str(p.getAsJsonObject(), "value"));
                    }
                }
            }
            t.addProperty("dealStatus", "COMPLETE");
            t.addProperty("operate", operate);
            t.addProperty("read", 1);
            t.addProperty("dealTime", now());
        }
        return amp(null);
    }

    /** POST body: taskId, operate; the fields of that operation of the task. */
    Object operationFields(CampusServer.Call call) {
        JsonObject t = task(call.param("taskId"));
        if (t == null || !t.has("operations")) {
            return amp(new JsonArray());
        }
        for (JsonElement op : t.getAsJsonArray("operations")) {
            if (String.valueOf(call.param("operate")).equals(str(op.getAsJsonObject(), "operate"))) {
                JsonElement fields = op.getAsJsonObject().get("pullFields");
                return amp(fields == null ? new JsonArray() : fields);
            }
        }
        return amp(new JsonArray());
    }

    /** POST body: flowInstanceId, status ("1" read, "0" not yet): the users the flow was sent to read. */
    Object readTaskDetail(CampusServer.Call call) {
        if (api.sessionUser(call) == null) {
            return notLoggedIn();
        }
        int read = 0;
        int unread = 0;
        JsonArray users = new JsonArray();
        for (JsonObject t : flow(call.param("flowInstanceId"))) {
            if (!"0".equals(str(t, "distribute"))) {
                continue;
            }
            boolean done = "COMPLETE".equals(str(t, "dealStatus"));
            if (done) {
                read++;
            } else {
                unread++;
            }
            if (done == "1".equals(call.param("status"))) {
                JsonObject u = new JsonObject();
                JsonObject reader = data.user(str(t, "userId"));
                u.addProperty("userName", reader == null ? str(t, "userId") : str(reader, "name"));
                users.add(u);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("readNum", read);
        o.addProperty("unReadNum", unread);
        o.add("users", users);
        return amp(o);
    }

    /** POST body: flowInstanceId: the flow (subject, state, records) and its first task. */
    Object myFlowDetail(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> flow = flow(call.param("flowInstanceId"));
        if (flow.isEmpty() || !str(user, "userId").equals(str(flow.get(0), "applierId"))) {
            return ampError(404, "流程不存在");
        }
        JsonObject first = flow.get(0);
        JsonObject info = new JsonObject();
        info.addProperty("subject", str(first, "taskName"));
        info.addProperty("createTime", str(first, "receiveTime"));
        info.addProperty("serviceName", str(first, "serviceName"));
        info.addProperty("originName", str(first, "originName"));
        info.addProperty("flowState", flowState(str(first, "flowInstanceId")));
        info.add("flowRecords", flowRecords(str(first, "flowInstanceId")));
        JsonObject o = new JsonObject();
        o.add("flowInfo", info);
        o.add("taskInfo", taskInfo(first));
        return amp(o);
    }
}
