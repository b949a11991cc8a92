// Part of the stand-in for the app's REST server (see CampusServer): the maker shops (MakerApi
// v3/maker/*) — the school's products (each a student's skill or service for sale), one's own
// products and the shop applications that add them (waiting for review), a product's detail, its
// likes and comments, and the orders of products — seeded from seed.json's makerProducts.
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

/**
 * Keeps the maker market in memory: products are seeded from the seed data and sorted newest first
 * by publishTimestamp, and orders are kept in a second list; both lists are guarded by this
 * object's monitor, and product lists page by offset and limit over a copied snapshot. Most calls
 * first resolve the session user and answer not-logged-in when there is none. The school listing,
 * home card and order creation only take PASS products of the user's own tenant. An order changes
 * its paired seller and buyer statuses only through step, which also appends a time-flow entry;
 * orderView counts those entries to light the progress chart.
 */
final class CampusMakerApi {

    private final CampusData data;
    private final CampusApi api;
    /** Every product, newest first. */
    private final List<JsonObject> products = new ArrayList<>();
    /** Every order, newest first: orderId, productId, buyerId, sellerId, productNum, sellerStatus, buyerStatus, timeFlows, score, deletedBy. */
    private final List<JsonObject> orders = new ArrayList<>();
    private int nextOrder = 1;
    /** The text of each side's order status. */
    private static final java.util.Map<String, String> STATUS_TEXTS = new java.util.HashMap<>();

    static {
        String[] texts = {"SELLER_PEND", "待接单", "SELLER_PEND_FINISH", "进行中", "SELLER_FINISH", "已完成", "SELLER_CLOSED", "已关闭",
                "BUYER_PEND", "待接单", "BUYER_TRADING", "进行中", "BUYER_PEND_GRADE", "待评价", "BUYER_FINISH", "已完成", "BUYER_CLOSED", "已关闭"};
        for (int i = 0; i < texts.length; i += 2) {
            STATUS_TEXTS.put(texts[i], texts[i + 1]);
        }
    }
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
            return CampusServer.Reply.notLoggedIn();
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
            return CampusServer.Reply.notLoggedIn();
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
            return CampusServer.Reply.notLoggedIn();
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

    /** A shop application: the user's new product (title, descr, price, pictures, video), waiting for review (PEND). */
    synchronized Object apply(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        int next = products.size() + 1;
        while (product("m" + next) != null) {
            next++;
        }
        JsonObject p = new JsonObject();
        p.addProperty("productId", "m" + next);
        p.addProperty("tenantId", str(user, "tenantId"));
        p.addProperty("userId", str(user, "userId"));
        p.addProperty("title", call.required("title"));
        p.addProperty("descr", call.param("descr"));
        p.addProperty("price", call.required("price"));
        JsonArray imgs = new JsonArray();
        for (String img : (call.param("imgUrls") == null ? "" : call.param("imgUrls")).split(",")) {
            if (!img.isEmpty()) {
                imgs.add(img);
            }
        }
        p.add("imgUrls", imgs);
        p.addProperty("videoUrl", call.param("videoUrl"));
        p.addProperty("videoCover", call.param("videoCover"));
        p.addProperty("status", "PEND");
        p.addProperty("statusDescr", "审核中");
        p.addProperty("publishTimestamp", System.currentTimeMillis());
        p.add("likes", new JsonArray());
        products.add(0, p);
        JsonObject result = new JsonObject();
        result.addProperty("productId", str(p, "productId"));
        return result;
    }

    /** The user deletes one of the user's own products, unless it has an order not yet finished or closed. */
    synchronized Object deleteProduct(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject p = product(call.pathParams.get("productId"));
        if (p == null || !str(p, "userId").equals(str(user, "userId"))) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "商品不存在");
        }
        for (JsonObject o : orders) {
            if (str(o, "productId").equals(str(p, "productId")) && str(o, "sellerStatus").matches("SELLER_PEND(_FINISH)?")) {
                return CampusServer.Reply.error(CampusApi.REFUSED, "该技能下有未完成订单，无法删除");
            }
        }
        products.remove(p);
        return true;
    }

    Object detail(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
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
            return CampusServer.Reply.notLoggedIn();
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
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject p = product(call.required("productId"));
        if (p == null) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "商品不存在");
        }
        String replyUserId = call.param("replyUserId");
        return comments.add(str(p, "productId"), str(user, "userId"), replyUserId != null && data.user(replyUserId) != null ? replyUserId : null,
                call.required("content"), CampusApi.absolute(call.param("imgUrls"), call));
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

    // ---- orders: a buyer orders an approved product, its seller accepts or rejects it and finishes it,
    // the buyer grades it; either side may cancel an open order and delete a closed one from its list

    /** Creates an order of productNum of an approved product of another user; gives its id. */
    Object createOrder(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject p = product(call.required("productId"));
        if (p == null || !onSale(p, user)) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "商品不存在");
        }
        if (str(p, "userId").equals(str(user, "userId"))) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "不能购买自己的商品");
        }
        int num = Integer.parseInt(call.required("productNum"));
        if (num < 1) {
            throw new IllegalArgumentException("productNum " + num);
        }
        JsonObject o = new JsonObject();
        o.addProperty("productId", str(p, "productId"));
        o.addProperty("buyerId", str(user, "userId"));
        o.addProperty("sellerId", str(p, "userId"));
        o.addProperty("productNum", num);
        o.addProperty("createTime", System.currentTimeMillis());
        o.add("deletedBy", new JsonArray());
        synchronized (this) {
            o.addProperty("orderId", "o" + (nextOrder++));
            orders.add(0, o);
        }
        step(o, "SELLER_PEND", "BUYER_PEND", "下单");
        return str(o, "orderId");
    }

    Object buyerOrders(CampusServer.Call call) {
        return orderList(call, "buyerId");
    }

    Object sellerOrders(CampusServer.Call call) {
        return orderList(call, "sellerId");
    }

    /** The user's orders on one side, newest first, by offset and limit, without those the user deleted. */
    private Object orderList(CampusServer.Call call, String side) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        int offset = intParam(call, "offset", 0);
        int limit = intParam(call, "limit", 20);
        JsonArray list = new JsonArray();
        int seen = 0;
        synchronized (this) {
            for (JsonObject o : orders) {
                if (str(user, "userId").equals(str(o, side)) && !o.getAsJsonArray("deletedBy").contains(new JsonPrimitive(str(user, "userId")))
                        && seen++ >= offset && list.size() < limit) {
                    list.add(orderView(o, user, call));
                }
            }
        }
        return list;
    }

    /** How many orders wait for the seller to accept them. */
    Object pendNum(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        int n = 0;
        synchronized (this) {
            for (JsonObject o : orders) {
                n += str(user, "userId").equals(str(o, "sellerId")) && "SELLER_PEND".equals(str(o, "sellerStatus")) ? 1 : 0;
            }
        }
        return n;
    }

    Object orderDetail(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject o = order(call.pathParams.get("orderId"));
        if (o == null || !isParty(o, user) || o.getAsJsonArray("deletedBy").contains(new JsonPrimitive(str(user, "userId")))) {
            return CampusServer.Reply.error(7001, "订单已被你删除");
        }
        return orderView(o, user, call);
    }

    /** A seller's or buyer's step: the path's last but one segment names it (accept, reject, finish, cancel, del). */
    Object orderStep(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject o = order(call.pathParams.get("orderId"));
        if (o == null || !isParty(o, user)) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "订单不存在");
        }
        boolean seller = str(user, "userId").equals(str(o, "sellerId"));
        String[] parts = call.path.split("/");
        String action = parts[parts.length - 2];
        String sellerStatus = str(o, "sellerStatus");
        if ("del".equals(action)) {
            if (!sellerStatus.equals("SELLER_CLOSED") && !sellerStatus.equals("SELLER_FINISH")) {
                return CampusServer.Reply.error(CampusApi.REFUSED, "订单未结束");
            }
            synchronized (this) {
                o.getAsJsonArray("deletedBy").add(str(user, "userId"));
            }
        } else if (seller && "SELLER_PEND".equals(sellerStatus) && "accept".equals(action)) {
            step(o, "SELLER_PEND_FINISH", "BUYER_TRADING", "接单");
        } else if ((seller && "SELLER_PEND".equals(sellerStatus) && "reject".equals(action))
                || ("cancel".equals(action) && ("SELLER_PEND".equals(sellerStatus) || (seller && "SELLER_PEND_FINISH".equals(sellerStatus))))) {
            step(o, "SELLER_CLOSED", "BUYER_CLOSED", seller ? "卖家关闭订单" : "买家取消订单");
        } else if (seller && "SELLER_PEND_FINISH".equals(sellerStatus) && "finish".equals(action)) {
            step(o, "SELLER_FINISH", "BUYER_PEND_GRADE", "完成");
        } else {
            return CampusServer.Reply.error(CampusApi.REFUSED, "订单状态已变化");
        }
        return true;
    }

    /** The buyer grades a finished order (score 1 to 5). */
    Object grade(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        JsonObject o = order(call.required("orderId"));
        if (user == null || o == null || !str(user, "userId").equals(str(o, "buyerId")) || !"BUYER_PEND_GRADE".equals(str(o, "buyerStatus"))) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "订单不能评价");
        }
        int score = (int) Double.parseDouble(call.required("score"));
        if (score < 1 || score > 5) {
            throw new IllegalArgumentException("score " + score);
        }
        synchronized (this) {
            o.addProperty("score", score);
        }
        step(o, "SELLER_FINISH", "BUYER_FINISH", "评价");
        return true;
    }

    private synchronized void step(JsonObject o, String sellerStatus, String buyerStatus, String what) {
        o.addProperty("sellerStatus", sellerStatus);
        o.addProperty("buyerStatus", buyerStatus);
        if (!o.has("timeFlows")) {
            o.add("timeFlows", new JsonArray());
        }
        JsonObject flow = new JsonObject();
        flow.addProperty("timeDescr", what);
        flow.addProperty("timeDisplay", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        o.getAsJsonArray("timeFlows").add(flow);
    }

    private synchronized JsonObject order(String orderId) {
        for (JsonObject o : orders) {
            if (str(o, "orderId").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    private static boolean isParty(JsonObject o, JsonObject user) {
        return str(user, "userId").equals(str(o, "buyerId")) || str(user, "userId").equals(str(o, "sellerId"));
    }

    /** An order as MakerOrder, seen by one of its two sides. */
    private synchronized JsonObject orderView(JsonObject o, JsonObject user, CampusServer.Call call) {
        JsonObject p = product(str(o, "productId"));
        boolean seller = str(user, "userId").equals(str(o, "sellerId"));
        JsonObject v = copy(o, "orderId", "productId", "sellerStatus", "buyerStatus", "timeFlows", "score");
        String status = str(o, seller ? "sellerStatus" : "buyerStatus");
        v.addProperty("status", status);
        v.addProperty("statusDescr", STATUS_TEXTS.getOrDefault(status, status));
        v.addProperty("chartTitle", STATUS_TEXTS.getOrDefault(status, status));
        // the progress chart: ordered, accepted, finished, graded; a step lights up once reached
        int reached = o.getAsJsonArray("timeFlows").size();
        JsonArray chart = new JsonArray();
        String[] steps = {"下单", "接单", "完成", "评价"};
        for (int i = 0; i < steps.length; i++) {
            JsonObject step = new JsonObject();
            step.addProperty("desc", steps[i]);
            step.addProperty("lightUp", i < reached && !status.endsWith("CLOSED"));
            chart.add(step);
        }
        v.add("chartFlows", chart);
        v.addProperty("seller", seller);
        v.addProperty("productNum", str(o, "productNum"));
        v.addProperty("price", p == null ? "" : str(p, "price"));
        v.addProperty("totalPrice", p == null ? "" : new java.math.BigDecimal(str(p, "price")).multiply(new java.math.BigDecimal(str(o, "productNum"))).toPlainString());
        v.addProperty("productTitle", p == null ? "" : str(p, "title"));
        v.addProperty("productImg", p == null ? "" : firstImg(p, call));
        v.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(o.get("createTime").getAsLong())));
        v.add("buyerInfo", userView(str(o, "buyerId"), call));
        v.add("sellerInfo", userView(str(o, "sellerId"), call));
        int sold = 0;
        int satisfied = 0;
        for (JsonObject other : orders) {
            if (str(other, "sellerId").equals(str(o, "sellerId")) && "SELLER_FINISH".equals(str(other, "sellerStatus"))) {
                sold++;
                satisfied += other.has("score") && other.get("score").getAsInt() >= 4 ? 1 : 0;
            }
        }
        v.addProperty("saleNum", String.valueOf(sold));
        v.addProperty("satisfyNum", String.valueOf(satisfied));
        return v;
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
