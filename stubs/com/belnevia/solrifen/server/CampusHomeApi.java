// Part of the stand-in for the app's REST server (see CampusServer): the home screen and the campus
// services — the school's service apps (the app centre: OpenApi open/app/* and the tenant's AMP
// server AmpApi amp3/{tenantId}/*) with each user's favourites and their order, the home menu items,
// the start-page ad, the home pop-up, the "my university" tab settings, the users' push tokens, the web pages' white list, and the placeholder images
// that the seed's /static/... URLs name (one solid square each, drawn here).
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static com.belnevia.solrifen.server.CampusData.str;

public final class CampusHomeApi {

    /** The app centre's reply code for a call without a logged-in user. */
    static final int AMP_NOT_LOGGED_IN = 401;

    private final CampusApi api;
    /** Each user's favourite service apps, in the user's order (seeded from the apps marked favorite). */
    private final Map<String, List<String>> favourites = new HashMap<>();
    /** Each user's device push token. */
    private final Map<String, String> pushTokens = new HashMap<>();

    /** The running server's home part (tests look at what it stored). */
    private static CampusHomeApi sRunning;

    CampusHomeApi(CampusApi api) {
        this.api = api;
        sRunning = this;
    }

    // ---- the app centre: service apps and favourites ---------------------------------------------

    /** {"code":0,"message":null,"datas":datas,"priority":0}, the app centre's envelope (WrapperAmp). */
    static CampusServer.Reply amp(Object datas) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("message", JsonNull.INSTANCE);
        o.add("datas", datas == null ? JsonNull.INSTANCE : (JsonElement) datas);
        o.addProperty("priority", 0);
        return CampusServer.Reply.json(o);
    }

    static CampusServer.Reply ampError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("datas", JsonNull.INSTANCE);
        return CampusServer.Reply.json(o);
    }

    /** The school of the call: the AMP path's tenant, else the logged-in user's, else the tenantId header. */
    private String tenantOf(CampusServer.Call call) {
        String tenantId = call.pathParams.get("tenantId");
        if (tenantId == null) {
            tenantId = str(api.sessionUser(call), "tenantId");
        }
        return tenantId == null || tenantId.isEmpty() ? call.header("tenantId") : tenantId;
    }

    /** The school's service apps the user (null: a guest) may see, in seed order. */
    private List<JsonObject> apps(String tenantId, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        String userType = str(user, "userType");
        for (JsonElement e : CampusData.seedArray("serviceApps")) {
            JsonObject app = e.getAsJsonObject();
            String groups = str(app, "userGroups");
            boolean visible = user == null ? app.has("guest") && app.get("guest").getAsBoolean()
                    : groups == null || (userType != null && groups.contains(userType));
            if (visible && tenantId != null && tenantId.equals(str(app, "tenantId"))) {
                list.add(app);
            }
        }
        return list;
    }

    /**
     * An app as the app's AppService: icon and package URLs of this server made absolute; a page's
     * or light app's open URL stays relative to serverDomain, this server (which the app joins
     * without a slash); an app route (mamp://...) has no server.
     */
    private static JsonObject appView(JsonObject app, CampusServer.Call call) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"appId", "name", "iconUrl", "openUrl", "installUrl", "version", "accessAuth", "categoryNames"}) {
            if (app.has(f)) {
                o.addProperty(f, "openUrl".equals(f) ? str(app, f) : CampusApi.absolute(str(app, f), call));
            }
        }
        String openUrl = str(app, "openUrl");
        if (openUrl.startsWith("/") || openUrl.contains("/hybrid/")) {
            o.addProperty("serverDomain", call.baseUrl().substring(0, call.baseUrl().length() - 1));
        }
        return o;
    }

    private JsonArray appList(List<JsonObject> apps, String flag, CampusServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject app : apps) {
            if (flag == null || (app.has(flag) && app.get(flag).getAsBoolean())) {
                list.add(appView(app, call));
            }
        }
        return list;
    }

    /** The user's favourites, in order; the apps the seed marks favorite until the user changes them. */
    private List<String> favouritesOf(JsonObject user, List<JsonObject> apps) {
        synchronized (favourites) {
            List<String> ids = favourites.get(str(user, "userId"));
            if (ids == null) {
                ids = new ArrayList<>();
                for (JsonObject app : apps) {
                    if (app.has("favorite") && app.get("favorite").getAsBoolean()) {
                        ids.add(str(app, "appId"));
                    }
                }
                favourites.put(str(user, "userId"), ids);
            }
            return ids;
        }
    }

    private static JsonObject find(List<JsonObject> apps, String appId) {
        for (JsonObject app : apps) {
            if (str(app, "appId").equalsIgnoreCase(appId)) {
                return app;
            }
        }
        return null;
    }

    /** userStoreAppList, app/favorite/list: the user's favourite apps in the user's order. */
    Object favouriteList(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return ampError(AMP_NOT_LOGGED_IN, "未登录");
        }
        List<JsonObject> apps = apps(tenantOf(call), user);
        JsonArray list = new JsonArray();
        synchronized (favourites) {
            for (String id : favouritesOf(user, apps)) {
                JsonObject app = find(apps, id);
                if (app != null) {
                    list.add(appView(app, call));
                }
            }
        }
        return amp(list);
    }

    /** recommendAppList: the school's recommended apps. */
    Object recommendList(CampusServer.Call call) {
        return amp(appList(apps(tenantOf(call), api.sessionUser(call)), "recommend", call));
    }

    /** guestAppList.json: the apps a guest may use. */
    Object guestList(CampusServer.Call call) {
        return amp(appList(apps(tenantOf(call), null), "guest", call));
    }

    /** userAppListGroupByCategory: the user's apps by category, in the order categories first appear. */
    Object groupByCategory(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        return amp(grouped(apps(tenantOf(call), user), call));
    }

    /** new/guestAppListGroupByCategory: the guest apps by category. */
    Object guestGroupByCategory(CampusServer.Call call) {
        return amp(grouped(apps(tenantOf(call), null), call));
    }

    private static JsonArray grouped(List<JsonObject> apps, CampusServer.Call call) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject app : apps) {
            String categoryId = str(app, "categoryId");
            JsonObject group = groups.get(categoryId);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("categoryId", categoryId);
                group.addProperty("categoryName", str(app, "categoryName"));
                group.add("apps", new JsonArray());
                groups.put(categoryId, group);
            }
            JsonObject view = appView(app, call);
            view.addProperty("categoryNames", str(app, "categoryName"));
            group.getAsJsonArray("apps").add(view);
        }
        JsonArray list = new JsonArray();
        for (JsonObject group : groups.values()) {
            list.add(group);
        }
        return list;
    }

    /** app/getAppInfoByIdBatch?appIds=a,b: the named apps of the school. */
    Object appsById(CampusServer.Call call) {
        List<JsonObject> apps = apps(tenantOf(call), api.sessionUser(call));
        JsonArray list = new JsonArray();
        for (String id : call.required("appIds").split(",")) {
            JsonObject app = find(apps, id.trim());
            if (app != null) {
                list.add(appView(app, call));
            }
        }
        return amp(list);
    }

    /** storeApp?appId=, app/favorite/add: adds an app to the end of the user's favourites. */
    Object addFavourite(CampusServer.Call call) {
        return changeFavourite(call, true);
    }

    /** cancelStoreApp?appId=, app/favorite/delete: removes an app from the user's favourites. */
    Object cancelFavourite(CampusServer.Call call) {
        return changeFavourite(call, false);
    }

    private Object changeFavourite(CampusServer.Call call, boolean add) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return ampError(AMP_NOT_LOGGED_IN, "未登录");
        }
        List<JsonObject> apps = apps(tenantOf(call), user);
        JsonObject app = find(apps, call.required("appId"));
        if (app == null) {
            return ampError(404, "应用不存在");
        }
        synchronized (favourites) {
            List<String> ids = favouritesOf(user, apps);
            ids.remove(str(app, "appId"));
            if (add) {
                ids.add(str(app, "appId"));
            }
        }
        return amp(null);
    }

    /**
     * saveStoreAppPosition, app/favorite/order (userFavApps "a,b,c"): the user's favourites become
     * those apps in that order (ids of no app of the school are left out).
     */
    Object orderFavourites(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return ampError(AMP_NOT_LOGGED_IN, "未登录");
        }
        List<JsonObject> apps = apps(tenantOf(call), user);
        String order = call.param("userFavApps");
        List<String> ids = new ArrayList<>();
        for (String id : order == null ? new String[0] : order.split(",")) {
            JsonObject app = find(apps, id.trim());
            if (app != null && !ids.contains(str(app, "appId"))) {
                ids.add(str(app, "appId"));
            }
        }
        synchronized (favourites) {
            favourites.put(str(user, "userId"), ids);
        }
        return amp(null);
    }

    /** A user's favourite app ids as the server stored them, in order (empty before the first call). */
    public static List<String> favourites(String userId) {
        synchronized (sRunning.favourites) {
            List<String> ids = sRunning.favourites.get(userId);
            return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
        }
    }

    // ---- light apps: packages and pages -------------------------------------------------------------

    /**
     * /apps/package/{file}: the zip of the light app whose installUrl names it, holding its page at
     * the path its openUrl gives after "/hybrid/" (the app unzips it and opens that file).
     */
    Object appPackage(CampusServer.Call call) throws IOException {
        for (JsonElement e : CampusData.seedArray("serviceApps")) {
            JsonObject app = e.getAsJsonObject();
            String openUrl = str(app, "openUrl");
            if (call.path.equals(str(app, "installUrl")) && openUrl.contains("/hybrid/")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry(openUrl.substring(openUrl.indexOf("/hybrid/") + 8)));
                    zip.write(page(str(app, "name") + " " + str(app, "version")).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                return CampusServer.Reply.bytes("application/zip", out.toByteArray());
            }
        }
        return CampusServer.Reply.error(404, "no such package: " + call.path);
    }

    /** /apps/{name}: the web page of a school app or link, titled with the app's name. */
    Object appPage(CampusServer.Call call) {
        String title = call.pathParams.get("name");
        for (JsonElement e : CampusData.seedArray("serviceApps")) {
            if (call.path.equals(str(e.getAsJsonObject(), "openUrl"))) {
                title = str(e.getAsJsonObject(), "name");
            }
        }
        return CampusServer.Reply.html(page(title));
    }

    private static String page(String title) {
        String t = CampusApi.esc(title);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t + "</h1></body></html>";
    }

    // ---- home screen settings ----------------------------------------------------------------------

    /** The first seed entry of key for the school, null when none. */
    private static JsonObject ofTenant(String key, String tenantId) {
        for (JsonElement e : CampusData.seedArray(key)) {
            if (tenantId != null && tenantId.equals(str(e.getAsJsonObject(), "tenantId"))) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** v6/config/tenant/appItem: the home menu's configured shortcuts (HomeDisplayItemInfo). */
    Object menuItems(CampusServer.Call call) {
        JsonArray list = new JsonArray();
        String tenantId = tenantOf(call);
        for (JsonElement e : CampusData.seedArray("homeMenuItems")) {
            JsonObject item = e.getAsJsonObject();
            if (tenantId != null && tenantId.equals(str(item, "tenantId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("name", str(item, "name"));
                o.addProperty("icon", CampusApi.absolute(str(item, "icon"), call));
                o.addProperty("openUrl", CampusApi.absolute(str(item, "openUrl"), call));
                list.add(o);
            }
        }
        return list;
    }

    /** v3/startImg: the school's start-page ad (AdItem), null when it has none. */
    Object startAd(CampusServer.Call call) {
        JsonObject ad = ofTenant("startAds", tenantOf(call));
        if (ad == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("imgUrl", CampusApi.absolute(str(ad, "imgUrl"), call));
        o.addProperty("linkUrl", CampusApi.absolute(str(ad, "linkUrl"), call));
        return o;
    }

    /** v3/modelView/get/new: the school's home pop-up (ModelView), null when it has none. */
    Object popup(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject popup = ofTenant("homePopups", str(user, "tenantId"));
        if (popup == null) {
            return null;
        }
        popup.remove("tenantId");
        popup.addProperty("img", CampusApi.absolute(str(popup, "img"), call));
        popup.addProperty("btnLinkUrl", CampusApi.absolute(str(popup, "btnLinkUrl"), call));
        return popup;
    }

    /** v6/config/tenant/campus: the "my university" page's settings, tabs and theme (MyCampusSettingBean). */
    Object campusSettings(CampusServer.Call call) {
        JsonObject settings = ofTenant("campusSettings", tenantOf(call));
        if (settings == null) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "学校未配置");
        }
        settings.remove("tenantId");
        for (JsonElement tab : settings.getAsJsonArray("tenantConfigCampusTabs")) {
            JsonObject t = tab.getAsJsonObject();
            if (t.has("link")) {
                t.addProperty("link", CampusApi.absolute(str(t, "link"), call));
            }
        }
        return settings;
    }

    // ---- timetable and course cards -----------------------------------------------------------------

    /**
     * schedule/{tenantId}/getSchedule.do, the school's timetable service (the tenant's
     * scheduleDataUrl): the user's class's lessons today and tomorrow, by start time, as
     * {"coursesCard":{"today":[..],"tomorrow":[..]}}; each lesson's detailUrl is its page in the
     * school's timetable (the tenant's scheduleOpenUrl).
     */
    Object schedule(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        LocalDate today = LocalDate.now();
        JsonObject card = new JsonObject();
        card.add("today", lessons(user, today, call));
        card.add("tomorrow", lessons(user, today.plusDays(1), call));
        JsonObject o = new JsonObject();
        o.add("coursesCard", card);
        return CampusServer.Reply.json(o);
    }

    private static JsonArray lessons(JsonObject user, LocalDate day, CampusServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : CampusData.seedArray("timetable")) {
            JsonObject lesson = e.getAsJsonObject();
            if (str(lesson, "tenantId").equals(str(user, "tenantId")) && str(lesson, "className").equals(str(user, "className"))
                    && str(lesson, "days").contains(String.valueOf(day.getDayOfWeek().getValue()))) {
                JsonObject o = lesson.deepCopy();
                o.remove("tenantId");
                o.remove("className");
                o.remove("days");
                o.addProperty("detailUrl", CampusApi.absolute(str(lesson, "detailUrl"), call));
                list.add(o);
            }
        }
        list.sort((a, b) -> str(a, "start").compareTo(str(b, "start")));
        return CampusServer.array(list);
    }

    /** schedule/{tenantId}/schoolCalendar.do: {"weekOfTerm":"n"}, today's week of the school's term. */
    Object schoolCalendar(CampusServer.Call call) {
        JsonObject term = ofTenant("schoolTerms", call.pathParams.get("tenantId"));
        if (term == null) {
            return CampusServer.Reply.error(404, "no term");
        }
        long days = ChronoUnit.DAYS.between(LocalDate.parse(str(term, "termStart")), LocalDate.now());
        JsonObject o = new JsonObject();
        o.addProperty("weekOfTerm", String.valueOf(Math.max(0, days) / 7 + 1));
        return CampusServer.Reply.json(o);
    }

    /** v6/config/courseGroup/get?groupId=: a course card (HomeCourse) with its courses. */
    Object courseGroup(CampusServer.Call call) {
        String groupId = call.required("groupId");
        for (JsonElement e : CampusData.seedArray("courseGroups")) {
            JsonObject group = e.getAsJsonObject();
            if (groupId.equals(str(group, "groupId"))) {
                JsonObject o = group.deepCopy();
                o.addProperty("icon", CampusApi.absolute(str(o, "icon"), call));
                o.addProperty("link", CampusApi.absolute(str(o, "link"), call));
                for (JsonElement d : o.getAsJsonArray("details")) {
                    d.getAsJsonObject().addProperty("cover", CampusApi.absolute(str(d.getAsJsonObject(), "cover"), call));
                    d.getAsJsonObject().addProperty("link", CampusApi.absolute(str(d.getAsJsonObject(), "link"), call));
                }
                return o;
            }
        }
        return CampusServer.Reply.error(404, "no such course group");
    }

    // ---- push tokens ---------------------------------------------------------------------------------

    /** v6/message/push/postXgToken {token}: the logged-in user's device push token (the newest one counts). */
    Object postPushToken(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        synchronized (pushTokens) {
            pushTokens.put(str(user, "userId"), call.required("token"));
        }
        return null;
    }

    /** The push token the server stored for a user, or null. */
    public static String pushToken(String userId) {
        synchronized (sRunning.pushTokens) {
            return sRunning.pushTokens.get(userId);
        }
    }

    /** appconfig/webview.json: the web pages' link rewrites and white list (seed webviewOverrideUrls, webviewWhiteList). */
    Object webviewConfig(CampusServer.Call call) {
        JsonObject o = new JsonObject();
        o.add("overrideUrls", CampusData.seedArray("webviewOverrideUrls"));
        o.add("whiteList", CampusData.seedArray("webviewWhiteList"));
        return o;
    }

    // ---- static images -----------------------------------------------------------------------------

    /** /static/{kind}/{name}: a plain 96x96 PNG square, its colour taken from the path. */
    Object image(CampusServer.Call call) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        float hue = (call.path.hashCode() & 0xffff) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return CampusServer.Reply.bytes("image/png", out.toByteArray());
    }
}
