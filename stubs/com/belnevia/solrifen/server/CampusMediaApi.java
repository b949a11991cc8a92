// Part of the stand-in for the app's REST server (see CampusServer): media accounts (school and
// campus media pages, MediaApi v3/media/mobile/*). A media account is a user of role MEDIA (seed
// "medias", added to the users so that v6/user/mainPage finds them); its fans are its followers
// (CampusData.follows, as v3/user/focus sets them); this class keeps its visits and the messages left on it. Shapes follow MediaApi's beans
// (FocusMedia, SchoolNumBean, MediaBasicInfo, LeaveMsg, UserComplete, Visitor).
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusMediaApi {

    private final CampusData data;
    private final CampusApi api;
    private final CampusUserApi users;

    /** media id -> the media user, in seed order */
    private final Map<String, JsonObject> medias = new LinkedHashMap<>();
    /** media id -> visits: {visit id, user id, time} */
    private final Map<String, List<String[]>> visits = new HashMap<>();
    /** messages left on media accounts (LeaveMsg), oldest first; replies carry "parentId" */
    private final List<JsonObject> messages = new ArrayList<>();
    private long nextId = 1;
    /** media id -> the last message id its managers have seen in its list */
    private final Map<String, Long> seenUntil = new HashMap<>();

    CampusMediaApi(CampusData data, CampusApi api, CampusUserApi users) {
        this.data = data;
        this.api = api;
        this.users = users;
        for (JsonElement e : CampusData.seedArray("medias")) {
            JsonObject m = e.getAsJsonObject();
            medias.put(str(m, "userId"), m);
            synchronized (data) {
                data.users.put(str(m, "userId"), m);
            }
        }
    }

    private JsonObject media(CampusServer.Call call) {
        String id = call.required("mediaId");
        JsonObject m = medias.get(id);
        if (m == null) {
            throw new IllegalArgumentException("no such media account " + id);
        }
        return m;
    }

    private static boolean manages(JsonObject media, String userId) {
        return media.has("managers") && media.getAsJsonArray("managers").contains(new com.google.gson.JsonPrimitive(userId));
    }

    /** A page ("pageNo" from 1, "pageSize") of a list. */
    private static <T> List<T> page(List<T> all, CampusServer.Call call) {
        int no = call.param("pageNo") == null ? 1 : Math.max(1, Integer.parseInt(call.param("pageNo")));
        int size = call.param("pageSize") == null ? 20 : Integer.parseInt(call.param("pageSize"));
        int from = Math.min(all.size(), (no - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static boolean nameMatches(JsonObject m, String name) {
        return name == null || name.isEmpty() || String.valueOf(str(m, "name")).contains(name);
    }

    private JsonObject focusMedia(JsonObject m, CampusServer.Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("wid", str(m, "userId"));
        o.addProperty("icon", CampusApi.absolute(str(m, "img"), call));
        o.addProperty("name", str(m, "name"));
        o.addProperty("description", str(m, "description"));
        o.addProperty("version", str(m, "version"));
        return o;
    }

    // ---- lists ----------------------------------------------------------------------------------

    /** The media accounts of a school (tenantId; all when absent) whose name contains "name". */
    synchronized Object list(CampusServer.Call call) {
        String tenantId = call.param("tenantId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : medias.values()) {
            if ((tenantId == null || tenantId.isEmpty() || tenantId.equals(str(m, "tenantId"))) && nameMatches(m, call.param("name"))) {
                found.add(m);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : page(found, call)) {
            list.add(focusMedia(m, call));
        }
        return list;
    }

    /** The media accounts I follow whose name contains "name". */
    synchronized Object favorList(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : page(followed(str(me, "userId"), call.param("name")), call)) {
            list.add(focusMedia(m, call));
        }
        return list;
    }

    synchronized Object favorCount(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        return followed(str(me, "userId"), call.param("name")).size();
    }

    private List<JsonObject> followed(String userId, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : medias.values()) {
            if (data.follows(userId, str(m, "userId")) && nameMatches(m, name)) {
                list.add(m);
            }
        }
        return list;
    }

    /** The media accounts I manage (SchoolNumBean), with the new messages left on each. */
    synchronized Object manageList(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : medias.values()) {
            if (manages(m, str(me, "userId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("wid", str(m, "userId"));
                o.addProperty("mediaId", str(m, "userId"));
                o.addProperty("name", str(m, "name"));
                o.addProperty("icon", CampusApi.absolute(str(m, "img"), call));
                JsonObject tenant = data.tenant(str(m, "tenantId"));
                o.addProperty("tenantName", str(tenant, "name"));
                o.addProperty("canUpgrade", !"SCHOOL".equals(str(m, "version")));
                o.addProperty("commentCount", unseen(str(m, "userId")));
                list.add(o);
            }
        }
        return list;
    }

    // ---- one media account ----------------------------------------------------------------------

    /** MediaBasicInfo of mediaId as the caller sees it. */
    synchronized Object info(CampusServer.Call call) {
        JsonObject m = media(call);
        JsonObject me = api.sessionUser(call);
        String id = str(m, "userId");
        JsonObject o = new JsonObject();
        o.addProperty("name", str(m, "name"));
        o.addProperty("icon", CampusApi.absolute(str(m, "img"), call));
        o.addProperty("description", str(m, "description"));
        o.addProperty("version", str(m, "version"));
        o.addProperty("backgroundImg", CampusApi.absolute(str(m, "backgroundImg"), call));
        o.addProperty("manager", me != null && manages(m, str(me, "userId")));
        o.addProperty("fans", me != null && data.follows(str(me, "userId"), id));
        o.addProperty("fansCount", data.fansOf(id).size());
        o.addProperty("visitingCount", visits.getOrDefault(id, new ArrayList<>()).size());
        o.addProperty("commentCount", unseen(id));
        return o;
    }

    /** Follows mediaId, or unfollows it when the caller already follows it; gives whether the caller now follows. */
    synchronized Object toggleFan(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String id = str(media(call), "userId");
        boolean follow = !data.follows(str(me, "userId"), id);
        data.setFollow(str(me, "userId"), id, follow);
        return follow;
    }

    synchronized Object fanCount(CampusServer.Call call) {
        return data.fansOf(str(media(call), "userId")).size();
    }

    /** The fans of mediaId (UserComplete) whose name contains "name". */
    synchronized Object fanList(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        List<String> ids = data.fansOf(str(media(call), "userId"));
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids) {
            JsonObject u = data.user(id);
            if (u != null && nameMatches(u, call.param("name"))) {
                found.add(users.userItem(id, u, me, call));
            }
        }
        JsonArray list = new JsonArray();
        page(found, call).forEach(list::add);
        return list;
    }

    /** mediaId, desc and img (MediaEdit): a manager changes the page's description and photo. */
    synchronized Object update(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject m = media(call);
        if (!manages(m, str(me, "userId"))) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "不是该账号的管理员");
        }
        if (call.param("desc") != null) {
            m.addProperty("description", call.param("desc"));
        }
        if (call.param("img") != null && !call.param("img").isEmpty()) {
            m.addProperty("img", call.param("img"));
        }
        return true;
    }

    // ---- visits ---------------------------------------------------------------------------------

    /** mediaId, type: the caller visited the page. */
    synchronized Object addVisit(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject m = media(call);
        if (!manages(m, str(me, "userId"))) {
            visits.computeIfAbsent(str(m, "userId"), k -> new ArrayList<>())
                    .add(new String[]{String.valueOf(nextId++), str(me, "userId"), String.valueOf(System.currentTimeMillis())});
        }
        return true;
    }

    synchronized Object visitCount(CampusServer.Call call) {
        return visits.getOrDefault(str(media(call), "userId"), new ArrayList<>()).size();
    }

    /** The visits of mediaId (Visitor: visitingId, user, time), newest first. */
    synchronized Object visitList(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        List<String[]> all = new ArrayList<>(visits.getOrDefault(str(media(call), "userId"), new ArrayList<>()));
        java.util.Collections.reverse(all);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        JsonArray list = new JsonArray();
        for (String[] v : page(all, call)) {
            JsonObject u = data.user(v[1]);
            if (u == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("visitingId", v[0]);
            o.add("user", users.userItem(v[1], u, me, call));
            o.addProperty("timeValue", Long.parseLong(v[2]));
            o.addProperty("visitTime", format.format(new Date(Long.parseLong(v[2]))));
            list.add(o);
        }
        return list;
    }

    /** visitingId: a manager removes a visit from the list. */
    synchronized Object deleteVisit(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String id = call.required("visitingId");
        for (Map.Entry<String, List<String[]>> e : visits.entrySet()) {
            if (e.getValue().removeIf(v -> v[0].equals(id) && manages(medias.get(e.getKey()), str(me, "userId")))) {
                return true;
            }
        }
        return CampusServer.Reply.error(404, "no such visit");
    }

    // ---- messages left on a media account -------------------------------------------------------

    /** The top-level messages on mediaId its managers have not seen in its list (commentCount, the new mark). */
    private int unseen(String mediaId) {
        long seen = seenUntil.getOrDefault(mediaId, 0L);
        return (int) messagesOf(mediaId, 0).stream().filter(msg -> msg.get("id").getAsLong() > seen).count();
    }

    /** The messages on mediaId under parentId (0: the top-level ones), oldest first. */
    private List<JsonObject> messagesOf(String mediaId, long parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject msg : messages) {
            if (mediaId.equals(str(msg, "mediaId")) && msg.get("parentId").getAsLong() == parentId) {
                list.add(msg);
            }
        }
        return list;
    }

    private JsonObject leaveMsg(JsonObject msg, CampusServer.Call call, boolean withChildren) {
        JsonObject o = new JsonObject();
        long id = msg.get("id").getAsLong();
        o.addProperty("id", id);
        o.addProperty("mediaId", str(msg, "mediaId"));
        o.addProperty("userId", str(msg, "userId"));
        o.addProperty("content", str(msg, "content"));
        o.addProperty("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(msg.get("createTime").getAsLong())));
        o.add("commenter", simpleUser(str(msg, "userId"), call));
        if (str(msg, "replyUserId") != null) {
            o.add("commentee", simpleUser(str(msg, "replyUserId"), call));
        }
        List<JsonObject> children = messagesOf(str(msg, "mediaId"), id);
        o.addProperty("childCommentCount", children.size());
        if (withChildren) {
            JsonArray list = new JsonArray();
            for (JsonObject c : children) {
                list.add(leaveMsg(c, call, false));
            }
            o.add("childComments", list);
        }
        return o;
    }

    private JsonObject simpleUser(String userId, CampusServer.Call call) {
        JsonObject u = data.user(userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", userId);
        o.addProperty("name", str(u, "name"));
        o.addProperty("alias", str(u, "name"));
        o.addProperty("img", CampusApi.absolute(str(u, "img"), call));
        o.addProperty("avatar", CampusApi.absolute(str(u, "img"), call));
        o.addProperty("branchName", str(u, "collegeName"));
        o.addProperty("userRole", str(u, "userRole"));
        return o;
    }

    /** The top-level messages on mediaId, newest first, each with its replies; a manager has seen them then. */
    synchronized Object messageList(CampusServer.Call call) {
        JsonObject media = media(call);
        List<JsonObject> top = messagesOf(str(media, "userId"), 0);
        JsonObject me = api.sessionUser(call);
        if (me != null && manages(media, str(me, "userId")) && !top.isEmpty()) {
            seenUntil.put(str(media, "userId"), top.get(top.size() - 1).get("id").getAsLong());
        }
        java.util.Collections.reverse(top);
        JsonArray list = new JsonArray();
        for (JsonObject msg : page(top, call)) {
            list.add(leaveMsg(msg, call, true));
        }
        return list;
    }

    /** The replies to message "id", oldest first. */
    synchronized Object childList(CampusServer.Call call) {
        JsonObject parent = message(call.required("id"));
        JsonArray list = new JsonArray();
        for (JsonObject msg : page(messagesOf(str(parent, "mediaId"), parent.get("id").getAsLong()), call)) {
            list.add(leaveMsg(msg, call, false));
        }
        return list;
    }

    synchronized Object message(CampusServer.Call call) {
        return leaveMsg(message(call.required("id")), call, true);
    }

    private JsonObject message(String id) {
        for (JsonObject msg : messages) {
            if (String.valueOf(msg.get("id").getAsLong()).equals(id)) {
                return msg;
            }
        }
        throw new IllegalArgumentException("no such message " + id);
    }

    /** mediaId, content, parentId (0 for a new message), replyUserId. */
    synchronized Object addMessage(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject m = media(call);
        String content = call.required("content").trim();
        if (content.isEmpty()) {
            throw new IllegalArgumentException("missing parameter content");
        }
        long parentId = call.param("parentId") == null ? 0 : Long.parseLong(call.param("parentId"));
        if (parentId != 0) {
            message(String.valueOf(parentId));
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("id", nextId++);
        msg.addProperty("mediaId", str(m, "userId"));
        msg.addProperty("userId", str(me, "userId"));
        msg.addProperty("content", content);
        msg.addProperty("parentId", parentId);
        if (call.param("replyUserId") != null && !call.param("replyUserId").isEmpty()) {
            msg.addProperty("replyUserId", call.param("replyUserId"));
        }
        msg.addProperty("createTime", System.currentTimeMillis());
        messages.add(msg);
        return msg.get("id").getAsLong();
    }

    /** id: the writer or a manager of the account deletes a message with its replies. */
    synchronized Object deleteMessage(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject msg = message(call.required("id"));
        if (!str(me, "userId").equals(str(msg, "userId")) && !manages(medias.get(str(msg, "mediaId")), str(me, "userId"))) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "没有权限删除");
        }
        long id = msg.get("id").getAsLong();
        messages.removeIf(x -> x == msg || x.get("parentId").getAsLong() == id);
        return true;
    }
}
