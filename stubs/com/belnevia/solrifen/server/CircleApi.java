// Stand-in for the app's REST server (see CampusServer): the circle (school feed) handlers — the
// default-circle feed, a post's detail, likes, collects and comments. Replies follow the app's
// beans FreshItem, Comment, PublishResult and Circle; what a call writes (likes, collects,
// comments) is kept on the post in CampusData and read back by the feed, the detail and the
// comment list.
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

import static com.belnevia.solrifen.server.CampusData.str;

final class CircleApi {

    private final CampusData data;
    private final CampusApi api;
    private int nextComment = 1;
    /** Likes each user got on the hot list. */
    private final java.util.Map<String, Integer> hotLikes = new java.util.HashMap<>();
    /** The comments a feed row shows at most (BaseItemDelegate.bindFindAllComment). */
    private static final int FEED_COMMENTS = 5;

    CircleApi(CampusData data, CampusApi api) {
        this.data = data;
        this.api = api;
    }

    /** The logged-in user's school circle, newest first, limits per page, before timeValue. */
    Object defaultCircleFreshList(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        return page(new ArrayList<>(data.postsOfCircle(defaultCircleId(user))), user, call);
    }

    /** A circle's posts as the default-circle feed gives them; a news channel's id lists its news. */
    Object circleFreshList(CampusServer.Call call) {
        String circleId = call.param("circleId");
        if (circleId != null && !data.news(null, circleId, false).isEmpty()) {
            return api.circleFreshList(call);
        }
        return page(new ArrayList<>(data.postsOfCircle(circleId)), api.sessionUser(call), call);
    }

    /** Recommended posts: those of every school, newest first, limits per page, before timeValue. */
    Object recommendFreshList(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        synchronized (data) {
            return page(new ArrayList<>(data.posts), user, call);
        }
    }

    /** The posts of a topic (joined on publishing), newest first, limits per page, before timeValue. */
    Object talkFreshList(CampusServer.Call call) {
        String talkId = call.required("talkId");
        List<JsonObject> posts = new ArrayList<>();
        synchronized (data) {
            for (JsonObject p : data.posts) {
                if (inTalk(p, talkId)) {
                    posts.add(p);
                }
            }
        }
        return page(posts, api.sessionUser(call), call);
    }

    private static boolean inTalk(JsonObject p, String talkId) {
        if (p.has("talkIds") && p.getAsJsonArray("talkIds").contains(new JsonPrimitive(talkId))) {
            return true;
        }
        if (p.has("freshCrossTalks") && p.get("freshCrossTalks").isJsonArray()) {
            for (JsonElement t : p.getAsJsonArray("freshCrossTalks")) {
                if (t.isJsonObject() && talkId.equals(str(t.getAsJsonObject(), "wid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The users who tipped a post (UserComplete), first tipper first, limits from offset. */
    Object rewardUserList(CampusServer.Call call) {
        return usersOf(call, "rewardedBy");
    }

    /** The users who liked a post (UserComplete), first first, limits from offset. */
    Object likeUserList(CampusServer.Call call) {
        return usersOf(call, "likedBy");
    }

    private Object usersOf(CampusServer.Call call, String key) {
        JsonObject post = post(call.pathParams.get("freshId"));
        if (post == null) {
            return CampusServer.Reply.error(2202, "fresh_not_exist");
        }
        int limit = call.param("limits") == null ? 20 : Integer.parseInt(call.param("limits"));
        int offset = call.param("offset") == null ? 0 : Integer.parseInt(call.param("offset"));
        JsonArray list = new JsonArray();
        synchronized (data) {
            JsonArray tippers = post.has(key) ? post.getAsJsonArray(key) : new JsonArray();
            for (int i = offset; i < tippers.size() && list.size() < limit; i++) {
                list.add(userSimple(data.user(tippers.get(i).getAsString()), call));
            }
        }
        return list;
    }

    /**
     * The hot list (UserHotListVo) of the caller's school: its users ranked by the likes and
     * comments their posts got and the likes they got on the list; yesterday's list counts the
     * posts from before today only.
     */
    Object hotList(CampusServer.Call call) {
        JsonObject viewer = api.sessionUser(call);
        if (viewer == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        boolean yesterday = Boolean.parseBoolean(call.param("isYesterday"));
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        java.util.Map<String, Integer> heat = new java.util.HashMap<>();
        synchronized (data) {
            for (JsonObject p : data.posts) {
                if (str(p, "tenantId").equals(str(viewer, "tenantId")) && (!yesterday || p.get("createTime").getAsLong() < today)) {
                    heat.merge(str(p, "userId"), p.get("likeCount").getAsInt() + p.get("commentCount").getAsInt(), Integer::sum);
                }
            }
            for (java.util.Map.Entry<String, Integer> e : hotLikes.entrySet()) {
                heat.computeIfPresent(e.getKey(), (k, v) -> v + e.getValue());
            }
        }
        List<String> ranked = new ArrayList<>(heat.keySet());
        ranked.sort((a, b) -> heat.get(b) - heat.get(a));
        JsonArray hots = new JsonArray();
        for (String userId : ranked) {
            JsonObject hot = new JsonObject();
            hot.add("user", userSimple(data.user(userId), call));
            // the podium's places 1 to 3; the others unranked (0), as the lists' row types take them
            hot.addProperty("rank", hots.size() < 3 ? hots.size() + 1 : 0);
            hot.addProperty("more", false);
            hots.add(hot);
        }
        JsonObject vo = new JsonObject();
        vo.add("userHots", hots);
        vo.addProperty("nextFlushSeconds", (today + 24 * 3600 * 1000L - System.currentTimeMillis()) / 1000);
        return vo;
    }

    /** A circle's notice ({"circleNotice": its title for requestType TITLE, else its text}, seed "circleNotices"; empty when it has none). */
    Object circleNotice(CampusServer.Call call) {
        JsonObject notice = seedItem("circleNotices", "circleId", call.required("circleId"));
        JsonObject o = new JsonObject();
        o.addProperty("circleNotice", notice == null ? "" : str(notice, "TITLE".equals(call.param("requestType")) ? "title" : "notice"));
        return o;
    }

    /** One circle (Circle): the school circle of a school, by its id circle_<tenantId>. */
    Object circleById(CampusServer.Call call) {
        String id = call.pathParams.get("id");
        return circle(id.startsWith("circle_") ? data.tenant(id.substring("circle_".length())) : null, call);
    }

    /** The circle of the name (circleName), as circleById gives it (the mamp://circle?name= link). */
    Object circleByName(CampusServer.Call call) {
        String name = call.required("circleName");
        for (JsonObject tenant : data.tenantList()) {
            if (name.equals(str(tenant, "circleName"))) {
                return circle(tenant, call);
            }
        }
        return circle(null, call);
    }

    /** A school's circle (Circle). */
    private Object circle(JsonObject tenant, CampusServer.Call call) {
        if (tenant == null) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "圈子不存在");
        }
        String id = "circle_" + str(tenant, "id");
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", str(tenant, "circleName"));
        c.addProperty("icon", CampusApi.absolute(str(tenant, "img"), call));
        c.addProperty("dataSrcType", "ALL");
        c.addProperty("dynamic", data.postsOfCircle(id).size());
        // its members: the school's users, its media accounts aside
        synchronized (data) {
            c.addProperty("userCount", data.users.values().stream().filter(u -> str(tenant, "id").equals(str(u, "tenantId")) && !"MEDIA".equals(str(u, "userRole"))).count());
        }
        return c;
    }

    /** A like for a user on the hot list, which raises the user there. */
    Object hotListLike(CampusServer.Call call) {
        if (api.sessionUser(call) == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String userId = call.required("userId");
        if (data.user(userId) == null) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "用户不存在");
        }
        synchronized (data) {
            hotLikes.merge(userId, 1, Integer::sum);
        }
        return true;
    }

    /** One page of posts as FreshItems: newest first, limits of them, older than timeValue. */
    private JsonArray page(List<JsonObject> posts, JsonObject user, CampusServer.Call call) {
        posts.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        int limit = call.param("limits") == null ? 10 : Integer.parseInt(call.param("limits"));
        long before = call.param("timeValue") == null ? 0 : Long.parseLong(call.param("timeValue"));
        JsonArray list = new JsonArray();
        for (JsonObject p : posts) {
            if (list.size() >= limit) {
                break;
            }
            if (before > 0 && p.get("createTime").getAsLong() >= before) {
                continue;
            }
            list.add(freshItem(p, user, call));
        }
        return list;
    }

    /** The posts pinned to the top of the user's school circle. */
    Object defaultCircleTopList(CampusServer.Call call) {
        return flagged(call, "top");
    }

    /** The hot posts of the user's school circle. */
    Object hotFreshList(CampusServer.Call call) {
        return flagged(call, "hot");
    }

    private Object flagged(CampusServer.Call call, String flag) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : data.postsOfCircle(defaultCircleId(user))) {
            if (p.has(flag) && p.get(flag).getAsBoolean()) {
                list.add(freshItem(p, user, call));
            }
        }
        return list;
    }

    /** The circles of the user's school (Circle beans): those to publish in and those of the discovery list. */
    Object tenantCircles(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        JsonArray list = new JsonArray();
        JsonObject tenant = user == null ? null : data.tenant(str(user, "tenantId"));
        if (tenant != null) {
            list.add((JsonObject) circle(tenant, call));
        }
        return list;
    }

    Object freshDetail(CampusServer.Call call) {
        JsonObject post = post(call.pathParams.get("id"));
        if (post == null) {
            return CampusServer.Reply.error(2202, "fresh_not_exist");
        }
        if (post.has("title")) {
            return consultItem(post, api.sessionUser(call), call);
        }
        return freshItem(post, api.sessionUser(call), call);
    }

    /** A consult topic (TopicBean, seed "consultTopics"): its title and a page of its articles. */
    Object consultTopic(CampusServer.Call call) {
        String topicId = call.param("topicId");
        JsonObject topic = topicId == null ? null : seedItem("consultTopics", "id", topicId);
        if (topic == null) {
            // no such topic: no data (the home feed asks along with its other cards and goes on without)
            return null;
        }
        int limit = call.param("limits") == null ? 10 : Integer.parseInt(call.param("limits"));
        int offset = call.param("offset") == null ? 0 : Integer.parseInt(call.param("offset"));
        JsonArray items = new JsonArray();
        JsonArray ids = topic.getAsJsonArray("newsIds");
        for (int i = offset; i < ids.size() && items.size() < limit; i++) {
            JsonObject n = post(ids.get(i).getAsString());
            if (n != null) {
                items.add(api.newsItem(n, call));
            }
        }
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "posterId", "title", "tag"}) {
            o.addProperty(key, str(topic, key));
        }
        o.add("freshList", items);
        return o;
    }

    /** The posters (Poster) of a posterId: those of the consult topic, or else the poster slot (seed posterSlots), that names it. */
    Object posters(CampusServer.Call call) {
        String posterId = call.param("posterId");
        JsonObject topic = posterId == null ? null : seedItem("consultTopics", "posterId", posterId);
        if (topic == null && posterId != null) {
            topic = seedItem("posterSlots", "posterId", posterId);
        }
        JsonArray list = new JsonArray();
        if (topic != null && topic.has("poster")) {
            JsonObject poster = topic.getAsJsonObject("poster").deepCopy();
            poster.addProperty("imgUrl", CampusApi.absolute(str(poster, "imgUrl"), call));
            list.add(poster);
        }
        return list;
    }

    /** The national (Yiban) feed as YibanYmms (seed "yibanPosts"): newest first, pageSize a page, pageNumber from 1. */
    Object yibanPosts(CampusServer.Call call) {
        if (api.sessionUser(call) == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : CampusData.seedArray("yibanPosts")) {
            posts.add(e.getAsJsonObject().deepCopy());
        }
        posts.sort((a, b) -> str(b, "newsSendtime").compareTo(str(a, "newsSendtime")));
        int size = Integer.parseInt(call.required("pageSize"));
        int from = Math.min((Integer.parseInt(call.required("pageNumber")) - 1) * size, posts.size());
        JsonArray list = new JsonArray();
        for (JsonObject p : posts.subList(from, Math.min(from + size, posts.size()))) {
            p.addProperty("ybUserhead", CampusApi.absolute(str(p, "ybUserhead"), call));
            for (JsonElement img : p.getAsJsonArray("imageList")) {
                img.getAsJsonObject().addProperty("imageUrl", CampusApi.absolute(str(img.getAsJsonObject(), "imageUrl"), call));
            }
            list.add(p);
        }
        return list;
    }

    /** v3/yiban/news/list: Yiban's news as YibanNews (seed "yibanNews"), pageSize a page, pageNumber from 1. */
    Object yibanNews(CampusServer.Call call) {
        if (api.sessionUser(call) == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonArray all = CampusData.seedArray("yibanNews");
        int size = Integer.parseInt(call.required("pageSize"));
        int from = (Integer.parseInt(call.required("pageNumber")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && list.size() < size; i++) {
            JsonObject n = all.get(i).getAsJsonObject().deepCopy();
            n.addProperty("imgUrl", CampusApi.absolute(str(n, "imgUrl"), call));
            n.addProperty("linkUrl", CampusApi.absolute(str(n, "linkUrl"), call));
            list.add(n);
        }
        return list;
    }

    private static JsonObject seedItem(String key, String field, String value) {
        for (JsonElement e : CampusData.seedArray(key)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A news article (consult) as its detail FreshItem: the article page, likes, collects, comments. */
    private JsonObject consultItem(JsonObject n, JsonObject viewer, CampusServer.Call call) {
        synchronized (data) {
            JsonObject o = api.newsItem(n, call);
            o.getAsJsonObject("reference").addProperty("srcUrl", call.baseUrl() + "consult/" + str(n, "freshId"));
            o.addProperty("freshStructType", "REFER");
            o.addProperty("sharePermit", "YES");
            o.addProperty("likeNum", n.has("likedBy") ? n.getAsJsonArray("likedBy").size() : 0);
            o.addProperty("isLike", has(n, "likedBy", viewer));
            o.addProperty("isCollect", has(n, "collectedBy", viewer));
            o.addProperty("commentNum", n.has("comments") ? n.getAsJsonArray("comments").size() : 0);
            return o;
        }
    }

    /** The page of a news article that its detail shows. */
    Object consultPage(CampusServer.Call call) {
        JsonObject n = post(call.pathParams.get("id"));
        if (n == null || !n.has("title")) {
            return CampusServer.Reply.bytes(404, "text/html; charset=utf-8", "<html><body>not found</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return CampusServer.Reply.html("<html><head><meta charset=\"utf-8\"><title>" + str(n, "title") + "</title></head><body><h1>"
                + str(n, "title") + "</h1><p>" + str(n, "author") + "</p></body></html>");
    }

    /**
     * The page that publishes what another app shared (page/publish/from_share, opened by
     * CpdailyShareActivity, which copied the shared link): the user's words and the link, pasted or
     * read from the clipboard, sent as a post through the bridge (CpdailyImpl publishFresh).
     * Robolectric runs no page script, so the test makes that bridge call itself, as send() does.
     */
    Object sharePublishPage(CampusServer.Call call) {
        return CampusServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>发动态</title></head><body>"
                + "<textarea id=\"content\" placeholder=\"说点什么\"></textarea><input id=\"link\" placeholder=\"粘贴链接\">"
                + "<button onclick=\"send()\">发布</button><script>"
                + "if (navigator.clipboard) { navigator.clipboard.readText().then(function (t) { link.value = t; }); }"
                + "function send() {"
                + " var fresh = {content: content.value, customRes: link.value ? {linkUrl: link.value, title: link.value} : null};"
                + " var secret = +prompt('', 'gap_init:');"
                + " _cordovaNative.exec(secret, 'CpdailyImpl', 'publishFresh', 'CpdailyImpl1', JSON.stringify([JSON.stringify(fresh)]));"
                + "}</script></body></html>");
    }

    /** A post's comments that were liked, most liked first. */
    Object hotComments(CampusServer.Call call) {
        JsonObject post = post(call.pathParams.get("freshId"));
        if (post == null) {
            return CampusServer.Reply.error(2202, "fresh_not_exist");
        }
        List<JsonObject> liked = new ArrayList<>();
        synchronized (data) {
            for (JsonElement e : post.has("comments") ? post.getAsJsonArray("comments") : new JsonArray()) {
                if (likes(e.getAsJsonObject()) > 0) {
                    liked.add(e.getAsJsonObject());
                }
            }
        }
        liked.sort((a, b) -> likes(b) - likes(a));
        JsonArray list = new JsonArray();
        for (JsonObject c : liked) {
            list.add(commentBean(c, call));
        }
        return list;
    }

    /** Like (toggle DO) or take back a like (UNDO) of post id, or of a comment's id; gives a PublishResult. */
    Object thumbsUp(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String freshId = call.required("id");
        JsonObject post = post(freshId);
        if (post == null) {
            // a comment is liked as a post is, by its id alone
            JsonObject commented = postOfComment(freshId);
            post = commented == null ? null : commentOf(commented, freshId);
        }
        if (post == null) {
            return CampusServer.Reply.error(2202, "fresh_not_exist");
        }
        boolean changed = toggle(post, "likedBy", str(user, "userId"), call.required("toggle"));
        if (changed) {
            synchronized (data) {
                int delta = "UNDO".equalsIgnoreCase(call.param("toggle")) ? -1 : 1;
                post.addProperty("likeCount", likes(post) + delta);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", freshId);
        result.addProperty("score", changed && !"UNDO".equalsIgnoreCase(call.param("toggle")) ? api.engage.payTask(str(user, "userId"), "LIKE") : 0);
        return result;
    }

    /** Collect (toggle DO) or un-collect (UNDO) a post for the logged-in user. */
    Object collect(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject post = post(call.required("freshId"));
        if (post == null) {
            return CampusServer.Reply.error(2202, "fresh_not_exist");
        }
        if (toggle(post, "collectedBy", str(user, "userId"), call.required("toggle")) && "DO".equalsIgnoreCase(call.required("toggle"))) {
            synchronized (data) {
                // when each user collected it, for the collection's rows (v3/user/collectList)
                if (!post.has("collectedAt")) {
                    post.add("collectedAt", new JsonObject());
                }
                post.getAsJsonObject("collectedAt").addProperty(str(user, "userId"), System.currentTimeMillis());
            }
        }
        return true;
    }

    /** A new comment on a post (freshId), or a reply to one of its comments (commentId); gives a PublishResult with the comment's id. */
    Object commentFresh(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String replyTo = call.param("commentId");
        JsonObject post = replyTo == null || replyTo.isEmpty() ? post(call.required("freshId")) : postOfComment(replyTo);
        if (post == null) {
            return CampusServer.Reply.error(2202, "fresh_not_exist");
        }
        String content = call.param("content");
        String imgUrls = call.param("imgUrls");
        if ((content == null || content.isEmpty()) && (imgUrls == null || imgUrls.isEmpty())) {
            throw new IllegalArgumentException("missing parameter content");
        }
        JsonObject comment = new JsonObject();
        synchronized (data) {
            comment.addProperty("id", "c" + (nextComment++));
            comment.addProperty("userId", str(user, "userId"));
            comment.addProperty("content", content == null ? "" : content);
            comment.addProperty("imgUrl", imgUrls == null ? "" : imgUrls);
            comment.addProperty("createTime", System.currentTimeMillis());
            JsonObject replied = replyTo == null ? null : commentOf(post, replyTo);
            if (replied != null) {
                comment.addProperty("commenteeId", str(replied, "userId"));
                comment.addProperty("replyContent", str(replied, "content"));
            }
            if (!post.has("comments")) {
                post.add("comments", new JsonArray());
            }
            post.getAsJsonArray("comments").add(comment);
            post.addProperty("commentCount", (post.has("commentCount") ? post.get("commentCount").getAsInt() : 0) + 1);
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", str(comment, "id"));
        result.addProperty("score", api.engage.payTask(str(user, "userId"), "COMMENT"));
        return result;
    }

    /** Deletes a comment of a post or news article, by its writer or the post's author; gives the comment's id. */
    Object deleteComment(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String commentId = call.required("commentId");
        JsonObject post = postOfComment(commentId);
        if (post == null) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "评论不存在");
        }
        synchronized (data) {
            JsonObject comment = commentOf(post, commentId);
            if (!str(user, "userId").equals(str(comment, "userId")) && !str(user, "userId").equals(str(post, "userId"))) {
                return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "只能删除自己的评论");
            }
            post.getAsJsonArray("comments").remove(comment);
            if (post.has("commentCount")) {
                post.addProperty("commentCount", Math.max(0, post.get("commentCount").getAsInt() - 1));
            }
        }
        return commentId;
    }

    /** A report of a post, kept with the post for review. */
    Object reportFresh(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject post = post(call.required("freshId"));
        if (post == null) {
            return CampusServer.Reply.error(2202, "fresh_not_exist");
        }
        JsonObject report = new JsonObject();
        report.addProperty("userId", str(user, "userId"));
        report.addProperty("reportContent", call.required("reportContent"));
        synchronized (data) {
            if (!post.has("reports")) {
                post.add("reports", new JsonArray());
            }
            post.getAsJsonArray("reports").add(report);
        }
        return true;
    }

    /** Pins (DO) or unpins (UNDO) the caller's own post at the top of the caller's home page. */
    Object topFresh(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject post = post(call.required("freshId"));
        if (post == null) {
            return CampusServer.Reply.error(2202, "fresh_not_exist");
        }
        if (!str(user, "userId").equals(str(post, "userId"))) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "只能置顶自己的动态");
        }
        synchronized (data) {
            post.addProperty("homePageTop", "DO".equalsIgnoreCase(call.required("toggle")));
        }
        return true;
    }

    /** A post's comments (Comment beans), oldest first, limits per page, after newestTimeValue. */
    Object commentList(CampusServer.Call call) {
        JsonObject post = post(call.pathParams.get("freshId"));
        if (post == null) {
            return CampusServer.Reply.error(2202, "fresh_not_exist");
        }
        int limit = call.param("limits") == null ? 20 : Integer.parseInt(call.param("limits"));
        long after = call.param("newestTimeValue") == null ? 0 : Long.parseLong(call.param("newestTimeValue"));
        JsonArray list = new JsonArray();
        synchronized (data) {
            JsonArray comments = post.has("comments") ? post.getAsJsonArray("comments") : new JsonArray();
            for (JsonElement e : comments) {
                JsonObject c = e.getAsJsonObject();
                long time = c.get("createTime").getAsLong();
                if (list.size() >= limit) {
                    break;
                }
                if (after > 0 && time <= after) {
                    continue;
                }
                list.add(commentBean(c, call));
            }
        }
        return list;
    }

    /** The newest comments of a post (as many as a feed row shows), oldest of them first. */
    Object newComments(CampusServer.Call call) {
        JsonObject post = post(call.pathParams.get("freshId"));
        if (post == null) {
            return CampusServer.Reply.error(2202, "fresh_not_exist");
        }
        return newestComments(post, call);
    }

    private JsonArray newestComments(JsonObject post, CampusServer.Call call) {
        JsonArray list = new JsonArray();
        synchronized (data) {
            JsonArray comments = post.has("comments") ? post.getAsJsonArray("comments") : new JsonArray();
            for (int i = Math.max(0, comments.size() - FEED_COMMENTS); i < comments.size(); i++) {
                list.add(commentBean(comments.get(i).getAsJsonObject(), call));
            }
        }
        return list;
    }

    /** A stored comment as the app's Comment bean. */
    private JsonObject commentBean(JsonObject c, CampusServer.Call call) {
        long time = c.get("createTime").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "id"));
        o.addProperty("content", str(c, "content"));
        o.addProperty("imgUrl", CampusApi.absolute(str(c, "imgUrl"), call));
        o.add("commenter", userSimple(data.user(str(c, "userId")), call));
        if (c.has("commenteeId")) {
            o.add("commentee", userSimple(data.user(str(c, "commenteeId")), call));
            o.addProperty("replyContent", str(c, "replyContent"));
        }
        o.addProperty("publishTime", time(time));
        o.addProperty("timeValue", time);
        o.addProperty("likeNum", likes(c));
        o.addProperty("isLiked", has(c, "likedBy", api.sessionUser(call)));
        return o;
    }

    /** The likes of a post or a comment. */
    private static int likes(JsonObject liked) {
        return liked.has("likeCount") ? liked.get("likeCount").getAsInt() : 0;
    }

    /** What a new post carries beside its text: pictures, a video, a link card, topics, a reward. */
    static void keepPublished(JsonObject post, CampusServer.Call call) {
        for (String key : new String[]{"imgUrls", "smallVideoUrl", "customRes", "freshCrossTalks", "rewardCoin"}) {
            JsonElement value = call.json().get(key);
            if (value == null && call.param(key) != null) {
                value = new JsonPrimitive(call.param(key));
            }
            if (value != null && !value.isJsonNull()) {
                post.add(key, value);
            }
        }
    }

    /** Comma-separated picture paths, each as a full URL. */
    private static String absoluteAll(String urls, CampusServer.Call call) {
        List<String> full = new ArrayList<>();
        for (String url : urls.split(",")) {
            if (!url.isEmpty()) {
                full.add(CampusApi.absolute(url, call));
            }
        }
        return String.join(",", full);
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static String defaultCircleId(JsonObject user) {
        return "circle_" + str(user, "tenantId");
    }

    private JsonObject post(String freshId) {
        if (freshId == null) {
            return null;
        }
        synchronized (data) {
            for (JsonObject p : data.posts) {
                if (freshId.equals(str(p, "freshId"))) {
                    return p;
                }
            }
            // news articles (consults) are liked, collected and commented on as posts are
            for (JsonObject n : data.news) {
                if (freshId.equals(str(n, "freshId"))) {
                    return n;
                }
            }
        }
        return null;
    }

    /** The post or news article that holds the comment with the id; null when none does. */
    private JsonObject postOfComment(String commentId) {
        synchronized (data) {
            List<JsonObject> all = new ArrayList<>(data.posts);
            all.addAll(data.news);
            for (JsonObject p : all) {
                if (commentOf(p, commentId) != null) {
                    return p;
                }
            }
        }
        return null;
    }

    private static JsonObject commentOf(JsonObject post, String commentId) {
        for (JsonElement e : post.has("comments") ? post.getAsJsonArray("comments") : new JsonArray()) {
            if (commentId.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds (DO) or removes (UNDO) userId in the post's list key; true when that changed it. */
    private boolean toggle(JsonObject post, String key, String userId, String toggle) {
        synchronized (data) {
            if (!post.has(key)) {
                post.add(key, new JsonArray());
            }
            JsonArray users = post.getAsJsonArray(key);
            JsonPrimitive id = new JsonPrimitive(userId);
            if ("DO".equalsIgnoreCase(toggle)) {
                if (users.contains(id)) {
                    return false;
                }
                users.add(id);
                return true;
            }
            if ("UNDO".equalsIgnoreCase(toggle)) {
                return users.remove(id);
            }
            throw new IllegalArgumentException("toggle must be DO or UNDO");
        }
    }

    private static boolean has(JsonObject post, String key, JsonObject user) {
        return user != null && post.has(key) && post.getAsJsonArray(key).contains(new JsonPrimitive(str(user, "userId")));
    }

    /** A post as the app's FreshItem, seen by viewer (null when not logged in). */
    JsonObject freshItem(JsonObject p, JsonObject viewer, CampusServer.Call call) {
        synchronized (data) {
            JsonObject tenant = data.tenant(str(p, "tenantId"));
            long time = p.get("createTime").getAsLong();
            JsonObject o = new JsonObject();
            o.addProperty("freshId", str(p, "freshId"));
            o.addProperty("freshStructType", p.has("reference") ? "REFER" : p.has("customRes") ? "CUSTOM" : "GRAPHIC");
            o.addProperty("content", str(p, "content"));
            o.addProperty("imgUrls", p.has("imgUrls") ? absoluteAll(str(p, "imgUrls"), call) : "");
            if (p.has("reference")) {
                // a video (or live) it refers to, with its cover
                JsonObject reference = p.getAsJsonObject("reference").deepCopy();
                reference.addProperty("imgUrl", CampusApi.absolute(str(reference, "imgUrl"), call));
                o.add("reference", reference);
            }
            if (p.has("smallVideoUrl")) {
                o.addProperty("smallVideoUrl", CampusApi.absolute(str(p, "smallVideoUrl"), call));
            }
            if (p.has("customRes")) {
                o.add("customRes", p.get("customRes"));
            }
            o.addProperty("rewardCoin", p.has("rewardCoin") ? p.get("rewardCoin").getAsInt() : 0);
            o.addProperty("circleId", str(p, "circleId"));
            o.addProperty("circleName", tenant == null ? "" : str(tenant, "circleName"));
            o.addProperty("publishTime", time(time));
            o.addProperty("timeValue", time);
            o.add("user", userSimple(data.user(str(p, "userId")), call));
            o.addProperty("likeNum", p.get("likeCount").getAsInt());
            o.addProperty("commentNum", p.get("commentCount").getAsInt());
            o.addProperty("isLike", has(p, "likedBy", viewer));
            o.addProperty("isCollect", has(p, "collectedBy", viewer));
            o.addProperty("isReward", has(p, "rewardedBy", viewer));
            o.addProperty("rewardNum", p.has("rewardedBy") ? p.getAsJsonArray("rewardedBy").size() : 0);
            o.addProperty("isTop", p.has("top") && p.get("top").getAsBoolean());
            o.addProperty("isHomePageTop", p.has("homePageTop") && p.get("homePageTop").getAsBoolean());
            o.addProperty("sharePermit", "YES");
            o.add("freshCrossTalks", p.has("freshCrossTalks") ? p.get("freshCrossTalks") : new JsonArray());
            o.add("comments", newestComments(p, call));
            return o;
        }
    }

    private static JsonObject userSimple(JsonObject u, CampusServer.Call call) {
        JsonObject o = new JsonObject();
        if (u == null) {
            return o;
        }
        o.addProperty("id", str(u, "userId"));
        o.addProperty("userId", str(u, "userId"));
        o.addProperty("name", str(u, "name"));
        o.addProperty("img", CampusApi.absolute(str(u, "img"), call));
        o.addProperty("gender", str(u, "gender"));
        o.addProperty("userRole", str(u, "userRole"));
        o.addProperty("userType", str(u, "userType"));
        o.addProperty("tenantId", str(u, "tenantId"));
        o.addProperty("academy", str(u, "collegeName"));
        return o;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }
}
