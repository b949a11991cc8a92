// Part of the stand-in for the app's REST server (see CampusServer): the second-hand market
// (TaoApi v3/tao/*) — categories, the school's item list and search, one's own items, item detail,
// likes, comments and replies, publishing, editing and republishing, bumping (for coins), taking off the shelf and deleting — working on CampusData's tao items; and the
// user's message settings that publishing asks first (v3/user/focusAndMsg/states, v3/user/msg/states).
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusTaoApi {

    /** How many items a user may also post to the circle each day. */
    private static final int SYNCS_PER_DAY = 3;
    /** What a bump costs (the app's dialog: 6 coins), and the errCode of one without enough coins. */
    private static final int POLISH_COINS = 6;
    private static final int NOT_ENOUGH_COINS = 1601;

    private final CampusData data;
    private final CampusApi api;
    /** The items' comments and replies. */
    private final CampusMarketComments comments = new CampusMarketComments("tc");

    CampusTaoApi(CampusData data, CampusApi api) {
        this.data = data;
        this.api = api;
    }

    /** Whether a new item may also be posted to the circle, and how many such posts are left today. */
    Object setup(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        long dayStart = System.currentTimeMillis() / 86400000L * 86400000L;
        int synced = 0;
        for (JsonObject t : data.taoItems()) {
            if (str(user, "userId").equals(str(t, "userId")) && t.get("publicTimestamp").getAsLong() >= dayStart && "true".equals(str(t, "isSync"))) {
                synced++;
            }
        }
        JsonObject setup = new JsonObject();
        setup.addProperty("isOpen", true);
        setup.addProperty("count", Math.max(0, SYNCS_PER_DAY - synced));
        return setup;
    }

    Object categories(CampusServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject c : data.taoCategories()) {
            list.add(c.deepCopy());
        }
        return list;
    }

    /** The items on sale at the user's school, newest first; title search and category filter. */
    Object list(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String title = call.param("title");
        String categoryId = call.param("categoryId");
        JsonArray list = new JsonArray();
        for (JsonObject t : data.taoItems()) {
            if (!"SHELVES".equals(str(t, "status")) || !str(user, "tenantId").equals(str(t, "tenantId"))
                    || (categoryId != null && !categoryId.isEmpty() && !categoryId.equals(str(t, "categoryId")))
                    || (title != null && !title.isEmpty() && !str(t, "title").toLowerCase(Locale.ROOT).contains(title.toLowerCase(Locale.ROOT)))) {
                continue;
            }
            addPaged(list, t, user, call);
        }
        return list;
    }

    /** The user's own items, whatever their status, newest first. */
    Object myList(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonObject t : data.taoItems()) {
            if (str(user, "userId").equals(str(t, "userId"))) {
                addPaged(list, t, user, call);
            }
        }
        return list;
    }

    private void addPaged(JsonArray list, JsonObject t, JsonObject user, CampusServer.Call call) {
        int limit = call.param("limits") == null ? 20 : Integer.parseInt(call.param("limits"));
        long before = call.param("timeValue") == null ? 0 : Long.parseLong(call.param("timeValue"));
        if (list.size() < limit && (before <= 0 || t.get("publicTimestamp").getAsLong() < before)) {
            list.add(view(t, user, call));
        }
    }

    Object detail(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject t = data.taoItem(call.pathParams.get("wid"));
        if (t == null) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "商品不存在");
        }
        if (!str(user, "tenantId").equals(str(t, "tenantId"))) {
            return CampusServer.Reply.error(6111, "该商品不在本校售卖哦");
        }
        synchronized (data) {
            t.addProperty("readNum", (t.has("readNum") ? t.get("readNum").getAsInt() : 0) + 1);
        }
        return view(t, user, call);
    }

    /** toggle DO likes the item, UNDO takes the like back. */
    Object like(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject t = data.taoItem(call.required("taoId"));
        if (t == null) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "商品不存在");
        }
        JsonPrimitive me = new JsonPrimitive(str(user, "userId"));
        synchronized (data) {
            JsonArray likes = t.getAsJsonArray("likes");
            if ("UNDO".equals(call.param("toggle"))) {
                likes.remove(me);
            } else if (!likes.contains(me)) {
                likes.add(me);
            }
        }
        return true;
    }

    Object likeList(CampusServer.Call call) {
        JsonObject t = data.taoItem(call.pathParams.get("taoId"));
        JsonArray list = new JsonArray();
        if (t != null) {
            for (JsonElement id : t.getAsJsonArray("likes")) {
                list.add(userView(data.user(id.getAsString()), call));
            }
        }
        return list;
    }

    Object publish(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        Object refused = formRefusal(call);
        if (refused != null) {
            return refused;
        }
        String title = call.required("title");
        String categoryId = call.required("categoryId");
        JsonObject item = new JsonObject();
        item.addProperty("tenantId", str(user, "tenantId"));
        item.addProperty("userId", str(user, "userId"));
        item.addProperty("categoryId", categoryId);
        item.addProperty("title", title);
        item.addProperty("descr", call.param("descr"));
        item.addProperty("imgUrls", call.param("imgUrls"));
        item.addProperty("videoUrl", call.param("videoUrl"));
        item.addProperty("price", call.required("price"));
        item.addProperty("oldPrice", call.param("oldPrice"));
        item.addProperty("isSync", "true".equals(call.param("isSync")));
        JsonObject result = new JsonObject();
        result.addProperty("id", str(data.addTaoItem(item), "wid"));
        return result;
    }

    /** The owner saves the item's form again (an edit), or republishes an item off the shelf (isRedistribution), which puts it on sale anew. */
    Object update(CampusServer.Call call) {
        JsonObject t = ownItem(call);
        if (t == null) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "商品不存在");
        }
        Object refused = formRefusal(call);
        if (refused != null) {
            return refused;
        }
        synchronized (data) {
            for (String key : new String[]{"title", "descr", "imgUrls", "videoUrl", "price", "oldPrice", "categoryId"}) {
                t.addProperty(key, call.param(key));
            }
            t.addProperty("isSync", "true".equals(call.param("isSync")));
            if ("true".equals(call.param("isRedistribution"))) {
                t.addProperty("status", "SHELVES");
                t.addProperty("publicTimestamp", System.currentTimeMillis());
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", str(t, "wid"));
        return result;
    }

    /** Why the publish form is refused (a title under 5 characters, an unknown category), or null. */
    private Object formRefusal(CampusServer.Call call) {
        if (call.required("title").trim().length() < 5) {
            return CampusServer.Reply.error(1315, "标题不能少于5个字");
        }
        if (data.taoCategory(call.required("categoryId")) == null) {
            return CampusServer.Reply.error(1315, "分类不存在");
        }
        return null;
    }

    /** An item's comments (Comment beans), oldest first, limits per page, after newestTimeValue. */
    Object commentList(CampusServer.Call call) {
        int limit = call.param("limits") == null ? 20 : Integer.parseInt(call.param("limits"));
        long after = call.param("newestTimeValue") == null ? 0 : Long.parseLong(call.param("newestTimeValue"));
        return comments.list(call.pathParams.get("taoId"), after, limit, call, (id, c) -> userView(data.user(id), c));
    }

    /** A comment on an item (taoId), or a reply to one (commentId); not on an item taken off the shelf. */
    Object comment(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String taoId = call.param("taoId");
        String commenteeId = null;
        if (call.param("commentId") != null) {
            JsonObject replied = comments.get(call.param("commentId"));
            if (replied == null) {
                return CampusServer.Reply.error(CampusApi.REFUSED, "评论不存在");
            }
            taoId = str(replied, "hostId");
            commenteeId = str(replied, "userId");
        }
        JsonObject t = data.taoItem(taoId == null ? "" : taoId);
        if (t == null || !"SHELVES".equals(str(t, "status"))) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "不能评论");
        }
        String img = call.param("imgUrls");
        return comments.add(taoId, str(user, "userId"), commenteeId, call.required("content"),
                img == null || img.isEmpty() ? null : CampusApi.absolute(img, call));
    }

    /** The comment's author or the item's owner deletes a comment. */
    Object deleteComment(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        JsonObject c = comments.get(call.required("commentId"));
        JsonObject t = c == null ? null : data.taoItem(str(c, "hostId"));
        if (user == null || c == null || (!str(user, "userId").equals(str(c, "userId"))
                && (t == null || !str(user, "userId").equals(str(t, "userId"))))) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "评论不存在");
        }
        comments.remove(str(c, "id"));
        JsonObject result = new JsonObject();
        result.addProperty("id", str(c, "id"));
        return result;
    }

    /** The owner bumps the item to the top of the list (publicTimestamp now), paying POLISH_COINS when isCost is 1. */
    Object polish(CampusServer.Call call) {
        JsonObject t = ownItem(call);
        if (t == null || !"SHELVES".equals(str(t, "status"))) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "商品不存在");
        }
        if ("1".equals(call.param("isCost")) && !api.engage.addRecord(str(t, "userId"), "POLISH_TAO", "置顶商品", -POLISH_COINS)) {
            return CampusServer.Reply.error(NOT_ENOUGH_COINS, "coin_not_sufficient_funds");
        }
        synchronized (data) {
            t.addProperty("publicTimestamp", System.currentTimeMillis());
        }
        return true;
    }

    /** The owner puts the item on or off the shelf (SHELVES / OUT_SHELVES). */
    Object updateStatus(CampusServer.Call call) {
        JsonObject t = ownItem(call);
        if (t == null) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "商品不存在");
        }
        String status = call.required("status");
        if (!"SHELVES".equals(status) && !"OUT_SHELVES".equals(status)) {
            throw new IllegalArgumentException("unknown status " + status);
        }
        synchronized (data) {
            t.addProperty("status", status);
        }
        return true;
    }

    Object delete(CampusServer.Call call) {
        JsonObject t = ownItem(call);
        if (t == null || !data.removeTaoItem(str(t, "wid"))) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "商品不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", str(t, "wid"));
        return result;
    }

    private JsonObject ownItem(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        JsonObject t = data.taoItem(call.required("wid"));
        return user != null && t != null && str(user, "userId").equals(str(t, "userId")) ? t : null;
    }

    /** An item as TodayTao reads it, seen by the given user. */
    private JsonObject view(JsonObject t, JsonObject user, CampusServer.Call call) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"wid", "title", "descr", "videoUrl", "price", "oldPrice", "status", "publicTimestamp", "readNum"}) {
            if (t.has(key)) {
                o.add(key, t.get(key));
            }
        }
        StringBuilder imgs = new StringBuilder();
        String raw = str(t, "imgUrls");
        if (raw != null) {
            for (String img : raw.split(",")) {
                if (!img.isEmpty()) {
                    imgs.append(imgs.length() > 0 ? "," : "").append(CampusApi.absolute(img, call));
                }
            }
        }
        o.addProperty("imgUrls", imgs.toString());
        o.addProperty("publicTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(t.get("publicTimestamp").getAsLong())));
        JsonArray likes = t.getAsJsonArray("likes");
        o.addProperty("likeNum", likes.size());
        o.addProperty("commentNum", comments.count(str(t, "wid")));
        o.addProperty("isLike", likes.contains(new JsonPrimitive(str(user, "userId"))));
        JsonObject category = data.taoCategory(str(t, "categoryId"));
        o.add("category", category == null ? null : category.deepCopy());
        JsonObject seller = userView(data.user(str(t, "userId")), call);
        o.add("cUser", seller);
        o.add("baseUser", seller); // the home feed's market card reads the seller as baseUser
        return o;
    }

    private static JsonObject userView(JsonObject u, CampusServer.Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(u, "userId"));
        o.addProperty("userId", str(u, "userId"));
        o.addProperty("name", str(u, "name"));
        o.addProperty("img", CampusApi.absolute(str(u, "img"), call));
        o.addProperty("gender", str(u, "gender"));
        o.addProperty("userRole", str(u, "userRole"));
        o.addProperty("tenantId", str(u, "tenantId"));
        return o;
    }
}
