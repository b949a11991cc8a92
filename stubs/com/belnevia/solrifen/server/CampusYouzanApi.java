// Part of the stand-in for the app's REST server (see CampusServer): the app server's side of the
// Youzan shop (YouZanApi v3/youzan/*). Youzan is an outside shop and sign-in service that can't be
// had: its log-in answers a plain token with no shop session, and a coupon of the seed's
// youzanCoupons is taken once per user, its page served here as a plain placeholder.
package com.belnevia.solrifen.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusYouzanApi {

    /** The error of a coupon taken before (a code the app shows with its message). */
    private static final int COUPON_TAKEN = 6201;
    /** The error of a coupon the shop does not have (shown with its message, too). */
    private static final int NO_SUCH_COUPON = 6202;

    private final CampusApi api;
    /** "userId coupon id" of each coupon taken. */
    private final Set<String> taken = new HashSet<>();

    CampusYouzanApi(CampusApi api) {
        this.api = api;
    }

    /** login, logout and initToken: a logged-in user gets the plain stand-in token. */
    Object access(CampusServer.Call call) {
        if (api.sessionUser(call) == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        return new JsonObject();
    }

    /** Takes a coupon for the user, once; gives the address of its page. */
    Object takeCoupon(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String id = call.pathParams.get("id");
        if (coupon(id) == null) {
            return CampusServer.Reply.error(NO_SUCH_COUPON, "优惠券不存在");
        }
        synchronized (taken) {
            if (!taken.add(str(user, "userId") + " " + id)) {
                return CampusServer.Reply.error(COUPON_TAKEN, "你已经领取过了");
            }
        }
        return call.baseUrl() + "youzan/coupon/" + id;
    }

    /** The placeholder page of a coupon. */
    Object couponPage(CampusServer.Call call) {
        JsonObject coupon = coupon(call.pathParams.get("id"));
        if (coupon == null) {
            return CampusServer.Reply.error(404, "no such coupon");
        }
        return CampusServer.Reply.html("<html><body><h1>" + str(coupon, "title") + "</h1></body></html>");
    }

    private static JsonObject coupon(String id) {
        for (JsonElement e : CampusData.seedArray("youzanCoupons")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
