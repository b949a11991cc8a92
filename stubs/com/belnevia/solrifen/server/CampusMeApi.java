// Part of the stand-in for the app's REST server (see CampusServer): the Me tab and the settings —
// message notice switches (v3/user/focusAndMsg/states, v3/user/msg/states), the version check
// (v3/version/check, from the seed's "appVersions"), the block list (v3/cpdaily-im/user/blacklist/*),
// hiding from a user (v3/user/conceal), profiles by id (v6/user/profiles) and open id, the Me tab's
// counters (replies to my posts, post reviewer, help-desk replies). Shapes follow UserApi, RongImApi
// and their beans (MsgNoticeState, UpdateInfo, UserSimple, ReplyMsgBean, UserSocialInfo).
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.belnevia.solrifen.server.CampusData.str;

public final class CampusMeApi {

    private static final String[] NOTICE_SWITCHES = {"strangerInfo", "focusMsg", "strangerMsg", "tribeMsg", "voice", "tribeVoice"};

    private final CampusData data;
    private final CampusApi api;
    private final CampusUserApi users;

    /** user id -> the notice switches the user saved */
    private final Map<String, JsonObject> noticeStates = new HashMap<>();
    /** user id -> ids of the users the user blocked */
    private final Map<String, Set<String>> blocked = new HashMap<>();
    /** user id -> ids of the users the user hides from */
    private final Map<String, Set<String>> concealed = new HashMap<>();
    /** user id -> time up to which the user has read the replies, and the fan count last seen */
    private final Map<String, Long> repliesReadUntil = new HashMap<>();
    /** user id -> time up to which the user has read the help desk's answers */
    private final Map<String, Long> helpDeskReadUntil = new HashMap<>();
    /** the feedback (help-desk tickets) sent, oldest first */
    private final List<JsonObject> tickets = new ArrayList<>();
    /** The inner messages are seeded with their age ("minutesAgo") at the server's start. */
    private final long started = System.currentTimeMillis();

    /** The running server's Me part (tests look at the feedback it stored). */
    private static CampusMeApi sRunning;

    CampusMeApi(CampusData data, CampusApi api, CampusUserApi users) {
        sRunning = this;
        this.data = data;
        this.api = api;
        this.users = users;
        // more students of the seed schools (seed "classmates"), for classes and student search
        for (JsonElement e : CampusData.seedArray("classmates")) {
            synchronized (data) {
                data.users.put(str(e.getAsJsonObject(), "userId"), e.getAsJsonObject());
            }
        }
    }

    // ---- settings -------------------------------------------------------------------------------

    /** The user's notice switches; all on until the user saves them. */
    synchronized Object noticeState(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject state = noticeStates.get(str(me, "userId"));
        if (state == null) {
            state = new JsonObject();
            for (String s : NOTICE_SWITCHES) {
                state.addProperty(s, 1);
            }
        }
        return state;
    }

    synchronized Object saveNoticeState(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject state = new JsonObject();
        for (String s : NOTICE_SWITCHES) {
            state.addProperty(s, "0".equals(call.param(s)) ? 0 : 1);
        }
        noticeStates.put(str(me, "userId"), state);
        return true;
    }

    /** versionCode (the app's version name), deviceType: the newest release for the device, and whether the app has it. */
    Object versionCheck(CampusServer.Call call) {
        String have = call.param("versionCode");
        String device = call.param("deviceType") == null ? "ANDROID" : call.param("deviceType");
        JsonObject newest = null;
        for (JsonElement e : CampusData.seedArray("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (device.equalsIgnoreCase(str(v, "deviceType")) && (newest == null
                    || compareVersions(str(v, "versionName"), str(newest, "versionName")) > 0)) {
                newest = v;
            }
        }
        JsonObject o = new JsonObject();
        boolean isNewest = newest == null || compareVersions(have, str(newest, "versionName")) >= 0;
        o.addProperty("isNewest", isNewest);
        if (!isNewest) {
            o.addProperty("versionName", str(newest, "versionName"));
            o.addProperty("versionCode", newest.get("versionCode").getAsInt());
            o.addProperty("description", str(newest, "description"));
            o.addProperty("downloadUrl", CampusApi.absolute(str(newest, "downloadUrl"), call));
            o.addProperty("isForce", newest.has("isForce") && newest.get("isForce").getAsBoolean());
        }
        return o;
    }

    /** Compares dotted version names part by part ("9.10" > "9.9"); an empty or missing name is oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null || a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b == null || b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : -1;
            int q = i < y.length ? leadingNumber(y[i]) : -1;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        String digits = part.replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** item (HOMETOWN, BIRTHDAY, ...) and opType DISABLE (hide it from others) or ENABLE: the user's "userHideItems". */
    Object hideItem(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String item = call.required("item");
        synchronized (data) {
            Set<String> hidden = new LinkedHashSet<>();
            for (String s : String.valueOf(str(me, "userHideItems")).split(",")) {
                if (!s.isEmpty() && !"null".equals(s)) {
                    hidden.add(s);
                }
            }
            if ("DISABLE".equalsIgnoreCase(call.required("opType"))) {
                hidden.add(item);
            } else {
                hidden.remove(item);
            }
            me.addProperty("userHideItems", String.join(",", hidden));
        }
        return true;
    }

    // ---- block list and hiding ------------------------------------------------------------------

    synchronized Object blackList(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonArray ids = new JsonArray();
        for (String id : blocked.getOrDefault(str(me, "userId"), new LinkedHashSet<>())) {
            ids.add(id);
        }
        return ids;
    }

    Object addBlackList(CampusServer.Call call) {
        return changeBlackList(call, true);
    }

    Object removeBlackList(CampusServer.Call call) {
        return changeBlackList(call, false);
    }

    /** userIds (an array or one id), shieldType USER. */
    private synchronized Object changeBlackList(CampusServer.Call call, boolean add) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        Set<String> set = blocked.computeIfAbsent(str(me, "userId"), k -> new LinkedHashSet<>());
        for (String id : ids(call, "userIds")) {
            if (add && data.user(id) == null) {
                return CampusServer.Reply.error(404, "no such user");
            }
            if (add) {
                set.add(id);
            } else {
                set.remove(id);
            }
        }
        return true;
    }

    /** A parameter holding one id, comma-joined ids or a JSON array of ids. */
    private static List<String> ids(CampusServer.Call call, String name) {
        List<String> list = new ArrayList<>();
        JsonElement e = call.json().get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                list.add(id.getAsString());
            }
        } else {
            String value = call.required(name);
            for (String id : value.split(",")) {
                if (!id.trim().isEmpty()) {
                    list.add(id.trim());
                }
            }
        }
        if (list.isEmpty()) {
            throw new IllegalArgumentException("missing parameter " + name);
        }
        return list;
    }

    /** targetId, toggle DO (hide my posts from the user) or UNDO. */
    synchronized Object conceal(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String target = call.required("targetId");
        if (data.user(target) == null) {
            return CampusServer.Reply.error(404, "no such user");
        }
        Set<String> set = concealed.computeIfAbsent(str(me, "userId"), k -> new LinkedHashSet<>());
        if ("UNDO".equalsIgnoreCase(call.param("toggle"))) {
            set.remove(target);
        } else {
            set.add(target);
        }
        return true;
    }

    /** Whether the user hides from the target (the target's visitors leave the user out). */
    synchronized boolean conceals(String userId, String targetId) {
        return concealed.getOrDefault(userId, new LinkedHashSet<>()).contains(targetId);
    }

    /** The visits to a user's page that the user is shown, newest first: those of known users who do not hide from the user. */
    List<String[]> shownVisitorsOf(String userId) {
        List<String[]> list = data.visitorsOf(userId);
        list.removeIf(v -> data.user(v[0]) == null || conceals(v[0], userId));
        return list;
    }

    synchronized Object isConcealed(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        return concealed.getOrDefault(str(me, "userId"), new LinkedHashSet<>()).contains(call.pathParams.get("userId"));
    }

    /** userIds: the profiles of these users (UserComplete), in the order asked. */
    Object profiles(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        JsonArray list = new JsonArray();
        for (String id : ids(call, "userIds")) {
            JsonObject u = data.user(id);
            if (u != null) {
                list.add(users.userItem(id, u, me, call));
            }
        }
        return list;
    }

    // ---- classes and user search ----------------------------------------------------------------

    /** The users of a class (classId), as UserComplete, by name. */
    Object classUsers(CampusServer.Call call) {
        String classId = call.required("classId");
        JsonObject me = api.sessionUser(call);
        List<JsonObject> list = new ArrayList<>();
        synchronized (data) {
            for (JsonObject u : data.users.values()) {
                if (classId.equals(str(u, "classId"))) {
                    list.add(userOf(u, me, call));
                }
            }
        }
        list.sort((a, b) -> String.valueOf(str(a, "name")).compareTo(String.valueOf(str(b, "name"))));
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private JsonObject userOf(JsonObject u, JsonObject viewer, CampusServer.Call call) {
        JsonObject o = users.userItem(str(u, "userId"), u, viewer, call);
        for (String f : new String[]{"classId", "majorId", "majorName", "academyId"}) {
            o.addProperty(f, str(u, f));
        }
        o.addProperty("alias", u.has("alias") ? str(u, "alias") : "");
        o.addProperty("studentNo", CampusApi.studentNo(u));
        return o;
    }

    /** openIds: the users with these open ids (UserComplete), in the order asked. */
    Object profilesByOpenIds(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        JsonArray list = new JsonArray();
        for (String openId : ids(call, "openIds")) {
            synchronized (data) {
                for (JsonObject u : data.users.values()) {
                    if (openId.equals(str(u, "openId"))) {
                        list.add(userOf(u, me, call));
                    }
                }
            }
        }
        return list;
    }

    /** openIds: the same users keyed by their open ids (a light app's getUserBasicInfos, openPersonalHome). */
    Object profilesByOpenId(CampusServer.Call call) {
        JsonObject byOpenId = new JsonObject();
        for (JsonElement e : (JsonArray) profilesByOpenIds(call)) {
            JsonObject u = e.getAsJsonObject();
            byOpenId.add(str(data.user(str(u, "id")), "openId"), u);
        }
        return byOpenId;
    }

    // ---- the Me tab's counters ------------------------------------------------------------------

    /** Whether the user reviews posts of the school (the seed user's "postReviewer"). */
    Object isCheckUser(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        return me != null && me.has("postReviewer") && me.get("postReviewer").getAsBoolean();
    }

    /** Comments of others on my posts, newest first (ReplyBean, msgType COMMENT). */
    private List<JsonObject> replies(JsonObject me, CampusServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        synchronized (data) {
            for (JsonObject post : data.postsOf(str(me, "userId"))) {
                if (!post.has("comments")) {
                    continue;
                }
                for (JsonElement e : post.getAsJsonArray("comments")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject author = data.user(str(c, "userId"));
                    if (author == null || str(c, "userId").equals(str(me, "userId"))) {
                        continue;
                    }
                    long time = c.get("createTime").getAsLong();
                    JsonObject r = new JsonObject();
                    r.addProperty("msgType", "COMMENT");
                    r.addProperty("msgId", str(c, "id"));
                    r.addProperty("mainMsgId", str(post, "freshId"));
                    r.addProperty("circleId", str(post, "circleId"));
                    r.addProperty("content", str(post, "content"));
                    r.addProperty("opContent", str(c, "content"));
                    r.addProperty("opMsgId", str(c, "id"));
                    r.addProperty("opTime", format.format(new Date(time)));
                    r.addProperty("timeValue", time);
                    r.add("opUser", users.userItem(str(c, "userId"), author, me, call));
                    list.add(r);
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.get("timeValue").getAsLong(), a.get("timeValue").getAsLong()));
        return list;
    }

    /** The replies to me (ReplyMsgBean); reading them marks them read. */
    Object replyList(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        List<JsonObject> replies = replies(me, call);
        JsonArray notice = new JsonArray();
        replies.forEach(notice::add);
        synchronized (this) {
            if (!replies.isEmpty()) {
                repliesReadUntil.put(str(me, "userId"), replies.get(0).get("timeValue").getAsLong());
            }
        }
        JsonObject o = new JsonObject();
        o.add("notice", notice);
        o.addProperty("size", notice.size());
        return o;
    }

    /** How many replies came since the list was last read (UserSocialInfo.replyMsgNum). */
    Object replyNum(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        long read;
        synchronized (this) {
            read = repliesReadUntil.getOrDefault(str(me, "userId"), 0L);
        }
        int count = 0;
        for (JsonObject r : replies(me, call)) {
            if (r.get("timeValue").getAsLong() > read) {
                count++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("replyMsgNum", count);
        return o;
    }

    // ---- inner messages ------------------------------------------------------------------------

    /**
     * timeValue: the inner messages (InnerInfo) newer than it for the user, newest first — the notices
     * of the user's school (seed "innerMsgs" with its tenantId) and the messages of the media accounts
     * the user follows (with their mediaId, which is also the conversation id cUserId).
     */
    Object innerMessages(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        long after = call.param("timeValue") == null ? 0 : Long.parseLong(call.param("timeValue"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : CampusData.seedArray("innerMsgs")) {
            JsonObject m = e.getAsJsonObject();
            String mediaId = str(m, "mediaId");
            boolean mine = mediaId == null ? String.valueOf(str(me, "tenantId")).equals(str(m, "tenantId"))
                    : data.follows(str(me, "userId"), mediaId);
            long time = started - 60_000L * m.get("minutesAgo").getAsLong();
            if (mine && time > after) {
                JsonObject o = m.deepCopy();
                o.remove("minutesAgo");
                o.addProperty("timeValue", time);
                o.addProperty("userId", str(me, "userId"));
                o.addProperty("cUserId", mediaId == null ? str(m, "tenantId") : mediaId);
                o.addProperty("cTime", format.format(new Date(time)));
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("timeValue").getAsLong(), a.get("timeValue").getAsLong()));
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    // ---- help desk (v3/kf5/*) -------------------------------------------------------------------

    /** The help desk's answers to the user's feedback (seed "kf5Replies": userId, content, time). */
    private static List<JsonObject> helpDeskReplies(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : CampusData.seedArray("kf5Replies")) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** How many answers came since the feedback list was last opened. */
    synchronized Object helpDeskUnread(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        long read = helpDeskReadUntil.getOrDefault(str(me, "userId"), 0L);
        int count = 0;
        for (JsonObject r : helpDeskReplies(str(me, "userId"))) {
            if (r.get("time").getAsLong() > read) {
                count++;
            }
        }
        return count;
    }

    synchronized Object helpDeskRead(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        long newest = 0;
        for (JsonObject r : helpDeskReplies(str(me, "userId"))) {
            newest = Math.max(newest, r.get("time").getAsLong());
        }
        helpDeskReadUntil.put(str(me, "userId"), newest);
        return true;
    }

    /** A reply in the help desk's own form: {"error": 0 or a code, "message": text, "data": data}. */
    private static CampusServer.Reply helpDesk(int error, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("message", message);
        o.add("data", data);
        return CampusServer.Reply.json(o);
    }

    /** The help centre's articles (seed "kf5Posts"), paged by "page" (from 1) and "per_page". */
    Object helpPosts(CampusServer.Call call) {
        int page = call.param("page") == null ? 1 : Math.max(1, Integer.parseInt(call.param("page")));
        int perPage = call.param("per_page") == null ? 30 : Integer.parseInt(call.param("per_page"));
        JsonArray all = CampusData.seedArray("kf5Posts");
        JsonArray posts = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            JsonObject p = all.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", p.get("id"));
            o.add("title", p.get("title"));
            posts.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("posts", posts);
        data.addProperty("count", all.size());
        return helpDesk(0, "", data);
    }

    Object helpPost(CampusServer.Call call) {
        for (JsonElement e : CampusData.seedArray("kf5Posts")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(call.pathParams.get("postId"))) {
                JsonObject data = new JsonObject();
                data.add("post", e);
                return helpDesk(0, "", data);
            }
        }
        return helpDesk(404, "该文章不存在", null);
    }

    /** title, content, custom_fields, uploads: stores the user's feedback. */
    synchronized Object createTicket(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return helpDesk(CampusApi.NOT_LOGGED_IN, "请先登录", null);
        }
        String title = call.param("title");
        String content = call.param("content");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            return helpDesk(400, "标题和内容不能为空", null);
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", tickets.size() + 1);
        t.addProperty("userId", str(me, "userId"));
        t.addProperty("title", title.trim());
        t.addProperty("content", content.trim());
        t.addProperty("custom_fields", call.param("custom_fields"));
        String uploads = call.param("uploads");
        t.add("uploads", uploads == null ? new JsonArray() : new JsonParser().parse(uploads));
        t.addProperty("created_at", System.currentTimeMillis());
        tickets.add(t);
        JsonObject data = new JsonObject();
        data.add("requester", t);
        return helpDesk(0, "", data);
    }

    /** The feedback a user sent, oldest first. */
    public static List<JsonObject> tickets(String userId) {
        List<JsonObject> mine = new ArrayList<>();
        synchronized (sRunning) {
            for (JsonObject t : sRunning.tickets) {
                if (userId.equals(str(t, "userId"))) {
                    mine.add(t);
                }
            }
        }
        return mine;
    }
}
