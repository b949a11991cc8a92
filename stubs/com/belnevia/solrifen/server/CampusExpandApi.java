// Part of the stand-in for the app's REST server (see CampusServer): making friends ("expand",
// v3/fission): a user's expand profile (FissionUser: created, read, changed), the profiles of
// others to browse (ExpandHomeBean), likes of a profile (its charm), friend applications and their
// acceptance, invitations to join, friends and their counts, and the notes ("imprints") users
// publish, with their likes and comments. Profiles are seeded from seed.json "expandProfiles", notes from "expandNotes".
// What the calls write, later calls read back.
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.belnevia.solrifen.server.CampusData.str;

public final class CampusExpandApi {

    /** The profile fields a user sets (FissionUser). */
    private static final String[] FIELDS = {"alias", "gender", "avatar", "introduction", "backgroundUrl",
            "constellation", "lable", "birthDate"};

    private final CampusData data;
    private final CampusApi api;
    /** userId -> expand profile, in the order they were made */
    private final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    /** userId -> the users who liked the profile */
    private final Map<String, Set<String>> likes = new HashMap<>();
    /** userId -> friends */
    private final Map<String, Set<String>> friends = new HashMap<>();
    /** userId -> applications to become the user's friend (ExpandApply), oldest first */
    private final Map<String, List<JsonObject>> applies = new HashMap<>();
    /** invited userId -> the users who invited them to join */
    private final Map<String, Set<String>> invitations = new HashMap<>();
    /** noteId -> note (userId, content, imgUrls, smallVideoUrl, noteType, time), oldest first */
    private final Map<String, JsonObject> notes = new LinkedHashMap<>();
    /** noteId -> the users who liked it, with the time of each like, oldest first */
    private final Map<String, Map<String, Long>> noteLikes = new HashMap<>();
    /** comments and replies (id, noteId, userId, content, imgUrl, time, commenteeId), oldest first */
    private final List<JsonObject> comments = new ArrayList<>();
    private long lastTime;

    CampusExpandApi(CampusData data, CampusApi api) {
        this.data = data;
        this.api = api;
        for (JsonElement e : CampusData.seedArray("expandProfiles")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonObject user = data.user(str(p, "userId"));
            p.addProperty("tenantId", str(user, "tenantId"));
            p.addProperty("avatar", str(user, "img"));
            profiles.put(str(p, "userId"), p);
        }
        for (JsonElement e : CampusData.seedArray("expandNotes")) {
            JsonObject note = e.getAsJsonObject().deepCopy();
            note.addProperty("id", "n" + (notes.size() + 1));
            notes.put(str(note, "id"), note);
        }
    }

    /** The caller's expand profile (FissionUser), or null when the caller has none yet. */
    synchronized Object getUser(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject p = profiles.get(str(user, "userId"));
        return p == null ? null : view(p, call);
    }

    /** Makes the caller's expand profile; a second one is refused. */
    synchronized Object addUser(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String userId = str(user, "userId");
        if (profiles.containsKey(userId)) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "已经加入了");
        }
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("tenantId", str(user, "tenantId"));
        p.addProperty("alias", str(user, "name"));
        p.addProperty("gender", str(user, "gender"));
        p.addProperty("avatar", str(user, "img"));
        set(p, call);
        if (str(p, "alias").trim().isEmpty()) {
            throw new IllegalArgumentException("missing parameter alias");
        }
        profiles.put(userId, p);
        return true;
    }

    /** Changes the caller's expand profile with the fields sent. */
    synchronized Object updateUser(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject p = profiles.get(str(user, "userId"));
        if (p == null) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "还没有加入");
        }
        set(p, call);
        return true;
    }

    private static void set(JsonObject p, CampusServer.Call call) {
        for (String field : FIELDS) {
            String value = call.param(field);
            if (value != null) {
                p.addProperty(field, value);
            }
        }
    }

    /** A user's expand home (ExpandHomeBean), with charm (likes) and friends. */
    synchronized Object userCenter(CampusServer.Call call) {
        JsonObject p = profiles.get(call.pathParams.get("userId"));
        if (p == null) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "用户还没有加入");
        }
        return view(p, call);
    }

    /** Other users' expand profiles to browse (of the gender asked for), newest first, limit from offset. */
    synchronized Object homeList(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject p : profiles.values()) {
            if (!str(p, "userId").equals(str(user, "userId"))) {
                others.add(0, p);
            }
        }
        String gender = call.param("gender");
        int offset = intParam(call, "offset", 0);
        int limit = intParam(call, "limit", 10);
        JsonArray out = new JsonArray();
        int skipped = 0;
        for (JsonObject p : others) {
            if (gender != null && !gender.isEmpty() && !gender.equals(str(p, "gender"))) {
                continue;
            }
            if (skipped++ < offset) {
                continue;
            }
            if (out.size() < limit) {
                out.add(view(p, call));
            }
        }
        return out;
    }

    /** A like of a user's profile (once per liker), which raises the profile's charm. */
    synchronized Object addLike(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String liked = call.required("userId");
        if (!profiles.containsKey(liked)) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "用户还没有加入");
        }
        likes.computeIfAbsent(liked, k -> new LinkedHashSet<>()).add(str(user, "userId"));
        return true;
    }

    /** Asks to become friends with a user; refused when they are friends already. */
    synchronized Object sendApply(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String to = call.required("userId");
        if (!profiles.containsKey(to) || !profiles.containsKey(str(user, "userId"))) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "用户还没有加入");
        }
        if (friendsOf(to).contains(str(user, "userId"))) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "你们已经是好友了");
        }
        JsonObject apply = new JsonObject();
        // the app finds an answered application in its list by the applicant's id (NewExpandApplyFragment.showAcceptInvitation)
        apply.addProperty("id", str(user, "userId"));
        apply.addProperty("userId", to);
        apply.addProperty("applyUserId", str(user, "userId"));
        apply.addProperty("status", "no");
        apply.add("user", view(profiles.get(str(user, "userId")), call));
        applies.computeIfAbsent(to, k -> new ArrayList<>()).removeIf(a -> str(a, "applyUserId").equals(str(user, "userId")));
        applies.get(to).add(apply);
        return true;
    }

    /** Accepts an application to the caller: the two become friends. */
    synchronized Object acceptApply(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String me = str(user, "userId");
        String from = call.required("friendId");
        for (JsonObject apply : applies.getOrDefault(me, new ArrayList<>())) {
            if (str(apply, "applyUserId").equals(from) && "no".equals(str(apply, "status"))) {
                apply.addProperty("status", "yes");
                friendsOf(me).add(from);
                friendsOf(from).add(me);
                return true;
            }
        }
        // an invitation to join, accepted by joining (ExpandModifyDataPresenter.acceptJoinInvitation)
        if (profiles.containsKey(me) && invitations.getOrDefault(me, new LinkedHashSet<>()).remove(from)) {
            friendsOf(me).add(from);
            friendsOf(from).add(me);
            return true;
        }
        return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "申请不存在");
    }

    /** The applications to a user, newest first. */
    synchronized Object applyList(CampusServer.Call call) {
        List<JsonObject> newest = new ArrayList<>(applies.getOrDefault(call.pathParams.get("userId"), new ArrayList<>()));
        java.util.Collections.reverse(newest);
        return CampusServer.array(newest);
    }

    /** The applications a user has not answered yet. */
    synchronized Object applyCount(CampusServer.Call call) {
        int n = 0;
        for (JsonObject apply : applies.getOrDefault(call.pathParams.get("userId"), new ArrayList<>())) {
            if ("no".equals(str(apply, "status"))) {
                n++;
            }
        }
        return n;
    }

    /** Whether the user has an unanswered application from the applicant. */
    public synchronized boolean applied(String userId, String applicantId) {
        for (JsonObject apply : applies.getOrDefault(userId, new ArrayList<>())) {
            if (str(apply, "applyUserId").equals(applicantId) && "no".equals(str(apply, "status"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user has an open invitation to join from the inviter. */
    public synchronized boolean invited(String userId, String inviterId) {
        return invitations.getOrDefault(userId, new LinkedHashSet<>()).contains(inviterId);
    }

    synchronized Object friendsCount(CampusServer.Call call) {
        return friendsOf(call.pathParams.get("userId")).size();
    }

    /** "yes" when the two users are friends, else "no". */
    synchronized Object isFriend(CampusServer.Call call) {
        return friendsOf(call.pathParams.get("userId")).contains(call.pathParams.get("friendId")) ? "yes" : "no";
    }

    /** The caller's schoolmates who have not joined yet, to invite (ExpandUser). */
    synchronized Object circleList(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonArray out = new JsonArray();
        synchronized (data) {
            for (JsonObject u : data.users.values()) {
                if (str(u, "tenantId").equals(str(user, "tenantId")) && !profiles.containsKey(str(u, "userId"))
                        && !str(u, "userId").equals(str(user, "userId"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", str(u, "userId"));
                    o.addProperty("alias", str(u, "name"));
                    o.addProperty("gender", str(u, "gender"));
                    o.addProperty("avatar", CampusApi.absolute(str(u, "img"), call));
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** Invites a schoolmate to join; refused when they have joined already. */
    synchronized Object sendInvitation(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String to = call.required("userId");
        if (profiles.containsKey(to)) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "对方已经加入了");
        }
        invitations.computeIfAbsent(to, k -> new LinkedHashSet<>()).add(str(user, "userId"));
        return "mamp://kuolie?page=joinInvite&senderId=" + str(user, "userId");
    }

    /** A user's friends (ExpandUser), limit from offset. */
    synchronized Object friendPage(CampusServer.Call call) {
        List<JsonObject> out = new ArrayList<>();
        int offset = intParam(call, "offset", 0);
        int limit = intParam(call, "limit", 20);
        List<String> all = new ArrayList<>(friendsOf(call.required("userId")));
        for (int i = offset; i < all.size() && out.size() < limit; i++) {
            out.add(view(profiles.get(all.get(i)), call));
        }
        return CampusServer.array(out);
    }

    /**
     * v3/fission-static/index.html, the 关系谱 page an expand home opens (on the app's domain): the user's friends,
     * with the link to their list the app routes (mamp://kuolie?page=friendList). The app names the user only on
     * another's home; on one's own the page is the signed-in user's.
     */
    synchronized Object relationPage(CampusServer.Call call) {
        String userId = call.param("userId");
        if (userId == null || userId.isEmpty()) {
            JsonObject me = api.sessionUser(call);
            userId = me == null ? "" : str(me, "userId");
        }
        Set<String> friends = friendsOf(userId);
        StringBuilder names = new StringBuilder();
        for (String friend : friends) {
            JsonObject p = profiles.get(friend);
            names.append("<li>").append(CampusApi.esc(p == null ? friend : str(p, "alias"))).append("</li>");
        }
        return CampusServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>关系谱</title></head><body><h3>关系谱"
                + friends.size() + "</h3><ul>" + names + "</ul>" + (userId.isEmpty() ? "" : "<a href=\"mamp://kuolie?page=friendList&amp;userId="
                + userId.replace("&", "%26").replace("\"", "%22") + "\">好友列表</a>") + "</body></html>");
    }

    // ---- notes ----------------------------------------------------------------------------------

    /** Publishes a note of the caller's: text, pictures (comma-separated) or a video. */
    synchronized Object publishNote(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        if (!profiles.containsKey(str(user, "userId"))) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "还没有加入");
        }
        String content = call.param("content") == null ? "" : call.param("content");
        String imgUrls = call.param("imgUrls") == null ? "" : call.param("imgUrls");
        String video = call.param("videoUrl") == null ? "" : call.param("videoUrl");
        if (content.trim().isEmpty() && imgUrls.isEmpty() && video.isEmpty()) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "内容不可为空");
        }
        JsonObject note = new JsonObject();
        note.addProperty("id", "n" + (notes.size() + 1));
        note.addProperty("userId", str(user, "userId"));
        note.addProperty("content", content);
        note.addProperty("imgUrls", imgUrls);
        note.addProperty("smallVideoUrl", video);
        note.addProperty("noteType", video.isEmpty() ? "GRAPHIC" : "SMALL_VIDEO");
        note.addProperty("timeValue", now());
        notes.put(str(note, "id"), note);
        return str(note, "id");
    }

    /** Deletes a note of the caller's, with its comments. */
    synchronized Object deleteNote(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject note = notes.get(call.required("id"));
        if (note == null || !str(note, "userId").equals(str(user, "userId"))) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "印记不存在");
        }
        notes.remove(str(note, "id"));
        comments.removeIf(c -> str(c, "noteId").equals(str(note, "id")));
        return true;
    }

    synchronized Object note(CampusServer.Call call) {
        JsonObject note = notes.get(call.required("noteId"));
        if (note == null) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "印记不存在");
        }
        return noteView(note, api.sessionUser(call), call);
    }

    /** Everyone's notes, newest first, older than timeValue when given. */
    synchronized Object noteList(CampusServer.Call call) {
        return notesOf(null, intParam(call, "limits", 10), longParam(call, "timeValue"), api.sessionUser(call), call);
    }

    /** One user's notes, newest first, older than timeValue when given. */
    synchronized Object userNotes(CampusServer.Call call) {
        return notesOf(call.required("userId"), intParam(call, "limits", 10), longParam(call, "timeValue"), api.sessionUser(call), call);
    }

    /** The users who published most recently, one entry each (ExpandUser). */
    synchronized Object lastNotesUsers(CampusServer.Call call) {
        Set<String> users = new LinkedHashSet<>();
        List<JsonObject> newest = new ArrayList<>(notes.values());
        java.util.Collections.reverse(newest);
        for (JsonObject note : newest) {
            users.add(str(note, "userId"));
        }
        JsonArray out = new JsonArray();
        for (String userId : users) {
            out.add(view(profiles.get(userId), call));
        }
        return out;
    }

    synchronized Object likeNote(CampusServer.Call call) {
        return setLike(call, true);
    }

    synchronized Object unlikeNote(CampusServer.Call call) {
        return setLike(call, false);
    }

    private Object setLike(CampusServer.Call call, boolean like) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String id = call.required("id");
        if (!notes.containsKey(id)) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "印记不存在");
        }
        Map<String, Long> likers = noteLikes.computeIfAbsent(id, k -> new LinkedHashMap<>());
        if (like) {
            likers.putIfAbsent(str(user, "userId"), now());
        } else {
            likers.remove(str(user, "userId"));
        }
        return true;
    }

    /** The users who liked a note (UserComplete), newest first, older than timeValue when given. */
    synchronized Object likeUsers(CampusServer.Call call) {
        List<Map.Entry<String, Long>> likers = new ArrayList<>(noteLikes.getOrDefault(call.required("noteId"), new LinkedHashMap<>()).entrySet());
        java.util.Collections.reverse(likers);
        int limit = intParam(call, "limits", 20);
        long before = longParam(call, "timeValue");
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Long> like : likers) {
            if ((before <= 0 || like.getValue() < before) && out.size() < limit) {
                JsonObject o = noteUser(like.getKey(), call);
                o.addProperty("timeValue", like.getValue());
                out.add(o);
            }
        }
        return out;
    }

    /** A comment on a note (freshId), or with commentId a reply to that comment's author. */
    synchronized Object comment(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject c = new JsonObject();
        String noteId = call.param("freshId");
        if (call.param("commentId") != null) {
            JsonObject replied = commentById(call.param("commentId"));
            if (replied == null) {
                return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "评论不存在");
            }
            noteId = str(replied, "noteId");
            c.addProperty("commenteeId", str(replied, "userId"));
        }
        String content = call.param("content") == null ? "" : call.param("content");
        String img = call.param("imgUrls") == null ? "" : call.param("imgUrls");
        if (noteId == null || !notes.containsKey(noteId)) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "印记不存在");
        }
        if (content.trim().isEmpty() && img.isEmpty()) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "评论不可为空");
        }
        c.addProperty("id", "nc" + (comments.size() + 1));
        c.addProperty("noteId", noteId);
        c.addProperty("userId", str(user, "userId"));
        c.addProperty("content", content);
        c.addProperty("imgUrl", img);
        c.addProperty("timeValue", now());
        comments.add(c);
        return str(c, "id");
    }

    /** Deletes a comment: by its author or the note's. */
    synchronized Object deleteComment(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject c = commentById(call.required("id"));
        JsonObject note = c == null ? null : notes.get(str(c, "noteId"));
        if (note == null || !(str(user, "userId").equals(str(c, "userId")) || str(user, "userId").equals(str(note, "userId")))) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "评论不存在");
        }
        comments.remove(c);
        return true;
    }

    /** A note's comments (Comment), newest first, older than timeValue when given. */
    synchronized Object commentList(CampusServer.Call call) {
        return commentsOf(call.required("noteId"), intParam(call, "limits", 20), longParam(call, "timeValue"), call);
    }

    /** A viewed profile or note; nothing is counted from it. */
    Object browseRecord(CampusServer.Call call) {
        return true;
    }

    private JsonObject commentById(String id) {
        for (JsonObject c : comments) {
            if (str(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private JsonArray commentsOf(String noteId, int limit, long before, CampusServer.Call call) {
        JsonArray out = new JsonArray();
        for (int i = comments.size() - 1; i >= 0 && out.size() < limit; i--) {
            JsonObject c = comments.get(i);
            long time = c.get("timeValue").getAsLong();
            if (str(c, "noteId").equals(noteId) && (before <= 0 || time < before)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("content", str(c, "content"));
                o.addProperty("imgUrl", CampusApi.absolute(str(c, "imgUrl"), call));
                o.add("commenter", noteUser(str(c, "userId"), call));
                if (str(c, "commenteeId") != null) {
                    o.add("commentee", noteUser(str(c, "commenteeId"), call));
                }
                o.addProperty("publishTime", time(time));
                o.addProperty("timeValue", time);
                out.add(o);
            }
        }
        return out;
    }

    /** A user's (or everyone's, userId null) notes as Imprint, newest first. */
    private JsonArray notesOf(String userId, int limit, long before, JsonObject viewer, CampusServer.Call call) {
        JsonArray out = new JsonArray();
        List<JsonObject> newest = new ArrayList<>(notes.values());
        java.util.Collections.reverse(newest);
        for (JsonObject note : newest) {
            if ((userId == null || userId.equals(str(note, "userId"))) && (before <= 0 || note.get("timeValue").getAsLong() < before)
                    && out.size() < limit) {
                out.add(noteView(note, viewer, call));
            }
        }
        return out;
    }

    private JsonObject noteView(JsonObject note, JsonObject viewer, CampusServer.Call call) {
        JsonObject o = note.deepCopy();
        String id = str(note, "id");
        long time = note.get("timeValue").getAsLong();
        o.addProperty("publishTime", time(time));
        o.addProperty("createTime", time(time));
        List<String> full = new ArrayList<>();
        for (String url : str(note, "imgUrls").split(",")) {
            if (!url.isEmpty()) {
                full.add(CampusApi.absolute(url, call));
            }
        }
        o.addProperty("imgUrls", String.join(",", full));
        o.addProperty("smallVideoUrl", CampusApi.absolute(str(note, "smallVideoUrl"), call));
        o.add("user", noteUser(str(note, "userId"), call));
        Map<String, Long> likers = noteLikes.getOrDefault(id, new LinkedHashMap<>());
        o.addProperty("likeNum", likers.size());
        o.addProperty("isLike", viewer != null && likers.containsKey(str(viewer, "userId")));
        JsonArray likeUsers = new JsonArray();
        for (String liker : likers.keySet()) {
            likeUsers.add(noteUser(liker, call));
        }
        o.add("likeUsers", likeUsers);
        JsonArray all = commentsOf(id, Integer.MAX_VALUE, 0, call);
        o.addProperty("commentNum", all.size());
        o.add("comments", commentsOf(id, 5, 0, call));
        return o;
    }

    /** A note's author, liker or commenter: the expand profile's alias and avatar where there is one. */
    private JsonObject noteUser(String userId, CampusServer.Call call) {
        JsonObject u = data.user(userId);
        JsonObject p = profiles.get(userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", userId);
        o.addProperty("userId", userId);
        o.addProperty("name", p != null ? str(p, "alias") : str(u, "name"));
        o.addProperty("alias", p != null ? str(p, "alias") : str(u, "name"));
        o.addProperty("avatar", CampusApi.absolute(p != null ? str(p, "avatar") : str(u, "img"), call));
        o.addProperty("gender", str(u, "gender"));
        o.addProperty("userRole", str(u, "userRole"));
        o.addProperty("tenantId", str(u, "tenantId"));
        o.addProperty("tenantName", str(data.tenant(str(u, "tenantId")), "name"));
        o.addProperty("charm", String.valueOf(likes.getOrDefault(userId, new LinkedHashSet<>()).size()));
        return o;
    }

    /** Strictly rising times, so that paging by time never skips a note, comment or like of the same millisecond. */
    private long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date(millis));
    }

    private static int intParam(CampusServer.Call call, String name, int otherwise) {
        return call.param(name) == null ? otherwise : Integer.parseInt(call.param(name));
    }

    private static long longParam(CampusServer.Call call, String name) {
        return call.param(name) == null ? 0 : Long.parseLong(call.param(name));
    }

    private Set<String> friendsOf(String userId) {
        return friends.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** A profile as FissionUser / ExpandHomeBean / ExpandUser. */
    private JsonObject view(JsonObject p, CampusServer.Call call) {
        JsonObject o = p.deepCopy();
        String userId = str(p, "userId");
        JsonObject tenant = data.tenant(str(p, "tenantId"));
        o.addProperty("tenantName", tenant == null ? "" : str(tenant, "name"));
        o.addProperty("avatar", CampusApi.absolute(str(p, "avatar"), call));
        o.addProperty("backgroundUrl", CampusApi.absolute(str(p, "backgroundUrl"), call));
        o.addProperty("charm", likes.getOrDefault(userId, new LinkedHashSet<>()).size());
        o.addProperty("relationNum", friendsOf(userId).size());
        JsonObject viewer = api.sessionUser(call);
        o.addProperty("liked", viewer != null && likes.getOrDefault(userId, new LinkedHashSet<>()).contains(str(viewer, "userId")) ? "yes" : "no");
        JsonArray list = notesOf(userId, 10, 0, viewer, call);
        o.addProperty("notesCount", notesOf(userId, Integer.MAX_VALUE, 0, viewer, call).size());
        o.add("list", list);
        return o;
    }
}
