/*
 * Signs campuscard's JS-API access with authJSConfig, then uses the resulting appKey for a
 * needAuth GET through the HttpImpl proxy and for event tracking. It also covers a POST, a request
 * to a dead server, link sharing that fails without the clients, and a timed event. A wrong
 * signature is refused with errcode 50002. The right one is the SHA-1 of the config's fields in
 * alphabetical order with the client secret last, and it yields the appKey "card-app_" followed by
 * the page URL. logged() checks Robolectric's captured log for an entry under a tag.
 */
package com.belnevia.solrifen;

import android.app.AlertDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belnevia.solrifen.server.CampusServer;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A light app authorises its JS-API calls (authJSConfig), sends requests through the HTTP proxy, shares and tracks events. */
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
        // These four fields are shared by the bad and the good config, so only the signature
        // differs between the two calls.
        String config = "\"client_id\":\"card-app\",\"timestamp\":\"1700000000\",\"noncestr\":\"n1\",\"url\":\"" + pageUrl + "\"";

        String refused = page.exec("JCpdaily", "authJSConfig", "[{" + config + ",\"signature\":\"bad\"}]");
        assertTrue(refused, refused.contains(",false,") && refused.contains("\"errcode\":50002"));

        // Keys run in alphabetical order (client_id, noncestr, timestamp, url) with the secret
        // appended last. Changing the order or any value gives a different digest, which is then
        // refused.
        String signature = CordovaPage.sha1("client_id=card-app&noncestr=n1&timestamp=1700000000&url=" + pageUrl + "&secret=card-secret-1");
        String authorised = page.exec("JCpdaily", "authJSConfig", "[{" + config + ",\"signature\":\"" + signature + "\"}]");
        String appKey = "card-app_" + pageUrl;
        assertTrue(authorised, authorised.contains(",true,1,") && authorised.contains(appKey.replace("/", "\\/")));

        String list = System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "v6/config/guest/tenant/list";
        // needAuth with the authorised appKey lets the proxy fetch the tenant list. The reply
        // embeds the server's code 200 and a school name.
        String reply = page.exec("HttpImpl", "sendGetRequest", "[{\"url\":\"" + list + "\",\"needAuth\":true,\"appKey\":\"" + appKey + "\"}]");
        assertTrue(reply, reply.contains(",true,1,") && reply.contains("\"code\":200") && reply.contains("Northfield University"));

        // The body is JSON sitting inside a JSON string argument, hence the doubled escaping of
        // its quotes.
        String body = "{\\\"client_id\\\":\\\"card-app\\\",\\\"signature\\\":\\\"bad\\\"}";
        String posted = page.exec("HttpImpl", "sendPostRequest", "[{\"url\":\"" + System.getProperty(CampusServer.SERVER_URL_PROPERTY)
                + "client/validate\",\"bodyString\":\"" + body + "\"}]");
        // The proxy call succeeds at transport level (",true,1,") while the server's own answer
        // reports the bad signature.
        assertTrue(posted, posted.contains(",true,1,") && posted.contains("signature does not match"));

        // parameter is itself a JSON string, so its quotes are escaped once more.
        page.call("JCpdaily", "trackEvent", "[{\"appKey\":\"" + appKey + "\",\"type\":\"cardTopUp\",\"parameter\":\"{\\\"amount\\\":50}\"}]");
        // The tracked event is expected in a SensorsDataAPI log entry that has both the type and
        // the amount.
        assertTrue(logged("SensorsDataAPI", "cardTopUp by ", "\"amount\":50"));

        // the page's Zhuge event reaches the Zhuge SDK with its name and properties
        page.call("CpdailyImpl", "zhugeioTrack", "[\"cardTopUpDone\",{\"amount\":50}]");
        assertTrue(logged("ZhugeSDK", "cardTopUpDone", "\"amount\":50"));
    }

    @Test
    public void aProxiedRequestToAServerThatIsDownIsAnsweredWithAnError() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");
        // Loopback port 1 is expected to have no listener, so the connection fails and the reply
        // carries the failure flag.
        String reply = page.exec("HttpImpl", "sendGetRequest", "[{\"url\":\"http://127.0.0.1:1/v6/config/guest/tenant/list\"}]");
        assertTrue(reply, reply.contains(",false,"));
    }

    @Test
    public void lightAppSharesALinkAndTimesAnEventUntilItCloses() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");
        // call returns the callback id. The share answers later, after a channel is picked, so the
        // result is awaited by that id.
        String callbackId = page.call("SocialImpl", "share", "[{\"title\":\"Card top-up\",\"content\":\"Top up your card\",\"linkUrl\":\"http://example.edu/card\"}]");
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The WeChat item is chosen by its index among the panel's item labels.
        shadowOf(panel).clickOnItem(Arrays.asList(shadowOf(panel).getItems()).indexOf(Wechat.NAME));
        String shared = page.await(callbackId);
        // no WeChat client in this build: the share fails
        assertTrue(shared, shared.contains("\"code\":\"1\"") && shared.contains("\"chanel\":\"WechatSession\""));
        // shareAll also shows a panel. Picking QQ fails the same way, with code "1" and its own
        // channel name.
        callbackId = page.call("SocialImpl", "shareAll", "[{\"title\":\"Card top-up\",\"content\":\"Top up your card\",\"linkUrl\":\"http://example.edu/card\"}]");
        panel = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(panel).clickOnItem(Arrays.asList(shadowOf(panel).getItems()).indexOf(QQ.NAME));
        shared = page.await(callbackId);
        assertTrue(shared, shared.contains("\"code\":\"1\"") && shared.contains("\"chanel\":\"QQ\""));

        // The timed event is recorded when the activity is destroyed, as a SensorsDataAPI entry
        // that reports how long it took.
        page.call("CpdailyImpl", "trackEvent_vip", "[\"readGuide\",\"\",\"{\\\"page\\\":\\\"guide\\\"}\"]");
        // onDestroy is driven directly, standing for the light app closing.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page.activity);
        assertTrue(logged("SensorsDataAPI", "readGuide took"));
    }

    /** Whether one call logged under tag holds every part. */
    private static boolean logged(String tag, String... parts) {
        // Every part must occur in the same log entry. Parts spread over separate entries do not
        // count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> Arrays.stream(parts).allMatch(item.msg::contains));
    }
}
