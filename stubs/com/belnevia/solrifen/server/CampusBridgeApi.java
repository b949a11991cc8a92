// Part of the stand-in for the app's REST server (see CampusServer): what light apps ask for through
// the Cordova bridge's social and app-list actions (UIViewPlugin getCircleList, collectToCpdaily):
// the circles of the user's school (v3/circles/homeDisplay) and the links users collect (v3/collect/link).
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusBridgeApi {

    private final CampusApi api;
    private final CircleApi circle;
    /** userId → the links the user collected, oldest first. */
    private final Map<String, List<JsonObject>> links = new HashMap<>();
    private int nextLink = 1;

    CampusBridgeApi(CampusApi api, CircleApi circle) {
        this.api = api;
        this.circle = circle;
    }

    /** v3/circles/homeDisplay: HomeDisplay, the school's circles (no extra display items here). */
    Object homeDisplay(CampusServer.Call call) {
        JsonObject o = new JsonObject();
        o.add("circles", (JsonArray) circle.tenantCircles(call));
        o.add("displayItems", new JsonArray());
        return o;
    }

    /** POST v3/collect/link {title, coverUrl, linkUrl, portraitUrl, displayName}: stores the link once per user; data {id}. */
    synchronized Object collectLink(CampusServer.Call call) {
        JsonObject me = api.sessionUser(call);
        if (me == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject link = call.json().deepCopy();
        if (str(link, "linkUrl") == null || str(link, "linkUrl").isEmpty()) {
            throw new IllegalArgumentException("missing parameter linkUrl");
        }
        List<JsonObject> mine = links.computeIfAbsent(str(me, "userId"), k -> new ArrayList<>());
        for (JsonObject kept : mine) {
            if (str(kept, "linkUrl").equals(str(link, "linkUrl"))) {
                link = kept;
            }
        }
        if (!mine.contains(link)) {
            link.addProperty("id", "link" + (nextLink++));
            link.addProperty("createTime", System.currentTimeMillis());
            mine.add(link);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(link, "id"));
        return o;
    }
}
