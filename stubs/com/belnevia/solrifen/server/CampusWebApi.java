// Part of the stand-in for the app's servers (see CampusServer): the JS-API authorisation that
// light apps ask for through the Cordova bridge (JCpdaily authJSConfig → JsAuthApi client/validate
// at the "jsAuthDomain" setting). The registered clients come from seed.json ("jsApiClients":
// clientId, secret, innerClient). A call is valid when its signature is the SHA-1 hex of
// "client_id=..&noncestr=..&timestamp=..&url=..&secret=.." for the client's secret.
package com.belnevia.solrifen.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusWebApi {

    /** JCpdaily.SIGN_NOT_MATCH */
    static final int SIGN_NOT_MATCH = 50002;

    /** POST client/validate {client_id, timestamp, noncestr, signature, url, jsApiList}: data {innerClient}. */
    Object validate(CampusServer.Call call) throws Exception {
        JsonObject body = call.json();
        String clientId = str(body, "client_id");
        for (JsonElement e : CampusData.seedArray("jsApiClients")) {
            JsonObject client = e.getAsJsonObject();
            if (clientId.equals(str(client, "clientId"))
                    && sign(body, str(client, "secret")).equals(str(body, "signature"))) {
                JsonObject data = new JsonObject();
                data.addProperty("innerClient", client.get("innerClient").getAsBoolean());
                return CampusServer.Reply.ok(data);
            }
        }
        return CampusServer.Reply.error(SIGN_NOT_MATCH, "signature does not match");
    }

    static String sign(JsonObject body, String secret) throws Exception {
        String text = "client_id=" + str(body, "client_id") + "&noncestr=" + str(body, "noncestr")
                + "&timestamp=" + str(body, "timestamp") + "&url=" + str(body, "url") + "&secret=" + secret;
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
