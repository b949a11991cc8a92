// Stand-in for the app's REST server (see CampusServer): its in-memory data, seeded from seed.json.
package com.belnevia.solrifen.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Tenants (schools), users, posts and per-school config from the seed, plus what the calls add:
 * SMS codes sent, sessions, school-account tickets and TGCs. All access is synchronized on this.
 */
public final class CampusData {

    /** A file path that overrides the seed's location. */
    public static final String SEED_PROPERTY = "campus.server.seed";
    static final String SEED_RESOURCE = "com/belnevia/solrifen/server/seed.json";
    static final String SEED_FILE = "stubs/" + SEED_RESOURCE;

    final Map<String, JsonObject> tenants = new LinkedHashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final List<JsonObject> posts = new ArrayList<>();
    final Map<String, JsonObject> config = new HashMap<>();
    /** News articles (consult items) of the schools' news channels, newest by createTime. */
    final List<JsonObject> news = new ArrayList<>();
    /** Per school: its news channels, home apps and posters by position. */
    final Map<String, JsonObject> home = new HashMap<>();

    /** mobile -> last code sent */
    final Map<String, String> smsCodes = new HashMap<>();
    /** session token -> userId */
    final Map<String, String> sessions = new HashMap<>();
    /** school-account TGC -> userId */
    final Map<String, String> tgcs = new HashMap<>();
    /** school-account service ticket -> userId */
    final Map<String, String> tickets = new HashMap<>();
    /** applications to open the service at a school (v3/open/apply), oldest first */
    final List<JsonObject> openApplies = new ArrayList<>();
    /** guides' attachments sent by mail (boya/sendAttachmentsEmail): userId, question, email, attachments, oldest first */
    final List<JsonObject> attachmentMails = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private int nextUser = 5000;
    private int nextPost = 100;

    static CampusData loadSeed() {
        try {
            return fromJson(readSeed());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the campus server seed", e);
        }
    }

    static String readSeed() throws IOException {
        String path = System.getProperty(SEED_PROPERTY);
        if (path != null && !path.isEmpty()) {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        }
        InputStream in = CampusData.class.getClassLoader() == null ? null
                : CampusData.class.getClassLoader().getResourceAsStream(SEED_RESOURCE);
        if (in != null) {
            try {
                return CampusServer.readAll(in);
            } finally {
                in.close();
            }
        }
        File file = new File(SEED_FILE);
        if (!file.isFile()) {
            file = new File(System.getProperty("user.dir"), SEED_FILE);
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static CampusData fromJson(String seed) {
        JsonObject root = new JsonParser().parse(seed).getAsJsonObject();
        CampusData d = new CampusData();
        for (JsonElement e : root.getAsJsonArray("tenants")) {
            JsonObject t = e.getAsJsonObject();
            d.tenants.put(t.get("id").getAsString(), t);
        }
        for (JsonElement e : root.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            d.users.put(u.get("userId").getAsString(), u);
        }
        for (JsonElement e : root.getAsJsonArray("posts")) {
            d.posts.add(e.getAsJsonObject());
        }
        if (root.has("news")) {
            for (JsonElement e : root.getAsJsonArray("news")) {
                d.news.add(e.getAsJsonObject());
            }
        }
        if (root.has("home")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("home").entrySet()) {
                d.home.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        if (root.has("config")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("config").entrySet()) {
                d.config.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        return d;
    }

    // ---- look-ups ------------------------------------------------------------------------------

    synchronized JsonObject tenant(String id) {
        return id == null ? null : tenants.get(id);
    }

    synchronized List<JsonObject> tenantList() {
        return new ArrayList<>(tenants.values());
    }

    public synchronized JsonObject user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    synchronized JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (u.has("mobile") && mobile.equals(u.get("mobile").getAsString())) {
                return u;
            }
        }
        return null;
    }

    synchronized JsonObject userBySchoolAccount(String tenantId, String account) {
        for (JsonObject u : users.values()) {
            if (tenantId.equals(str(u, "tenantId")) && account.equals(str(u, "schoolAccount"))) {
                return u;
            }
        }
        return null;
    }

    synchronized String userIdOfSession(String token) {
        return token == null ? null : sessions.get(token);
    }

    // ---- changes -------------------------------------------------------------------------------

    /** Sends (stores) a new 6-digit code for mobile and gives it. */
    synchronized String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True when code is the one sent to mobile; a code is good for one log-in. */
    synchronized boolean useSmsCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    synchronized JsonObject newUser(String mobile) {
        String id = "u" + (nextUser++);
        JsonObject u = new JsonObject();
        u.addProperty("userId", id);
        u.addProperty("openId", "open-" + id);
        u.addProperty("personId", "p" + id.substring(1));
        u.addProperty("name", "");
        u.addProperty("mobile", mobile);
        u.addProperty("tenantId", "");
        u.addProperty("userType", "");
        u.addProperty("userRole", "");
        users.put(id, u);
        return u;
    }

    synchronized String newSession(String userId) {
        String token = "st-" + UUID.randomUUID();
        sessions.put(token, userId);
        return token;
    }

    synchronized void endSession(String token) {
        sessions.remove(token);
    }

    synchronized String newTgc(String userId) {
        String tgc = "TGT-" + UUID.randomUUID();
        tgcs.put(tgc, userId);
        return tgc;
    }

    synchronized String newTicket(String userId) {
        String ticket = "ST-" + UUID.randomUUID();
        tickets.put(ticket, userId);
        return ticket;
    }

    synchronized String userIdOfTicket(String ticket) {
        return ticket == null ? null : tickets.get(ticket);
    }

    synchronized String userIdOfTgc(String tgc) {
        return tgc == null ? null : tgcs.get(tgc);
    }

    /** A new post; what else it carries (extras: pictures, a card…) is kept on it before the lists can show it. */
    synchronized JsonObject addPost(String userId, String tenantId, String circleId, String content, String talkId, Consumer<JsonObject> extras) {
        JsonObject p = new JsonObject();
        p.addProperty("freshId", "f" + (nextPost++));
        p.addProperty("userId", userId);
        p.addProperty("tenantId", tenantId);
        p.addProperty("circleId", circleId);
        p.addProperty("content", content);
        p.addProperty("createTime", System.currentTimeMillis());
        p.addProperty("likeCount", 0);
        p.addProperty("commentCount", 0);
        if (talkId != null && !talkId.isEmpty()) {
            com.google.gson.JsonArray talkIds = new com.google.gson.JsonArray();
            talkIds.add(talkId);
            p.add("talkIds", talkIds);
        }
        extras.accept(p);
        posts.add(p);
        return p;
    }

    /** Posts per author among the posts that joined a topic (talk), most first. */
    synchronized Map<String, Integer> topicJoinCounts(String talkId) {
        Map<String, Integer> counts = new HashMap<>();
        for (JsonObject p : posts) {
            if (p.has("talkIds") && p.getAsJsonArray("talkIds").contains(new com.google.gson.JsonPrimitive(talkId))) {
                counts.merge(str(p, "userId"), 1, Integer::sum);
            }
        }
        Map<String, Integer> sorted = new LinkedHashMap<>();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    synchronized boolean removePost(String freshId, String userId) {
        for (int i = 0; i < posts.size(); i++) {
            JsonObject p = posts.get(i);
            if (freshId.equals(str(p, "freshId")) && userId.equals(str(p, "userId"))) {
                posts.remove(i);
                return true;
            }
        }
        return false;
    }

    /** A list of a school's home settings ("channels", "homeApps"), empty when none. */
    synchronized com.google.gson.JsonArray homeList(String tenantId, String name) {
        JsonObject h = tenantId == null ? null : home.get(tenantId);
        return h != null && h.has(name) ? h.getAsJsonArray(name).deepCopy() : new com.google.gson.JsonArray();
    }

    /** The school's posters at a position (HOME, ...), empty when none. */
    synchronized com.google.gson.JsonArray posters(String tenantId, String position) {
        JsonObject h = tenantId == null ? null : home.get(tenantId);
        JsonObject byPosition = h != null && h.has("posters") ? h.getAsJsonObject("posters") : null;
        return byPosition != null && byPosition.has(position) ? byPosition.getAsJsonArray(position).deepCopy() : new com.google.gson.JsonArray();
    }

    /** News of a school (all schools when null) or of one channel, optionally only recommended ones. */
    synchronized List<JsonObject> news(String tenantId, String channelId, boolean recommendedOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : news) {
            if ((tenantId == null || tenantId.equals(str(n, "tenantId")))
                    && (channelId == null || channelId.equals(str(n, "circleId")))
                    && (!recommendedOnly || "YES".equals(str(n, "officialRecommendType")))) {
                list.add(n);
            }
        }
        return list;
    }

    synchronized List<JsonObject> postsOfCircle(String circleId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts) {
            if (circleId == null || circleId.equals(str(p, "circleId"))) {
                list.add(p);
            }
        }
        return list;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Seed topics ("crossTalks"), empty when none. */
    static com.google.gson.JsonArray seedCrossTalks() {
        return seedArray("crossTalks");
    }

    /** Seed head wears ("topknots": id, name, icon, cost in coins), empty when none. */
    static com.google.gson.JsonArray seedTopknots() {
        return seedArray("topknots");
    }

    /** Seed PK votes ("pks"), empty when none. */
    static com.google.gson.JsonArray seedPks() {
        return seedArray("pks");
    }

    /** A top-level array of seed.json (empty when absent); each area's Api reads its own seed from here. */
    static com.google.gson.JsonArray seedArray(String key) {
        try {
            JsonObject root = new JsonParser().parse(readSeed()).getAsJsonObject();
            return root.has(key) ? root.getAsJsonArray(key) : new com.google.gson.JsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the campus server seed", e);
        }
    }

    // ---- second-hand market (tao): categories and items, read from the seed's taoCategories and taoItems ----

    private List<JsonObject> taoCategories;
    private List<JsonObject> taoItems;
    private int nextTao = 100;

    private void loadTao() {
        if (taoItems != null) {
            return;
        }
        taoCategories = new ArrayList<>();
        taoItems = new ArrayList<>();
        for (JsonElement e : seedArray("taoCategories")) {
            taoCategories.add(e.getAsJsonObject());
        }
        for (JsonElement e : seedArray("taoItems")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.has("status")) {
                t.addProperty("status", "SHELVES");
            }
            t.add("likes", new com.google.gson.JsonArray());
            taoItems.add(t);
        }
    }

    synchronized List<JsonObject> taoCategories() {
        loadTao();
        return new ArrayList<>(taoCategories);
    }

    synchronized JsonObject taoCategory(String id) {
        for (JsonObject c : taoCategories()) {
            if (c.get("id").getAsString().equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** All items (every school, every status), newest first. */
    synchronized List<JsonObject> taoItems() {
        loadTao();
        List<JsonObject> list = new ArrayList<>(taoItems);
        list.sort((a, b) -> Long.compare(b.get("publicTimestamp").getAsLong(), a.get("publicTimestamp").getAsLong()));
        return list;
    }

    synchronized JsonObject taoItem(String wid) {
        for (JsonObject t : taoItems()) {
            if (t.get("wid").getAsString().equals(wid)) {
                return t;
            }
        }
        return null;
    }

    synchronized JsonObject addTaoItem(JsonObject item) {
        loadTao();
        item.addProperty("wid", "t" + (nextTao++));
        item.addProperty("status", "SHELVES");
        item.addProperty("publicTimestamp", System.currentTimeMillis());
        item.add("likes", new com.google.gson.JsonArray());
        taoItems.add(item);
        return item;
    }

    synchronized boolean removeTaoItem(String wid) {
        loadTao();
        return taoItems.remove(taoItem(wid));
    }

    // ---- following (CampusUserApi) ------------------------------------------

    /** follower id -> ids of the users followed, in the order followed. */
    final Map<String, java.util.LinkedHashSet<String>> follows = new HashMap<>();

    synchronized boolean follows(String followerId, String userId) {
        java.util.Set<String> set = follows.get(followerId);
        return set != null && set.contains(userId);
    }

    synchronized void setFollow(String followerId, String userId, boolean follow) {
        if (follow) {
            follows.computeIfAbsent(followerId, k -> new java.util.LinkedHashSet<>()).add(userId);
        } else if (follows.containsKey(followerId)) {
            follows.get(followerId).remove(userId);
        }
    }

    synchronized List<String> followeesOf(String userId) {
        java.util.Set<String> set = follows.get(userId);
        return set == null ? new ArrayList<>() : new ArrayList<>(set);
    }

    synchronized List<String> fansOf(String userId) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, java.util.LinkedHashSet<String>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    /** Coins (今币) per user: the seed's "coins" to start with, then what is earned and spent. */
    private Map<String, Integer> coins;
    /** Coins ever earned per user, spending aside: the growth value (成长值) that levels count. */
    private final Map<String, Integer> earned = new HashMap<>();

    /** A user's coins (the Statistic score). */
    public synchronized int coinsOf(String userId) {
        if (coins == null) {
            coins = new HashMap<>();
            for (JsonElement e : seedArray("coins")) {
                coins.put(str(e.getAsJsonObject(), "userId"), e.getAsJsonObject().get("coins").getAsInt());
            }
            earned.putAll(coins);
        }
        return coins.getOrDefault(userId, 0);
    }

    synchronized int growthOf(String userId) {
        coinsOf(userId);
        return earned.getOrDefault(userId, 0);
    }

    /** Adds delta (spends when negative) to a user's coins; false, changing nothing, when too few. */
    synchronized boolean addCoins(String userId, int delta) {
        int now = coinsOf(userId) + delta;
        if (now < 0) {
            return false;
        }
        coins.put(userId, now);
        earned.merge(userId, Math.max(delta, 0), Integer::sum);
        return true;
    }

    /** user id -> (tipper id -> when the tipper last tipped the user's page, v3/reward USER_HOMEPAGE), latest last; the seed's "pageTips" to start with. */
    private Map<String, LinkedHashMap<String, Long>> pageTips;

    /** The tippers of a user's page, each with the time of their latest tip, latest last. */
    synchronized LinkedHashMap<String, Long> pageTipsOf(String userId) {
        if (pageTips == null) {
            pageTips = new HashMap<>();
            for (JsonElement e : seedArray("pageTips")) {
                JsonObject tip = e.getAsJsonObject();
                pageTipsOf(str(tip, "userId")).put(str(tip, "tipperId"), tip.get("time").getAsLong());
            }
        }
        return pageTips.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** Whether the tipper tipped the user's page today. */
    synchronized boolean tippedToday(String tipperId, String userId) {
        Long time = pageTipsOf(userId).get(tipperId);
        return time != null && time >= java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The reasons of the reports made on a post. */
    public synchronized List<String> reportsOn(String freshId) {
        List<String> reasons = new ArrayList<>();
        for (JsonObject p : posts) {
            if (freshId.equals(str(p, "freshId")) && p.has("reports")) {
                for (JsonElement r : p.getAsJsonArray("reports")) {
                    reasons.add(str(r.getAsJsonObject(), "reportContent"));
                }
            }
        }
        return reasons;
    }

    /** The applications to open the service sent so far (tests may look at them). */
    public synchronized List<JsonObject> openApplies() {
        return new ArrayList<>(openApplies);
    }

    /** The guides' attachments sent by mail so far (tests may look at them). */
    public synchronized List<JsonObject> attachmentMails() {
        return new ArrayList<>(attachmentMails);
    }

    synchronized int postsOfUser(String userId) {
        return postsOf(userId).size();
    }

    synchronized List<JsonObject> postsOf(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts) {
            if (userId.equals(str(p, "userId"))) {
                list.add(p);
            }
        }
        return list;
    }

    synchronized JsonObject post(String freshId) {
        for (JsonObject p : posts) {
            if (freshId.equals(str(p, "freshId"))) {
                return p;
            }
        }
        return null;
    }

    /** Posts the user collected (v3/collect keeps them in each post's "collectedBy"), newest post first. */
    synchronized List<JsonObject> collectedPosts(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts) {
            if (p.has("collectedBy") && p.getAsJsonArray("collectedBy").contains(new com.google.gson.JsonPrimitive(userId))) {
                list.add(p);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return list;
    }

    /** Whether a session token is still open (v6/auth/logout ends it). */
    public synchronized boolean sessionOpen(String token) {
        return token != null && sessions.containsKey(token);
    }

    // ---- job search (JobApi v3/jobfind): the seed's "jobs", and who favourited each ----

    private List<JsonObject> jobs;

    /** All jobs in seed order; each keeps the users who favourited it under "favoritedBy". */
    synchronized List<JsonObject> jobs() {
        if (jobs == null) {
            jobs = new ArrayList<>();
            for (JsonElement e : seedArray("jobs")) {
                JsonObject j = e.getAsJsonObject();
                j.add("favoritedBy", new com.google.gson.JsonArray());
                jobs.add(j);
            }
        }
        return new ArrayList<>(jobs);
    }

    synchronized JsonObject job(String id) {
        for (JsonObject j : jobs()) {
            if (id.equals(str(j, "id"))) {
                return j;
            }
        }
        return null;
    }

    // ---- who visited whom (CampusVisitorApi) ----------------------------------

    /** user id -> visits to the user's page (visitor id, time), latest visit per visitor, newest last. */
    private final Map<String, List<String[]>> visitorLog = new HashMap<>();
    /** user id -> time up to which the user has seen the visitor list. */
    private final Map<String, Long> visitorsReadUntil = new HashMap<>();

    synchronized void addVisitor(String userId, String visitorId) {
        List<String[]> log = visitorLog.computeIfAbsent(userId, k -> new ArrayList<>());
        log.removeIf(v -> v[0].equals(visitorId));
        long last = log.isEmpty() ? 0 : Long.parseLong(log.get(log.size() - 1)[1]);
        log.add(new String[]{visitorId, String.valueOf(Math.max(System.currentTimeMillis(), last + 1))});
    }

    /** The visits to a user's page, newest first: {visitor id, time in ms}. */
    public synchronized List<String[]> visitorsOf(String userId) {
        List<String[]> list = new ArrayList<>(visitorLog.getOrDefault(userId, new ArrayList<>()));
        java.util.Collections.reverse(list);
        return list;
    }

    /** Drops the visit to a user's page made at that time; false when there is none. */
    synchronized boolean removeVisitor(String userId, long time) {
        return visitorLog.getOrDefault(userId, new ArrayList<>()).removeIf(v -> Long.parseLong(v[1]) == time);
    }

    synchronized long visitorsReadUntil(String userId) {
        return visitorsReadUntil.getOrDefault(userId, 0L);
    }

    synchronized void markVisitorsRead(String userId, long time) {
        visitorsReadUntil.put(userId, time);
    }
}
