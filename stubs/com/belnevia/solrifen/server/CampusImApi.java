// Stand-in for the app's REST server (see CampusServer), IM part: the IM token the app's IM log-in
// (RongCloudUtils.connect) asks for. Part of the stand-in server, working on CampusData's users.
package com.belnevia.solrifen.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusImApi {

    private final CampusApi api;
    /** One IM token per user id, issued on the first request and kept for the server's life. */
    private final Map<String, String> tokens = new HashMap<>();

    CampusImApi(CampusApi api) {
        this.api = api;
    }

    /** v3/cpdaily-im/user/getToken: the logged-in user's IM token (a string). */
    Object getToken(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        String userId = str(user, "userId");
        synchronized (tokens) {
            String token = tokens.get(userId);
            if (token == null) {
                token = "im-" + userId + "-" + UUID.randomUUID();
                tokens.put(userId, token);
            }
            return token;
        }
    }
}
