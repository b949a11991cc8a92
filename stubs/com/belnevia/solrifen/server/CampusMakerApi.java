// Part of the stand-in for the app's REST server (see CampusServer): the maker shops (MakerApi
// v3/maker/*) — the school's products (each a student's skill or service for sale), one's own
// products, a product's detail, its likes and comments — seeded from seed.json's makerProducts.
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusMakerApi {

    private final CampusData data;
    private final CampusApi api;
    /** Every product, newest first. */
    private final List<JsonObject> products = new ArrayList<>();
    /** The products' comments and replies. */
    private final CampusMarketComments comments = new CampusMarketComments("mc");

    CampusMakerApi(CampusData data, CampusApi api) {
        this.data = data;
        this.api = api;
        for (JsonElement e : CampusData.seedArray("makerProducts")) {
            JsonObject p = e.getAsJsonObject();
            p.add("likes", new JsonArray());
            products.add(p);
        }
        products.sort((a, b) -> Long.compare(b.get("publishTimestamp").getAsLong(), a.get("publishTimestamp").getAsLong()));
    }

    private static CampusServer.Reply notLoggedIn() {
        return CampusServer.Reply.error(CampusApi.NOT_LOGGED_IN, "login_state_unauthorized");
    }

    private synchronized List<JsonObject> products() {
        return new ArrayList<>(products);
    }

    private synchronized JsonObject product(String productId) {
        for (JsonObject p : products) {
            if (str(p, "productId").equals(productId)) {
                return p;
            }
        }
        return null;
    }

    /** The approved products of the user's school, paged by offset and limit (Maker beans). */
    Object index(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : paged(call, q -> onSale(q, user))) {
            JsonObject o = copy(p, "productId", "title", "price", "imgUrls", "videoCover");
            o.addProperty("likeNum", p.getAsJsonArray("likes").size());
            o.add("creator", creator(p, call));
            list.add(absoluteImgs(o, call));
        }
        return list;
    }

    /** The products that pass the filter, newest first, from the call's offset, at most its limit. */
    private List<JsonObject> paged(CampusServer.Call call, Predicate<JsonObject> filter) {
        int offset = intParam(call, "offset", 0);
        int limit = intParam(call, "limit", 20);
        List<JsonObject> page = new ArrayList<>();
        int seen = 0;
        for (JsonObject p : products()) {
            if (filter.test(p) && seen++ >= offset && page.size() < limit) {
                page.add(p);
            }
        }
        return page;
    }

    /** The home card of the market list: the school's newest approved products, one per shop owner. */
    Object card(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray shops = new JsonArray();
        List<String> owners = new ArrayList<>();
        for (JsonObject p : products()) {
            if (onSale(p, user) && !owners.contains(str(p, "userId"))) {
                owners.add(str(p, "userId"));
                JsonObject o = copy(p, "productId", "title", "price");
                o.addProperty("imgUrl", firstImg(p, call));
                o.add("creator", creator(p, call));
                shops.add(o);
            }
        }
        JsonObject card = new JsonObject();
        card.add("makerCardProductVoList", shops);
        return card;
    }

    /** The user's own products, whatever their review status (MakerMyListBean). */
    Object myList(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : paged(call, q -> str(q, "userId").equals(str(user, "userId")))) {
            JsonObject o = copy(p, "productId", "title", "price", "statusDescr");
            o.addProperty("staus", str(p, "status"));
            o.addProperty("imgUrl", firstImg(p, call));
            o.addProperty("readNum", p.has("readNum") ? p.get("readNum").getAsInt() : 0);
            o.addProperty("commentNum", comments.count(str(p, "productId")));
            list.add(o);
        }
        return list;
    }

    Object detail(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject p = product(call.pathParams.get("productId"));
        if (p == null) {
            JsonObject gone = new JsonObject();
            gone.addProperty("deleteStatus", true);
            return gone;
        }
        synchronized (this) {
            p.addProperty("readNum", (p.has("readNum") ? p.get("readNum").getAsInt() : 0) + 1);
        }
        JsonObject o = copy(p, "productId", "title", "price", "descr", "imgUrls", "videoCover", "videoUrl");
        o.addProperty("authStatus", str(p, "status"));
        o.addProperty("deleteStatus", false);
        o.addProperty("like", likedBy(p, user));
        o.addProperty("likeNum", p.getAsJsonArray("likes").size());
        o.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(p.get("publishTimestamp").getAsLong())));
        o.add("creator", creator(p, call));
        return absoluteImgs(o, call);
    }

    /** like/do and like/undo: the user likes a product or takes the like back. */
    Object like(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        JsonObject p = product(call.pathParams.get("productId"));
        if (user == null) {
            return notLoggedIn();
        }
        if (p == null) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "商品不存在");
        }
        JsonPrimitive me = new JsonPrimitive(str(user, "userId"));
        synchronized (this) {
            JsonArray likes = p.getAsJsonArray("likes");
            if (call.path.contains("/like/undo/")) {
                likes.remove(me);
            } else if (!likes.contains(me)) {
                likes.add(me);
            }
        }
        return true;
    }

    /** The users who like a product, by limit and offset. */
    Object likeList(CampusServer.Call call) {
        JsonObject p = product(call.pathParams.get("productId"));
        int offset = intParam(call, "offset", 0);
        int limit = intParam(call, "limit", 20);
        JsonArray list = new JsonArray();
        synchronized (this) {
            JsonArray likes = p == null ? new JsonArray() : p.getAsJsonArray("likes");
            for (int i = offset; i < likes.size() && list.size() < limit; i++) {
                list.add(userView(likes.get(i).getAsString(), call));
            }
        }
        return list;
    }

    /** A product's comments (Comment beans), oldest first, limit per page, after timestamp. */
    Object commentList(CampusServer.Call call) {
        long after = call.param("timestamp") == null ? 0 : Long.parseLong(call.param("timestamp"));
        return comments.list(call.required("productId"), after, intParam(call, "limit", 20), call, this::userView);
    }

    /** A comment on a product, or (with replyId and replyUserId) a reply to one of its comments. */
    Object comment(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject p = product(call.required("productId"));
        if (p == null) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "商品不存在");
        }
        String replyUserId = call.param("replyUserId");
        return comments.add(str(p, "productId"), str(user, "userId"), replyUserId != null && data.user(replyUserId) != null ? replyUserId : null,
                call.required("content"), call.param("imgUrls"));
    }

    /** The comment's author or the product's owner deletes a comment. */
    Object deleteComment(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        JsonObject c = comments.get(call.pathParams.get("id"));
        JsonObject p = c == null ? null : product(str(c, "hostId"));
        if (user == null || c == null || (!str(user, "userId").equals(str(c, "userId")) && (p == null || !str(user, "userId").equals(str(p, "userId"))))) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "评论不存在");
        }
        comments.remove(str(c, "id"));
        return true;
    }

    private synchronized boolean likedBy(JsonObject p, JsonObject user) {
        return p.getAsJsonArray("likes").contains(new JsonPrimitive(str(user, "userId")));
    }

    private static boolean onSale(JsonObject p, JsonObject user) {
        return "PASS".equals(str(p, "status")) && str(user, "tenantId").equals(str(p, "tenantId"));
    }

    private JsonObject creator(JsonObject p, CampusServer.Call call) {
        return userView(str(p, "userId"), call);
    }

    private JsonObject userView(String userId, CampusServer.Call call) {
        JsonObject u = data.user(userId);
        JsonObject o = copy(u, "name", "gender", "userRole", "tenantId", "userId");
        o.addProperty("id", str(u, "userId"));
        o.addProperty("img", CampusApi.absolute(str(u, "img"), call));
        return o;
    }

    private static String firstImg(JsonObject p, CampusServer.Call call) {
        JsonArray imgs = p.getAsJsonArray("imgUrls");
        return imgs == null || imgs.size() == 0 ? "" : CampusApi.absolute(imgs.get(0).getAsString(), call);
    }

    private static JsonObject absoluteImgs(JsonObject o, CampusServer.Call call) {
        JsonArray imgs = new JsonArray();
        if (o.has("imgUrls")) {
            for (JsonElement e : o.getAsJsonArray("imgUrls")) {
                imgs.add(CampusApi.absolute(e.getAsString(), call));
            }
        }
        o.add("imgUrls", imgs);
        return o;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (from != null && from.has(key)) {
                o.add(key, from.get(key).deepCopy());
            }
        }
        return o;
    }

    private static int intParam(CampusServer.Call call, String name, int fallback) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}
