// Part of the stand-in for the app's REST server (see CampusServer): the visitors of a user page —
// v3/user/visitList (Visitor beans, newest first, paged by the visit time) and v3/user/newVisit (NewVisitor),
// read from the visits that v3/user/visit records (CampusUserApi, CampusData.addVisitor), less the
// visitors who hide from the page's owner (v3/user/conceal, CampusMeApi); v3/user/visitList/del clears
// one of the owner's visits for a coin.
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusVisitorApi {

    /** The error code of a call that costs more coins than the caller has. */
    private static final int DEL_COINS_SHORT = 1601;

    private final CampusData data;
    private final CampusApi api;
    private final CampusUserApi users;
    private final CampusMeApi meApi;

    CampusVisitorApi(CampusData data, CampusApi api, CampusUserApi users, CampusMeApi meApi) {
        this.data = data;
        this.api = api;
        this.users = users;
        this.meApi = meApi;
    }

    /** userId, timeValue (0, or the time of the last visit shown), limits; the owner's call marks them read. */
    Object visitList(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String userId = call.param("userId") == null || call.param("userId").isEmpty() ? str(me, "userId") : call.param("userId");
        long before = call.param("timeValue") == null ? 0 : Long.parseLong(call.param("timeValue"));
        int limit = call.param("limits") == null ? 20 : Integer.parseInt(call.param("limits"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        JsonArray list = new JsonArray();
        long newest = 0;
        for (String[] visit : data.visitorsOf(userId)) {
            long time = Long.parseLong(visit[1]);
            newest = Math.max(newest, time);
            JsonObject u = data.user(visit[0]);
            if (u == null || meApi.conceals(visit[0], userId) || (before > 0 && time >= before) || list.size() >= limit) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("user", users.userItem(visit[0], u, me, call));
            o.addProperty("timeValue", time);
            o.addProperty("visitTime", format.format(new Date(time)));
            list.add(o);
        }
        if (userId.equals(str(me, "userId")) && !"false".equals(call.param("resetNewVisit")) && newest > 0) {
            data.markVisitorsRead(userId, newest);
        }
        return list;
    }

    /** timestamp: the caller drops the visit to their page made then (the visitor list's timeValue), paying a coin. */
    Object delete(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        long time = Long.parseLong(call.required("timestamp"));
        if (!data.visitorsOf(str(me, "userId")).stream().anyMatch(v -> Long.parseLong(v[1]) == time)) {
            return CampusServer.Reply.error(404, "no such visit");
        }
        if (!api.engage.addRecord(str(me, "userId"), "DEL_VISIT", "清除访问记录", -1)) {
            return CampusServer.Reply.error(DEL_COINS_SHORT, "coin_not_sufficient_funds");
        }
        data.removeVisitor(str(me, "userId"), time);
        return true;
    }

    /** The logged-in user's visitors since the list was last read, and that time (preTimeValue). */
    Object newVisit(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        long read = data.visitorsReadUntil(str(me, "userId"));
        JsonArray fresh = new JsonArray();
        for (String[] visit : meApi.shownVisitorsOf(str(me, "userId"))) {
            JsonObject u = data.user(visit[0]);
            if (Long.parseLong(visit[1]) > read) {
                JsonObject o = new JsonObject();
                o.addProperty("id", visit[0]);
                o.addProperty("name", str(u, "name"));
                o.addProperty("img", CampusApi.absolute(str(u, "img"), call));
                fresh.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("newVisitUser", fresh);
        o.addProperty("preTimeValue", read);
        return o;
    }
}
