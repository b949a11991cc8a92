// Part of the stand-in for the app's REST server (see CampusServer): paths of screens a user opens that
// no other area's class answers — the home feed's market card (v6/api/maker/cardList), the items on sale
// at the user's school as the market lists them, each marked with the card cell it shows in.
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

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
}
