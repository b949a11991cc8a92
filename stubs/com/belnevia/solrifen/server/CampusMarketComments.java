// Part of the stand-in for the app's REST server (see CampusServer): the comments and replies on the
// market's items and on the maker products (CampusTaoApi, CampusMakerApi), oldest first, as the
// app's Comment beans.
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BiFunction;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusMarketComments {

    /** id, hostId (the item or product), userId, commenteeId, content, imgUrl, timeValue. */
    private final List<JsonObject> comments = new ArrayList<>();
    private final String idPrefix;
    private int next = 1;

    CampusMarketComments(String idPrefix) {
        this.idPrefix = idPrefix;
    }

    /** The host's comments after the time value, at most limit, each user as userView makes it. */
    synchronized JsonArray list(String hostId, long after, int limit, CampusServer.Call call, BiFunction<String, CampusServer.Call, JsonObject> userView) {
        JsonArray list = new JsonArray();
        for (JsonObject c : comments) {
            if (hostId.equals(str(c, "hostId")) && c.get("timeValue").getAsLong() > after && list.size() < limit) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("content", str(c, "content"));
                o.addProperty("imgUrl", str(c, "imgUrl"));
                o.add("commenter", userView.apply(str(c, "userId"), call));
                o.add("commentee", c.has("commenteeId") ? userView.apply(str(c, "commenteeId"), call) : null);
                o.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(c.get("timeValue").getAsLong())));
                o.addProperty("timeValue", c.get("timeValue").getAsLong());
                list.add(o);
            }
        }
        return list;
    }

    /** Stores a comment (commenteeId null for one that answers nobody); gives its id as CommonResult. */
    synchronized JsonObject add(String hostId, String userId, String commenteeId, String content, String imgUrl) {
        JsonObject c = new JsonObject();
        c.addProperty("id", idPrefix + (next++));
        c.addProperty("hostId", hostId);
        c.addProperty("userId", userId);
        if (commenteeId != null) {
            c.addProperty("commenteeId", commenteeId);
        }
        c.addProperty("content", content);
        c.addProperty("imgUrl", imgUrl == null || imgUrl.isEmpty() ? null : imgUrl);
        c.addProperty("timeValue", System.currentTimeMillis());
        comments.add(c);
        JsonObject result = new JsonObject();
        result.addProperty("id", str(c, "id"));
        return result;
    }

    /** A stored comment (hostId, userId, ...), or null. */
    synchronized JsonObject get(String id) {
        for (JsonObject c : comments) {
            if (str(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    synchronized boolean remove(String id) {
        return comments.remove(get(id));
    }

    synchronized int count(String hostId) {
        int n = 0;
        for (JsonObject c : comments) {
            n += hostId.equals(str(c, "hostId")) ? 1 : 0;
        }
        return n;
    }
}
