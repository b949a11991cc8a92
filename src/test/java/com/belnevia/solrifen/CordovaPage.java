package com.belnevia.solrifen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.server.CampusServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.apache.cordova.engine.SystemWebView;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A light app's page in BrowsePageActivity, calling plugins as cordova.js does: prompt for the bridge secret, then _cordovaNative.exec. */
final class CordovaPage {

    final Activity activity;
    final WebView webView;
    private int calls;

    private CordovaPage(Activity activity) {
        this.activity = activity;
        this.webView = find(activity.getWindow().getDecorView());
        assertNotNull("no Cordova web view", webView);
    }

    /** Opens the server's page apps/{name} as a light app tile does. */
    static CordovaPage open(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowsePageActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("url", System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "apps/" + name);
        intent.putExtra("openApp", true);
        return new CordovaPage(AppRunner.start(intent));
    }

    /** The page that a screen of the app opened. */
    static CordovaPage of(Activity activity) {
        return new CordovaPage(activity);
    }

    /** Calls service.action with the JSON arguments and returns the script that reached the page's callback. */
    String exec(String service, String action, String args) throws Exception {
        return await(call(service, action, args));
    }

    /** Waits for the script that answers callbackId to reach the page, and returns it. */
    String await(String callbackId) throws Exception {
        AppRunner.waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"" + callbackId + "\""));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** Calls service.action with the JSON arguments, as the page does, and returns the callback id. */
    String call(String service, String action, String args) throws Exception {
        return call(service, action, args, false, true);
    }

    /** As call, but leaves the answers it queued on the main thread waiting, as they still are while a device's page goes on. */
    String callPending(String service, String action, String args) throws Exception {
        return call(service, action, args, false, false);
    }

    /** As call, but from a thread of its own, as a device runs _cordovaNative.exec on its JavaBridge thread. */
    String callFromBridgeThread(String service, String action, String args) throws Exception {
        return call(service, action, args, true, true);
    }

    private String call(String service, String action, String args, boolean ownThread, boolean idle) throws Exception {
        int secret = Integer.parseInt(prompt("gap_init:"));
        String callbackId = service + (++calls);
        Object bridge = shadowOf(webView).getJavascriptInterface("_cordovaNative");
        Method exec = bridge.getClass().getMethod("exec", int.class, String.class, String.class, String.class, String.class);
        if (ownThread) {
            Exception[] failed = new Exception[1];
            Thread javaBridge = new Thread(() -> {
                try {
                    exec.invoke(bridge, secret, service, action, callbackId, args);
                } catch (Exception e) {
                    failed[0] = e;
                }
            }, "JavaBridge");
            javaBridge.start();
            javaBridge.join();
            if (failed[0] != null) {
                throw failed[0];
            }
        } else {
            exec.invoke(bridge, secret, service, action, callbackId, args);
        }
        if (idle) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return callbackId;
    }

    /** The data the replacement server answers to GET path, as the page's next call would read it. */
    static JsonElement serverData(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty(CampusServer.SERVER_URL_PROPERTY) + path).openStream()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    /** Authorises the page's JS-API calls (authJSConfig) as the seeded client card-app signs them; returns the appKey. */
    String authorise() throws Exception {
        String url = activity.getIntent().getStringExtra("url");
        String signature = sha1("client_id=card-app&noncestr=n1&timestamp=1700000000&url=" + url + "&secret=card-secret-1");
        String reply = exec("JCpdaily", "authJSConfig", "[{\"client_id\":\"card-app\",\"timestamp\":\"1700000000\",\"noncestr\":\"n1\",\"url\":\""
                + url + "\",\"signature\":\"" + signature + "\"}]");
        assertTrue(reply, reply.contains(",true,1,"));
        return "card-app_" + url;
    }

    static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Grants the location permissions and gives the device a network position, as its location provider reports one. */
    static void locateAt(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
    }

    private String prompt(String defaultValue) throws Exception {
        final String[] answer = new String[1];
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object proxy = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        Constructor<JsPromptResult> make = JsPromptResult.class.getDeclaredConstructor(receiver);
        make.setAccessible(true);
        JsPromptResult result = make.newInstance(proxy);
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), "", defaultValue, result);
        answer[0] = result.getStringResult();
        return answer[0];
    }

    /** A finger's tap on the middle of the view, dispatched to the page's window: whichever view lies under the finger takes it. */
    void touch(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebView find(View view) {
        return AppRunner.find(view, SystemWebView.class);
    }
}
