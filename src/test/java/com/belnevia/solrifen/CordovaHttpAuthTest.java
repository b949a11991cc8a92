package com.belnevia.solrifen;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertTrue;

/** Job 95: a light app authorises its JS-API calls (authJSConfig) and sends a request through the HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class CordovaHttpAuthTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void authorisedLightAppFetchesThroughTheProxyAndAWrongSignatureIsRefused() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");
        String pageUrl = System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "apps/campuscard";
        String config = "\"client_id\":\"card-app\",\"timestamp\":\"1700000000\",\"noncestr\":\"n1\",\"url\":\"" + pageUrl + "\"";

        String refused = page.exec("JCpdaily", "authJSConfig", "[{" + config + ",\"signature\":\"bad\"}]");
        assertTrue(refused, refused.contains(",false,") && refused.contains("\"errcode\":50002"));

        String signature = sha1("client_id=card-app&noncestr=n1&timestamp=1700000000&url=" + pageUrl + "&secret=card-secret-1");
        String authorised = page.exec("JCpdaily", "authJSConfig", "[{" + config + ",\"signature\":\"" + signature + "\"}]");
        String appKey = "card-app_" + pageUrl;
        assertTrue(authorised, authorised.contains(",true,1,") && authorised.contains(appKey.replace("/", "\\/")));

        String list = System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "v6/config/guest/tenant/list";
        String reply = page.exec("HttpImpl", "sendGetRequest", "[{\"url\":\"" + list + "\",\"needAuth\":true,\"appKey\":\"" + appKey + "\"}]");
        assertTrue(reply, reply.contains(",true,1,") && reply.contains("\"code\":200") && reply.contains("Northfield University"));
    }

    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
