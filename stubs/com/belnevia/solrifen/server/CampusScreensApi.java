// Part of the stand-in for the app's REST server (see CampusServer): paths of screens a user opens that
// no other area's class answers — the home feed's market card (v6/api/maker/cardList), the items on sale
// at the user's school as the market lists them, each marked with the card cell it shows in; the card's
// web page (market/, the card link's h5OpenUrl) and that of one item (market/product/{wid}).
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CampusScreensApi {

    private final CampusTaoApi tao;

    CampusScreensApi(CampusTaoApi tao) {
        this.tao = tao;
    }

    /** The market's list (v3/tao/getTaoList) as home cards: itemtype "common_tao" picks HomeTaoAdapter's card cell. */
    Object makerCards(CampusServer.Call call) {
        Object list = tao.list(call);
        if (list instanceof JsonArray) {
            for (JsonElement e : (JsonArray) list) {
                e.getAsJsonObject().addProperty("itemtype", "common_tao");
            }
        }
        return list;
    }

    /** market/ (the home market card's h5OpenUrl, its 更多): the market's web page, the items on sale newest first at the school of the web view's tenantId cookie, each linking to its page. */
    Object marketHome(CampusServer.Call call) {
        StringBuilder items = new StringBuilder();
        for (JsonObject t : CampusServer.data().taoItems()) {
            if ("SHELVES".equals(CampusData.str(t, "status")) && CampusData.str(t, "tenantId").equals(call.cookie("tenantId"))) {
                items.append("<li><a href=\"product/").append(t.get("wid").getAsString()).append("\">").append(label(t)).append("</a></li>");
            }
        }
        return CampusServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Market</title></head><body><ul>"
                + items + "</ul></body></html>");
    }

    /** market/product/{wid}: the web page of an item on sale, titled with its title and price. */
    Object marketPage(CampusServer.Call call) {
        JsonObject t = CampusServer.data().taoItem(call.pathParams.get("wid"));
        if (t == null) {
            return CampusServer.Reply.error(404, "no such item: " + call.path);
        }
        String title = label(t);
        return CampusServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1></body></html>");
    }

    /** An item's title and price, as HTML text. */
    private static String label(JsonObject t) {
        return CampusApi.esc(t.get("title").getAsString() + " ¥" + t.get("price").getAsString());
    }
}
