// Stand-in for the app's REST server (see CampusServer), account part: the accounts bound to a user
// (phone, QQ, WeChat) and unbinding them or an identity, old media accounts as identities, and the
// web media console's log-in by scanning its code. Part of the stand-in
// server; the QQ/WeChat bindings live here, seeded from seed.json's "thirdAccounts", and the seed's
// "accountUsers" (school accounts without a bound mobile number) join CampusData's users.
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusAccountApi {

    /** The app's account types (ThirdAccount.accountType): 1 QQ, 2 WeChat, 3 mobile number. */
    private static final String MOBILE = "3";

    private final CampusData data;
    private final CampusApi api;
    /** The QQ/WeChat accounts bound to users: {userId, accountType, openId, nickname}. */
    private final List<JsonObject> bindings = new ArrayList<>();
    /** The web media console's log-ins: its loginId → the user who scanned its code. */
    private final Map<String, String> consoleLogins = new HashMap<>();

    CampusAccountApi(CampusData data, CampusApi api) {
        this.data = data;
        this.api = api;
        synchronized (data) {
            for (JsonElement e : CampusData.seedArray("accountUsers")) {
                data.users.put(str(e.getAsJsonObject(), "userId"), e.getAsJsonObject());
            }
        }
        for (JsonElement e : CampusData.seedArray("thirdAccounts")) {
            bindings.add(e.getAsJsonObject());
        }
    }

    /** v6/auth/thirdPartyAccount/list: the user's mobile number and bound QQ/WeChat accounts. */
    Object list(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonArray list = new JsonArray();
        String mobile = str(user, "mobile");
        if (mobile != null && !mobile.isEmpty()) {
            list.add(account(MOBILE, mobile));
        }
        synchronized (bindings) {
            for (JsonObject b : bindings) {
                if (str(user, "userId").equals(str(b, "userId"))) {
                    list.add(account(str(b, "accountType"), str(b, "nickname")));
                }
            }
        }
        return list;
    }

    /** v6/auth/thirdPartyAccount/unbind: drops the user's QQ/WeChat account of bindType. */
    Object unbind(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String type = call.required("bindType");
        synchronized (bindings) {
            if (!bindings.removeIf(b -> str(user, "userId").equals(str(b, "userId")) && type.equals(str(b, "accountType")))) {
                return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "未绑定该账号");
            }
        }
        return new JsonObject();
    }

    /** v6/auth/identity/untieIdentity: the identity (a user with the same mobile number) leaves the user's identities. */
    Object untieIdentity(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject identity = data.user(call.required("userId"));
        synchronized (data) {
            String mobile = str(user, "mobile");
            if (identity == null || mobile == null || mobile.isEmpty() || !mobile.equals(str(identity, "mobile"))) {
                return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "身份不存在");
            }
            identity.addProperty("mobile", "");
        }
        return new JsonObject();
    }

    /** v3/media/mobile/myversions: the media accounts (校园号) the user manages, and whether each can still be upgraded. */
    Object myVersions(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonArray list = new JsonArray();
        synchronized (data) {
            for (JsonObject m : data.users.values()) {
                if (manages(m, user)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("wid", str(m, "userId"));
                    o.addProperty("mediaId", str(m, "userId"));
                    o.addProperty("name", str(m, "name"));
                    o.addProperty("icon", CampusApi.absolute(str(m, "img"), call));
                    o.addProperty("tenantName", str(data.tenant(str(m, "tenantId")), "name"));
                    o.addProperty("canUpgrade", oldMediaOf(m, user));
                    list.add(o);
                }
            }
        }
        return list;
    }

    /** v3/media/mobile/upgrade: a manager moves an old media account to the new version; it leaves the identities. */
    Object upgrade(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject media = data.user(call.required("mediaId"));
        synchronized (data) {
            if (!oldMediaOf(media, user)) {
                // SwitchIdentityPresenter shows the part after "_" of WrapperFun's "1001_" + errMsg
                return CampusServer.Reply.error(CampusApi.REFUSED, "校园号已是最新版本");
            }
            media.addProperty("version", "SCHOOL");
        }
        return new JsonObject();
    }

    /** True when m is a media account of the old version (not "SCHOOL") that user manages: one of user's identities. */
    static boolean oldMediaOf(JsonObject m, JsonObject user) {
        return manages(m, user) && !"SCHOOL".equals(str(m, "version"));
    }

    private static boolean manages(JsonObject m, JsonObject user) {
        return m != null && "MEDIA".equals(str(m, "userType")) && m.has("managers")
                && m.getAsJsonArray("managers").contains(new JsonPrimitive(str(user, "userId")));
    }

    /**
     * v3/campusmedia/login/mobile/bindLoginId: scanning the code of the web media console logs the
     * console (its loginId) in as the user, who must manage a media account; a code is good once.
     */
    Object bindLoginId(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String loginId = call.required("loginId");
        synchronized (data) {
            if (data.users.values().stream().noneMatch(m -> manages(m, user))) {
                return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "你还没有可管理的校园号");
            }
            if (consoleLogins.putIfAbsent(loginId, str(user, "userId")) != null) {
                return CampusServer.Reply.error(CampusApi.SHOWN_ERROR, "二维码已失效");
            }
        }
        return new JsonObject();
    }

    private static JsonObject account(String type, String nickname) {
        JsonObject o = new JsonObject();
        o.addProperty("accountType", type);
        o.addProperty("accountNickname", nickname);
        return o;
    }
}
