// Part of the stand-in for the app's servers (see CampusServer): the run module's own server
// (HYRunApiService under run/: common/*, user/oauth2, task/*, run/*), answering {"code", "msg",
// "data"} with code 10000 for success. Its run users, tasks, records and cities' weather come from
// seed.json ("runUsers", "runTasks", "runRecords", "runWeather"); what the calls write (submitted records) later calls read.
// Sign-in (user/oauth2) is a plain stand-in: it signs in the school's run user that the link names
// ("uid"), else the school's first one.
// It also stands in for the file storage the module uploads photos and track images to (Qiniu's
// form upload, at run/qiniu, with the tokens common/getQiniuUploadToken hands out).
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusRunApi {

    static final int OK = 10000;
    /** The run module's "sign in again" code (HYRunHttpCallback). */
    static final int RE_AUTH = 12001;

    private final Map<Integer, JsonObject> users = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<JsonObject> tasks = new ArrayList<>();
    /** Run records, oldest first: recordId, uid, mileage (m), costSeconds, startTime (ms), taskId. */
    private final List<JsonObject> records = new ArrayList<>();
    /** Upload tokens handed out (common/getQiniuUploadToken) and the files uploaded with them, by key. */
    private final java.util.Set<String> uploadTokens = new java.util.HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** Appeals, oldest first: uid, recordId, userTaskIds, content, photos, auditStatus (0 waiting). */
    private final List<JsonObject> appeals = new ArrayList<>();

    CampusRunApi() {
        for (JsonElement e : CampusData.seedArray("runUsers")) {
            users.put(e.getAsJsonObject().get("uid").getAsInt(), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : CampusData.seedArray("runTasks")) {
            tasks.add(e.getAsJsonObject().deepCopy());
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : CampusData.seedArray("runRecords")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("startTime", now - r.remove("hoursAgo").getAsLong() * 3600_000L);
            records.add(r);
        }
    }

    private static CampusServer.Reply answer(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? null : data instanceof JsonElement ? (JsonElement) data : CampusServer.GSON.toJsonTree(data));
        return CampusServer.Reply.json(o);
    }

    private static CampusServer.Reply ok(Object data) {
        return answer(OK, "", data);
    }

    /** What a call does for the signed-in run user. */
    private interface UserCall {
        Object on(JsonObject user, CampusServer.Call call);
    }

    /** Runs a call for the run user of its uid and token; "sign in again" when they don't match. */
    private synchronized CampusServer.Reply signedIn(CampusServer.Call call, UserCall action) {
        Integer uid = tokens.get(call.param("token"));
        if (uid == null || !String.valueOf(uid).equals(call.param("uid"))) {
            return answer(RE_AUTH, "请重新授权", null);
        }
        Object data = action.on(users.get(uid), call);
        return data instanceof CampusServer.Reply ? (CampusServer.Reply) data : ok(data);
    }

    // ---- common ------------------------------------------------------------------------------

    /** common/serviceStatus: the service runs. */
    Object serviceStatus(CampusServer.Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        o.addProperty("message", "");
        return ok(o);
    }

    /** user/oauth2 (GET, the run link's query): the run user and a new token for a day. */
    synchronized Object oauth2(CampusServer.Call call) {
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (user == null || String.valueOf(u.get("uid")).equals(call.param("uid"))) {
                user = u;
            }
        }
        if (user == null) {
            return answer(-1, "没有跑步用户", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("uid").getAsInt());
        JsonObject o = new JsonObject();
        o.add("uid", user.get("uid"));
        o.addProperty("token", token);
        o.addProperty("tokenExpireAt", System.currentTimeMillis() / 1000 + 24 * 3600);
        o.add("height", user.get("height"));
        o.add("weight", user.get("weight"));
        o.addProperty("totalMileage", mileage(user.get("uid").getAsInt(), 0));
        return ok(o);
    }

    /** common/getSystemTime: the server time in seconds. */
    Object systemTime(CampusServer.Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return ok(o);
    }

    /** common/getWeather {city}: the city's weather of the day (seed "runWeather"); no data for a city without one. */
    Object weather(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            for (JsonElement e : CampusData.seedArray("runWeather")) {
                if (e.getAsJsonObject().get("city").getAsString().equals(c.param("city"))) {
                    return e;
                }
            }
            return null;
        });
    }

    Object config(CampusServer.Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("img_host", call.baseUrl());
        o.addProperty("android_download_url", "");
        o.addProperty("iphone_download_url", "");
        return ok(o);
    }

    /** common/checkUpdate {sdkVersion}: no newer module. */
    Object checkUpdate(CampusServer.Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("update", 0);
        o.addProperty("versionDesc", "");
        o.addProperty("updateUrl", "");
        return ok(o);
    }

    Object registerDevice(CampusServer.Call call) {
        return signedIn(call, (user, c) -> null);
    }

    /** user/setUserInfo {height, weight} */
    Object setUserInfo(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            user.addProperty("height", Integer.parseInt(c.required("height")));
            user.addProperty("weight", Integer.parseInt(c.required("weight")));
            return "ok";
        });
    }

    /** h5/guide.html: the help page on GPS, permissions and auto-start. */
    Object guidePage(CampusServer.Call call) {
        return CampusServer.Reply.html("<html><head><meta charset=\"utf-8\"><title>权限说明</title></head><body>"
                + "<h3>权限说明</h3><p>跑步需要定位权限记录轨迹，需要运动传感器记录步数。</p>"
                + "<p>请允许应用在后台运行，锁屏后跑步记录才不会中断。</p></body></html>");
    }

    /** h5/question.html: the help and rules page of the run settings. */
    Object helpPage(CampusServer.Call call) {
        return CampusServer.Reply.html("<html><head><meta charset=\"utf-8\"><title>帮助和规则</title></head><body>"
                + "<h3>帮助和规则</h3><p>任务跑须在任务起点范围内开始，配速在任务规定的最快与最慢配速之间的跑步才计入任务。</p>"
                + "<p>对跑步记录有疑问，可在跑步记录中提交申诉。</p></body></html>");
    }

    // ---- runs and rankings -------------------------------------------------------------------

    /** Metres the user ran since the given time (ms). */
    private int mileage(int uid, long since) {
        int m = 0;
        for (JsonObject r : records) {
            if (r.get("uid").getAsInt() == uid && r.get("startTime").getAsLong() >= since) {
                m += r.get("mileage").getAsInt();
            }
        }
        return m;
    }

    private static long startOf(int field) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        if (field == java.util.Calendar.WEEK_OF_YEAR) {
            c.set(java.util.Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        } else if (field == java.util.Calendar.MONTH) {
            c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        } else if (field == java.util.Calendar.YEAR) {
            c.set(java.util.Calendar.DAY_OF_YEAR, 1);
        }
        return c.getTimeInMillis();
    }

    /** The school's ranking since a time: RankBean rows, most metres first; the user's own row. */
    private JsonArray ranking(JsonObject me, long since, JsonObject[] mine) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (str(u, "tenantCode").equals(str(me, "tenantCode"))) {
                JsonObject row = new JsonObject();
                row.add("uid", u.get("uid"));
                row.add("name", u.get("name"));
                row.add("avatar", u.get("avatar"));
                row.addProperty("background", "");
                row.addProperty("mileage", mileage(u.get("uid").getAsInt(), since));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.get("mileage").getAsInt() - a.get("mileage").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            row.addProperty("rank", list.size() + 1);
            list.add(row);
            if (row.get("uid").equals(me.get("uid"))) {
                mine[0] = row;
            }
        }
        return list;
    }

    /**
     * run/getMileageAndRank {tenantCode, sportType, purpose}: asked by the host app (its Me tab) before
     * any run sign-in, for the school's run user with that student number (purpose): the metres in
     * total and today's, this week's, this month's rank.
     */
    synchronized Object mileageAndRank(CampusServer.Call call) {
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (call.required("tenantCode").equals(str(u, "tenantCode")) && call.required("purpose").equals(str(u, "studentNo"))) {
                user = u;
            }
        }
        if (user == null) {
            return answer(-1, "没有跑步用户", null);
        }
        JsonObject[] mine = new JsonObject[1];
        JsonObject o = new JsonObject();
        o.addProperty("mileage", mileage(user.get("uid").getAsInt(), 0));
        ranking(user, startOf(java.util.Calendar.DAY_OF_MONTH), mine);
        o.add("dayRank", mine[0].get("rank"));
        ranking(user, startOf(java.util.Calendar.WEEK_OF_YEAR), mine);
        o.add("weeRank", mine[0].get("rank"));
        ranking(user, startOf(java.util.Calendar.MONTH), mine);
        o.add("monthRank", mine[0].get("rank"));
        o.addProperty("expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 10 * 60_000)));
        return ok(o);
    }

    /** run/getRunOverview {uid}: the user's runs in total: metres, seconds, count and mean pace. */
    Object runOverview(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            int metres = 0;
            int seconds = 0;
            int times = 0;
            for (JsonObject r : records) {
                if (r.get("uid").equals(user.get("uid"))) {
                    metres += r.get("mileage").getAsInt();
                    seconds += r.get("costSeconds").getAsInt();
                    times++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalMileage", metres);
            o.addProperty("totalSeconds", seconds);
            o.addProperty("totalTimes", times);
            int pace = metres == 0 ? 0 : seconds * 1000 / metres;
            o.addProperty("speed", String.format(Locale.ROOT, "%d'%02d\"", pace / 60, pace % 60));
            return o;
        });
    }

    /** run/getRank {type}: day, week, month and year rankings of the school with the user's rows. */
    Object rank(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            JsonObject o = new JsonObject();
            String[] names = {"day", "week", "month", "year"};
            int[] fields = {java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.WEEK_OF_YEAR, java.util.Calendar.MONTH, java.util.Calendar.YEAR};
            for (int i = 0; i < names.length; i++) {
                JsonObject[] mine = new JsonObject[1];
                JsonArray rows = ranking(user, startOf(fields[i]), mine);
                // avatars as this server's full URLs: the rank page loads its own and the leader's as sent
                for (JsonElement row : rows) {
                    row.getAsJsonObject().addProperty("avatar", c.baseUrl() + str(row.getAsJsonObject(), "avatar"));
                }
                o.add(names[i] + "Rank", rows);
                o.add("my" + Character.toUpperCase(names[i].charAt(0)) + names[i].substring(1) + "Rank", mine[0]);
            }
            o.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            return o;
        });
    }

    /** run/getRunPath {pathId}: the route of a task ("path": JSON points lat, lon, with a = 1 at the start). */
    Object runPath(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            for (JsonElement e : CampusData.seedArray("runPaths")) {
                if (c.required("pathId").equals(str(e.getAsJsonObject(), "pathId"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("path", e.getAsJsonObject().get("points").toString());
                    return o;
                }
            }
            return answer(-1, "路线不存在", null);
        });
    }

    /**
     * common/walkRoute (GET origin, destination as "lng,lat"): the stand-in for the walking-route
     * service the ready screen asks (no key): the answer itself, not enveloped, is
     * {"route": {"paths": [{"distance", "steps": [{"polyline": "lng,lat;lng,lat", "distance"}]}]}},
     * a straight walk from origin to destination in four steps, distances in metres.
     */
    Object walkRoute(CampusServer.Call call) {
        String[] from = call.required("origin").split(",");
        String[] to = call.required("destination").split(",");
        double lng = Double.parseDouble(from[0]), lat = Double.parseDouble(from[1]);
        double dLng = (Double.parseDouble(to[0]) - lng) / 4, dLat = (Double.parseDouble(to[1]) - lat) / 4;
        JsonArray steps = new JsonArray();
        long total = 0;
        for (int i = 0; i < 4; i++) {
            double lng0 = lng + dLng * i, lat0 = lat + dLat * i;
            JsonObject step = new JsonObject();
            step.addProperty("polyline", String.format(Locale.US, "%.6f,%.6f;%.6f,%.6f", lng0, lat0, lng0 + dLng, lat0 + dLat));
            long length = Math.round(CampusApi.metres(lat0, lng0, lat0 + dLat, lng0 + dLng));
            step.addProperty("distance", length);
            total += length;
            steps.add(step);
        }
        JsonObject path = new JsonObject();
        path.addProperty("distance", total);
        path.add("steps", steps);
        JsonObject route = new JsonObject();
        route.add("paths", new JsonArray());
        route.getAsJsonArray("paths").add(path);
        JsonObject o = new JsonObject();
        o.add("route", route);
        return CampusServer.Reply.json(o);
    }

    /** A record as HYRunRunEntity: times as "yyyy-MM-dd HH:mm:ss", its day, status 1 (valid). */
    private static JsonObject runRow(JsonObject r) {
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long start = r.get("startTime").getAsLong();
        JsonObject o = new JsonObject();
        o.add("recordId", r.get("recordId"));
        o.add("mileage", r.get("mileage"));
        o.add("costSeconds", r.get("costSeconds"));
        o.add("runType", r.get("runType"));
        o.addProperty("startTime", full.format(new Date(start)));
        o.addProperty("endTime", full.format(new Date(start + r.get("costSeconds").getAsLong() * 1000)));
        o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(start)));
        o.addProperty("status", 1);
        o.addProperty("invalidType", 0);
        o.addProperty("invalidTypeStr", "");
        return o;
    }

    /** The user's records, newest first, whose start time (as "yyyy-MM-dd HH:mm:ss") passes the test. */
    private List<JsonObject> recordsOf(JsonObject user, java.util.function.Predicate<String> when) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : records) {
            JsonObject row = runRow(r);
            if (r.get("uid").equals(user.get("uid")) && when.test(str(row, "startTime"))) {
                list.add(0, row);
            }
        }
        return list;
    }

    /**
     * run/getRunDetail {recordId}: one of the user's runs as HYRunDetailEntity: its figures, the
     * mean pace (s/km) and speed, and the paces, steps, path, kilometre splits and minute data it was sent with.
     */
    Object runDetail(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            for (JsonObject r : records) {
                if (r.get("uid").equals(user.get("uid")) && c.required("recordId").equals(r.get("recordId").getAsString())) {
                    JsonObject o = runRow(r);
                    int metres = r.get("mileage").getAsInt();
                    int seconds = r.get("costSeconds").getAsInt();
                    o.add("uid", user.get("uid"));
                    o.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT)
                            .format(new Date(r.get("startTime").getAsLong())));
                    o.addProperty("averageSpeed", metres == 0 ? 0 : seconds * 1000 / metres);
                    o.addProperty("averageHourSpeed", metres == 0 ? 0 : metres * 3.6 / seconds);
                    o.add("taskId", r.get("taskId"));
                    for (String k : new String[]{"path", "kms", "minuteData", "steps", "costCalorie", "fastestSpeed", "slowestSpeed", "stepPerMinute", "meterPerStep"}) {
                        o.add(k, r.has(k) ? r.get(k) : null);
                    }
                    return o;
                }
            }
            return answer(-1, "记录不存在", null);
        });
    }

    /** run/getAllRecords {year, first, lastRunDatetime}: a page of the year's runs before lastRunDatetime. */
    Object allRecords(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            String year = c.required("year");
            String before = c.param("lastRunDatetime");
            JsonArray page = new JsonArray();
            for (JsonObject row : recordsOf(user, t -> t.startsWith(year) && (before == null || before.isEmpty() || t.compareTo(before) < 0))) {
                if (page.size() < 20) {
                    page.add(row);
                }
            }
            List<JsonObject> all = recordsOf(user, t -> true);
            JsonObject o = new JsonObject();
            o.add("records", page);
            o.addProperty("startYear", Integer.parseInt(all.isEmpty() ? year : str(all.get(all.size() - 1), "date").substring(0, 4)));
            return o;
        });
    }

    /** run/getRecordsOfCalendar {startDate, endDate} ("yyyy-MM-dd", both days included). */
    Object calendarRecords(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            String from = c.required("startDate");
            String to = c.required("endDate") + " 99";
            JsonArray list = new JsonArray();
            recordsOf(user, t -> t.compareTo(from) >= 0 && t.compareTo(to) <= 0).forEach(list::add);
            return list;
        });
    }

    /**
     * run/submitRecord {record}: stores a finished run of the user (its figures with its paces and
     * steps, times as "yyyy-MM-dd HH:mm:ss", path, splits and photo keys) as a new record. It awards no
     * achievements: the app only shows them (title, content, image) and names no rule for them.
     */
    Object submitRecord(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            JsonObject in = c.json().getAsJsonObject("record");
            JsonObject r = new JsonObject();
            long id = 5001;
            for (JsonObject old : records) {
                id = Math.max(id, old.get("recordId").getAsLong() + 1);
            }
            r.addProperty("recordId", id);
            r.add("uid", user.get("uid"));
            try {
                r.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str(in, "startTime")).getTime());
            } catch (java.text.ParseException | NullPointerException e) {
                return answer(-1, "开始时间有误", null);
            }
            for (String k : new String[]{"mileage", "costSeconds", "taskId", "runType", "steps", "costCalorie", "path", "kms",
                    "minuteData", "pathImg", "startPointPhoto", "endPointPhoto", "fastestSpeed", "slowestSpeed", "stepPerMinute", "meterPerStep"}) {
                r.add(k, in.has(k) ? in.get(k) : null);
            }
            records.add(r);
            JsonObject o = new JsonObject();
            o.add("achievements", new JsonArray());
            return o;
        });
    }

    /** common/getQiniuUploadToken: a token in the file storage's form (key:sign:policy) for an hour. */
    Object uploadToken(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            String policy = "{\"scope\":\"hyrun\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            String token = "run" + user.get("uid") + ":" + UUID.randomUUID() + ":"
                    + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            uploadTokens.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("uploadToken", token);
            return o;
        });
    }

    /**
     * Stands in for the file storage's form upload (HYRunQNUtil's client, pointed at run/qiniu by
     * the setting CampusServer.start gives it):
     * multipart "token", "key" and "file"; the file is kept under its key, served at img_host + key.
     */
    synchronized Object qiniuUpload(CampusServer.Call call) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = call.header("Content-Type");
        String all = new String(call.bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        part.substring(head + 4, part.length() - 2).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            }
        }
        if (!parts.containsKey("token") || !uploadTokens.contains(new String(parts.get("token"))) || !parts.containsKey("file")) {
            return CampusServer.Reply.bytes(401, "application/json", "{\"error\":\"bad token\"}".getBytes());
        }
        String key = new String(parts.get("key"));
        files.put(key, parts.get("file"));
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(parts.get("file"))));
        return CampusServer.Reply.json(o);
    }

    /** {module}/{name}: an uploaded file. */
    synchronized Object uploadedFile(CampusServer.Call call) {
        byte[] file = files.get(call.path.substring(1));
        return file == null ? CampusServer.Reply.bytes(404, "text/plain", new byte[0]) : CampusServer.Reply.bytes("image/jpeg", file);
    }

    // ---- appeals ----------------------------------------------------------------------------

    private JsonObject record(JsonObject user, String recordId) {
        for (JsonObject r : records) {
            if (r.get("uid").equals(user.get("uid")) && r.get("recordId").getAsString().equals(recordId)) {
                return r;
            }
        }
        return null;
    }

    private boolean appealed(String recordId) {
        for (JsonObject a : appeals) {
            if (a.get("recordId").getAsString().equals(recordId)) {
                return true;
            }
        }
        return false;
    }

    /** run/getAppealRunRecords: the user's runs of the last week that have no appeal yet. */
    Object appealRunRecords(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            String weekAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - 7 * 86400_000L));
            JsonArray list = new JsonArray();
            for (JsonObject row : recordsOf(user, t -> t.compareTo(weekAgo) >= 0)) {
                if (!appealed(row.get("recordId").getAsString())) {
                    list.add(row);
                }
            }
            return list;
        });
    }

    /** run/getAppealTasks {recordId}: the school's tasks the run may count for. */
    Object appealTasks(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            JsonArray list = new JsonArray();
            for (JsonElement t : myTasks(user, true)) {
                t.getAsJsonObject().add("userTaskId", t.getAsJsonObject().get("taskId"));
                list.add(t);
            }
            return list;
        });
    }

    /** run/appeal {recordId, userTaskIds, content, photos}: one appeal per run of the user's own. */
    Object appeal(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            String recordId = c.required("recordId");
            if (record(user, recordId) == null) {
                return answer(-1, "跑步记录不存在", null);
            }
            if (appealed(recordId)) {
                return answer(-1, "该记录已申诉", null);
            }
            JsonObject a = new JsonObject();
            a.add("uid", user.get("uid"));
            a.addProperty("recordId", Long.parseLong(recordId));
            a.addProperty("userTaskIds", c.param("userTaskIds"));
            a.addProperty("content", c.param("content"));
            a.addProperty("photos", c.param("photos"));
            a.addProperty("auditStatus", 0);
            appeals.add(a);
            return "ok";
        });
    }

    /** run/getAppeals {pageNum}: the user's appeals, newest first, ten a page, with their runs. */
    Object appealList(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : appeals) {
                if (a.get("uid").equals(user.get("uid"))) {
                    JsonObject row = runRow(record(user, a.get("recordId").getAsString()));
                    row.add("auditStatus", a.get("auditStatus"));
                    // the first task chosen for a task run (userTaskIds are task ids, as getAppealTasks sends them)
                    JsonObject t = task(String.valueOf(str(a, "userTaskIds")).split(",")[0]);
                    row.addProperty("taskName", t == null ? "" : str(t, "name"));
                    row.addProperty("loopType", t == null ? 0 : t.get("loopType").getAsInt());
                    mine.add(0, row);
                }
            }
            int from = (Integer.parseInt(c.required("pageNum")) - 1) * 10;
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, from); i < mine.size() && page.size() < 10; i++) {
                page.add(mine.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("list", page);
            o.addProperty("hasNextPage", from + 10 < mine.size());
            return o;
        });
    }

    // ---- tasks -------------------------------------------------------------------------------

    /** The school's tasks that end after now (running) or before (finished), with the user's metres and runs in them. */
    private JsonArray myTasks(JsonObject user, boolean running) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        JsonArray list = new JsonArray();
        for (JsonObject t : tasks) {
            if (str(t, "tenantCode").equals(str(user, "tenantCode")) && (str(t, "taskEndTime").compareTo(now) > 0) == running) {
                JsonObject o = t.deepCopy();
                o.remove("tenantCode");
                int metres = 0;
                int times = 0;
                for (JsonObject r : records) {
                    if (r.get("uid").equals(user.get("uid")) && r.get("taskId").equals(t.get("taskId"))) {
                        metres += r.get("mileage").getAsInt();
                        times++;
                    }
                }
                o.add("uid", user.get("uid"));
                o.addProperty("completeMileage", metres);
                o.addProperty("completeTimes", times);
                o.addProperty("complete", false);
                o.addProperty("taskStatus", running ? 1 : 2);
                o.add("startTime", t.get("taskStartTime"));
                o.add("endTime", t.get("taskEndTime"));
                list.add(o);
            }
        }
        return list;
    }

    /**
     * The user's runs for a task on the days from..to ("yyyy-MM-dd", null: all), newest first, as
     * task record rows; auditStatus "2" while an appeal of the run waits, else "1".
     */
    private List<JsonObject> taskRuns(JsonObject user, String taskId, String from, String to) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : records) {
            JsonObject row = runRow(r);
            String day = str(row, "date");
            if (r.get("uid").equals(user.get("uid")) && r.get("taskId").getAsString().equals(taskId)
                    && (from == null || day.compareTo(from) >= 0 && day.compareTo(to) <= 0)) {
                row.addProperty("auditStatus", appealed(r.get("recordId").getAsString()) ? "2" : "1");
                rows.add(0, row);
            }
        }
        return rows;
    }

    private JsonObject task(String taskId) {
        for (JsonObject t : tasks) {
            if (t.get("taskId").getAsString().equals(taskId)) {
                return t;
            }
        }
        return null;
    }

    /**
     * task/getDailyTaskRecords {taskId, startDate, endDate, complete}: day by day, newest first, the
     * runs of the days whose metres reached the task's (complete "true" or none) and a row with
     * only the date for each day that fell short (complete "false" or none).
     */
    Object dailyTaskRecords(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            JsonObject task = task(c.required("taskId"));
            if (task == null) {
                return answer(-1, "任务不存在", null);
            }
            double need = task.get("onceMileage").getAsDouble() > 0 ? task.get("onceMileage").getAsDouble() : task.get("mileage").getAsDouble();
            String complete = c.param("complete");
            JsonArray list = new JsonArray();
            // without dates: from the task's start to today (or its end)
            String from = c.param("startDate") != null ? c.param("startDate") : str(task, "taskStartTime").substring(0, 10);
            String end = str(task, "taskEndTime").substring(0, 10);
            String to = c.param("endDate") != null ? c.param("endDate") : java.time.LocalDate.now().toString().compareTo(end) < 0 ? java.time.LocalDate.now().toString() : end;
            java.time.LocalDate first = java.time.LocalDate.parse(from);
            for (java.time.LocalDate d = java.time.LocalDate.parse(to); !d.isBefore(first); d = d.minusDays(1)) {
                List<JsonObject> runs = taskRuns(user, c.required("taskId"), d.toString(), d.toString());
                int metres = 0;
                for (JsonObject run : runs) {
                    metres += run.get("mileage").getAsInt();
                }
                if (metres >= need && !"false".equals(complete)) {
                    runs.forEach(list::add);
                } else if (metres < need && !"true".equals(complete)) {
                    JsonObject day = new JsonObject();
                    day.addProperty("date", d.toString());
                    list.add(day);
                }
            }
            return list;
        });
    }

    /**
     * task/getWeeklyTaskRecords {startDate, endDate}, getMonthlyTaskRecords {month "yyyy-MM"},
     * getSingleTaskRecords: the task's runs of the period with the metres and times they make.
     */
    Object periodTaskRecords(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            JsonObject task = task(c.required("taskId"));
            if (task == null) {
                return answer(-1, "任务不存在", null);
            }
            String month = c.param("month");
            String from = month != null ? month + "-01" : c.param("startDate");
            String to = month != null ? month + "-31" : c.param("endDate");
            JsonArray list = new JsonArray();
            int metres = 0;
            for (JsonObject run : taskRuns(user, c.required("taskId"), from, to)) {
                metres += run.get("mileage").getAsInt();
                list.add(run);
            }
            JsonObject o = new JsonObject();
            o.addProperty("completeMileage", metres);
            o.addProperty("completeTimes", list.size());
            o.add("mileage", task.get("mileage"));
            o.add("times", task.get("times"));
            o.add("taskType", task.get("taskType"));
            o.addProperty("complete", task.get("taskType").getAsInt() == 1 ? metres >= task.get("mileage").getAsDouble()
                    : list.size() >= task.get("times").getAsInt());
            o.addProperty("taskStatus", str(task, "taskEndTime").compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())) > 0 ? 1 : 2);
            o.addProperty("taskPauseReason", "");
            o.add("record", list);
            return o;
        });
    }

    /** task/getRunningTasks */
    Object runningTasks(CampusServer.Call call) {
        return signedIn(call, (user, c) -> myTasks(user, true));
    }

    /** task/getFinishedTasks {pageNum, pageSize} */
    Object finishedTasks(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            JsonArray all = myTasks(user, false);
            int size = Integer.parseInt(c.required("pageSize"));
            int from = (Integer.parseInt(c.required("pageNum")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, from); i < all.size() && page.size() < size; i++) {
                page.add(all.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("list", page);
            o.addProperty("hasNextPage", from + size < all.size());
            return o;
        });
    }

    /** task/getTaskDetail {taskId}: one of the user's tasks, running or finished, as those lists give it. */
    Object taskDetail(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            for (boolean running : new boolean[]{true, false}) {
                for (JsonElement t : myTasks(user, running)) {
                    if (str(t.getAsJsonObject(), "taskId").equals(c.required("taskId"))) {
                        return t;
                    }
                }
            }
            return answer(-1, "任务不存在", null);
        });
    }

    /** task/getTodayTasks: the school's tasks open today, with what the user ran for each today. */
    Object todayTasks(CampusServer.Call call) {
        return signedIn(call, (user, c) -> {
            JsonArray list = new JsonArray();
            long today = startOf(java.util.Calendar.DAY_OF_MONTH);
            for (JsonObject t : tasks) {
                if (!str(t, "tenantCode").equals(str(user, "tenantCode"))) {
                    continue;
                }
                JsonObject o = t.deepCopy();
                o.remove("tenantCode");
                int times = 0;
                int metres = 0;
                for (JsonObject r : records) {
                    if (r.get("uid").equals(user.get("uid")) && r.get("taskId").equals(t.get("taskId"))
                            && r.get("startTime").getAsLong() >= today) {
                        times++;
                        metres += r.get("mileage").getAsInt();
                    }
                }
                o.add("uid", user.get("uid"));
                o.addProperty("todayRunTimes", times);
                o.addProperty("completeMileage", metres);
                o.addProperty("complete", metres >= o.get("mileage").getAsDouble());
                o.addProperty("day", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
                list.add(o);
            }
            return list;
        });
    }
}
