// Part of the stand-in for the app's REST server (see CampusServer): a school's AMP3 server (the
// teacher edition's Amp3Api, at the tenant's amp3Url, here /amp3/{tenant}/ on this server). The
// teacher's main page (banner, headlines, care data), the task centre (to do, to see, done, seen,
// flows I started; detail, dealing, read users) and notifications and contacts, working on its own
// data seeded from seed.json (ampBanners, ampHeadlines, ampTasks, ampDepts, ampGroups, ampInforms).
// Replies use the AMP envelope {"code":0,"message":..,"datas":..}; the user is the app's session.
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.belnevia.solrifen.server.CampusData.str;

/**
 * Serves the AMP3 endpoints against its own lists (tasks, informs, groups, auths), which are
 * filled once from the seed and then changed by the dealing, group, authorisation and notification
 * calls. Those lists are guarded by this object's lock; the user objects and data.attachmentMails
 * are guarded by the lock on data. Nearly every endpoint first resolves the caller with
 * api.sessionUser and answers notLoggedIn() without one. Replies go through amp or ampError,
 * except updateUserItem, which uses the app's own CampusServer.Reply envelope.
 */
final class CampusAmpApi {

    /** searchTask categories: flows I started, to do, to see, done, seen. */
    private static final String[][] CATEGORIES = {{"4", "待办"}, {"5", "待阅"}, {"6", "已办"}, {"7", "已阅"}, {"3", "我发起的"}};

    private final CampusData data;
    private final CampusApi api;
    /**
     * The seeded tasks, each one a deep copy. The code reads taskId, userId (the person who has
     * the task), applierId (who started its flow), flowInstanceId, distribute ("2" a task to deal
     * with, "0" one to see), dealStatus (ACTIVE or COMPLETE) and receiveTime (yyyy-MM-dd HH:mm:ss
     * text).
     */
    private final List<JsonObject> tasks = new ArrayList<>();
    /** Notifications: informId, senderId, content, sendTimestamp, receivers {userId: {processStatus, isIgnore, processTime}}. */
    private final List<JsonObject> informs = new ArrayList<>();
    /** Contact groups: groupId, ownerId, groupName, users [userId]. */
    private final List<JsonObject> groups = new ArrayList<>();
    /** Requests to see a colleague's contacts: applicantId, respondentId, authStatus (0 asked, 1 granted, 2 refused), notifyId. */
    private final List<JsonObject> auths = new ArrayList<>();
    /**
     * One counter supplies group ids, authorisation notifyIds and informIds. It is only
     * incremented under this object's lock, so within one instance no two of them share a number.
     */
    private int nextId = 100;

    /**
     * deepCopy gives this instance its own objects. Setting dealStatus, receivers or group members
     * here then does not touch the objects that seedArray handed out.
     */
    CampusAmpApi(CampusData data, CampusApi api) {
        this.data = data;
        this.api = api;
        for (JsonElement e : CampusData.seedArray("ampTasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            // Taken once, at load: true exactly when the seed task has an attachments key.
            t.addProperty("hasAttachment", t.has("attachments"));
            tasks.add(t);
        }
        for (JsonElement e : CampusData.seedArray("ampInforms")) {
            informs.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : CampusData.seedArray("ampGroups")) {
            groups.add(e.getAsJsonObject().deepCopy());
        }
    }

    /**
     * A null datas is stored as JsonNull, and a JsonElement is used as it is. Anything else goes
     * through CampusServer.GSON.toJsonTree, so a plain String such as the address from
     * attachmentsSendEmail becomes a JSON string.
     */
    static CampusServer.Reply amp(Object datas) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
        o.add("datas", datas == null ? null : datas instanceof JsonElement ? (JsonElement) datas : CampusServer.GSON.toJsonTree(datas));
        return CampusServer.Reply.json(o);
    }

    /**
     * The error envelope has no datas field; code carries the AMP error number, such as 401, 404,
     * 400 or 900.
     */
    static CampusServer.Reply ampError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return CampusServer.Reply.json(o);
    }

    /**
     * This is the AMP-shaped answer (code 401 inside the JSON). It is not
     * CampusServer.Reply.notLoggedIn, which updateUserItem uses.
     */
    private static CampusServer.Reply notLoggedIn() {
        return ampError(401, "login_state_unauthorized");
    }

    /**
     * Uses the same pattern as the seeded receiveTime values, so dealTime strings sort and compare
     * as text in time order.
     */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * An absent or empty parameter gives the default. A non-numeric one throws
     * NumberFormatException out of the endpoint.
     */
    private static int intParam(CampusServer.Call call, String name, int absent) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? absent : Integer.parseInt(v);
    }

    /** The seed entries of a key that belong to the path's school. */
    static List<JsonObject> ofTenant(String key, CampusServer.Call call) {
        // The call must carry a tenant path parameter, or the equals call below throws. The
        // returned objects are the ones seedArray gave, not copies, so callers that addProperty on
        // them change those objects.
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : CampusData.seedArray(key)) {
            if (call.pathParams.get("tenant").equals(str(e.getAsJsonObject(), "tenantId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /**
     * Pages are 1-based. Example: 25 items, pageNumber 2, pageSize 10 gives indices 10 to 19;
     * pageNumber 3 gives 20 to 24. pageNumber 0 or below yields an empty array, because the end
     * bound pageNumber*pageSize is then 0 or less.
     */
    static JsonArray page(List<JsonObject> list, int pageNumber, int pageSize) {
        JsonArray rows = new JsonArray();
        for (int i = Math.max(0, (pageNumber - 1) * pageSize); i < list.size() && i < pageNumber * pageSize; i++) {
            rows.add(list.get(i));
        }
        return rows;
    }

    // ---- main page ------------------------------------------------------------------------------

    Object initLogin(CampusServer.Call call) {
        // Only checks that a session exists; datas is null.
        return api.sessionUser(call) == null ? notLoggedIn() : amp(null);
    }

    Object banners(CampusServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject b : ofTenant("ampBanners", call)) {
            // The copy keeps the rewritten URLs from being written into the seed banner objects.
            JsonObject o = b.deepCopy();
            o.addProperty("imageUrl", CampusApi.absolute(str(b, "imageUrl"), call));
            o.addProperty("linkUrl", CampusApi.absolute(str(b, "linkUrl"), call));
            list.add(o);
        }
        return amp(list);
    }

    /** The session user as the AMP3 server's UserBean. */
    Object loginUserInfo(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        return user == null ? notLoggedIn() : amp(userBean(user));
    }

    /**
     * Maps the app's user to the AMP3 UserBean. userWid is the number after the first character of
     * userId, gender is 2 for FEMALE and 1 otherwise, and deptName comes from collegeName. An
     * empty name throws at substring(0, 1).
     */
    JsonObject userBean(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("userWid", wid(str(user, "userId")));
        o.addProperty("userId", str(user, "userId"));
        o.addProperty("userName", str(user, "name"));
        o.addProperty("gender", "FEMALE".equals(str(user, "gender")) ? 2 : 1);
        o.addProperty("deptId", str(user, "departId"));
        o.addProperty("deptName", str(user, "collegeName"));
        o.addProperty("officeName", str(user, "officeName"));
        o.addProperty("academicTitle", str(user, "academicTitle"));
        o.addProperty("currentStatus", "在职");
        o.addProperty("politicalStatusCode", str(user, "politicalStatusCode"));
        o.addProperty("firstChar", str(user, "name").substring(0, 1).toUpperCase(Locale.ROOT));
        o.addProperty("mobile", str(user, "mobile"));
        o.addProperty("email", str(user, "email"));
        return o;
    }

    /** Headlines of the school whose title holds the keyword, newest first, paged. */
    Object headlines(CampusServer.Call call) {
        // An absent keyword becomes "", which every title contains, so all of the school's
        // headlines are listed.
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject h : ofTenant("ampHeadlines", call)) {
            if (str(h, "headlineTitle").contains(keyword)) {
                // Rewritten on the seed object itself, so its linkUrl holds the absolute address
                // from then on.
                h.addProperty("linkUrl", CampusApi.absolute(str(h, "linkUrl"), call));
                found.add(h);
            }
        }
        // Compared as text in descending order, which gives newest first only while every
        // publishTime uses the same fixed-width format.
        found.sort((a, b) -> str(b, "publishTime").compareTo(str(a, "publishTime")));
        JsonObject o = new JsonObject();
        o.add("rows", page(found, intParam(call, "pageNumber", 1), intParam(call, "pageSize", 10)));
        o.addProperty("totalSize", found.size());
        return amp(o);
    }

    /** The home page's care data: the user's open work, counted from the tasks, each card with the page it opens. */
    Object homePageData(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        // The keyword filters the cards by title, not the tasks. Example: "待" keeps 待办 and 待阅 and
        // drops 我发起的; the counts themselves always use an empty keyword.
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        JsonArray list = new JsonArray();
        for (String[] c : new String[][]{{"4", "待办", "/apps/todo"}, {"5", "待阅", "/apps/to-read"}, {"3", "我发起的", "/apps/my-flows"}}) {
            if (!c[1].contains(keyword)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", c[1]);
            // A null dealStatus makes category "3" count every flow the user started, finished or
            // not.
            o.addProperty("value", String.valueOf(category(user, c[0], "", null).size()));
            o.addProperty("unit", "件");
            o.addProperty("linkUrl", CampusApi.absolute(c[2], call)); // the card's page (TeacherCardAdapter opens it)
            list.add(o);
        }
        return amp(list);
    }

    /**
     * Lists the school's seeded care cards belonging to the user. Each card's linkUrl and its
     * extraInfos' iconUrls are rewritten in place on the seed objects. A card without cardBean or
     * extraInfos throws.
     */
    Object userCareCards(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : ofTenant("ampCareCards", call)) {
            if (str(user, "userId").equals(str(c, "userId"))) {
                c.getAsJsonObject("cardBean").addProperty("linkUrl", CampusApi.absolute(str(c.getAsJsonObject("cardBean"), "linkUrl"), call));
                for (JsonElement info : c.getAsJsonObject("cardBean").getAsJsonArray("extraInfos")) {
                    info.getAsJsonObject().addProperty("iconUrl", CampusApi.absolute(str(info.getAsJsonObject(), "iconUrl"), call));
                }
                list.add(c);
            }
        }
        return amp(list);
    }

    /** The user's personal data cards (seed ampPersonalData: salary, teaching hours...). */
    Object personalData(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        // Filtered only by userId, not by the path's school as ofTenant does.
        for (JsonElement c : CampusData.seedArray("ampPersonalData")) {
            if (str(user, "userId").equals(str(c.getAsJsonObject(), "userId"))) {
                list.add(c);
            }
        }
        return amp(list);
    }

    /** The guides' questions, the first one recommended. */
    Object hotQuestions(CampusServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject g : ofTenant("ampGuides", call)) {
            JsonObject q = new JsonObject();
            q.addProperty("keyword", str(g, "question"));
            // The list is still empty while the first guide is added, so exactly the first
            // question gets isRecommend 1.
            q.addProperty("isRecommend", list.size() == 0 ? 1 : 0);
            list.add(q);
        }
        return amp(list);
    }

    /** POST body: searchKeyword: the guides answering it (getSearchResult, getQuestionAnswer). */
    Object searchGuides(CampusServer.Call call) {
        // guideService always carries an empty serviceIds array.
        JsonArray guides = new JsonArray();
        for (JsonObject g : guides(call)) {
            guides.add(g);
        }
        JsonObject o = new JsonObject();
        o.add("guides", guides);
        JsonObject services = new JsonObject();
        services.add("serviceIds", new JsonArray());
        o.add("guideService", services);
        return amp(o);
    }

    /** The guides whose question holds the keyword (all of them for an empty one), their elements' addresses on this server. */
    private static List<JsonObject> guides(CampusServer.Call call) {
        // Matches in both directions. Example: the question 如何请假 is found by the keyword 请假, which
        // it contains, and also by 我想问如何请假, which contains it. An empty keyword matches every
        // guide.
        String keyword = call.param("searchKeyword") == null ? "" : call.param("searchKeyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : ofTenant("ampGuides", call)) {
            if (str(g, "question").contains(keyword) || keyword.contains(str(g, "question"))) {
                for (JsonElement section : g.getAsJsonArray("sectionList")) {
                    for (JsonElement e : section.getAsJsonObject().getAsJsonArray("elementList")) {
                        // Rewritten on the seed guide itself, so later readers such as boyaPage
                        // see the absolute address.
                        if (e.getAsJsonObject().has("url")) {
                            e.getAsJsonObject().addProperty("url", CampusApi.absolute(str(e.getAsJsonObject(), "url"), call));
                        }
                    }
                }
                found.add(g);
            }
        }
        return found;
    }

    /** POST body: question, email, attachments [url]: kept as the mail sent to the address (the server stands in for the mail). */
    Object sendAttachmentsEmail(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        // Nothing is sent; the mail is only recorded, under the data lock shared with
        // attachmentsSendEmail.
        JsonObject body = call.json();
        JsonObject mail = new JsonObject();
        mail.addProperty("userId", str(user, "userId"));
        mail.addProperty("question", str(body, "question"));
        mail.addProperty("email", str(body, "email"));
        mail.add("attachments", body.has("attachments") ? body.get("attachments") : new JsonArray());
        synchronized (data) {
            data.attachmentMails.add(mail);
        }
        return amp(null);
    }

    /** The address the user last sent attachments to, empty when none. */
    Object attachmentsSendEmail(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        // The loop overwrites email on each match, so the last matching entry of
        // data.attachmentMails() wins. With no match the answer is the empty string.
        String email = "";
        for (JsonObject mail : data.attachmentMails()) {
            if (str(user, "userId").equals(str(mail, "userId"))) {
                email = str(mail, "email");
            }
        }
        return amp(email);
    }

    /** Boya's greeting, naming the user. */
    Object greetings(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        // A single fixed sentence with the user's name put in front.
        list.add(str(user, "name") + "，你好！我是伯牙，找服务、查流程都可以问我。");
        return amp(list);
    }

    /** POST body: searchKeyword: the guide that answers it (GUIDE), or the questions it may mean (MAYBE). */
    Object chatReply(CampusServer.Call call) {
        // Exactly one matching guide answers GUIDE with its content. Two or more answer MAYBE with
        // their questions, and none answers MAYBE with every question of the school.
        if (api.sessionUser(call) == null) {
            return notLoggedIn();
        }
        List<JsonObject> found = guides(call);
        JsonObject o = new JsonObject();
        // The nanosecond clock as text; it is not kept or looked up anywhere here.
        o.addProperty("searchId", String.valueOf(System.nanoTime()));
        if (found.size() == 1) {
            o.addProperty("type", "GUIDE");
            o.add("guideContent", found.get(0));
        } else {
            o.addProperty("type", "MAYBE");
            JsonArray asks = new JsonArray();
            for (JsonObject g : found.isEmpty() ? ofTenant("ampGuides", call) : found) {
                asks.add(str(g, "question"));
            }
            o.add("maybeAsks", asks);
        }
        return amp(o);
    }

    /** The Boya page of the school's robot address: its guides, questions and answers. */
    Object boyaPage(CampusServer.Call call) {
        // Needs no session. It writes each guide's question as a heading and each element as an
        // image (by its url) or a paragraph (by its content).
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>伯牙</title></head><body><h1>伯牙</h1>");
        for (JsonObject g : ofTenant("ampGuides", call)) {
            html.append("<h2>").append(str(g, "question")).append("</h2>");
            for (JsonElement section : g.getAsJsonArray("sectionList")) {
                for (JsonElement e : section.getAsJsonObject().getAsJsonArray("elementList")) {
                    JsonObject element = e.getAsJsonObject();
                    html.append("image".equals(str(element, "type")) ? "<img src=\"" + str(element, "url") + "\">" : "<p>" + str(element, "content") + "</p>");
                }
            }
        }
        return CampusServer.Reply.html(html.append("</body></html>").toString());
    }

    // ---- tasks ----------------------------------------------------------------------------------

    synchronized List<JsonObject> tasksOf(String userId, String dealStatus, String distribute) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (userId.equals(str(t, "userId")) && (dealStatus == null || dealStatus.equals(str(t, "dealStatus")))
                    && (distribute == null || distribute.equals(str(t, "distribute")))) {
                list.add(t);
            }
        }
        list.sort((a, b) -> str(b, "receiveTime").compareTo(str(a, "receiveTime")));
        return list;
    }

    private synchronized JsonObject task(String taskId) {
        for (JsonObject t : tasks) {
            // String.valueOf turns a missing taskId into the text "null" instead of throwing.
            if (String.valueOf(taskId).equals(str(t, "taskId"))) {
                return t;
            }
        }
        return null;
    }

    /** The tasks of a flow, in the order they were given. */
    private synchronized List<JsonObject> flow(String flowInstanceId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (String.valueOf(flowInstanceId).equals(str(t, "flowInstanceId"))) {
                list.add(t);
            }
        }
        return list;
    }

    /** A flow is complete when every task to deal with in it is done. */
    String flowState(String flowInstanceId) {
        for (JsonObject t : flow(flowInstanceId)) {
            if ("2".equals(str(t, "distribute")) && "ACTIVE".equals(str(t, "dealStatus"))) {
                return "ACTIVE";
            }
        }
        return "COMPLETE";
    }

    /** One row per flow the user started (its first task), with the flow's state. */
    synchronized List<JsonObject> myFlows(String userId, String flowStatus) {
        // A flow is listed once: seen records each flowInstanceId the first time the user is its
        // applier, in tasks order.
        List<JsonObject> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject t : tasks) {
            String flowId = str(t, "flowInstanceId");
            if (userId.equals(str(t, "applierId")) && !seen.contains(flowId)) {
                seen.add(flowId);
                // A copy, so adding flowState does not write into the stored task.
                JsonObject row = t.deepCopy();
                row.addProperty("flowState", flowState(flowId));
                // flowState is computed before the filter, so a null or empty flowStatus keeps
                // every flow.
                if (flowStatus == null || flowStatus.isEmpty() || flowStatus.equals(str(row, "flowState"))) {
                    list.add(row);
                }
            }
        }
        list.sort((a, b) -> str(b, "receiveTime").compareTo(str(a, "receiveTime")));
        return list;
    }

    /** The tasks of one searchTask category whose name holds the keyword. */
    private List<JsonObject> category(JsonObject user, String category, String keyword, String dealStatus) {
        String userId = str(user, "userId");
        List<JsonObject> list;
        switch (category) {
            // Only "3" uses dealStatus: "1" keeps unfinished flows, "2" finished ones, and
            // anything else keeps all.
            case "3": list = myFlows(userId, "1".equals(dealStatus) ? "ACTIVE" : "2".equals(dealStatus) ? "COMPLETE" : null); break;
            case "4": list = tasksOf(userId, "ACTIVE", "2"); break;
            case "5": list = tasksOf(userId, "ACTIVE", "0"); break;
            case "6": list = tasksOf(userId, "COMPLETE", "2"); break;
            // Any category other than 3 to 6, "7" included, gives the seen tasks (COMPLETE,
            // distribute "0").
            default: list = tasksOf(userId, "COMPLETE", "0"); break;
        }
        // The keyword is looked for in taskName and serviceName joined by a space. Removing from
        // this fresh list leaves the stored tasks as they are.
        list.removeIf(t -> !(str(t, "taskName") + " " + str(t, "serviceName")).contains(keyword));
        return list;
    }

    /**
     * GET query: category (all when absent), keyword, pageNumber, pageSize, dealStatus (my flows:
     * the range picked, 0 all, 1 not finished, 2 finished).
     */
    Object searchTask(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        // A null or empty category answers every entry of CATEGORIES, in that array's order.
        String only = call.param("category");
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        int pageNumber = intParam(call, "pageNumber", 1);
        int pageSize = intParam(call, "pageSize", 20);
        JsonArray result = new JsonArray();
        for (String[] c : CATEGORIES) {
            if (only != null && !only.isEmpty() && !only.equals(c[0])) {
                continue;
            }
            List<JsonObject> found = category(user, c[0], keyword, call.param("dealStatus"));
            JsonObject o = new JsonObject();
            o.addProperty("category", c[0]);
            o.addProperty("categoryName", c[1]);
            o.addProperty("totalSize", found.size());
            // Example: 45 tasks with pageNumber 2 and pageSize 20 give 45 > 40, so hasMore is
            // true; on page 3 it is false.
            o.addProperty("hasMore", found.size() > pageNumber * pageSize);
            o.add("tasks", page(found, pageNumber, pageSize));
            result.add(o);
        }
        return amp(result);
    }

    /** POST body: dealStatus, distribute, pageNumber, pageSize. */
    Object queryTasks(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        // Unlike searchTask, absent filters are passed on as null, so with neither parameter every
        // task of the user is listed.
        return amp(pageData(tasksOf(str(user, "userId"), call.param("dealStatus"), call.param("distribute")), call));
    }

    /**
     * Defaults to page 1 with 10 rows; totalSize counts the whole list, not the page.
     */
    private static JsonObject pageData(List<JsonObject> list, CampusServer.Call call) {
        JsonObject o = new JsonObject();
        o.add("rows", page(list, intParam(call, "pageNumber", 1), intParam(call, "pageSize", 10)));
        o.addProperty("totalSize", list.size());
        return o;
    }

    /** POST body: flowStatus (ACTIVE or COMPLETE), pageNumber, pageSize. */
    Object queryMyFlowTasks(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        return amp(pageData(myFlows(str(user, "userId"), call.param("flowStatus")), call));
    }

    Object unReadTaskSummary(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject o = new JsonObject();
        // pendingNum counts the user's open tasks to deal with; myFlowCompleteNum counts the flows
        // they started that are finished.
        o.addProperty("pendingNum", tasksOf(str(user, "userId"), "ACTIVE", "2").size());
        o.addProperty("myFlowCompleteNum", myFlows(str(user, "userId"), "COMPLETE").size());
        return amp(o);
    }

    /** The records of a flow: each task to deal with, who has it, and what became of it. */
    JsonArray flowRecords(String flowInstanceId) {
        JsonArray records = new JsonArray();
        for (JsonObject t : flow(flowInstanceId)) {
            // Tasks to see are left out of the records; only dealing steps appear.
            if (!"2".equals(str(t, "distribute"))) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("wid", str(t, "taskId"));
            r.addProperty("flowTitle", str(t, "nodeName"));
            JsonArray persons = new JsonArray();
            JsonObject person = new JsonObject();
            JsonObject dealer = data.user(str(t, "userId"));
            // Falls back to the raw userId when the dealer is not a known user.
            person.addProperty("userName", dealer == null ? str(t, "userId") : str(dealer, "name"));
            persons.add(person);
            r.add("dealPerson", persons);
            r.addProperty("receiveTime", str(t, "receiveTime"));
            // dealTime is only set once the task is dealt with (by quickDealTask, or in the seed),
            // so an open step's submitTime comes from a missing field.
            r.addProperty("submitTime", str(t, "dealTime"));
            r.addProperty("status", str(t, "dealStatus"));
            r.addProperty("opinion", str(t, "opinion"));
            records.add(r);
        }
        return records;
    }

    /** The task as its detail, with the flow's state and records, its attachments' addresses on this server. */
    private JsonObject taskInfo(JsonObject t, CampusServer.Call call) {
        // The copy lets the attachment URLs be made absolute without changing the stored task.
        // attachments must be an object holding a datas array.
        JsonObject o = t.deepCopy();
        o.addProperty("flowState", flowState(str(t, "flowInstanceId")));
        o.add("flowRecords", flowRecords(str(t, "flowInstanceId")));
        if (o.has("attachments")) {
            for (JsonElement a : o.getAsJsonObject("attachments").getAsJsonArray("datas")) {
                a.getAsJsonObject().addProperty("url", CampusApi.absolute(str(a.getAsJsonObject(), "url"), call));
            }
        }
        return o;
    }

    /** POST body: taskId, serviceId; the user's own task or one of a flow they started. */
    Object taskDetail(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject t = task(call.param("taskId"));
        // A task that exists but belongs to neither the dealer nor the applier gets the same 404
        // as a missing one.
        if (t == null || !(str(user, "userId").equals(str(t, "userId")) || str(user, "userId").equals(str(t, "applierId")))) {
            return ampError(404, "任务不存在");
        }
        return amp(taskInfo(t, call));
    }

    Object markTaskAsRead(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject t = task(call.param("taskId"));
        // Only the person who has the task may mark it; the applier may not.
        if (t == null || !str(user, "userId").equals(str(t, "userId"))) {
            return ampError(404, "任务不存在");
        }
        synchronized (this) {
            t.addProperty("read", 1);
        }
        return amp(null);
    }

    /**
     * POST body: taskId, operate (PASS, REFUSE or a custom operation), params (the operation's
     * fields as name/value pairs; "opinion" is kept as the opinion). The task moves from to do
     * (or to see) to done; a task dealt with before answers 900.
     */
    Object quickDealTask(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject t = task(call.param("taskId"));
        if (t == null || !str(user, "userId").equals(str(t, "userId"))) {
            return ampError(404, "任务不存在");
        }
        String operate = call.required("operate");
        // The status check and the update share one lock. Of two calls racing on the same task,
        // only the first finds it ACTIVE; the second gets 900.
        synchronized (this) {
            if (!"ACTIVE".equals(str(t, "dealStatus"))) {
                return ampError(900, "任务已经处理过");
            }
            JsonElement params = call.json().get("params");
            if (params != null && params.isJsonArray()) {
                for (JsonElement p : params.getAsJsonArray()) {
                    if (p.isJsonObject() && "opinion".equals(str(p.getAsJsonObject(), "name"))) {
                        // If several params are named opinion, the last one is kept.
                        t.addProperty("opinion", str(p.getAsJsonObject(), "value"));
                    }
                }
            }
            // This moves a task to deal with from category 4 to 6, or one to see from 5 to 7. Once
            // no task to deal with in its flow stays ACTIVE, flowState turns COMPLETE.
            t.addProperty("dealStatus", "COMPLETE");
            t.addProperty("operate", operate);
            t.addProperty("read", 1);
            t.addProperty("dealTime", now());
        }
        return amp(null);
    }

    /** POST body: taskId, operate; the fields of that operation of the task. */
    Object operationFields(CampusServer.Call call) {
        // Needs no session. An unknown task, a task without operations or an unknown operate all
        // give an empty array.
        JsonObject t = task(call.param("taskId"));
        if (t == null || !t.has("operations")) {
            return amp(new JsonArray());
        }
        for (JsonElement op : t.getAsJsonArray("operations")) {
            if (String.valueOf(call.param("operate")).equals(str(op.getAsJsonObject(), "operate"))) {
                JsonElement fields = op.getAsJsonObject().get("pullFields");
                return amp(fields == null ? new JsonArray() : fields);
            }
        }
        return amp(new JsonArray());
    }

    /** POST body: flowInstanceId, status ("1" read, "0" not yet): the users the flow was sent to read. */
    Object readTaskDetail(CampusServer.Call call) {
        if (api.sessionUser(call) == null) {
            return notLoggedIn();
        }
        int read = 0;
        int unread = 0;
        JsonArray users = new JsonArray();
        for (JsonObject t : flow(call.param("flowInstanceId"))) {
            // Only tasks to see count; a completed one counts as read.
            if (!"0".equals(str(t, "distribute"))) {
                continue;
            }
            boolean done = "COMPLETE".equals(str(t, "dealStatus"));
            if (done) {
                read++;
            } else {
                unread++;
            }
            // Lists the read users when status is "1", and the unread ones for any other value,
            // absent included. Example: status "0" with three readers, one done, lists the two not
            // done. Both counts cover all of them either way.
            if (done == "1".equals(call.param("status"))) {
                JsonObject u = new JsonObject();
                JsonObject reader = data.user(str(t, "userId"));
                u.addProperty("userName", reader == null ? str(t, "userId") : str(reader, "name"));
                users.add(u);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("readNum", read);
        o.addProperty("unReadNum", unread);
        o.add("users", users);
        return amp(o);
    }

    /** POST body: flowInstanceId: the flow (subject, state, records) and its first task. */
    Object myFlowDetail(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> flow = flow(call.param("flowInstanceId"));
        // Only the applier of the flow's first task, in tasks order, may see it; other
        // participants get 404.
        if (flow.isEmpty() || !str(user, "userId").equals(str(flow.get(0), "applierId"))) {
            return ampError(404, "流程不存在");
        }
        JsonObject first = flow.get(0);
        JsonObject info = new JsonObject();
        info.addProperty("subject", str(first, "taskName"));
        info.addProperty("createTime", str(first, "receiveTime"));
        info.addProperty("serviceName", str(first, "serviceName"));
        info.addProperty("originName", str(first, "originName"));
        info.addProperty("flowState", flowState(str(first, "flowInstanceId")));
        info.add("flowRecords", flowRecords(str(first, "flowInstanceId")));
        JsonObject o = new JsonObject();
        o.add("flowInfo", info);
        o.add("taskInfo", taskInfo(first, call));
        return amp(o);
    }

    // ---- the older teacher edition (task centre on the AMP3 or robot address) ----------------

    /** originId, searchKeyword and state filters of the older lists; state is checked by the caller's rule. */
    private static boolean filtered(JsonObject t, CampusServer.Call call) {
        String origin = call.param("originId");
        String keyword = call.param("searchKeyword") == null ? "" : call.param("searchKeyword");
        // originId is compared with the task's serviceId. The keyword is looked for in taskName
        // only, not in serviceName as category does.
        return (origin == null || origin.isEmpty() || origin.equals(str(t, "serviceId"))) && str(t, "taskName").contains(keyword);
    }

    private static boolean stateIs(CampusServer.Call call, String value) {
        String state = call.param("state");
        // An absent or empty state lets everything pass; otherwise it must equal the value.
        return state == null || state.isEmpty() || state.equals(value);
    }

    /** POST body: pageNumber, pageSize, originId, searchKeyword, state (URGENT, or OVERTIME with delayDays). */
    Object todoTasks(CampusServer.Call call) throws Exception {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        long days = call.param("delayDays") == null || call.param("delayDays").isEmpty() ? 0 : Long.parseLong(call.param("delayDays"));
        // Example: delayDays 3 sets the cut-off three days back, so a task received five days ago
        // is overtime and one received yesterday is not. With no delayDays the cut-off is now, so
        // every earlier task counts as overtime.
        long before = System.currentTimeMillis() - days * 86400000L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tasksOf(str(user, "userId"), "ACTIVE", "2")) {
            boolean urgent = t.has("isUrgent") && t.get("isUrgent").getAsInt() == 1;
            // A receiveTime not in the yyyy-MM-dd HH:mm:ss form throws ParseException, which the
            // method passes on.
            boolean overtime = format.parse(str(t, "receiveTime")).getTime() < before;
            // The first test passes when no state is given. The second passes only for state
            // URGENT on an urgent task, and the third only for state OVERTIME on an overtime task.
            if (filtered(t, call) && (stateIs(call, "") || stateIs(call, urgent ? "URGENT" : "") || stateIs(call, overtime ? "OVERTIME" : ""))) {
                list.add(t);
            }
        }
        return amp(pageData(list, call));
    }

    /** POST body as todoTasks; state is the operation (PASS, REFUSE). */
    Object doneTasks(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tasksOf(str(user, "userId"), "COMPLETE", "2")) {
            // state is compared with the operate recorded on the task, such as the one
            // quickDealTask stores.
            if (filtered(t, call) && stateIs(call, str(t, "operate"))) {
                list.add(t);
            }
        }
        return amp(pageData(list, call));
    }

    /** POST body as todoTasks; state is the flow's state (ACTIVE, COMPLETE). */
    Object myFlowInstances(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> rows = new ArrayList<>();
        // A null flowStatus gives every flow the user started; the state filter is applied below,
        // against each row's flowState.
        for (JsonObject t : myFlows(str(user, "userId"), null)) {
            if (filtered(t, call) && stateIs(call, str(t, "flowState"))) {
                JsonObject o = new JsonObject();
                o.addProperty("subject", str(t, "taskName"));
                o.addProperty("originName", str(t, "originName"));
                o.addProperty("createTime", str(t, "receiveTime"));
                o.addProperty("flowInstanceState", str(t, "flowState"));
                o.addProperty("serviceId", str(t, "serviceId"));
                o.addProperty("flowInstanceId", str(t, "flowInstanceId"));
                rows.add(o);
            }
        }
        return amp(pageData(rows, call));
    }

    /** POST body: flowInstanceId: a flow the user started or has a task in. */
    Object flowDetail(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> flow = flow(call.param("flowInstanceId"));
        boolean involved = false;
        // Anyone holding any task of the flow, or its applier, counts as involved. An unknown flow
        // is empty, stays not involved and returns before flow.get(0).
        for (JsonObject t : flow) {
            involved |= str(user, "userId").equals(str(t, "userId")) || str(user, "userId").equals(str(t, "applierId"));
        }
        if (!involved) {
            return ampError(404, "流程不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("subject", str(flow.get(0), "taskName"));
        o.addProperty("originName", str(flow.get(0), "originName"));
        o.addProperty("createTime", str(flow.get(0), "receiveTime"));
        o.addProperty("flowState", flowState(str(flow.get(0), "flowInstanceId")));
        o.add("flowRecords", flowRecords(str(flow.get(0), "flowInstanceId")));
        return amp(o);
    }

    /** The services the user's tasks come from. */
    Object origins(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        List<String> seen = new ArrayList<>();
        // Services are listed once each, in receiveTime order with the newest first, so originName
        // comes from the newest task of that service.
        for (JsonObject t : tasksOf(str(user, "userId"), null, null)) {
            if (!seen.contains(str(t, "serviceId"))) {
                seen.add(str(t, "serviceId"));
                JsonObject o = new JsonObject();
                o.addProperty("originId", str(t, "serviceId"));
                o.addProperty("originName", str(t, "originName"));
                list.add(o);
            }
        }
        return amp(list);
    }

    /** How many tasks the user has to do, and how old the oldest of them is in days. */
    Object taskSummary(CampusServer.Call call) throws Exception {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> todo = tasksOf(str(user, "userId"), "ACTIVE", "2");
        // Starting at now means that with no open tasks delayDays comes out 0.
        long oldest = System.currentTimeMillis();
        for (JsonObject t : todo) {
            oldest = Math.min(oldest, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str(t, "receiveTime")).getTime());
        }
        JsonObject o = new JsonObject();
        o.addProperty("todoTaskCount", todo.size());
        // Whole days, rounded down: a task received 2.5 days ago gives 2.
        o.addProperty("delayDays", (System.currentTimeMillis() - oldest) / 86400000L);
        return amp(o);
    }

    /** The older home page's care items (seed ampUserCareItems): the user's work, counted from the tasks; their open addresses full URLs of this server. */
    Object userCareDataNew(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        // Read from the whole seed, not filtered by the path's school as ofTenant does.
        for (JsonElement e : CampusData.seedArray("ampUserCareItems")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            // category is taken out of the copy and counted with an empty keyword. An item without
            // category throws here.
            o.addProperty("importantInfo", String.valueOf(category(user, o.remove("category").getAsString(), "", null).size()));
            // openUrl is dropped from the list reply; userCareItemOpenUrl hands it out on request.
            o.remove("openUrl");
            for (String url : new String[]{"mobileOpenUrl", "pcOpenUrl"}) {
                if (o.has(url)) {
                    o.addProperty(url, CampusApi.absolute(str(o, url), call));
                }
            }
            list.add(o);
        }
        return amp(list);
    }

    /** user/getUserCareItemDirectOpenUrl {wid (the card's extraInfo), platform}: the address a care card with directOpen 0 opens, a full URL of this server. */
    Object userCareItemOpenUrl(CampusServer.Call call) {
        if (api.sessionUser(call) == null) {
            return notLoggedIn();
        }
        for (JsonElement e : CampusData.seedArray("ampUserCareItems")) {
            // Only items that carry openUrl qualify; wid must match the wid parameter exactly.
            if (e.getAsJsonObject().has("openUrl") && str(e.getAsJsonObject(), "wid").equals(call.param("wid"))) {
                return amp(CampusApi.absolute(str(e.getAsJsonObject(), "openUrl"), call));
            }
        }
        return ampError(404, "no such care item: " + call.param("wid"));
    }

    /** v3/user/item/update: imgUrl (the teacher "mine" tab's new avatar) becomes the user's picture, topknotId the head wear worn. */
    Object updateUserItem(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        // Each field changes only when its parameter is present. The edit is made under the data
        // lock, since the user object is held there.
        String img = call.param("imgUrl");
        String topknotId = call.param("topknotId");
        synchronized (data) {
            if (img != null) {
                user.addProperty("img", img);
            }
            // the head wear worn (HeadWearFragment; "" takes it off)
            if (topknotId != null) {
                user.addProperty("topknotId", topknotId);
            }
        }
        return CampusServer.Reply.ok(null);
    }

    // ---- contacts -------------------------------------------------------------------------------

    /** The AMP3 number of a user ("u1002" is 1002). */
    static long wid(String userId) {
        // Drops the first character and parses the rest as a long. A userId whose tail is not a
        // number throws NumberFormatException.
        return Long.parseLong(userId.substring(1));
    }

    private JsonObject userOfWid(long wid) {
        // The reverse of wid: 1002 gives "u1002".
        return data.user("u" + wid);
    }

    /** The staff of the user's school (the teachers of seed.json's users). */
    private List<JsonObject> staff(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        // Walks the seed's users list but reads their current objects. Users added only to
        // data.users, such as seed accountUsers, are never part of the staff.
        for (JsonElement e : CampusData.seedArray("users")) {
            JsonObject u = data.user(str(e.getAsJsonObject(), "userId"));
            if (u != null && "TEACHER".equals(str(u, "userType")) && str(user, "tenantId").equals(str(u, "tenantId"))) {
                list.add(u);
            }
        }
        return list;
    }

    /**
     * Requests are directional: A asking B and B asking A are separate entries, and the first
     * match in auths order is returned.
     */
    private synchronized JsonObject auth(String applicantId, String respondentId) {
        for (JsonObject a : auths) {
            if (applicantId.equals(str(a, "applicantId")) && respondentId.equals(str(a, "respondentId"))) {
                return a;
            }
        }
        return null;
    }

    /**
     * A colleague as the viewer sees them (Contact's rules): authLevel 1 is the viewer's own department; 2 a
     * colleague of another department whose authorisation the viewer needs, 0 one who asked the viewer for
     * theirs. authStatus: 0 none, 1 asked, 2 agreed, 3 granted unasked, 4 withdrawn, 5 refused.
     */
    private JsonObject contact(JsonObject viewer, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("userWid", wid(str(u, "userId")));
        // The contact's userId field carries schoolAccount; the numeric id goes in userWid.
        o.addProperty("userId", str(u, "schoolAccount"));
        o.addProperty("userName", str(u, "name"));
        o.addProperty("deptId", str(u, "departId"));
        o.addProperty("deptName", deptName(str(u, "departId")));
        o.addProperty("firstChar", str(u, "name").substring(0, 1).toUpperCase(Locale.ROOT));
        o.addProperty("userType", str(u, "userType"));
        // The viewer and anyone in their department are level 1 with status 1, whatever requests
        // exist.
        boolean own = str(viewer, "userId").equals(str(u, "userId")) || str(viewer, "departId").equals(str(u, "departId"));
        JsonObject asked = auth(str(u, "userId"), str(viewer, "userId"));
        // A request from u to the viewer takes precedence. Example: B of another department asked
        // viewer A (status 1), so B shows authLevel 0 and authStatus 1, even if A has also asked
        // B.
        JsonObject a = asked != null ? asked : auth(str(viewer, "userId"), str(u, "userId"));
        // With no request from u, the status comes from the viewer's own request to u, or 0 when
        // there is none.
        o.addProperty("authLevel", own ? 1 : asked != null ? 0 : 2);
        o.addProperty("authStatus", own ? 1 : a == null ? 0 : a.get("authStatus").getAsInt());
        return o;
    }

    private JsonArray contacts(JsonObject viewer, List<JsonObject> users) {
        JsonArray list = new JsonArray();
        for (JsonObject u : users) {
            list.add(contact(viewer, u));
        }
        return list;
    }

    /**
     * Not filtered by school. An unknown id comes back as the id itself.
     */
    private static String deptName(String deptId) {
        for (JsonElement e : CampusData.seedArray("ampDepts")) {
            if (String.valueOf(deptId).equals(str(e.getAsJsonObject(), "deptId"))) {
                return str(e.getAsJsonObject(), "deptName");
            }
        }
        return deptId;
    }

    private JsonObject dept(JsonObject user, JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("deptId", str(d, "deptId"));
        o.addProperty("deptName", str(d, "deptName"));
        int count = 0;
        // userCount counts only staff, meaning seeded teachers of the viewer's school, in that
        // department.
        for (JsonObject u : staff(user)) {
            if (str(d, "deptId").equals(str(u, "departId"))) {
                count++;
            }
        }
        o.addProperty("userCount", count);
        return o;
    }

    /**
     * Copies the JsonArray into a list to reuse page. pageSize and pageNumber default to 20 and 1
     * and are echoed back.
     */
    private JsonObject search(JsonArray found, CampusServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : found) {
            list.add(e.getAsJsonObject());
        }
        JsonObject o = new JsonObject();
        o.add("datas", page(list, intParam(call, "pageNumber", 1), intParam(call, "pageSize", 20)));
        o.addProperty("totalSize", list.size());
        o.addProperty("pageSize", intParam(call, "pageSize", 20));
        o.addProperty("pageNumber", intParam(call, "pageNumber", 1));
        return o;
    }

    private static String keyword(CampusServer.Call call) {
        return call.param("keyword") == null ? "" : call.param("keyword");
    }

    Object queryAllDepts(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray depts = new JsonArray();
        for (JsonObject d : ofTenant("ampDepts", call)) {
            depts.add(dept(user, d));
        }
        JsonObject o = new JsonObject();
        o.add("depts", depts);
        return amp(o);
    }

    Object searchDept(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray depts = new JsonArray();
        for (JsonObject d : ofTenant("ampDepts", call)) {
            if (str(d, "deptName").contains(keyword(call))) {
                depts.add(dept(user, d));
            }
        }
        return amp(search(depts, call));
    }

    /** POST body: deptId: the staff of the department (all staff without one). */
    Object queryUserByDeptId(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> users = staff(user);
        String deptId = call.param("deptId");
        // An absent deptId removes nobody, so every staff member is listed.
        users.removeIf(u -> deptId != null && !deptId.equals(str(u, "departId")));
        JsonObject o = new JsonObject();
        o.add("contacts", contacts(user, users));
        return amp(o);
    }

    Object searchContact(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> users = staff(user);
        // Matched against the name only; the result is paged through search.
        users.removeIf(u -> !str(u, "name").contains(keyword(call)));
        return amp(search(contacts(user, users), call));
    }

    /** POST body: keyword: the user's colleagues (same department) whose name holds it. */
    Object searchMyColleagues(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray rows = new JsonArray();
        for (JsonObject u : staff(user)) {
            // The user's own department includes the user, who is listed too if the name matches.
            if (str(user, "departId").equals(str(u, "departId")) && str(u, "name").contains(keyword(call))) {
                rows.add(userBean(u));
            }
        }
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        return amp(o);
    }

    /** The people the user last sent notifications to, newest first. */
    Object queryLastContact(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> users = new ArrayList<>();
        synchronized (this) {
            // Walks informs from the end, so receivers of later sends come first. An inform
            // carrying lastContactDeleted is left out.
            for (int i = informs.size() - 1; i >= 0; i--) {
                JsonObject in = informs.get(i);
                if (str(user, "userId").equals(str(in, "senderId")) && !in.has("lastContactDeleted")) {
                    for (String id : in.getAsJsonObject("receivers").keySet()) {
                        JsonObject u = data.user(id);
                        // Duplicates are dropped by JsonObject equality.
                        if (u != null && !users.contains(u)) {
                            users.add(u);
                        }
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("contacts", contacts(user, users));
        return amp(o);
    }

    // ---- groups ---------------------------------------------------------------------------------

    private synchronized JsonObject group(JsonObject user, String groupId) {
        for (JsonObject g : groups) {
            // Only groups the user owns are found, so another owner's groupId gives null and the
            // callers answer 404.
            if (String.valueOf(groupId).equals(str(g, "groupId")) && str(user, "userId").equals(str(g, "ownerId"))) {
                return g;
            }
        }
        return null;
    }

    private JsonObject groupView(JsonObject g) {
        JsonObject o = new JsonObject();
        // groupId must be numeric. firstChar needs a non-empty name, which addGroup and
        // renameGroup keep by refusing blank names.
        o.addProperty("groupId", g.get("groupId").getAsInt());
        o.addProperty("groupName", str(g, "groupName"));
        o.addProperty("userCount", g.getAsJsonArray("users").size());
        o.addProperty("firstChar", str(g, "groupName").substring(0, 1).toUpperCase(Locale.ROOT));
        JsonArray names = new JsonArray();
        for (JsonElement id : g.getAsJsonArray("users")) {
            JsonObject u = data.user(id.getAsString());
            names.add(u == null ? id.getAsString() : str(u, "name"));
        }
        o.add("includeName", names);
        return o;
    }

    /** The user's groups whose name holds the keyword (searchGroup and queryGroup). */
    Object searchGroup(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray found = new JsonArray();
        synchronized (this) {
            for (JsonObject g : groups) {
                // An absent keyword matches all of the user's groups.
                if (str(user, "userId").equals(str(g, "ownerId")) && str(g, "groupName").contains(keyword(call))) {
                    found.add(groupView(g));
                }
            }
        }
        return amp(search(found, call));
    }

    /**
     * Turns userWid numbers into userIds (1002 gives "u1002"). An absent or non-array value gives
     * an empty list, which stays mutable so callers can append group members.
     */
    private static List<String> userIds(JsonElement wids) {
        List<String> ids = new ArrayList<>();
        if (wids != null && wids.isJsonArray()) {
            for (JsonElement w : wids.getAsJsonArray()) {
                ids.add("u" + w.getAsLong());
            }
        }
        return ids;
    }

    /** POST body: groupName, users [userWid], groups [groupId] (their members join too). */
    Object addGroup(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        // The name is trimmed before the blank check, so a name of only spaces is refused.
        String name = call.required("groupName").trim();
        if (name.isEmpty()) {
            return ampError(400, "群组名称不能为空");
        }
        JsonArray users = new JsonArray();
        List<String> ids = userIds(call.json().get("users"));
        JsonElement others = call.json().get("groups");
        if (others != null && others.isJsonArray()) {
            for (JsonElement id : others.getAsJsonArray()) {
                JsonObject g = group(user, id.getAsString());
                // Only the user's own groups lend members; an unknown groupId adds nobody.
                for (JsonElement m : g == null ? new JsonArray() : g.getAsJsonArray("users")) {
                    ids.add(m.getAsString());
                }
            }
        }
        for (String id : ids) {
            // Unknown users are dropped and repeated ids are kept once; a group with no members is
            // still created.
            if (data.user(id) != null && !users.contains(CampusServer.str(id))) {
                users.add(id);
            }
        }
        JsonObject g = new JsonObject();
        // Taking the id and adding the group happen under one lock, so concurrent adds get
        // distinct ids.
        synchronized (this) {
            g.addProperty("groupId", nextId++);
            g.addProperty("ownerId", str(user, "userId"));
            g.addProperty("groupName", name);
            g.add("users", users);
            groups.add(g);
        }
        return amp(groupView(g));
    }

    Object delGroup(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject g = group(user, call.param("groupId"));
        if (g == null) {
            return ampError(404, "群组不存在");
        }
        synchronized (this) {
            groups.remove(g);
        }
        return amp(null);
    }

    /** POST body: contactWid (the group's id), newGroupName. */
    Object renameGroup(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        // The group id is read from contactWid, or from groupId when contactWid is absent.
        JsonObject g = group(user, call.param("contactWid") != null ? call.param("contactWid") : call.param("groupId"));
        String name = call.param("newGroupName");
        // A missing group and a blank new name both answer the same 400 message.
        if (g == null || name == null || name.trim().isEmpty()) {
            return ampError(400, "群组名称不能为空");
        }
        synchronized (this) {
            g.addProperty("groupName", name.trim());
        }
        return amp(null);
    }

    Object queryGroupMember(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject g = group(user, call.param("groupId"));
        if (g == null) {
            return ampError(404, "群组不存在");
        }
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement id : g.getAsJsonArray("users")) {
            // Ids of users no longer known are skipped. pageSize is just the member count, since
            // no paging is done.
            if (data.user(id.getAsString()) != null) {
                members.add(data.user(id.getAsString()));
            }
        }
        JsonObject o = new JsonObject();
        o.add("contacts", contacts(user, members));
        o.addProperty("pageSize", members.size());
        return amp(o);
    }

    /** POST body: groupId, users [userWid]; adds them (addGroupMember) or takes them out. */
    Object changeGroupMembers(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject g = group(user, call.param("groupId"));
        if (g == null) {
            return ampError(404, "群组不存在");
        }
        // The path alone chooses between adding and removing. Removing an id that is not a member
        // changes nothing.
        boolean add = call.path.endsWith("addGroupMember");
        synchronized (this) {
            JsonArray users = g.getAsJsonArray("users");
            for (String id : userIds(call.json().get("users"))) {
                if (add && data.user(id) != null && !users.contains(CampusServer.str(id))) {
                    users.add(id);
                } else if (!add) {
                    users.remove(CampusServer.str(id));
                }
            }
        }
        return amp(null);
    }

    // ---- authorisation --------------------------------------------------------------------------

    /** POST body: respondentId (userWid): asks a colleague of another department to see their contacts. */
    Object applyAuth(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        // respondentId is a userWid number; a non-numeric value throws.
        JsonObject respondent = userOfWid(Long.parseLong(call.required("respondentId")));
        if (respondent == null) {
            return ampError(404, "用户不存在");
        }
        synchronized (this) {
            JsonObject a = auth(str(user, "userId"), str(respondent, "userId"));
            // An existing request of the same pair is reused and set back to 1 (asked) with its
            // notifyId kept, so asking again after a refusal reopens it.
            if (a == null) {
                a = new JsonObject();
                a.addProperty("applicantId", str(user, "userId"));
                a.addProperty("respondentId", str(respondent, "userId"));
                a.addProperty("notifyId", nextId++);
                auths.add(a);
            }
            a.addProperty("authStatus", 1);
        }
        return amp(null);
    }

    /** POST body: applicantId (userWid), authStatus (2 agree, 3 grant unasked, 4 withdraw, 5 refuse), the user's answer. */
    Object processApplyAuth(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject applicant = userOfWid(Long.parseLong(call.required("applicantId")));
        int status = Integer.parseInt(call.required("authStatus"));
        synchronized (this) {
            JsonObject a = applicant == null ? null : auth(str(applicant, "userId"), str(user, "userId"));
            // Status 3 (grant unasked) creates the entry when the applicant never asked. Any other
            // status needs an existing request, and the status value is stored without a range
            // check.
            if (a == null && applicant != null && status == 3) {
                a = new JsonObject();
                a.addProperty("applicantId", str(applicant, "userId"));
                a.addProperty("respondentId", str(user, "userId"));
                a.addProperty("notifyId", nextId++);
                auths.add(a);
            }
            if (a == null) {
                return ampError(404, "申请不存在");
            }
            a.addProperty("authStatus", status);
        }
        return amp(null);
    }

    /** The requests sent to the user (sendFlag 1, authLevel 0) and by the user (sendFlag 0, authLevel 2): the ones waiting for the user's answer first, then newest first. */
    Object queryAuthNotice(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> waiting = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>();
        synchronized (this) {
            // Walks auths from the end, so later entries come first. A status change does not move
            // an entry.
            for (int i = auths.size() - 1; i >= 0; i--) {
                JsonObject a = auths.get(i);
                boolean sent = str(user, "userId").equals(str(a, "applicantId"));
                if (sent || str(user, "userId").equals(str(a, "respondentId"))) {
                    JsonObject other = data.user(str(a, sent ? "respondentId" : "applicantId"));
                    JsonObject o = new JsonObject();
                    o.addProperty("userWid", wid(str(other, "userId")));
                    o.addProperty("userName", str(other, "name"));
                    o.addProperty("deptName", deptName(str(other, "departId")));
                    o.addProperty("sendFlag", sent ? 0 : 1);
                    o.addProperty("authStatus", a.get("authStatus").getAsInt());
                    o.addProperty("authLevel", sent ? 2 : 0);
                    o.addProperty("notifyId", a.get("notifyId").getAsLong());
                    (!sent && a.get("authStatus").getAsInt() == 1 ? waiting : rows).add(o);
                }
            }
        }
        waiting.addAll(rows);
        JsonObject o = new JsonObject();
        o.add("datas", page(waiting, intParam(call, "pageNumber", 1), intParam(call, "pageSize", 20)));
        return amp(o);
    }

    // ---- notifications --------------------------------------------------------------------------

    private synchronized JsonObject inform(String informId) {
        for (JsonObject in : informs) {
            // Compared as text, so a missing informId becomes "null" instead of throwing.
            if (String.valueOf(informId).equals(str(in, "informId"))) {
                return in;
            }
        }
        return null;
    }

    /** A notification as its sender or one of its receivers sees it. */
    private synchronized JsonObject informView(JsonObject in, String viewerId) {
        JsonObject o = new JsonObject();
        o.addProperty("informId", in.get("informId").getAsInt());
        o.addProperty("senderId", wid(str(in, "senderId")));
        JsonObject sender = data.user(str(in, "senderId"));
        o.addProperty("senderName", sender == null ? "" : str(sender, "name"));
        o.addProperty("content", str(in, "content"));
        o.addProperty("sendTimestamp", in.get("sendTimestamp").getAsLong());
        o.addProperty("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(in.get("sendTimestamp").getAsLong())));
        JsonArray processed = new JsonArray();
        JsonArray unprocessed = new JsonArray();
        StringBuilder names = new StringBuilder();
        JsonObject receivers = in.getAsJsonObject("receivers");
        // Receivers keep the key order of the receivers object. processStatus 1 sorts a receiver
        // into processUsers, and receiverName joins every name with 、.
        for (String id : receivers.keySet()) {
            JsonObject r = receivers.getAsJsonObject(id);
            JsonObject u = new JsonObject();
            JsonObject receiver = data.user(id);
            u.addProperty("userName", receiver == null ? id : str(receiver, "name"));
            u.addProperty("processTime", str(r, "processTime"));
            u.addProperty("authStatus", 1);
            (r.get("processStatus").getAsInt() == 1 ? processed : unprocessed).add(u);
            names.append(names.length() == 0 ? "" : "、").append(u.get("userName").getAsString());
        }
        o.addProperty("receiverName", names.toString());
        o.addProperty("totalUserCount", receivers.size());
        o.addProperty("confirmUserCount", processed.size());
        o.add("processUsers", processed);
        o.add("unProcessUsers", unprocessed);
        JsonObject mine = receivers.getAsJsonObject(viewerId);
        // A viewer who is not a receiver, such as the sender, sees processStatus 1 and isIgnore 0.
        o.addProperty("processStatus", mine == null ? 1 : mine.get("processStatus").getAsInt());
        o.addProperty("isIgnore", mine == null ? 0 : mine.get("isIgnore").getAsInt());
        o.add("attachments", in.has("attachments") ? in.get("attachments") : new JsonArray());
        return o;
    }

    /** The user's received (sendFlag 1) or sent (0) notifications holding the keyword, sent after lastObtainTimeStamp, newest first. */
    private synchronized JsonObject informPage(JsonObject user, CampusServer.Call call) {
        String userId = str(user, "userId");
        // sendFlag "1" lists notifications received; any other value, absent included, lists those
        // sent.
        boolean received = "1".equals(call.param("sendFlag"));
        // since is exclusive. The lastObtainTimeStamp returned is the newest matching send time,
        // or since itself when nothing matched, so sending it back fetches only newer
        // notifications.
        long since = call.param("lastObtainTimeStamp") == null ? 0 : Long.parseLong(call.param("lastObtainTimeStamp"));
        List<JsonObject> rows = new ArrayList<>();
        long last = since;
        int unConfirmed = 0;
        for (int i = informs.size() - 1; i >= 0; i--) {
            JsonObject in = informs.get(i);
            boolean mine = received ? in.getAsJsonObject("receivers").has(userId) : userId.equals(str(in, "senderId"));
            if (mine && in.get("sendTimestamp").getAsLong() > since && str(in, "content").contains(keyword(call))) {
                JsonObject view = informView(in, userId);
                rows.add(view);
                last = Math.max(last, in.get("sendTimestamp").getAsLong());
                // Received rows add 1 while unprocessed. A sent row adds 1 while any receiver is
                // unprocessed. Example: three received, one confirmed, gives 2. All matches are
                // counted, not only the page.
                unConfirmed += received ? 1 - view.get("processStatus").getAsInt() : view.get("totalUserCount").getAsInt() > view.get("confirmUserCount").getAsInt() ? 1 : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("lastObtainTimeStamp", last);
        o.addProperty("totalSize", rows.size());
        o.addProperty("pageSize", intParam(call, "pageSize", 20));
        o.addProperty("unConfirmCount", unConfirmed);
        o.add("informations", page(rows, intParam(call, "pageNumber", 1), intParam(call, "pageSize", 20)));
        return o;
    }

    /** queryInforms and searchInforms. */
    Object queryInforms(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        // Serves both queryInforms and searchInforms, which differ only in whether a keyword is
        // sent.
        return user == null ? notLoggedIn() : amp(informPage(user, call));
    }

    Object informDetail(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject in = inform(call.param("informId"));
        // Only the sender or a receiver may open a notification; others get the same 404 as for a
        // missing id.
        if (in == null || !(str(user, "userId").equals(str(in, "senderId")) || in.getAsJsonObject("receivers").has(str(user, "userId")))) {
            return ampError(404, "通知不存在");
        }
        return amp(informView(in, str(user, "userId")));
    }

    /** processInform, readInform (confirm) and ignoreInform (ignoreStatus) by a receiver. */
    Object markInform(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject in = inform(call.param("informId"));
        if (in == null || !in.getAsJsonObject("receivers").has(str(user, "userId"))) {
            return ampError(404, "通知不存在");
        }
        synchronized (this) {
            JsonObject r = in.getAsJsonObject("receivers").getAsJsonObject(str(user, "userId"));
            // ignoreInform stores ignoreStatus, or 1 when it is absent. The other two paths
            // confirm only once, so processTime keeps the first confirmation's time.
            if (call.path.endsWith("ignoreInform")) {
                r.addProperty("isIgnore", call.param("ignoreStatus") == null ? 1 : Integer.parseInt(call.param("ignoreStatus")));
            } else if (r.get("processStatus").getAsInt() == 0) {
                r.addProperty("processStatus", 1);
                r.addProperty("processTime", now());
            }
        }
        return amp(null);
    }

    Object checkGroupAuth(CampusServer.Call call) {
        // Grants every logged-in user; datas is an empty object.
        return api.sessionUser(call) == null ? notLoggedIn() : amp(new JsonObject());
    }

    /** POST body: content, userIds [userWid], groupIds [groupId], attachments: reaches every chosen user and group member. */
    Object sendInform(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        // Content is trimmed when stored; blank content is refused before any receiver is looked
        // at.
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return ampError(400, "请输入通知内容");
        }
        List<String> ids = userIds(call.json().get("userIds"));
        JsonElement groupIds = call.json().get("groupIds");
        if (groupIds != null && groupIds.isJsonArray()) {
            for (JsonElement id : groupIds.getAsJsonArray()) {
                JsonObject g = group(user, id.getAsString());
                for (JsonElement m : g == null ? new JsonArray() : g.getAsJsonArray("users")) {
                    ids.add(m.getAsString());
                }
            }
        }
        JsonObject receivers = new JsonObject();
        // Unknown users are skipped. A user chosen both directly and through a group becomes one
        // receiver key, since adding the same key again replaces it.
        for (String id : ids) {
            if (data.user(id) != null) {
                JsonObject r = new JsonObject();
                r.addProperty("processStatus", 0);
                r.addProperty("isIgnore", 0);
                receivers.add(id, r);
            }
        }
        if (receivers.size() == 0) {
            return ampError(400, "请选择接收人");
        }
        JsonObject in = new JsonObject();
        synchronized (this) {
            in.addProperty("informId", nextId++);
            in.addProperty("senderId", str(user, "userId"));
            in.addProperty("content", content.trim());
            // Never earlier than the previous notification plus 1 ms. Example: the last one at
            // 1000 and now at 1000 gives 1001, so the exclusive lastObtainTimeStamp filter never
            // skips a notification sent in the same millisecond.
            in.addProperty("sendTimestamp", Math.max(System.currentTimeMillis(), informs.isEmpty() ? 0 : informs.get(informs.size() - 1).get("sendTimestamp").getAsLong() + 1));
            in.add("receivers", receivers);
            JsonElement files = call.json().get("attachments");
            in.add("attachments", files != null && files.isJsonArray() ? files : new JsonArray());
            informs.add(in);
        }
        return amp(new JsonObject());
    }
}
