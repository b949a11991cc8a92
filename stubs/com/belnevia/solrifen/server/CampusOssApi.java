// Stand-in for the app's REST server (see CampusServer) and for the outside file storage (Aliyun
// OSS) the app uploads pictures and videos to: v3/oss/token hands a logged-in user temporary
// credentials; the app's OSS client (AliYunOSSHelper, pointed at this server by the base-URL
// setting) then PUTs each file to /<bucket>/<object key> with the security token, and the file is
// kept here and served back at the path the app puts into its posts (/<tenant>/image/<name>).
// It also stands in for the file server (manifest fsUrl) the older light apps upload pictures to:
// api/upload keeps the multipart "file" under its bizKey header and a new id, served at /<bizKey>/<id>.
package com.belnevia.solrifen.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class CampusOssApi {

    /** How long handed-out credentials last. */
    private static final long VALID_MILLIS = 60 * 60 * 1000L;

    private final CampusApi api;
    /** Security token → the time it expires. */
    private final Map<String, Long> tokens = new HashMap<>();
    /** Object key (without the bucket) → the stored file. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** The last id api/upload handed out. */
    private long uploadId;

    CampusOssApi(CampusApi api) {
        this.api = api;
    }

    /** AliYunOSSConfig: temporary credentials for the logged-in user. */
    Object token(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        long expiration = System.currentTimeMillis() + VALID_MILLIS;
        String token = UUID.randomUUID().toString();
        synchronized (tokens) {
            tokens.put(token, expiration);
        }
        JsonObject config = new JsonObject();
        config.addProperty("accessKeyId", "STS." + CampusData.str(user, "userId"));
        config.addProperty("accessKeySecret", UUID.randomUUID().toString());
        config.addProperty("securityToken", token);
        config.addProperty("expiration", expiration);
        return config;
    }

    /** OSS PutObject: stores the body under the key when the request carries a valid token. */
    Object putObject(CampusServer.Call call) {
        Long expires;
        synchronized (tokens) {
            expires = tokens.get(call.header("x-oss-security-token"));
        }
        if (expires == null || expires < System.currentTimeMillis()) {
            return CampusServer.Reply.bytes(403, "application/xml", "<Error><Code>InvalidSecurityToken</Code></Error>".getBytes());
        }
        synchronized (files) {
            files.put(call.pathParams.get("key"), call.bytes);
        }
        return CampusServer.Reply.bytes(200, "application/xml", new byte[0])
                .header("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(call.bytes)) + "\"")
                .header("x-oss-request-id", UUID.randomUUID().toString());
    }

    /** api/upload (UploadFileTask): keeps the multipart "file" at bizKey/id; answers {"id":id}. */
    Object upload(CampusServer.Call call) {
        String type = call.header("Content-Type");
        String all = new String(call.bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : all.split("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"file\"")) {
                file = part.substring(head + 4, part.length() - 2).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            }
        }
        if (file == null) {
            throw new IllegalArgumentException("missing part file");
        }
        JsonObject o = new JsonObject();
        synchronized (files) {
            o.addProperty("id", ++uploadId);
            files.put(call.header("bizKey") + "/" + uploadId, file);
        }
        return CampusServer.Reply.json(o);
    }

    /** A stored file, by the path the app uses for it; a size style after '!' ("!tmiddle") serves the stored file. */
    Object getObject(CampusServer.Call call) {
        String key = CampusServer.trim(call.path).split("!")[0];
        byte[] file;
        synchronized (files) {
            file = files.get(key);
        }
        if (file == null) {
            return CampusServer.Reply.bytes(404, "text/plain", "no such file".getBytes());
        }
        return CampusServer.Reply.bytes(200, key.endsWith(".mp4") ? "video/mp4" : "image/jpeg", file);
    }
}
