/*
 * Exercises the GeolocationImpl and MapImpl plugins through CordovaPage against the CampusServer,
 * which is started once for the class. Each test logs a user in and, where it needs one, fixes the
 * device position with locateAt. It then calls plugin actions and reads the script that reached
 * the page callback: ",true,1," marks success and ",false," marks failure. Map actions are checked
 * by starting the next started activity as a BaiduMapActivity and reading the titles of its marker
 * overlays. After each test the login is cleared and the process-wide location client is
 * destroyed, so no state carries into the next test.
 */
package com.belnevia.solrifen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.belnevia.solrifen.server.CampusServer;
import com.solrifen.mampshell.BaiduMapActivity;
import com.solrifen.mampshell.LocationUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A light app reads its position and address, searches places, and shows places and a walk on the map. */
@RunWith(RobolectricTestRunner.class)
public class CordovaMapTest {

    /**
     * The server is started once for the whole class. Each test only logs in a user.
     */
    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
        // the location client is one per process: each case starts without it, as a freshly started app does
        LocationUtil.getInstance().onDestroy();
    }

    @Test
    public void lightAppLocatesSearchesAndMapsPlaces() throws Exception {
        LoggedIn.user("13800000001");
        // Grants both location permissions and simulates a network fix at these coordinates. The
        // position and address answers below are checked against this latitude and longitude.
        CordovaPage.locateAt(39.9918, 116.3046);
        CordovaPage page = CordovaPage.open("campuscard");

        String position = page.exec("GeolocationImpl", "getCurrentPosition", "[]");
        assertTrue(position, position.contains("\"coords\"") && position.contains("\"latitude\":39.9918"));
        String address = page.exec("GeolocationImpl", "getCurrentAddress", "[]");
        assertTrue(address, address.contains("\"streetName\":\"College Road\"") && address.contains("\"streetNumber\":\"5\""));
        String watched = page.exec("GeolocationImpl", "registerPositionChangedCallback", "[{\"timeout\":1000}]");
        // The script ends with "}],true)". In cordova.callbackFromNative's argument order that
        // last flag keeps the callback registered, so later positions can still reach it.
        assertTrue(watched, watched.contains("\"longitude\":116.3046") && watched.contains("}],true)"));
        page.call("GeolocationImpl", "removePositionChangedCallback", "[]");

        // With key "college road" and an empty city, the search fails with the no-result message.
        // With key "university" and city "Northfield", it succeeds with status 1 and a keyList
        // that is not empty.
        String found = page.exec("GeolocationImpl", "getSuggestionAddress", "[{\"key\":\"college road\",\"city\":\"\"}]");
        assertTrue(found, found.contains(",false,") && found.contains("未搜索到任何结果"));
        found = page.exec("GeolocationImpl", "getSuggestionAddress", "[{\"key\":\"university\",\"city\":\"Northfield\"}]");
        assertTrue(found, found.contains(",true,1,") && found.contains("\"keyList\"") && !found.contains("\"keyList\":\"[]\""));

        page.call("MapImpl", "showAnnotations", "[[{\"longitude\":116.305,\"latitude\":39.992,\"title\":\"Library\"},"
                + "{\"longitude\":116.31,\"latitude\":39.99,\"title\":\"East Gate\"}]]");
        BaiduMap marked = map();
        assertEquals(Arrays.asList("Library", "East Gate"), markers(marked));
        // The map centres on the first annotation, at latitude 39.992, and not on the midpoint of
        // the two places, which would be 39.991.
        assertEquals(39.992, marked.getCenter().latitude, 1e-9);

        page.call("MapImpl", "pathPlanning", "[{\"from\":{\"latitude\":\"39.992\",\"longitude\":\"116.305\",\"title\":\"Library\"},"
                + "\"to\":{\"latitude\":\"39.965\",\"longitude\":\"116.33\",\"title\":\"Station\"}}]");
        BaiduMap walk = map();
        // After path planning, the markers carry the start and end labels instead of the places'
        // titles. The first overlay is the route's Polyline, which is why markers() skips overlays
        // that are not Marker instances.
        assertEquals(Arrays.asList("起点", "终点"), markers(walk));
        assertTrue(walk.getOverlays().get(0) instanceof Polyline);
    }

    @Test
    public void aWatchedPositionKeepsReachingItsCallbackAfterOtherCalls() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage.locateAt(39.9918, 116.3046);
        CordovaPage page = CordovaPage.open("campuscard");
        // The watch is registered with call, which does not wait for an answer. The permission
        // check then makes the page evaluate another script before the device moves to 39.965,
        // 116.33. await matches on the watch's callback id, so the moved position must still reach
        // that id.
        String watch = page.call("GeolocationImpl", "registerPositionChangedCallback", "[{\"maximumAge\":1000}]");
        page.exec("GeolocationImpl", "checkLocationPermissions", "[]");
        CordovaPage.locateAt(39.965, 116.33);
        String moved = page.await(watch);
        assertTrue(moved, moved.contains("\"longitude\":116.33") && moved.contains("}],true)"));
    }

    @Test
    public void suggestionsReachTheirCallerWhenAnotherCallComesFirst() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");
        // callPending leaves the search's queued answer unrun on the main looper. The permission
        // check therefore runs, and idles the looper, before the search answer reaches the page.
        String search = page.callPending("GeolocationImpl", "getSuggestionAddress", "[{\"key\":\"university\",\"city\":\"Northfield\"}]");
        page.call("GeolocationImpl", "checkLocationPermissions", "[]");
        String found = page.await(search);
        assertTrue(found, found.contains(",true,1,") && found.contains("Northfield University Library"));
    }

    @Test
    public void aWatchAskedBeforeLocationIsAllowedGetsPositionsOnceItIs() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");
        // The watch is registered before any location permission is granted. locateAt grants the
        // permissions and sets a fix only afterwards, and the plugin's permission request is then
        // answered by hand with both permissions granted.
        String watch = page.call("GeolocationImpl", "registerPositionChangedCallback", "[{\"timeout\":1000}]");
        CordovaPage.locateAt(39.9918, 116.3046);
        // Reuses the permission names that the request asked for, so the result names exactly
        // those.
        Intent asked = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        shadowOf(page.activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
        String watched = page.await(watch);
        assertTrue(watched, watched.contains("\"longitude\":116.3046") && watched.contains("}],true)"));
    }

    @Test
    public void removingTheWatchIsAnsweredWithSuccess() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");
        // No watch was registered in this test, yet removing one is still answered with success
        // status 1.
        String removed = page.exec("GeolocationImpl", "removePositionChangedCallback", "[]");
        assertTrue(removed, removed.contains(",true,1,"));
    }

    @Test
    public void aWatchWithNoPositionKnownGetsAnError() throws Exception {
        LoggedIn.user("13800000001");
        // The permissions are granted but no location is simulated, so no position is known and
        // the watch is answered with failure and no coords.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CordovaPage page = CordovaPage.open("campuscard");
        String watched = page.exec("GeolocationImpl", "registerPositionChangedCallback", "[{\"timeout\":1000}]");
        assertTrue(watched, watched.contains(",false,") && !watched.contains("\"coords\""));
    }

    @Test
    public void navigationWithoutTheMapAppFromTheBridgeThreadSaysToInstallIt() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");
        // callFromBridgeThread runs exec on a separate thread named "JavaBridge" and joins it
        // before returning. No map app is installed, so the plugin shows the install toast.
        page.callFromBridgeThread("MapImpl", "navigation", "[{\"from\":{\"latitude\":\"39.992\",\"longitude\":\"116.305\",\"title\":\"Library\"},"
                + "\"to\":{\"latitude\":\"39.965\",\"longitude\":\"116.33\",\"title\":\"Station\"}}]");
        assertEquals("您尚未安装百度地图，请先安装！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suggestedPlacesReachThePageAsLists() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");
        String found = page.exec("GeolocationImpl", "getSuggestionAddress", "[{\"key\":\"university\",\"city\":\"Northfield\"}]");
        // Cuts out the JSON object between ",[{" and the last "}],". The +2 skips ",[" but keeps
        // "{", and the +1 keeps the closing "}".
        JSONObject places = new JSONObject(found.substring(found.indexOf(",[{") + 2, found.lastIndexOf("}],") + 1));
        assertEquals("Northfield University East Gate", places.getJSONArray("keyList").getString(1));
        assertEquals("nf-library", places.getJSONArray("poiIDList").getString(0));
        assertEquals(39.992, places.getJSONArray("pointsList").getJSONObject(0).getDouble("latitude"), 1e-9);
    }

    /**
     * Starts the activity most recently launched by a map action, asserts that it is a
     * BaiduMapActivity, and returns the map of its baidu_mapView.
     */
    private static BaiduMap map() throws Exception {
        Activity shown = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(BaiduMapActivity.class, shown.getClass());
        return ((MapView) shown.findViewById(R.id.baidu_mapView)).getMap();
    }

    /**
     * Collects the titles of Marker overlays in overlay order, and ignores every other overlay
     * type, such as the route polyline.
     */
    private static List<String> markers(BaiduMap map) {
        List<String> titles = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                titles.add(((Marker) overlay).getTitle());
            }
        }
        return titles;
    }
}
