// Part of the stand-in for the app's REST server (see CampusServer): group chats (RongImApi
// v3/cpdaily-im/tribe/*: list, info, members, expel, join, quit, notices and who read them), working
// on the tribes of seed.json ("tribes") and what these calls write; and the contacts search (the
// school's students and teachers, its colleges and departments) over CampusData's users; and the
// school message platform's pull of a user's app messages (seed "appMessages"); and the student
// robot's answers (seed "robotAnswers").
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusGroupApi {

    private final CampusData data;
    private final CampusApi api;
    private final CampusUserApi users;
    /**
     * Tribes by id: tribeId, tribeName, icon, tribeType, tenantId, canRetreat, hostIds (ids the member
     * list leaves out), managerIds (the 群主: the member list's "manager", who manages), members.
     */
    private final Map<String, JsonObject> tribes = new LinkedHashMap<>();
    /** Notices by id: noticeId, tribeId, title, content, createTime, readers (user ids). */
    private final Map<String, JsonObject> notices = new LinkedHashMap<>();
    private int nextNotice = 1;
    /** Messages of the schools' apps, oldest first; seeded with their age ("minutesAgo"). */
    private final List<JsonObject> appMessages = new ArrayList<>();

    CampusGroupApi(CampusData data, CampusApi api, CampusUserApi users) {
        this.data = data;
        this.api = api;
        this.users = users;
        for (JsonElement e : CampusData.seedArray("tribes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            tribes.put(str(t, "tribeId"), t);
        }
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : CampusData.seedArray("appMessages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("sendTime", now - 60 * m.remove("minutesAgo").getAsLong());
            appMessages.add(m);
        }
    }

    private static boolean has(JsonObject tribe, String list, String userId) {
        return tribe.getAsJsonArray(list).contains(new JsonPrimitive(userId));
    }

    /** What a call does to the tribe it names, as the logged-in user. */
    private interface TribeCall {
        Object on(JsonObject tribe, String userId);
    }

    /** Runs a call on the tribe it names (tribeId in the query or body) for the logged-in user. */
    private synchronized Object withTribe(CampusServer.Call call, TribeCall action) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject tribe = tribes.get(call.required("tribeId"));
        return tribe == null ? CampusServer.Reply.error(CampusApi.REFUSED, "群不存在") : action.on(tribe, str(me, "userId"));
    }

    /** TribeInfo of a tribe as the user sees it. */
    private JsonObject info(JsonObject t, String userId, CampusServer.Call call) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"tribeId", "tribeName", "tribeType", "tenantId"}) {
            o.addProperty(k, str(t, k));
        }
        o.addProperty("icon", CampusApi.absolute(str(t, "icon"), call));
        o.addProperty("memberCount", String.valueOf(t.getAsJsonArray("members").size()));
        JsonObject latest = null;
        for (JsonObject n : notices.values()) {
            if (str(t, "tribeId").equals(str(n, "tribeId"))) {
                latest = n;
            }
        }
        o.addProperty("notice", latest == null ? "" : str(latest, "title"));
        boolean joined = has(t, "members", userId);
        o.addProperty("isJoined", joined);
        // the 群主 can't leave the group, nor can anyone leave a group the school made (class groups)
        o.addProperty("canRetreat", joined && t.get("canRetreat").getAsBoolean() && !has(t, "managerIds", userId));
        o.addProperty("canInvite", joined);
        o.addProperty("ownerHide", false);
        o.add("hostIds", t.get("hostIds"));
        o.add("managerIds", t.get("managerIds"));
        return o;
    }

    /** v3/cpdaily-im/tribe/getTribeList: the user's groups. */
    Object tribeList(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (JsonObject t : tribes.values()) {
                if (has(t, "members", str(me, "userId"))) {
                    list.add(info(t, str(me, "userId"), call));
                }
            }
        }
        return list;
    }

    /** v3/cpdaily-im/tribe/getTribeInfo?tribeId= */
    Object tribeInfo(CampusServer.Call call) {
        return withTribe(call, (t, userId) -> info(t, userId, call));
    }

    /** v3/cpdaily-im/tribe/getTribeMembers?tribeId=&offset=&limit=: TribeUserVo rows as they joined. */
    Object members(CampusServer.Call call) {
        return withTribe(call, (t, userId) -> {
            int offset = Integer.parseInt(call.param("offset") == null ? "0" : call.param("offset"));
            int limit = Integer.parseInt(call.param("limit") == null ? "100" : call.param("limit"));
            JsonArray all = t.getAsJsonArray("members");
            JsonArray page = new JsonArray();
            for (int i = offset; i < all.size() && page.size() < limit; i++) {
                String id = all.get(i).getAsString();
                JsonObject u = data.user(id);
                if (u == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("imId", id);
                o.addProperty("name", str(u, "name"));
                o.addProperty("img", CampusApi.absolute(str(u, "img"), call));
                o.addProperty("gender", str(u, "gender"));
                o.addProperty("academy", str(u, "collegeName"));
                o.addProperty("academyId", str(u, "collegeId"));
                o.addProperty("tenantId", str(u, "tenantId"));
                o.addProperty("userRole", str(u, "userRole"));
                o.addProperty("tribeRole", has(t, "managerIds", id) ? "manager" : "member");
                page.add(o);
            }
            return page;
        });
    }

    /** v3/cpdaily-im/tribe/tribeExpel {tribeId, userIds}: the 群主 removes members (never a 群主). */
    Object expel(CampusServer.Call call) {
        return withTribe(call, (t, userId) -> {
            if (!has(t, "managerIds", userId)) {
                return CampusServer.Reply.error(CampusApi.REFUSED, "只有群管理员可以删除成员");
            }
            JsonArray ids = call.json().has("userIds") ? call.json().getAsJsonArray("userIds") : new JsonArray();
            for (JsonElement id : ids) {
                if (has(t, "managerIds", id.getAsString())) {
                    return CampusServer.Reply.error(CampusApi.REFUSED, "不能删除群主");
                }
            }
            for (JsonElement id : ids) {
                t.getAsJsonArray("members").remove(id);
            }
            return null;
        });
    }

    /** v3/cpdaily-im/tribe/tribeJoin {tribeId}: only groups of the user's school. */
    Object join(CampusServer.Call call) {
        return withTribe(call, (t, userId) -> {
            if (!str(t, "tenantId").equals(str(data.user(userId), "tenantId"))) {
                return CampusServer.Reply.error(CampusApi.REFUSED, "只能加入本校的群");
            }
            if (!has(t, "members", userId)) {
                t.getAsJsonArray("members").add(userId);
            }
            return null;
        });
    }

    /** v3/cpdaily-im/tribe/tribeQuit {tribeId}: as canRetreat says. */
    Object quit(CampusServer.Call call) {
        return withTribe(call, (t, userId) -> {
            if (!info(t, userId, call).get("canRetreat").getAsBoolean()) {
                return CampusServer.Reply.error(CampusApi.REFUSED, "不能退出该群");
            }
            t.getAsJsonArray("members").remove(new JsonPrimitive(userId));
            return null;
        });
    }

    // ---- notices -----------------------------------------------------------------------------

    private List<JsonObject> noticesOf(String tribeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : notices.values()) {
            if (tribeId.equals(str(n, "tribeId"))) {
                list.add(0, n);
            }
        }
        return list;
    }

    /** A TribeNotice: its fields and readNum. */
    private static JsonObject notice(JsonObject n) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"noticeId", "title", "content", "createTime"}) {
            o.addProperty(k, str(n, k));
        }
        o.addProperty("readNum", String.valueOf(n.getAsJsonArray("readers").size()));
        return o;
    }

    /** announce/create {tribeId, title, content}: a manager's new notice; its id. */
    Object createNotice(CampusServer.Call call) {
        return withTribe(call, (t, userId) -> {
            if (!has(t, "managerIds", userId)) {
                return CampusServer.Reply.error(CampusApi.REFUSED, "只有群管理员可以发布公告");
            }
            JsonObject n = new JsonObject();
            String id = "an" + nextNotice++;
            n.addProperty("noticeId", id);
            n.addProperty("tribeId", str(t, "tribeId"));
            n.addProperty("title", call.required("title"));
            n.addProperty("content", call.required("content"));
            n.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            JsonArray readers = new JsonArray();
            readers.add(userId);
            n.add("readers", readers);
            notices.put(id, n);
            return id;
        });
    }

    /** announce/list?tribeId=&limit=&offset=: newest first. */
    synchronized Object noticeList(CampusServer.Call call) {
        List<JsonObject> all = noticesOf(call.required("tribeId"));
        int offset = Integer.parseInt(call.param("offset") == null ? "0" : call.param("offset"));
        int limit = Integer.parseInt(call.param("limit") == null ? "20" : call.param("limit"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < all.size() && page.size() < limit; i++) {
            page.add(notice(all.get(i)));
        }
        return page;
    }

    /** announce/count?tribeId= */
    synchronized Object noticeCount(CampusServer.Call call) {
        return noticesOf(call.required("tribeId")).size();
    }

    /** announce/detail?announceId= */
    synchronized Object noticeDetail(CampusServer.Call call) {
        JsonObject n = notices.get(call.required("announceId"));
        return n == null ? CampusServer.Reply.error(CampusApi.REFUSED, "公告不存在") : notice(n);
    }

    /** announce/popup?tribeId=: the newest notice the user hasn't read, or an empty notice. */
    Object noticePopup(CampusServer.Call call) {
        return withTribe(call, (t, userId) -> {
            for (JsonObject n : noticesOf(str(t, "tribeId"))) {
                if (!n.getAsJsonArray("readers").contains(new JsonPrimitive(userId))) {
                    return notice(n);
                }
            }
            return new JsonObject();
        });
    }

    /** announce/setRead/{announceId}: the user has read it (counted once). */
    synchronized Object setNoticeRead(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject n = notices.get(call.pathParams.get("announceId"));
        if (n == null) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "公告不存在");
        }
        JsonPrimitive userId = new JsonPrimitive(str(me, "userId"));
        if (!n.getAsJsonArray("readers").contains(userId)) {
            n.getAsJsonArray("readers").add(userId);
        }
        return null;
    }

    // ---- contacts: the school's students and teachers --------------------------------------

    /** Users of the caller's school of one type whose name holds the keyword and who pass the given filters. */
    private Object findUsers(CampusServer.Call call, String userType, String[][] filters) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String keyword = call.param("keyword") == null ? "" : call.param("keyword").toLowerCase(Locale.ROOT);
        int offset = Integer.parseInt(call.param("offset") == null ? "0" : call.param("offset"));
        int limit = Integer.parseInt(call.param("limits") == null ? "20" : call.param("limits"));
        JsonArray page = new JsonArray();
        int matched = 0;
        synchronized (data) {
            for (JsonObject u : data.users.values()) {
                boolean match = userType.equals(str(u, "userType")) && str(me, "tenantId").equals(str(u, "tenantId"))
                        && str(u, "name").toLowerCase(Locale.ROOT).contains(keyword);
                for (String[] f : filters) {
                    String wanted = call.param(f[0]);
                    match &= wanted == null || wanted.isEmpty() || wanted.equals(str(u, f[1]));
                }
                if (match && matched++ >= offset && page.size() < limit) {
                    page.add(users.userItem(str(u, "userId"), u, me, call));
                }
            }
        }
        return page;
    }

    /** v6/user/findStudent?grade=&academy=&major=&sex=&keyword=&limits=&offset= */
    Object findStudent(CampusServer.Call call) {
        return findUsers(call, "STUDENT", new String[][]{{"academy", "collegeId"}, {"major", "departId"}, {"sex", "gender"}});
    }

    /** v6/user/findTeacher?keyword=&departId=&limits=&offset= */
    Object findTeacher(CampusServer.Call call) {
        return findUsers(call, "TEACHER", new String[][]{{"departId", "departId"}});
    }

    /** The distinct id/name pairs of a user field across the caller's school (colleges, departments). */
    private Object listOf(CampusServer.Call call, String idField, String nameField) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        Map<String, String> found = new LinkedHashMap<>();
        synchronized (data) {
            for (JsonObject u : data.users.values()) {
                if (str(me, "tenantId").equals(str(u, "tenantId")) && str(u, nameField) != null) {
                    found.put(str(u, idField), str(u, nameField));
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : found.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", e.getKey());
            o.addProperty("name", e.getValue());
            list.add(o);
        }
        return list;
    }

    /** v6/user/listAcademy: the colleges of the school. */
    Object listAcademy(CampusServer.Call call) {
        return listOf(call, "collegeId", "collegeName");
    }

    /** v6/user/listDepart: the departments of the school. */
    Object listDepart(CampusServer.Call call) {
        return listOf(call, "departId", "departName");
    }

    // ---- the school's message platform: messages of its app to a user ------------------------

    /**
     * msg/{tenantId}/V2/mp/restful/mobile/message/extend/get, headers appId and accessToken (the
     * school's), body {userId (the open id), schoolCode, timestamp (seconds), page {start, size}}:
     * the user's messages sent after timestamp, newest first, a page at a time (AppMessageResult).
     */
    Object appMessages(CampusServer.Call call) {
        JsonObject tenant = data.tenant(call.pathParams.get("tenantId"));
        if (tenant == null || !str(tenant, "msgAppId").equals(call.header("appId"))
                || !str(tenant, "msgAccessToken").equals(call.header("accessToken"))) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "invalid accessToken");
        }
        String openId = call.required("userId");
        long since = Long.parseLong(call.required("timestamp"));
        JsonObject pageIn = call.json().getAsJsonObject("page");
        int start = Integer.parseInt(pageIn.get("start").getAsString());
        int size = Integer.parseInt(pageIn.get("size").getAsString());
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : appMessages) {
            JsonObject to = data.user(str(m, "userId"));
            if (to != null && openId.equals(str(to, "openId")) && m.get("sendTime").getAsLong() > since) {
                mine.add(0, m);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (start - 1) * size; i >= 0 && i < mine.size() && list.size() < size; i++) {
            list.add(mine.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("start", start);
        page.addProperty("size", size);
        page.addProperty("total", mine.size());
        JsonObject o = new JsonObject();
        o.add("msgsNew", list);
        o.add("msgDelIds", new JsonArray());
        o.add("page", page);
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return o;
    }

    // ---- the student robot (the school's iRobotUrl) ---------------------------------------------

    /**
     * robot/{tenantId}/reciveWebMessage {content: "@@schoolCode@@question", toUserName}: the answer
     * of the school's question whose keywords the question holds most of (seed "robotAnswers"),
     * as a RobotSession (no wrapper): code 10000 with the answer, or 10001 when nothing matches.
     */
    Object robotAnswer(CampusServer.Call call) {
        String content = call.required("content");
        JsonObject tenant = data.tenant(call.pathParams.get("tenantId"));
        String prefix = tenant == null ? null : "@@" + str(tenant, "tenantCode") + "@@";
        if (prefix == null || !content.startsWith(prefix)) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "unknown school");
        }
        String question = content.substring(prefix.length()).toLowerCase(Locale.ROOT);
        String answer = null;
        int best = 0;
        for (JsonElement e : CampusData.seedArray("robotAnswers")) {
            int hits = 0;
            for (JsonElement word : e.getAsJsonObject().getAsJsonArray("keywords")) {
                hits += question.contains(word.getAsString()) ? 1 : 0;
            }
            if (hits > best) {
                best = hits;
                answer = str(e.getAsJsonObject(), "answer");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", answer == null ? 10001 : 10000);
        o.addProperty("result", answer == null ? "这个问题我还不会，换个问法试试吧" : answer);
        return CampusServer.Reply.json(o);
    }
}
