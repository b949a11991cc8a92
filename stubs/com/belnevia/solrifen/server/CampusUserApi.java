// Part of the stand-in for the app's REST server (see CampusServer): the social side of users —
// statistics of a user page, its tippers (v3/user/rewardUserList), visits, following (v3/user/focus, followees, fans, newFans) and the list of collected posts
// (v3/user/collectList; v3/collect is CircleApi's), working on CampusData. Shapes follow UserApi and its beans
// (Statistic, UserComplete, FreshCollectVo).
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusUserApi {

    private final CampusData data;
    private final CampusApi api;
    private final CircleApi circle;
    /** Who hides their visits from whom (v3/user/conceal): the Me part, made after this one (CampusServer). */
    CampusMeApi meApi;

    CampusUserApi(CampusData data, CampusApi api, CircleApi circle) {
        this.data = data;
        this.api = api;
        this.circle = circle;
    }

    /** What a user page says about its owner as seen by the viewer (UserComplete's flags). */
    static void viewerFields(CampusData data, JsonObject viewer, JsonObject user, JsonObject view) {
        String viewerId = str(viewer, "userId");
        view.addProperty("focused", viewerId != null && data.follows(viewerId, str(user, "userId")));
        view.addProperty("auth", str(user, "schoolAccount") != null);
        view.addProperty("sameSchool", viewer != null && str(user, "tenantId") != null
                && str(user, "tenantId").equals(str(viewer, "tenantId")));
    }

    // ---- statistics and visits ------------------------------------------------------------------

    Object statistics(CampusServer.Call call) {
        String userId = call.required("userId");
        if (data.user(userId) == null) {
            return CampusServer.Reply.error(404, "no such user");
        }
        return statisticOf(userId);
    }

    Object myStatistics(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        return statisticOf(str(me, "userId"));
    }

    private JsonObject statisticOf(String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("fans", data.fansOf(userId).size());
        // the users followed; followed media accounts are counted apart (v3/media/mobile/favor/count)
        o.addProperty("focus", (int) data.followeesOf(userId).stream().filter(id -> !"MEDIA".equals(str(data.user(id), "userRole"))).count());
        o.addProperty("dynamic", data.postsOfUser(userId));
        // the visitors that the visitor list shows (CampusVisitorApi): each once, less those who hide from the user
        o.addProperty("visit", meApi.shownVisitorsOf(userId).size());
        o.addProperty("collectNum", data.collectedPosts(userId).size());
        // a level for each 100 of growth (coins earned): 120 is level 2, with 20 of its 100
        int growth = data.growthOf(userId);
        o.addProperty("level", growth / 100 + 1);
        o.addProperty("currentLevelExperience", growth % 100);
        o.addProperty("nextLevelNeedExperience", 100);
        o.addProperty("score", data.coinsOf(userId));
        o.addProperty("rewardUserNum", data.pageTipsOf(userId).size());
        return o;
    }

    Object visit(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String userId = call.required("userId");
        if (!userId.equals(str(me, "userId"))) {
            data.addVisitor(userId, str(me, "userId"));
        }
        return true;
    }

    /** A user's own posts (the feed of the user page), newest first, older than "timeValue" when not 0. */
    Object userFreshList(CampusServer.Call call) {
        String userId = call.required("userId");
        int limit = call.param("limits") == null ? 10 : Integer.parseInt(call.param("limits"));
        long before = call.param("timeValue") == null ? 0 : Long.parseLong(call.param("timeValue"));
        List<JsonObject> posts = data.postsOf(userId);
        posts.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject p : posts) {
            if (list.size() >= limit) {
                break;
            }
            if (before > 0 && p.get("createTime").getAsLong() >= before) {
                continue;
            }
            list.add(circle.freshItem(p, api.sessionUser(call), call));
        }
        return list;
    }

    /** The tippers of a user's page (RewardUserItem: the tipper, the time of the tip), latest first, limits from offset. */
    Object rewardUserList(CampusServer.Call call) {
        JsonObject viewer = api.sessionUser(call);
        int offset = call.param("offset") == null ? 0 : Integer.parseInt(call.param("offset"));
        int limit = call.param("limits") == null ? 20 : Integer.parseInt(call.param("limits"));
        JsonArray list = new JsonArray();
        synchronized (data) {
            Map<String, Long> tips = data.pageTipsOf(call.pathParams.get("userId"));
            List<String> tippers = new ArrayList<>(tips.keySet());
            for (int i = tippers.size() - 1 - offset; i >= 0 && list.size() < limit; i--) {
                JsonObject row = new JsonObject();
                row.add("user", userItem(tippers.get(i), data.user(tippers.get(i)), viewer, call));
                row.addProperty("rewardTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(tips.get(tippers.get(i)))));
                list.add(row);
            }
        }
        return list;
    }

    // ---- following ------------------------------------------------------------------------------

    /** userId and toggle DO (follow) or UNDO (unfollow). */
    Object focus(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String target = call.required("userId");
        if (data.user(target) == null) {
            return CampusServer.Reply.error(404, "no such user");
        }
        if (target.equals(str(me, "userId"))) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "不能关注自己");
        }
        data.setFollow(str(me, "userId"), target, !"UNDO".equalsIgnoreCase(call.param("toggle")));
        return true;
    }

    Object followees(CampusServer.Call call) {
        return userPage(data.followeesOf(userOrMe(call)), call);
    }

    Object fans(CampusServer.Call call) {
        String userId = userOrMe(call);
        List<String> fans = data.fansOf(userId);
        if (userId != null && userId.equals(str(api.sessionUser(call), "userId"))) {
            synchronized (fansSeen) {
                fansSeen.put(userId, fans);
            }
        }
        return userPage(fans, call);
    }

    /** user id -> the fans the user saw in the fans list last */
    private final java.util.Map<String, List<String>> fansSeen = new java.util.HashMap<>();

    /** The fans who came since I last read my fans list (UserSimple). */
    Object newFans(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        List<String> seen;
        synchronized (fansSeen) {
            seen = fansSeen.getOrDefault(str(me, "userId"), new java.util.ArrayList<>());
        }
        JsonArray list = new JsonArray();
        for (String id : data.fansOf(str(me, "userId"))) {
            JsonObject u = data.user(id);
            if (u != null && !seen.contains(id)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", str(u, "name"));
                o.addProperty("img", CampusApi.absolute(str(u, "img"), call));
                list.add(o);
            }
        }
        return list;
    }

    private String userOrMe(CampusServer.Call call) {
        String userId = call.param("userId");
        return userId == null || userId.isEmpty() ? str(api.sessionUser(call), "userId") : userId;
    }

    /** One page ("offset", "limits") of users whose name contains "keywords", as UserComplete. */
    private JsonArray userPage(List<String> userIds, CampusServer.Call call) {
        JsonObject viewer = api.sessionUser(call);
        int offset = call.param("offset") == null ? 0 : Integer.parseInt(call.param("offset"));
        int limit = call.param("limits") == null ? 20 : Integer.parseInt(call.param("limits"));
        String key = call.param("keywords");
        JsonArray list = new JsonArray();
        int skipped = 0;
        for (String id : userIds) {
            JsonObject u = data.user(id);
            if (u == null || (key != null && !key.isEmpty() && !String.valueOf(str(u, "name")).contains(key))) {
                continue;
            }
            if (skipped++ < offset) {
                continue;
            }
            if (list.size() >= limit) {
                break;
            }
            list.add(userItem(id, u, viewer, call));
        }
        return list;
    }

    /** A user as UserComplete, with the viewer's flags. */
    JsonObject userItem(String id, JsonObject u, JsonObject viewer, CampusServer.Call call) {
        {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("userId", id);
            for (String f : new String[]{"name", "gender", "userRole", "userType", "tenantId", "signature", "className", "grade"}) {
                o.addProperty(f, str(u, f));
            }
            o.addProperty("academy", str(u, "collegeName"));
            o.addProperty("img", CampusApi.absolute(str(u, "img"), call));
            viewerFields(data, viewer, u, o);
            return o;
        }
    }

    // ---- collected posts ------------------------------------------------------------------------

    /**
     * The user's collected posts (what v3/collect stored, CircleApi), newest post first, older than
     * "timeValue" when not 0; the post's time is the paging cursor.
     */
    Object collectList(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        int limit = call.param("limits") == null ? 20 : Integer.parseInt(call.param("limits"));
        long before = call.param("timeValue") == null ? 0 : Long.parseLong(call.param("timeValue"));
        JsonArray list = new JsonArray();
        for (JsonObject post : data.collectedPosts(str(me, "userId"))) {
            long time = post.get("createTime").getAsLong();
            if (list.size() >= limit) {
                break;
            }
            if (before > 0 && time >= before) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("timeValue", time);
            // the moment the user collected it
            JsonElement at = post.has("collectedAt") ? post.getAsJsonObject("collectedAt").get(str(me, "userId")) : null;
            row.addProperty("collectTime", at == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(at.getAsLong())));
            row.addProperty("freshDeleteStatus", "NO");
            JsonObject fresh = circle.freshItem(post, me, call);
            fresh.addProperty("isCollect", true);
            row.add("fresh", fresh);
            list.add(row);
        }
        return list;
    }
}
