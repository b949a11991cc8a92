/*
 * Answers web-page location requests on Android through the Baidu location and search SDKs.
 * execute dispatches on the action name. One-shot position or address requests check permission,
 * then either queue their callback in startLocate or first ask the user through the widget
 * PermissionHelper. Continuous updates go through the LocationUtil singleton, and
 * getSuggestionAddress runs a place-name suggestion search. The callbackContext field links a
 * Cordova permission request to onRequestPermissionResult and registerLocationClient, and
 * watchOptions carries the options across that request. The static locationBD keeps the latest
 * accepted fix until onDestroy clears it.
 */
package com.solrifen.pluginimpl;

import android.Manifest;
import android.content.pm.PackageManager;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.solrifen.mampshell.GeoLocationUtil;
import com.solrifen.mampshell.LocationUtil;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.widget.utils.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeolocationImpl extends CordovaPlugin {
    String TAG = "GeolocationImpl";
    private CallbackContext callbackContext;
    /**
     * Written by sendPosition for any non-null fix, and by the watch listener only for GPS or
     * network fixes; onDestroy sets it back to null.
     */
    public static BDLocation locationBD;
    private SuggestionSearch mSuggestionSearch;
    /** Locate calls waiting for the next fix, each with whether it asked for the address. */
    private final Map<CallbackContext, Boolean> waitingLocates = new ConcurrentHashMap<>();
    private GeoLocationUtil locationUtil,addressLocationUtil;
    private List<CallbackContext> contextList;
    /** Options of a registration that waits for the location permission. */
    private JSONObject watchOptions;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    /**
     * 通过百度地图获取定位
     *
     * @param forAddress 是否是为了获取地址
     */
    private void startLocate(final CallbackContext callBack, final boolean forAddress) {
        // The listener below is built only once; each call waits until the next fix answers it in
        // the form it asked for.
        waitingLocates.put(callBack, forAddress);
        // Only the first call runs the constructor. Every later call reuses that instance and
        // calls startLocation on it, so the single listener and the waiting map are shared by all
        // calls.
        if (locationUtil == null) {
            locationUtil = new GeoLocationUtil(new GeoLocationUtil.OnGeoLocationResult() {
                @Override
                public void getBDLocation(BDLocation bdLocation) {
                    // Removing keys while iterating is allowed because a ConcurrentHashMap key-set
                    // iterator is weakly consistent and does not throw
                    // ConcurrentModificationException. remove hands back the flag each call
                    // stored, so every waiting call is answered once and then leaves the map.
                    for (CallbackContext waiting : waitingLocates.keySet()) {
                        sendPosition(bdLocation, waiting, waitingLocates.remove(waiting));
                    }
                }
            });
        } else {
            locationUtil.startLocation();
        }
    }

    /**
     * Coarse and fine location, checked together by hasPermisssion and requested together under
     * codes 0 and 1 through Cordova's PermissionHelper.
     */
    String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * 返回定位给WebView
     */
    private void sendPosition(BDLocation bdLocation, CallbackContext context, boolean forAddress) {
        if (bdLocation != null) {
            locationBD = bdLocation;
            if (forAddress) {
                Map<String, Object> addressMap = new HashMap<>();
                addressMap.put("address", bdLocation.getAddrStr());
                addressMap.put("province", bdLocation.getProvince());
                addressMap.put("city", bdLocation.getCity());
                addressMap.put("district", bdLocation.getDistrict());
                addressMap.put("streetName", bdLocation.getStreet());
                addressMap.put("streetNumber", bdLocation.getStreetNumber());
                addressMap.put("latitude", bdLocation.getLatitude());
                addressMap.put("longitude", bdLocation.getLongitude());
                context.success(new JSONObject(addressMap));
            } else {
                Map<String, Object> positionMap = new HashMap<>();
                // The timestamp is the device clock at the moment the answer is built, not a time
                // read from the fix.
                positionMap.put("timestamp", System.currentTimeMillis());
                Map<String, Object> coordinateMap = new HashMap<>();
                coordinateMap.put("velocity", bdLocation.getSpeed());
                // Both accuracy fields are filled from getRadius, so they always carry the same
                // value.
                coordinateMap.put("altitudeAccuracy", bdLocation.getRadius());
                coordinateMap.put("accuracy", bdLocation.getRadius());
                coordinateMap.put("heading", bdLocation.getDirection());
                coordinateMap.put("latitude", bdLocation.getLatitude());
                coordinateMap.put("longitude", bdLocation.getLongitude());
                positionMap.put("coords", coordinateMap);
                context.success(new JSONObject(positionMap));
            }
        } else {
            context.error("定位失败");
        }
    }

    /**
     * 定位权限
     */
    private void requestPermissionLocation(final CallbackContext context, final boolean forAddress) {
        // This local array, holding the location permission group, hides the field of the same
        // name inside this method only.
        String[] permissions = new String[]{Manifest.permission_group.LOCATION};
        PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                startLocate(context, forAddress);
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                context.error("定位失败");
            }
        }, new PermissionHelper.OnPermissionAgainCancelListener() {
            @Override
            public void onPermissionAgainCancel() {
                context.error("定位失败");
            }
        }, true, "定位", permissions);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Every action overwrites this field. Permission results answer whichever context arrived
        // last.
        this.callbackContext = callbackContext;
        // Without permission, the answer comes later from onRequestPermissionResult under request
        // code 0, as a plain OK or an ILLEGAL_ACCESS_EXCEPTION result.
        if (action.equals("getPermission")) {
            if (hasPermisssion()) {
                PluginResult result = new PluginResult(PluginResult.Status.OK);
                callbackContext.sendPluginResult(result);
            } else {
                org.apache.cordova.PermissionHelper.requestPermissions(this, 0, permissions);
            }
            return true;
        } else if (action.equals("getCurrentPosition") || action.equals("getCurrentAddress")) {
            // getCurrentAddress asks for the address shape and getCurrentPosition for the
            // coordinates shape; both follow the same path from here.
            boolean forAddress = action.equals("getCurrentAddress");
            // On Vivo devices the location service must also be switched on before locating
            // directly. With permission granted but the service off, the call still goes through
            // the permission prompt.
            if (GeoLocationUtil.isVivoDevice()) {
                if (hasPermisssion() && GeoLocationUtil.isLocationEnabled()) {
                    startLocate(callbackContext, forAddress);
                } else {
                    requestPermissionLocation(callbackContext, forAddress);
                }
            } else {
                if (hasPermisssion()) {
                    startLocate(callbackContext, forAddress);
                } else {
                    requestPermissionLocation(callbackContext, forAddress);
                }
            }
            return true;
        } else if (action.equals("registerPositionChangedCallback")) {
            // When permission is already held, options are registered only if args holds an object
            // at index 0; with no object, nothing is registered.
            if (hasPermisssion()) {
                JSONObject options = args.optJSONObject(0);
                if (options != null) {
                    registerLocationClient(options);
                }
            } else {
                // Request code 1: onRequestPermissionResult registers these options once granted.
                watchOptions = args.optJSONObject(0);
                org.apache.cordova.PermissionHelper.requestPermissions(this, 1, permissions);
            }
            return true;
        } else if (action.equals("removePositionChangedCallback")) {
            // Stops the shared LocationUtil singleton and answers this call with success.
            LocationUtil.getInstance().stopLocation();
            callbackContext.success();
            return true;
        } else if (action.equals("goToSystemSettings")) {
            // Opens the system settings and sends no result to this callback.
            PermissionUtils.goToSystemSettings();
            return true;
        } else if (action.equals("checkLocationPermissions")) {
            // Always answers with success and carries the check in status, following the same Vivo
            // rule as locating. For example, a Vivo device with permission granted but location
            // switched off gets {"status":false}.
            if (GeoLocationUtil.isVivoDevice()) {
                if (hasPermisssion() && GeoLocationUtil.isLocationEnabled()) {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put("status", true);
                    callbackContext.success(jsonobject);
                } else {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put("status", false);
                    callbackContext.success(jsonobject);
                }
            } else {
                if (hasPermisssion()) {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put("status", true);
                    callbackContext.success(jsonobject);
                } else {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put("status", false);
                    callbackContext.success(jsonobject);
                }
            }
            return true;
        } else if (action.equals("getSuggestionAddress")) {
            // The first argument is expected to carry key and city; optString gives an empty
            // string for either one when it is absent.
            JSONObject optJSONObject = args.optJSONObject(0);
            mSuggestionSearch = SuggestionSearch.newInstance();
            mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
                @Override
                public void onGetSuggestionResult(SuggestionResult res) {
                    // A null result or a null suggestion list answers with the error message
                    // instead of empty arrays.
                    if (res == null || res.getAllSuggestions() == null) {
                        callbackContext.error("未搜索到任何结果");
                    } else {
                        try {
                            List<String> keyList = new ArrayList<>();
                            List<String> cityList = new ArrayList<>();
                            List<String> districtList = new ArrayList<>();
                            List<String> poiIDList = new ArrayList<>();
                            List<JSONObject> pointsList = new ArrayList<>();
                            // Every suggestion adds one entry to each list, an empty one for a
                            // missing field, so the same index names the same suggestion.
                            for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                                keyList.add(info.key != null ? info.key : "");
                                cityList.add(info.city != null ? info.city : "");
                                districtList.add(info.district != null ? info.district : "");
                                pointsList.add(info.pt != null ? new JSONObject().put("latitude", info.pt.latitude).put("longitude", info.pt.longitude) : new JSONObject());
                                poiIDList.add(info.uid != null ? info.uid : "");
                            }
                            // Example: suggestion A in city X and suggestion B with no city give
                            // keyList ["A","B"] and cityList ["X",""]. A suggestion with no point
                            // gets {} in pointsList.
                            JSONObject result = new JSONObject();
                            result.put("keyList", new JSONArray(keyList));
                            result.put("cityList", new JSONArray(cityList));
                            result.put("districtList", new JSONArray(districtList));
                            result.put("poiIDList", new JSONArray(poiIDList));
                            result.put("pointsList", new JSONArray(pointsList));
                            callbackContext.success(result);
                        } catch (JSONException e) {
                            callbackContext.error(e.getMessage());
                        }
                    }
                }
            });
            // A false return from requestSuggestion fails the call at once; on true, the listener
            // above answers when the search finishes.
            if (!mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(optJSONObject.optString("key")).city(optJSONObject.optString("city")))) {
                callbackContext.error("地图key初始化失败");
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) throws JSONException {
        if (callbackContext != null) {
            // A single denied permission fails the whole request. An empty grantResults array
            // falls through as granted.
            for (int r : grantResults) {
                if (r == PackageManager.PERMISSION_DENIED) {
                    LOG.d(TAG, "Permission Denied!");
                    PluginResult result = new PluginResult(PluginResult.Status.ILLEGAL_ACCESS_EXCEPTION); //返回非法访问权限的结果
                    callbackContext.sendPluginResult(result);
                    return;
                }
            }
            // For code 1 the stored watchOptions are registered and no OK result is sent here; the
            // registered listener answers through its kept callback.
            if (requestCode == 1) {
                registerLocationClient(watchOptions);
                return;
            }
            // Code 0, like any code other than 1, gets a plain OK once no permission was denied.
            PluginResult result = new PluginResult(PluginResult.Status.OK);
            callbackContext.sendPluginResult(result);
        }
    }

    @Override
    public boolean hasPermisssion() {
        for (String p : permissions) {
            if (!org.apache.cordova.PermissionHelper.hasPermission(this, p)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void requestPermissions(int requestCode) {
        org.apache.cordova.PermissionHelper.requestPermissions(this, requestCode, permissions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        if (locationUtil != null) {
            locationUtil.onDestroy();
        }
        locationBD = null;
        LocationUtil.getInstance().onDestroy();
        if (addressLocationUtil != null) {
            addressLocationUtil.onDestroy();
        }
    }

    /**
     * 注册位置变化监听,每隔一段时间返回一次定位
     */
    private void registerLocationClient(JSONObject options) {
        // The updates answer the context of the call that registered them, not later calls.
        final CallbackContext context = callbackContext;
        if (options != null) {
            try {
                int maximumAge = options.has("maximumAge") ? options.getInt("maximumAge") : 0;
                int timeout = options.has("timeout") ? options.getInt("timeout") : 0;
                boolean enableHighAccuracy = options.has("enableHighAccuracy") ? options.getBoolean("enableHighAccuracy") : false;
                // The arguments are passed as maximumAge, enableHighAccuracy, timeout and then
                // true, an order that differs from the order they are read in.
                LocationUtil.getInstance().requestLocationWithOptions(new LocationUtil.onLocationChanger() {
                    @Override
                    public void getBDLocation(BDLocation bdLocation) {
                        // LocationUtil passes failed reports on too: only a GPS or network fix is a position.
                        if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation)) {
                            locationBD = bdLocation;
                            Map<String, Object> positionMap = new HashMap<>();
                            positionMap.put("timestamp", System.currentTimeMillis());
                            Map<String, Object> coordinateMap = new HashMap<>();
                            coordinateMap.put("velocity", bdLocation.getSpeed());
                            coordinateMap.put("altitudeAccuracy", bdLocation.getRadius());
                            coordinateMap.put("accuracy", bdLocation.getRadius());
                            coordinateMap.put("heading", bdLocation.getDirection());
                            coordinateMap.put("latitude", bdLocation.getLatitude());
                            coordinateMap.put("longitude", bdLocation.getLongitude());
                            positionMap.put("coords", coordinateMap);
                            PluginResult result = new PluginResult(PluginResult.Status.OK, new JSONObject(positionMap));
                            result.setKeepCallback(true);//返回一条结果时回调仍然存在且将保持有效
                            context.sendPluginResult(result);
                        } else {
                            // Failed reports are sent as ERROR with the callback kept as well, so
                            // one bad report does not end the stream of updates.
                            PluginResult result = new PluginResult(PluginResult.Status.ERROR);
                            result.setKeepCallback(true);
                            context.sendPluginResult(result);
                        }
                    }
                }, maximumAge, enableHighAccuracy, timeout, true);
            } catch (JSONException e) {
            }
        }
    }

}
