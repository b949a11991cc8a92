// Stand-in for the app's REST server (see CampusServer): the handlers of its routes, working on
// CampusData. Request and reply shapes follow the app's Retrofit interfaces and beans.
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusApi {

    /** errCode the app reads as "not logged in" (WrapperFun: -206). */
    static final int NOT_LOGGED_IN = -206;
    static final int REFUSED = 1001;
    /** An errCode that WrapperFun hands on as "api_error_" + errMsg, the message the screens show. */
    static final int SHOWN_ERROR = 1000;

    /**
     * The app sends SessionToken DES-encrypted with this key, and the SMS mobile number with
     * MOBILE_KEY (see ApiManager.getSessionToken and LoginV6Helper); both are the app's placeholders.
     */
    private static final String SESSION_KEY = "YOUR_DES_KEY";
    private static final String MOBILE_KEY = "<DES_KEY>";

    private static final String[] TENANT_SIMPLE_FIELDS = {"id", "name", "shortName", "city", "cityCode", "img",
            "joinType", "isEnter", "appId", "idsUrl", "casLoginUrl"};
    private static final String[] PROFILE_FIELDS = {"name", "signature", "gender", "img", "email", "className", "alias", "hometown", "birthday"};
    /** The profile items a user may hide from others (PhotoWallActivity's eyes) and the fields of UserComplete they name. */
    private static final Map<String, String> HIDDEN_FIELDS = Map.of("HOMETOWN", "hometown", "BIRTHDAY", "birthday", "STUDENTNO", "studentNo",
            "SCHOOL", "tenantName", "MAJOR", "major", "GRADE", "grade", "CLASSNAME", "className", "TEL", "telePhone", "MOBILE", "mobilePhone", "EMAIL", "email");

    private final CampusData data;
    /** The coins' tasks, which a post, a comment and a like pay (set once the coins' routes are made). */
    CampusEngageApi engage;

    CampusApi(CampusData data) {
        this.data = data;
    }

    static JsonObject errorBody(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", code);
        o.addProperty("errMsg", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    // ---- schools ------------------------------------------------------------------------------

    Object tenantList(CampusServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject t : data.tenantList()) {
            list.add(simpleTenant(t, call));
        }
        return list;
    }

    Object tenantListByDistance(CampusServer.Call call) {
        final double lng = parseDouble(call.param("lng"));
        final double lat = parseDouble(call.param("lat"));
        int limit = call.param("limit") == null ? 3 : Integer.parseInt(call.param("limit"));
        List<JsonObject> tenants = data.tenantList();
        tenants.sort(Comparator.comparingDouble(t -> distanceKm(lng, lat, t)));
        JsonArray list = new JsonArray();
        for (int i = 0; i < tenants.size() && i < limit; i++) {
            JsonObject o = simpleTenant(tenants.get(i), call);
            o.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1fkm", distanceKm(lng, lat, tenants.get(i))));
            list.add(o);
        }
        return list;
    }

    /** The schools by city (CollegeInfo: cityName, colleges with name, collegeCode, cityName), for the college picker. */
    Object collegeList(CampusServer.Call call) {
        Map<String, JsonObject> cities = new LinkedHashMap<>();
        for (JsonObject t : data.tenantList()) {
            JsonObject city = cities.computeIfAbsent(str(t, "city"), name -> {
                JsonObject c = new JsonObject();
                c.addProperty("cityName", name);
                c.add("colleges", new JsonArray());
                return c;
            });
            JsonObject college = new JsonObject();
            college.addProperty("name", str(t, "name"));
            college.add("collegeCode", t.get("collegeCode"));
            college.addProperty("cityName", str(t, "city"));
            city.getAsJsonArray("colleges").add(college);
        }
        return CampusServer.array(new ArrayList<>(cities.values()));
    }

    /** An application to open the service at a school (ApplyOpenActivity's teacher or student form), kept. */
    Object openApply(CampusServer.Call call) {
        JsonObject apply = new JsonObject();
        for (String f : new String[]{"schoolName", "userName", "userNo", "job", "mobilePhone", "academy", "major", "grade", "userType"}) {
            apply.addProperty(f, call.param(f));
        }
        synchronized (data) {
            data.openApplies.add(apply);
        }
        return true;
    }

    Object tenantInfo(CampusServer.Call call) {
        JsonArray list = new JsonArray();
        String ids = call.param("ids");
        if (ids == null) {
            return list;
        }
        for (String id : ids.split(",")) {
            JsonObject t = data.tenant(id.trim());
            if (t != null) {
                list.add(withUrls(t.deepCopy(), call));
            }
        }
        return list;
    }

    /** The school's config (push tags and more) and its servers (tenantConfigVo); {} without a school. */
    Object tenantConfig(CampusServer.Call call) {
        String tenantId = call.header("tenantId");
        JsonObject result = new JsonObject();
        JsonObject tenant = data.tenant(tenantId);
        if (tenant != null) {
            result.addProperty("tenantId", tenantId);
            result.addProperty("tenantName", str(tenant, "name"));
            JsonObject cfg = data.config.get(tenantId);
            if (cfg != null) {
                for (Map.Entry<String, JsonElement> e : cfg.entrySet()) {
                    result.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            if (!result.has("tags")) {
                result.add("tags", new JsonArray());
            }
            result.add("tenantConfigVo", withUrls(tenant.deepCopy(), call));
        }
        return result;
    }

    // ---- users ----------------------------------------------------------------------------------

    Object myMainPage(CampusServer.Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        return userView(user, call, true);
    }

    Object updateMyMainPage(CampusServer.Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        synchronized (data) {
            for (String field : PROFILE_FIELDS) {
                String value = call.param(field);
                if (value != null) {
                    user.addProperty(field, value);
                }
            }
            // the profile screen (PhotoWallActivity) names the photo and the photo wall so
            if (call.param("imgUrl") != null && !call.param("imgUrl").isEmpty()) {
                user.addProperty("img", call.param("imgUrl"));
            }
            if (call.param("backImg") != null) {
                user.addProperty("backgroundImg", call.param("backImg"));
            }
        }
        return userView(user, call, true);
    }

    Object mainPage(CampusServer.Call call) {
        JsonObject user = data.user(call.required("userId"));
        if (user == null) {
            return CampusServer.Reply.error(404, "no such user");
        }
        JsonObject view = userView(user, call, false);
        // what the owner hides from others (v6/user/hideItem/update) is not sent to them
        if (!str(user, "userId").equals(str(sessionUser(call), "userId"))) {
            for (String item : String.valueOf(str(user, "userHideItems")).split(",")) {
                if (HIDDEN_FIELDS.containsKey(item)) {
                    view.remove(HIDDEN_FIELDS.get(item));
                }
            }
        }
        CampusUserApi.viewerFields(data, sessionUser(call), user, view);
        view.addProperty("todayReward", data.tippedToday(str(sessionUser(call), "userId"), str(user, "userId")));
        return view;
    }

    Object legacyProfile(CampusServer.Call call) {
        return myMainPage(call);
    }

    // ---- phone + SMS code ----------------------------------------------------------------------

    Object sendSmsCode(CampusServer.Call call) {
        String mobile = plainMobile(call.required("mobile"));
        if (!mobile.matches("\\d{5,15}")) {
            return CampusServer.Reply.error(SHOWN_ERROR, "手机号格式不正确");
        }
        data.sendSmsCode(mobile);
        JsonObject o = new JsonObject();
        o.addProperty("countdown", 60);
        o.addProperty("tipMsg", "验证码已发送");
        return o;
    }

    Object mobileLogin(CampusServer.Call call) {
        String mobile = plainMobile(call.required("loginId"));
        String code = call.required("loginToken");
        if (!data.useSmsCode(mobile, code)) {
            return CampusServer.Reply.error(SHOWN_ERROR, "验证码错误");
        }
        JsonObject user = data.userByMobile(mobile);
        if (user == null) {
            user = data.newUser(mobile);
        }
        return loginReply(user, false);
    }

    Object bindMobile(CampusServer.Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String mobile = plainMobile(call.required("mobile"));
        String code = firstNonNull(call.param("mobileCode"), call.param("messageCode"), call.param("code"));
        if (code == null || !data.useSmsCode(mobile, code)) {
            return CampusServer.Reply.error(SHOWN_ERROR, "验证码错误");
        }
        synchronized (data) {
            user.addProperty("mobile", mobile);
            user.addProperty("deviceModel", deviceModel(call));
        }
        return loginReply(user, true);
    }

    Object updateMobile(CampusServer.Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String mobile = plainMobile(call.required("bindId"));
        if (!data.useSmsCode(mobile, call.required("bindToken"))) {
            return CampusServer.Reply.error(SHOWN_ERROR, "验证码错误");
        }
        synchronized (data) {
            user.addProperty("mobile", mobile);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("msgTip", "手机号已更新");
        return o;
    }

    // ---- identities --------------------------------------------------------------------------------

    Object bindTenant(CampusServer.Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String tenantId = call.required("tenantId");
        JsonObject tenant = data.tenant(tenantId);
        if (tenant == null) {
            return CampusServer.Reply.error(REFUSED, "学校不存在");
        }
        if ("0".equals(str(tenant, "isEnter"))) {
            return CampusServer.Reply.error(REFUSED, "学校暂未入驻");
        }
        String userType = call.param("userType");
        synchronized (data) {
            user.addProperty("tenantId", tenantId);
            user.addProperty("userType", userType == null ? "STUDENT" : userType);
            user.addProperty("userRole", userType == null ? "STUDENT" : userType);
        }
        return loginReply(user, false);
    }

    Object identityList(CampusServer.Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonArray list = new JsonArray();
        synchronized (data) {
            for (JsonObject u : data.users.values()) {
                boolean same = u == user || (str(user, "mobile") != null && !str(user, "mobile").isEmpty()
                        && str(user, "mobile").equals(str(u, "mobile"))) || CampusAccountApi.oldMediaOf(u, user);
                String tenantId = str(u, "tenantId");
                if (!same || tenantId == null || tenantId.isEmpty()) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("userId", str(u, "userId"));
                o.addProperty("openId", str(u, "openId"));
                o.addProperty("tenantId", tenantId);
                o.addProperty("tenantName", str(data.tenant(tenantId), "name"));
                o.addProperty("userType", str(u, "userType"));
                o.addProperty("name", str(u, "name"));
                o.addProperty("icon", absolute(str(u, "img"), call));
                o.addProperty("isCurrent", u == user);
                list.add(o);
            }
        }
        return list;
    }

    Object switchTenantLimit(CampusServer.Call call) {
        if (sessionUser(call) == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("msgTip", "切换学校后需要重新认证身份，确定切换吗？");
        return o;
    }

    Object switchIdentity(CampusServer.Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String userId = call.param("userId");
        JsonObject target = userId == null ? null : data.user(userId);
        if (target == null || str(user, "mobile") == null || !str(user, "mobile").equals(str(target, "mobile"))) {
            return CampusServer.Reply.error(REFUSED, "身份不存在");
        }
        return loginReply(target, true);
    }

    Object validation(CampusServer.Call call) {
        String userId = data.userIdOfTgc(call.param("tgc"));
        JsonObject user = data.user(userId);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        return loginReply(user, true);
    }

    Object logout(CampusServer.Call call) {
        String token = sessionToken(call);
        if (token != null) {
            data.endSession(token);
        }
        return CampusServer.Reply.ok(new JsonObject()).header("Set-Cookie", "sessionToken=; Path=/; Max-Age=0");
    }

    // ---- school account (IDS/CAS) ---------------------------------------------------------------

    Object idsLoginPage(CampusServer.Call call) {
        JsonObject tenant = data.tenant(call.pathParams.get("tenantId"));
        if (tenant == null) {
            return CampusServer.Reply.error(404, "no such school");
        }
        String service = call.param("service") == null ? "" : call.param("service");
        // a not-cloud school's mobile portal (mobile/auth) posts back to itself
        String action = call.path.endsWith("/mobile/auth") ? "/mobile/auth" : "/login";
        return CampusServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(str(tenant, "name"))
                + "</title></head><body><h1>" + esc(str(tenant, "name")) + "</h1>"
                + "<form method=\"post\" action=\"/ids/" + esc(str(tenant, "id")) + action + "\"><input type=\"hidden\" name=\"service\" value=\"" + esc(service) + "\">"
                + "<p><input name=\"username\" placeholder=\"account\"></p>"
                + "<p><input name=\"password\" type=\"password\" placeholder=\"password\"></p>"
                + "<p><button type=\"submit\">Log in</button></p></form></body></html>");
    }

    Object idsLogin(CampusServer.Call call) throws Exception {
        String tenantId = call.pathParams.get("tenantId");
        if (data.tenant(tenantId) == null) {
            return CampusServer.Reply.error(404, "no such school");
        }
        String account = call.required("username");
        String password = call.required("password");
        JsonObject user = data.userBySchoolAccount(tenantId, account);
        if (user == null || !password.equals(str(user, "password"))) {
            return CampusServer.Reply.error(REFUSED, "用户名或密码错误");
        }
        String userId = str(user, "userId");
        String ticket = data.newTicket(userId);
        String tgc = data.newTgc(userId);
        String service = call.param("service");
        CampusServer.Reply reply;
        if (call.path.endsWith("/mobile/auth")) {
            // the mobile portal hands its token back at mobile/default.html
            reply = CampusServer.Reply.redirect(call.baseUrl() + "ids/" + tenantId + "/mobile/default.html?mobile_token="
                    + URLEncoder.encode(ticket, StandardCharsets.UTF_8.name()));
        } else if (service != null && !service.isEmpty()) {
            reply = CampusServer.Reply.redirect(service + (service.contains("?") ? "&" : "?") + "ticket="
                    + URLEncoder.encode(ticket, StandardCharsets.UTF_8.name()));
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("ticket", ticket);
            o.addProperty("tgc", tgc);
            o.addProperty("userId", userId);
            reply = CampusServer.Reply.ok(o);
        }
        return reply.header("Set-Cookie", "CASTGC=" + tgc + "; Path=/");
    }

    /** The mobile portal's page after its log-in (the app takes the token from its address and loads it no further). */
    Object idsMobileDefault(CampusServer.Call call) {
        JsonObject tenant = data.tenant(call.pathParams.get("tenantId"));
        if (tenant == null) {
            return CampusServer.Reply.error(404, "no such school");
        }
        return CampusServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(str(tenant, "name"))
                + "</title></head><body><p>" + esc(str(tenant, "name")) + "</p></body></html>");
    }

    Object campusAuth(CampusServer.Call call) {
        JsonObject schoolUser = data.user(userIdOfTicket(call));
        if (schoolUser == null) {
            return CampusServer.Reply.error(REFUSED, "认证失败");
        }
        JsonObject current = sessionUser(call);
        if (current != null && current != schoolUser) {
            // the phone-number account takes the school identity: keep the phone on the school user
            synchronized (data) {
                String mobile = str(current, "mobile");
                if (mobile != null && !mobile.isEmpty() && (str(schoolUser, "mobile") == null || str(schoolUser, "mobile").isEmpty())) {
                    schoolUser.addProperty("mobile", mobile);
                }
            }
        }
        return schoolLoginReply(schoolUser, call);
    }

    Object campusLogin(CampusServer.Call call) {
        JsonObject schoolUser = data.user(userIdOfTicket(call));
        String tenantId = call.param("tenantId");
        if (schoolUser == null || (tenantId != null && !tenantId.isEmpty() && !tenantId.equals(str(schoolUser, "tenantId")))) {
            return CampusServer.Reply.error(REFUSED, "认证失败");
        }
        return schoolLoginReply(schoolUser, call);
    }

    Object legacyCasLoginSuccess(CampusServer.Call call) {
        JsonObject user = data.user(data.userIdOfTgc(call.cookie("CASTGC")));
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject o = userView(user, call, true);
        String token = data.newSession(str(user, "userId"));
        o.addProperty("sessionToken", token);
        return sessionCookie(CampusServer.Reply.ok(o), token);
    }

    Object legacyAccountLogin(CampusServer.Call call) {
        String account = call.required("userId");
        String password = call.required("password");
        String tenantId = call.header("tenantId");
        JsonObject user = tenantId == null ? null : data.userBySchoolAccount(tenantId, account);
        if (user == null || !password.equals(str(user, "password"))) {
            return CampusServer.Reply.error(REFUSED, "用户名或密码错误");
        }
        JsonObject o = userView(user, call, true);
        String token = data.newSession(str(user, "userId"));
        o.addProperty("sessionToken", token);
        o.addProperty("tgc", data.newTgc(str(user, "userId")));
        return sessionCookie(CampusServer.Reply.ok(o), token);
    }

    // ---- posts ----------------------------------------------------------------------------------

    /** The news of a news channel listed as a circle (CircleApi.circleFreshList lists a circle's posts). */
    Object circleFreshList(CampusServer.Call call) {
        return newsPage(data.news(null, call.param("circleId"), false), call);
    }

    Object publishFresh(CampusServer.Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String circleId = call.param("circleId");
        if (circleId == null || circleId.isEmpty()) {
            circleId = "circle_" + str(user, "tenantId");
        }
        String content = call.param("content") == null ? "" : call.param("content");
        if (content.trim().isEmpty() && call.param("imgUrls") == null && call.param("customRes") == null) {
            throw new IllegalArgumentException("missing parameter content");
        }
        JsonObject post = data.addPost(str(user, "userId"), str(user, "tenantId"), circleId, content, call.param("talkId"), p -> CircleApi.keepPublished(p, call));
        // the reply is a PublishResult: the new post's id and the score it earned
        JsonObject result = new JsonObject();
        result.addProperty("id", str(post, "freshId"));
        result.addProperty("score", engage.payTask(str(user, "userId"), "PUBLISH_FRESH"));
        return result;
    }

    /** A topic's contribution ranking: each author with the number of posts in the topic. */
    Object topicJoinList(CampusServer.Call call) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : data.topicJoinCounts(call.required("talkId")).entrySet()) {
            JsonObject author = data.user(e.getKey());
            JsonObject createUser = new JsonObject();
            createUser.addProperty("id", e.getKey());
            createUser.addProperty("name", str(author, "name"));
            createUser.addProperty("img", absolute(str(author, "img"), call));
            createUser.addProperty("gender", str(author, "gender"));
            createUser.addProperty("userRole", str(author, "userRole"));
            createUser.addProperty("academy", str(author, "collegeName"));
            JsonObject row = new JsonObject();
            row.add("createUser", createUser);
            row.addProperty("joinCount", e.getValue());
            list.add(row);
        }
        return list;
    }

    Object deleteFresh(CampusServer.Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        if (!data.removePost(call.required("freshId"), str(user, "userId"))) {
            return CampusServer.Reply.error(REFUSED, "动态不存在");
        }
        return true;
    }

    // ---- home tab and news ---------------------------------------------------------------------

    /** The school's news channels (tabs of the school news page); their ids are news circles. */
    Object tenantChannel(CampusServer.Call call) {
        return data.homeList(tenantOf(call), "channels");
    }

    /** The school's home apps ("my apps") the user's group may see, by sortNo. */
    Object homeAppList(CampusServer.Call call) {
        JsonObject user = sessionUser(call);
        String userType = str(user, "userType");
        List<JsonObject> apps = new ArrayList<>();
        for (JsonElement e : data.homeList(tenantOf(call), "homeApps")) {
            JsonObject app = e.getAsJsonObject();
            String groups = str(app, "userGroupIds");
            if (groups == null || groups.isEmpty() || (userType != null && groups.contains(userType))) {
                withUrls(app.getAsJsonObject("appDto"), call);
                apps.add(app);
            }
        }
        apps.sort(Comparator.comparingInt(a -> a.has("sortNo") ? a.get("sortNo").getAsInt() : 0));
        return CampusServer.array(apps);
    }

    /** The school's configured cards at a location (HOME, ...). */
    Object cardList(CampusServer.Call call) {
        String location = call.param("location");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.homeList(tenantOf(call), "cards")) {
            if (location == null || location.equals(str(e.getAsJsonObject(), "location"))) {
                // a card's web pages and pictures (h5OpenUrl=/..., openUrl=/..., img=/...) are this server's
                JsonObject card = e.getAsJsonObject().deepCopy();
                card.addProperty("linkUrl", str(card, "linkUrl").replace("=/", "=" + call.baseUrl()));
                list.add(card);
            }
        }
        // the circle's cards (a PK vote on the recommended tab), the same for every school
        for (JsonElement e : CampusData.seedArray("circleCards")) {
            if (location != null && location.equals(str(e.getAsJsonObject(), "location"))) {
                list.add(e);
            }
        }
        return list;
    }

    Object posterList(CampusServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.posters(tenantOf(call), call.pathParams.get("position"))) {
            list.add(withUrls(e.getAsJsonObject(), call));
        }
        return list;
    }

    /** News of the user's own school, newest first. */
    Object tenantRecommendList(CampusServer.Call call) {
        return newsPage(data.news(tenantOf(call), null, false), call);
    }

    /** The platform's recommended news of all schools, newest first. */
    Object cpdailyRecommendList(CampusServer.Call call) {
        return newsPage(data.news(null, null, true), call);
    }

    /** One page ("limits", older than "timeValue" when not 0) of news as FreshItems. */
    private JsonArray newsPage(List<JsonObject> news, CampusServer.Call call) {
        news.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        int limit = call.param("limits") == null ? 10 : Integer.parseInt(call.param("limits"));
        long before = call.param("timeValue") == null ? 0 : Long.parseLong(call.param("timeValue"));
        JsonArray list = new JsonArray();
        for (JsonObject n : news) {
            if (list.size() >= limit) {
                break;
            }
            if (before <= 0 || n.get("createTime").getAsLong() < before) {
                list.add(newsItem(n, call));
            }
        }
        return list;
    }

    /** A news article as the app's FreshItem: a CONSULT reference with title and source. */
    JsonObject newsItem(JsonObject n, CampusServer.Call call) {
        long time = n.get("createTime").getAsLong();
        JsonObject reference = new JsonObject();
        reference.addProperty("resourceType", "CONSULT");
        reference.addProperty("consultItemType", "CONSULT_ARTICLE");
        reference.addProperty("title", str(n, "title"));
        reference.addProperty("summary", str(n, "summary"));
        reference.addProperty("originalAuthor", str(n, "author"));
        reference.addProperty("consultImg", absolute(str(n, "img"), call));
        JsonObject o = new JsonObject();
        o.addProperty("freshId", str(n, "freshId"));
        o.addProperty("circleId", str(n, "circleId"));
        o.addProperty("circleName", str(n, "circleName"));
        o.addProperty("officialRecommendType", str(n, "officialRecommendType"));
        o.addProperty("timeValue", time);
        o.addProperty("publishTime", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date(time)));
        o.addProperty("readNum", n.has("readNum") ? n.get("readNum").getAsInt() : 0);
        o.add("reference", reference);
        return o;
    }

    /** The school of the logged-in user, else the tenantId header. */
    private String tenantOf(CampusServer.Call call) {
        String tenantId = str(sessionUser(call), "tenantId");
        return tenantId == null || tenantId.isEmpty() ? call.header("tenantId") : tenantId;
    }

    // ---- helpers --------------------------------------------------------------------------------

    /**
     * The reply of a log-in: a LoginV6Result with a new session, which is also set as the
     * sessionToken cookie (so the app's cookie jar sends it with the next calls).
     */
    private CampusServer.Reply loginReply(JsonObject user, boolean schoolAuthenticated) {
        JsonObject result = loginResult(user, schoolAuthenticated);
        return sessionCookie(CampusServer.Reply.ok(result), str(result, "sessionToken"));
    }

    /**
     * The reply of a school-account log-in. A user with a mobile number who logs in on another
     * phone model than last time (the model of the CpdailyInfo header) gets deviceStatus
     * "exception": the app asks for an SMS code (deviceChange) before it keeps the log-in.
     */
    private CampusServer.Reply schoolLoginReply(JsonObject user, CampusServer.Call call) {
        JsonObject result = loginResult(user, true);
        String model = deviceModel(call);
        synchronized (data) {
            String last = str(user, "deviceModel");
            if (last != null && !last.equals(model) && !str(result, "mobile").isEmpty()) {
                result.addProperty("deviceStatus", "exception");
            } else {
                user.addProperty("deviceModel", model);
            }
        }
        return sessionCookie(CampusServer.Reply.ok(result), str(result, "sessionToken"));
    }

    /** The phone model the app names in its CpdailyInfo header ("" when none). */
    private static String deviceModel(CampusServer.Call call) {
        String info = call.header("CpdailyInfo");
        try {
            String model = str(new JsonParser().parse(info).getAsJsonObject(), "model");
            return model == null ? "" : model;
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static CampusServer.Reply sessionCookie(CampusServer.Reply reply, String token) {
        return reply.header("Set-Cookie", "sessionToken=" + token + "; Path=/");
    }

    /** A LoginV6Result for user, with a new session (and a TGC when a school account logged in). */
    JsonObject loginResult(JsonObject user, boolean schoolAuthenticated) {
        String userId = str(user, "userId");
        String tenantId = str(user, "tenantId");
        boolean hasTenant = tenantId != null && !tenantId.isEmpty();
        boolean auth = hasTenant && (schoolAuthenticated || str(user, "schoolAccount") != null);
        JsonObject o = new JsonObject();
        String mobile = str(user, "mobile");
        o.addProperty("status", mobile == null || mobile.isEmpty() ? "forceBindMobile" : hasTenant ? "cpdailyPage" : "selectTenantPage");
        o.addProperty("authStatus", auth ? "auth" : "noauth");
        o.addProperty("sessionToken", data.newSession(userId));
        o.addProperty("tgc", auth ? data.newTgc(userId) : "");
        o.addProperty("campusStatus", auth ? 1 : 0);
        o.addProperty("tenantId", hasTenant ? tenantId : "");
        o.addProperty("userId", userId);
        o.addProperty("openId", str(user, "openId"));
        o.addProperty("personId", str(user, "personId"));
        o.addProperty("userType", str(user, "userType"));
        o.addProperty("mobile", mobile == null ? "" : mobile);
        o.addProperty("deviceStatus", "normal");
        o.addProperty("msgTip", "");
        return o;
    }

    private JsonObject userView(JsonObject user, CampusServer.Call call, boolean own) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        if (!own) {
            o.remove("mobile");
            o.remove("schoolAccount");
        }
        String tenantId = str(user, "tenantId");
        JsonObject tenant = data.tenant(tenantId);
        // the app's user beans (LoginUserInfo, UserComplete) name some fields differently
        o.addProperty("id", str(user, "userId"));
        o.addProperty("tenant", tenant == null ? "" : str(tenant, "name"));
        o.addProperty("tenantName", tenant == null ? "" : str(tenant, "name"));
        o.addProperty("tenantShortName", tenant == null ? "" : str(tenant, "shortName"));
        if (own) {
            o.addProperty("mobilePhone", str(user, "mobile"));
        }
        o.addProperty("studentNo", studentNo(user));
        o.addProperty("academy", str(user, "collegeName"));
        o.addProperty("orgFullName", str(user, "collegeName"));
        o.addProperty("major", str(user, "majorName"));
        // no birthday given yet is sent blank, as the profile screen reads it
        o.addProperty("birthday", user.has("birthday") ? str(user, "birthday") : "");
        o.addProperty("img", absolute(str(user, "img"), call));
        // the head wear worn (TopknotVo), its icon a full URL
        for (JsonElement t : user.has("topknotId") ? CampusData.seedTopknots() : new JsonArray()) {
            if (str(t.getAsJsonObject(), "id").equals(str(user, "topknotId"))) {
                JsonObject topknot = t.getAsJsonObject().deepCopy();
                topknot.addProperty("icon", absolute(str(topknot, "icon"), call));
                o.add("topknot", topknot);
            }
        }
        // the photo wall's pictures, comma-joined (the profile screen splits them), each a full URL
        List<String> wall = new ArrayList<>();
        for (String picture : (user.has("backgroundImg") ? str(user, "backgroundImg") : "").split(",")) {
            wall.add(absolute(picture, call));
        }
        o.addProperty("backgroundImg", String.join(",", wall));
        // the profile items the school lets its users show or hide (the tenant's "showItems")
        o.addProperty("tenantShowItems", tenant != null && tenant.has("showItems") ? str(tenant, "showItems")
                : "STUDENTNO,SCHOOL,MAJOR,GRADE,CLASS,HOMETOWN,BIRTHDAY,TEL,MOBILE,EMAIL");
        return o;
    }

    private JsonObject simpleTenant(JsonObject t, CampusServer.Call call) {
        JsonObject o = new JsonObject();
        for (String f : TENANT_SIMPLE_FIELDS) {
            if (t.has(f)) {
                o.add(f, t.get(f));
            }
        }
        return withUrls(o, call);
    }

    /** Values starting with '/' become URLs of this server. */
    private static JsonObject withUrls(JsonObject o, CampusServer.Call call) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/")) {
                e.setValue(CampusServer.str(absolute(v.getAsString(), call)));
            }
        }
        return o;
    }

    /** A student's number is the school account; others have none. */
    static String studentNo(JsonObject user) {
        return "STUDENT".equals(str(user, "userType")) ? str(user, "schoolAccount") : "";
    }

    /** A bare path, or an address on one of the app's picture hosts (img.example, img.campus.example, the resume's img.cdn-host.example) that this server stands in for, becomes a URL of this server. */
    static String absolute(String value, CampusServer.Call call) {
        if (value != null && value.matches("https?://img\\.(campus\\.|cdn-host\\.)?example/.*")) {
            value = value.substring(value.indexOf('/', 8));
        }
        if (value == null || !value.startsWith("/")) {
            return value;
        }
        return call.baseUrl() + value.substring(1);
    }

    /**
     * The school user of a ticket call: the user the service ticket was issued to (the app sends it
     * plain or DES-encrypted, IdsLoginPresenter). With the app's placeholder DES key the ticket
     * arrives empty; then the school log-in session (the CASTGC cookie the log-in page set, which the
     * app's cookie jar shares with the WebView) names the user.
     */
    private String userIdOfTicket(CampusServer.Call call) {
        String ticket = call.param("ticket");
        String userId = data.userIdOfTicket(ticket);
        if (userId == null && ticket != null && !ticket.isEmpty()) {
            String plain = desDecrypt(ticket, SESSION_KEY);
            userId = plain == null ? null : data.userIdOfTicket(plain);
        }
        if (userId == null && (ticket == null || ticket.isEmpty())) {
            userId = data.userIdOfTgc(call.cookie("CASTGC"));
        }
        return userId;
    }

    JsonObject sessionUser(CampusServer.Call call) {
        return data.user(data.userIdOfSession(sessionToken(call)));
    }

    /** The session token of the call: the SessionToken header (plain or DES-encrypted) or cookie. */
    private String sessionToken(CampusServer.Call call) {
        String header = call.header("SessionToken");
        if (header != null && !header.isEmpty()) {
            if (data.userIdOfSession(header) != null) {
                return header;
            }
            String plain = desDecrypt(header, SESSION_KEY);
            if (plain != null && data.userIdOfSession(plain) != null) {
                return plain;
            }
        }
        String cookie = call.cookie("sessionToken");
        if (cookie != null && data.userIdOfSession(cookie) != null) {
            return cookie;
        }
        return null;
    }

    private static String plainMobile(String value) {
        if (value.matches("\\d{5,15}")) {
            return value;
        }
        String plain = desDecrypt(value, MOBILE_KEY);
        return plain == null ? value : plain;
    }

    /**
     * DES/CBC/PKCS5Padding with IV 1..8 over Base64 text, as the app's DesCipher; the key is the
     * first 8 bytes of the key text (DES keys are 8 bytes); null on failure.
     */
    static String desDecrypt(String base64, String key) {
        try {
            byte[] cipherText = Base64.getMimeDecoder().decode(base64);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(java.util.Arrays.copyOf(key.getBytes(), 8), "DES"),
                    new IvParameterSpec(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
            return new String(cipher.doFinal(cipherText));
        } catch (Exception e) {
            return null;
        }
    }

    private static double parseDouble(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double distanceKm(double lng, double lat, JsonObject tenant) {
        return metres(lat, lng, parseDouble(str(tenant, "lat")), parseDouble(str(tenant, "lng"))) / 1000;
    }

    /** The distance in metres between two points on the earth (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String firstNonNull(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
