// Part of the stand-in for the app's REST server (see CampusServer): making friends ("expand",
// v3/fission): a user's expand profile (FissionUser: created, read, changed), the profiles of
// others to browse (ExpandHomeBean), likes of a profile (its charm), friend applications and their
// acceptance, friends and their counts. What the calls write, later calls read back.
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusExpandApi {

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

    CampusExpandApi(CampusData data, CampusApi api) {
        this.data = data;
        this.api = api;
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
        int offset = call.param("offset") == null ? 0 : Integer.parseInt(call.param("offset"));
        int limit = call.param("limit") == null ? 10 : Integer.parseInt(call.param("limit"));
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
        apply.addProperty("id", to + "-" + str(user, "userId"));
        apply.addProperty("userId", to);
        apply.addProperty("applyUserId", str(user, "userId"));
        apply.addProperty("status", "APPLY");
        apply.add("user", view(profiles.get(str(user, "userId")), call));
        applies.computeIfAbsent(to, k -> new ArrayList<>()).add(apply);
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
            if (str(apply, "applyUserId").equals(from) && "APPLY".equals(str(apply, "status"))) {
                apply.addProperty("status", "ACCEPT");
                friendsOf(me).add(from);
                friendsOf(from).add(me);
                return true;
            }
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
            if ("APPLY".equals(str(apply, "status"))) {
                n++;
            }
        }
        return n;
    }

    synchronized Object friendsCount(CampusServer.Call call) {
        return friendsOf(call.pathParams.get("userId")).size();
    }

    /** "yes" when the two users are friends, else "no". */
    synchronized Object isFriend(CampusServer.Call call) {
        return friendsOf(call.pathParams.get("userId")).contains(call.pathParams.get("friendId")) ? "yes" : "no";
    }

    /** The caller's friends (ExpandUser). */
    synchronized Object circleList(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonArray out = new JsonArray();
        for (String friend : friendsOf(str(user, "userId"))) {
            out.add(view(profiles.get(friend), call));
        }
        return out;
    }

    /** A viewed profile or note; nothing is counted from it. */
    Object browseRecord(CampusServer.Call call) {
        return true;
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
        o.addProperty("charm", likes.getOrDefault(userId, new LinkedHashSet<>()).size());
        o.addProperty("relationNum", friendsOf(userId).size());
        o.addProperty("notesCount", 0);
        JsonObject viewer = api.sessionUser(call);
        o.addProperty("liked", viewer != null && likes.getOrDefault(userId, new LinkedHashSet<>()).contains(str(viewer, "userId")) ? "YES" : "NO");
        o.add("list", new JsonArray());
        return o;
    }
}
