// Part of the stand-in for the app's REST server (see CampusServer): topics (crossTalk: list,
// the followed ones, follow, unfollow), PK votes (v6/config/pk: a PK and its counts, one vote per
// user; v6/api/comment: its comments and likes) and coins (v3/user/score: a user's coin records,
// coins earned for a task once, or once a day, as for a post, a comment and a like). Topics and
// PKs start from the seed ("crossTalks", "pks"); follows, votes and coin records are what the
// calls write, and later calls read them back.
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusEngageApi {

    /** Coins a task (opType of v3/user/score/operation) earns, once per user, and its record mark. */
    private static final Map<String, Object[]> TASKS = new HashMap<>();

    /** Tasks paid once a day rather than once (ApiManager.showScoreReward's types). */
    private static final Set<String> DAILY_TASKS = new HashSet<>(Arrays.asList("SHARE", "ONLINE_TWO_M", "LEARNING_CARD", "LOGIN_IN",
            "PUBLISH_FRESH", "COMMENT", "LIKE"));

    static {
        TASKS.put("COMPLETE_USER_INFO", new Object[]{20, "完善个人资料"});
        TASKS.put("SHARE", new Object[]{5, "分享"});
        TASKS.put("ONLINE_TWO_M", new Object[]{5, "在线时长两分钟"});
        TASKS.put("LEARNING_CARD", new Object[]{5, "学习打卡"});
        TASKS.put("LOGIN_IN", new Object[]{5, "登录"});
        // paid with the answer of a post, a comment and a like (PublishResult's score)
        TASKS.put("PUBLISH_FRESH", new Object[]{5, "发帖"});
        TASKS.put("COMMENT", new Object[]{2, "评论"});
        TASKS.put("LIKE", new Object[]{1, "点赞"});
    }

    /** What one tip costs (CommonUtils.getRewardMessage: "成功打赏1今币"). */
    private static final int REWARD_COINS = 1;
    /** The errCode of a refused tip, whose message the feed shows (BaseItemDelegate.doReward). */
    private static final int REWARD_REFUSED = 1315;

    private final CampusData data;
    private final CampusApi api;
    /** topic id -> topic, in seed order */
    private final Map<String, JsonObject> talks = new LinkedHashMap<>();
    /** userId -> followed topic ids, oldest first */
    private final Map<String, Set<String>> follows = new HashMap<>();
    /** bizId (a PK) -> its comments, oldest first */
    private final Map<String, List<JsonObject>> bizComments = new HashMap<>();
    /** bizId (a PK) -> its likes (VoteLike), oldest first */
    private final Map<String, List<JsonObject>> bizLikes = new HashMap<>();
    /** userId -> the head wears the user bought */
    private final Map<String, Set<String>> bought = new HashMap<>();
    /** userId -> the user's latest application for a new topic */
    private final Map<String, JsonObject> applies = new HashMap<>();
    /** pk uid -> pk */
    private final Map<String, JsonObject> pks = new LinkedHashMap<>();
    /** pk uid -> (userId -> 1 left / 2 right) */
    private final Map<String, Map<String, Integer>> votes = new HashMap<>();
    /** userId -> coin records, oldest first */
    private final Map<String, List<JsonObject>> coinRecords = new HashMap<>();
    private long lastRecordTime;

    CampusEngageApi(CampusData data, CampusApi api) {
        this.data = data;
        this.api = api;
        for (JsonElement e : data.seedCrossTalks()) {
            JsonObject t = e.getAsJsonObject();
            talks.put(str(t, "wid"), t);
        }
        for (JsonElement e : data.seedPks()) {
            JsonObject p = e.getAsJsonObject();
            pks.put(str(p, "uid"), p);
        }
    }

    private static int intParam(CampusServer.Call call, String name, int fallback) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
    }

    // ---- topics -----------------------------------------------------------------------------------

    /** All topics (names containing keyword), most followed first; limits/offset page them. */
    synchronized Object talkList(CampusServer.Call call) {
        String userId = str(api.sessionUser(call), "userId");
        String keyword = call.param("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : talks.values()) {
            if (keyword == null || keyword.isEmpty() || str(t, "name").contains(keyword)) {
                found.add(t);
            }
        }
        found.sort((a, b) -> followCount(str(b, "wid")) - followCount(str(a, "wid")));
        return page(found, intParam(call, "offset", 0), intParam(call, "limits", 20), userId, call);
    }

    /** The logged-in user's followed topics, latest followed first. */
    synchronized Object followList(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String userId = str(user, "userId");
        List<JsonObject> followed = new ArrayList<>();
        for (String wid : follows.getOrDefault(userId, new LinkedHashSet<>())) {
            followed.add(0, talks.get(wid));
        }
        return page(followed, intParam(call, "offset", 0), intParam(call, "limits", 10), userId, call);
    }

    synchronized Object followTalk(CampusServer.Call call) {
        return setFollow(call, true);
    }

    synchronized Object unFollowTalk(CampusServer.Call call) {
        return setFollow(call, false);
    }

    private Object setFollow(CampusServer.Call call, boolean follow) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String talkId = call.required("talkId");
        if (!talks.containsKey(talkId)) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "话题不存在");
        }
        Set<String> mine = follows.computeIfAbsent(str(user, "userId"), k -> new LinkedHashSet<>());
        if (follow) {
            mine.add(talkId);
        } else {
            mine.remove(talkId);
        }
        return true;
    }

    /** One topic (TalkBean) with its follow count and whether the caller follows it. */
    synchronized Object talkDetail(CampusServer.Call call) {
        JsonObject t = talks.get(call.pathParams.get("id"));
        if (t == null) {
            return CampusServer.Reply.error(2702, "话题不存在");
        }
        return talkView(t, str(api.sessionUser(call), "userId"), call);
    }

    /** The topic the user created (his page's #topic# row), or an empty one (no wid) when none. */
    synchronized Object talkByUser(CampusServer.Call call) {
        String userId = call.required("userId");
        for (JsonObject t : talks.values()) {
            if (userId.equals(str(t, "createUserId"))) {
                return talkView(t, str(api.sessionUser(call), "userId"), call);
            }
        }
        return new JsonObject();
    }

    /** The topics of the comma-separated ids, in that order (unknown ids left out). */
    synchronized Object talksByIds(CampusServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : call.required("ids").split(",")) {
            if (talks.containsKey(id)) {
                found.add(talks.get(id));
            }
        }
        return page(found, 0, found.size(), str(api.sessionUser(call), "userId"), call);
    }

    /** The caller's latest application for a new topic (TopicApplyStatusBean), or null when none. */
    synchronized Object myTalkApply(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        return applies.get(str(user, "userId"));
    }

    /** Applies for a new topic (title, descr, backgroundImg); it waits for review ("APPLY"). */
    synchronized Object applyTalk(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String title = call.required("title").trim();
        call.required("descr");
        for (JsonObject t : talks.values()) {
            if (str(t, "name").equals(title)) {
                return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "话题已存在");
            }
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("applyStatus", "APPLY");
        apply.addProperty("title", title);
        apply.addProperty("descr", call.param("descr"));
        apply.addProperty("backgroundImg", call.param("backgroundImg"));
        applies.put(str(user, "userId"), apply);
        return true;
    }

    private JsonArray page(List<JsonObject> list, int offset, int limits, String userId, CampusServer.Call call) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(offset, 0); i < list.size() && out.size() < limits; i++) {
            out.add(talkView(list.get(i), userId, call));
        }
        return out;
    }

    private int followCount(String wid) {
        int n = 0;
        for (Set<String> s : follows.values()) {
            if (s.contains(wid)) {
                n++;
            }
        }
        return n;
    }

    private JsonObject talkView(JsonObject t, String userId, CampusServer.Call call) {
        JsonObject o = t.deepCopy();
        String wid = str(t, "wid");
        o.remove("createUserId");
        o.addProperty("followCount", followCount(wid));
        o.addProperty("isFollow", userId != null && follows.getOrDefault(userId, new LinkedHashSet<>()).contains(wid) ? "YES" : "NO");
        if (!o.has("chatroom")) {
            // a topic's chat room opens only when the seed gives it one (status DAILY)
            JsonObject room = new JsonObject();
            room.addProperty("id", wid);
            room.addProperty("name", str(t, "name"));
            room.addProperty("status", "CLOSED");
            o.add("chatroom", room);
        }
        JsonObject creator = data.user(str(t, "createUserId"));
        if (creator != null) {
            JsonObject u = new JsonObject();
            u.addProperty("id", str(creator, "userId"));
            u.addProperty("userId", str(creator, "userId"));
            u.addProperty("name", str(creator, "name"));
            u.addProperty("img", CampusApi.absolute(str(creator, "img"), call));
            u.addProperty("gender", str(creator, "gender"));
            u.addProperty("userRole", str(creator, "userRole"));
            o.add("createUser", u);
        }
        return o;
    }

    // ---- PK votes ---------------------------------------------------------------------------------

    /** A PK (VoteDetail) with its counts and whether the caller has voted. */
    synchronized Object pkDetail(CampusServer.Call call) {
        JsonObject pk = pks.get(call.pathParams.get("pkUid"));
        if (pk == null) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "PK不存在");
        }
        Map<String, Integer> cast = votes.getOrDefault(str(pk, "uid"), new HashMap<>());
        int left = pk.has("leftVotes") ? pk.get("leftVotes").getAsInt() : 0;
        int right = pk.has("rightVotes") ? pk.get("rightVotes").getAsInt() : 0;
        for (int side : cast.values()) {
            if (side == 1) {
                left++;
            } else {
                right++;
            }
        }
        JsonObject o = pk.deepCopy();
        o.addProperty("leftVotes", left);
        o.addProperty("rightVotes", right);
        String userId = str(api.sessionUser(call), "userId");
        o.addProperty("haveVote", userId != null && cast.containsKey(userId));
        if (pk.has("createTime")) {
            o.addProperty("createTimeStr", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(pk.get("createTime").getAsLong())));
        }
        return o;
    }

    /** One vote per user for a side (voteTo 1 left, 2 right). */
    synchronized Object pkVote(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String uid = call.required("playerKillingUid");
        if (!pks.containsKey(uid)) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "PK不存在");
        }
        int side = (int) Double.parseDouble(call.required("voteTo"));
        if (side != 1 && side != 2) {
            throw new IllegalArgumentException("voteTo must be 1 or 2");
        }
        Map<String, Integer> cast = votes.computeIfAbsent(uid, k -> new HashMap<>());
        if (cast.containsKey(str(user, "userId"))) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "已经投过票了");
        }
        cast.put(str(user, "userId"), side);
        return true;
    }

    // ---- comments on a PK (v6/api/comment, keyed by bizId) ----------------------------------------

    /** A new comment on a PK; gives the Comment. */
    synchronized Object publishBizComment(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String bizId = call.required("bizId");
        JsonObject c = newBizComment(user, call);
        bizComments.computeIfAbsent(bizId, k -> new ArrayList<>()).add(c);
        return c.deepCopy();
    }

    /** A new PK comment by user from the call's content and picture (or the picture only), stamped now; not yet stored. */
    private JsonObject newBizComment(JsonObject user, CampusServer.Call call) {
        String content = call.param("content") == null ? "" : call.param("content");
        String imgUrls = call.param("imgUrls");
        if (content.trim().isEmpty() && (imgUrls == null || imgUrls.isEmpty() || "[]".equals(imgUrls))) {
            throw new IllegalArgumentException("missing parameter content");
        }
        long now = Math.max(System.currentTimeMillis(), lastRecordTime + 1);
        lastRecordTime = now;
        JsonObject c = new JsonObject();
        c.addProperty("id", "bc" + now);
        c.addProperty("content", content);
        c.addProperty("imgUrl", CampusApi.absolute(imgUrls, call));
        c.add("commenter", commenter(user, call));
        c.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(now)));
        c.addProperty("timeValue", now);
        c.addProperty("likeNum", 0);
        return c;
    }

    /** A reply to a comment on a PK (replyCommentId): a new comment on the same PK to that comment's commenter; gives the Comment. */
    synchronized Object replyBizComment(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String id = call.required("replyCommentId");
        for (List<JsonObject> list : bizComments.values()) {
            for (JsonObject replied : list) {
                if (id.equals(str(replied, "id"))) {
                    JsonObject c = newBizComment(user, call);
                    c.add("commentee", replied.get("commenter").deepCopy());
                    c.addProperty("replyContent", str(replied, "content"));
                    list.add(c);
                    return c.deepCopy();
                }
            }
        }
        return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "评论不存在");
    }

    /** A PK's comments, oldest first ("asc") or newest first, limits of them after/before timeValue. */
    synchronized Object bizCommentList(CampusServer.Call call) {
        List<JsonObject> all = new ArrayList<>(bizComments.getOrDefault(call.required("bizId"), new ArrayList<>()));
        boolean asc = !"desc".equalsIgnoreCase(call.param("sort"));
        if (!asc) {
            java.util.Collections.reverse(all);
        }
        long cursor = call.param("timeValue") == null ? 0 : Long.parseLong(call.param("timeValue"));
        int limit = intParam(call, "limits", 20);
        JsonArray out = new JsonArray();
        for (JsonObject c : all) {
            long t = c.get("timeValue").getAsLong();
            if (cursor > 0 && (asc ? t <= cursor : t >= cursor)) {
                continue;
            }
            if (out.size() < limit) {
                out.add(c.deepCopy());
            }
        }
        return out;
    }

    /** A PK's liked comments, most liked first (likes of these comments are not kept: none). */
    synchronized Object bizHotComments(CampusServer.Call call) {
        call.required("bizId");
        return new JsonArray();
    }

    synchronized Object bizCommentCount(CampusServer.Call call) {
        return bizComments.getOrDefault(call.required("bizId"), new ArrayList<>()).size();
    }

    /** Deletes the caller's own comment. */
    synchronized Object deleteBizComment(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String id = call.required("commentId");
        for (List<JsonObject> list : bizComments.values()) {
            for (JsonObject c : list) {
                if (id.equals(str(c, "id"))) {
                    if (!str(user, "userId").equals(str(c.getAsJsonObject("commenter"), "userId"))) {
                        return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "只能删除自己的评论");
                    }
                    list.remove(c);
                    return true;
                }
            }
        }
        return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "评论不存在");
    }

    // ---- likes of a PK (v6/api/comment/bizLike, keyed by bizId) -----------------------------------

    /** The caller likes the PK (once). */
    synchronized Object bizLike(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String bizId = call.required("bizId");
        if (likeOf(bizId, str(user, "userId")) == null) {
            long now = Math.max(System.currentTimeMillis(), lastRecordTime + 1);
            lastRecordTime = now;
            JsonObject like = new JsonObject();
            like.addProperty("tenantId", str(user, "tenantId"));
            like.addProperty("userId", str(user, "userId"));
            like.addProperty("timeValue", now);
            like.addProperty("bizId", bizId);
            JsonObject u = commenter(user, call);
            u.addProperty("alias", str(user, "name"));
            u.addProperty("avatar", str(u, "img"));
            like.add("likeUser", u);
            bizLikes.computeIfAbsent(bizId, k -> new ArrayList<>()).add(like);
        }
        return true;
    }

    /** The caller takes back the like. */
    synchronized Object bizUnLike(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String bizId = call.required("bizId");
        bizLikes.getOrDefault(bizId, new ArrayList<>()).remove(likeOf(bizId, str(user, "userId")));
        return true;
    }

    synchronized Object hasBizLike(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        return user != null && likeOf(call.required("bizId"), str(user, "userId")) != null;
    }

    synchronized Object bizLikeCount(CampusServer.Call call) {
        return bizLikes.getOrDefault(call.required("bizId"), new ArrayList<>()).size();
    }

    /** A PK's likes (VoteLike), newest first, limits of them before timeValue (0: from the newest). */
    synchronized Object bizLikeList(CampusServer.Call call) {
        List<JsonObject> all = new ArrayList<>(bizLikes.getOrDefault(call.required("bizId"), new ArrayList<>()));
        java.util.Collections.reverse(all);
        long cursor = call.param("timeValue") == null ? 0 : Long.parseLong(call.param("timeValue"));
        int limit = intParam(call, "limits", 20);
        JsonArray out = new JsonArray();
        for (JsonObject like : all) {
            if ((cursor <= 0 || like.get("timeValue").getAsLong() < cursor) && out.size() < limit) {
                out.add(like.deepCopy());
            }
        }
        return out;
    }

    private JsonObject likeOf(String bizId, String userId) {
        for (JsonObject like : bizLikes.getOrDefault(bizId, new ArrayList<>())) {
            if (userId.equals(str(like, "userId"))) {
                return like;
            }
        }
        return null;
    }

    private static JsonObject commenter(JsonObject user, CampusServer.Call call) {
        JsonObject u = new JsonObject();
        u.addProperty("id", str(user, "userId"));
        u.addProperty("userId", str(user, "userId"));
        u.addProperty("name", str(user, "name"));
        u.addProperty("img", CampusApi.absolute(str(user, "img"), call));
        u.addProperty("userRole", str(user, "userRole"));
        return u;
    }

    // ---- coins -------------------------------------------------------------------------------------

    /** The caller's coin records (RecordDetail), newest first, older than lastOpTime when given. */
    synchronized Object scoreRecords(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        long before = call.param("lastOpTime") == null ? 0 : Long.parseLong(call.param("lastOpTime"));
        int limit = intParam(call, "limit", 20);
        List<JsonObject> mine = coinRecords.getOrDefault(str(user, "userId"), new ArrayList<>());
        JsonArray out = new JsonArray();
        for (int i = mine.size() - 1; i >= 0 && out.size() < limit; i--) {
            JsonObject r = mine.get(i);
            if (before <= 0 || r.get("opTimestamp").getAsLong() < before) {
                out.add(r.deepCopy());
            }
        }
        return out;
    }

    /** Pays a task's coins once per user, a daily task's once a day (CompleteProfileTip: the coins paid, 0 when none). */
    synchronized Object scoreOperation(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject tip = new JsonObject();
        tip.addProperty("score", payTask(str(user, "userId"), call.required("opType")));
        return tip;
    }

    /** Pays the user a task's coins with a coin record, once (a daily task's once a day); gives the coins paid, 0 when none. */
    synchronized int payTask(String userId, String opType) {
        Object[] task = TASKS.get(opType);
        if (task == null) {
            return 0;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        for (JsonObject r : coinRecords.getOrDefault(userId, new ArrayList<>())) {
            if (opType.equals(str(r, "opType")) && (!DAILY_TASKS.contains(opType) || str(r, "opTime").startsWith(today))) {
                return 0;
            }
        }
        addRecord(userId, opType, (String) task[1], (Integer) task[0]);
        return (Integer) task[0];
    }

    /** Books coins to a user (spends when negative) with a coin record; false when too few. */
    synchronized boolean addRecord(String userId, String opType, String mark, int score) {
        if (!data.addCoins(userId, score)) {
            return false;
        }
        long now = Math.max(System.currentTimeMillis(), lastRecordTime + 1);
        lastRecordTime = now;
        JsonObject record = new JsonObject();
        record.addProperty("opType", opType);
        record.addProperty("mark", mark);
        record.addProperty("score", score);
        record.addProperty("opTimestamp", now);
        record.addProperty("opTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(now)));
        coinRecords.computeIfAbsent(userId, k -> new ArrayList<>()).add(record);
        return true;
    }

    /** The coin ranking (CoinRankListBean) of the caller's school: its users with coins, most first. */
    synchronized Object treasureList(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        List<JsonObject> rich = new ArrayList<>();
        synchronized (data) {
            for (JsonObject u : data.users.values()) {
                if (str(u, "tenantId").equals(str(me, "tenantId")) && data.coinsOf(str(u, "userId")) > 0) {
                    rich.add(u);
                }
            }
        }
        rich.sort((a, b) -> data.coinsOf(str(b, "userId")) - data.coinsOf(str(a, "userId")));
        JsonArray out = new JsonArray();
        for (JsonObject u : rich) {
            JsonObject user = new JsonObject();
            user.addProperty("id", str(u, "userId"));
            user.addProperty("name", str(u, "name"));
            user.addProperty("img", CampusApi.absolute(str(u, "img"), call));
            user.addProperty("academy", str(u, "collegeName"));
            user.addProperty("userRole", str(u, "userRole"));
            JsonObject row = new JsonObject();
            row.add("user", user);
            row.addProperty("score", String.valueOf(data.coinsOf(str(u, "userId"))));
            out.add(row);
        }
        return out;
    }

    // ---- head wear (topknots) ------------------------------------------------------------------

    /** The head-wear mall (TopknotVo): the seed's "topknots", bought and worn ones marked for the caller. */
    synchronized Object topknotList(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonArray all = data.seedTopknots();
        JsonArray out = new JsonArray();
        int offset = intParam(call, "offset", 0);
        for (int i = Math.max(offset, 0); i < all.size() && out.size() < intParam(call, "limits", 21); i++) {
            out.add(topknotView(all.get(i).getAsJsonObject(), user, call));
        }
        return out;
    }

    /** The caller's bought head wears, first bought first. */
    synchronized Object myTopknotList(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonArray out = new JsonArray();
        for (String id : bought.getOrDefault(str(user, "userId"), new LinkedHashSet<>())) {
            out.add(topknotView(topknot(id), user, call));
        }
        return out;
    }

    /** Buys a head wear with coins; refused when already bought or the coins are too few. */
    synchronized Object buyTopknot(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject topknot = topknot(call.required("topknotId"));
        if (topknot == null) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "头饰不存在");
        }
        Set<String> mine = bought.computeIfAbsent(str(user, "userId"), k -> new LinkedHashSet<>());
        if (mine.contains(str(topknot, "id"))) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "已经兑换过了");
        }
        if (!addRecord(str(user, "userId"), "TOPKNOT", "兑换头饰", -topknot.get("cost").getAsInt())) {
            return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "今币不足");
        }
        mine.add(str(topknot, "id"));
        return true;
    }

    private JsonObject topknot(String id) {
        for (JsonElement e : data.seedTopknots()) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A head wear as the caller sees it: bought, and worn (the user's topknotId, kept by v3/user/item/update). */
    private JsonObject topknotView(JsonObject t, JsonObject user, CampusServer.Call call) {
        JsonObject o = t.deepCopy();
        o.addProperty("icon", CampusApi.absolute(str(t, "icon"), call));
        o.addProperty("bought", bought.getOrDefault(str(user, "userId"), new LinkedHashSet<>()).contains(str(t, "id")));
        o.addProperty("swear", str(t, "id").equals(str(user, "topknotId")));
        return o;
    }

    /** Tips a post's author one coin, once per post and tipper; refused to a tipper without coins. */
    synchronized Object reward(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String userId = str(user, "userId");
        String freshId = call.required("id");
        if ("USER_HOMEPAGE".equals(call.param("rewardType"))) {
            return rewardPage(userId, freshId);
        }
        JsonObject post = null;
        synchronized (data) {
            for (JsonObject p : data.posts) {
                if (freshId.equals(str(p, "freshId"))) {
                    post = p;
                }
            }
            if (post == null) {
                return CampusServer.Reply.error(2202, "fresh_not_exist");
            }
            if (!post.has("rewardedBy")) {
                post.add("rewardedBy", new JsonArray());
            }
            JsonArray tippers = post.getAsJsonArray("rewardedBy");
            if (tippers.contains(new com.google.gson.JsonPrimitive(userId))) {
                return CampusServer.Reply.error(REWARD_REFUSED, "已经打赏过了");
            }
            if (!tip(userId, str(post, "userId"))) {
                return CampusServer.Reply.error(REWARD_REFUSED, "今币不足");
            }
            tippers.add(userId);
        }
        return true;
    }

    /** Tips a user from their page (id a user id) one coin, once a day per tipper; refused to a tipper without coins. */
    private Object rewardPage(String userId, String toId) {
        synchronized (data) {
            if (data.user(toId) == null) {
                return CampusServer.Reply.error(404, "no such user");
            }
            if (data.tippedToday(userId, toId)) {
                return CampusServer.Reply.error(REWARD_REFUSED, "你已经打赏过Ta了");
            }
            if (!tip(userId, toId)) {
                return CampusServer.Reply.error(REWARD_REFUSED, "今币不足");
            }
            data.pageTipsOf(toId).remove(userId);
            data.pageTipsOf(toId).put(userId, System.currentTimeMillis());
        }
        return true;
    }

    /** Moves a tip's coin from the tipper to the tipped; false, moving nothing, when the tipper has too few. */
    private boolean tip(String fromId, String toId) {
        if (!addRecord(fromId, "REWARD", "打赏", -REWARD_COINS)) {
            return false;
        }
        addRecord(toId, "BE_REWARDED", "被打赏", REWARD_COINS);
        return true;
    }
}
