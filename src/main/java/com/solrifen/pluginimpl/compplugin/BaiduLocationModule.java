package com.solrifen.pluginimpl.compplugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solrifen.mampshell.BaiduMapActivity;

/**
 * Location and map functions of the old light-app interface (OldPluginPublic): the position and
 * the city through the Baidu location client, answered to the page's JS callback, and the map
 * pages (annotations, navigation).
 */
public class BaiduLocationModule {

    private Activity mActivity;
    private OldPluginPublic mMaster;
    private LocationClient mLocationClient;
    /** JS callback of the position: callback('longitude','latitude'). */
    private String mLocationCallback;
    /** JS callback of the city: callback('city'). */
    private String mCityCallback;
    /** True while startMyLocation keeps locating. */
    private boolean mContinuous;

    public void init(Activity activity, OldPluginPublic master) {
        mActivity = activity;
        mMaster = master;
        if (mLocationClient == null && activity != null) {
            mLocationClient = new LocationClient(activity.getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            // One report a second; a single request stops the client after its first (onLocation).
            option.setScanSpan(1000);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    onLocation(location);
                }
            });
        }
    }

    public void getMyLocation(String callback) {
        mLocationCallback = callback;
        startClient();
    }

    /** Keeps reporting the position to the last getMyLocation callback until the page closes. */
    public void startMyLocation() {
        mContinuous = true;
        startClient();
    }

    public void getCityName(String callback) {
        mCityCallback = callback;
        startClient();
    }

    private void startClient() {
        if (mLocationClient == null) {
            return;
        }
        if (mLocationClient.isStarted()) {
            mLocationClient.restart();
        } else {
            mLocationClient.start();
        }
    }

    private void onLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        if (mActivity.isDestroyed()) {
            // the page has closed: startMyLocation's updates end with it
            stop();
            return;
        }
        int type = location.getLocType();
        boolean ok = type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation;
        if (mLocationCallback != null) {
            if (ok) {
                callJs(mLocationCallback, "'" + location.getLongitude() + "','" + location.getLatitude() + "'");
            } else {
                callJs(mLocationCallback, "'',''");
            }
            if (!mContinuous) {
                mLocationCallback = null;
            }
        }
        if (mCityCallback != null) {
            String city = ok && location.getCity() != null ? location.getCity() : "";
            callJs(mCityCallback, "'" + city.replace("'", "\\'") + "'");
            mCityCallback = null;
        }
        if (!mContinuous && mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    private void callJs(final String callback, final String args) {
        if (TextUtils.isEmpty(callback) || mActivity == null || mMaster == null || mMaster.systemWebView == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMaster.systemWebView.loadUrl("javascript:" + callback + "(" + args + ")");
            }
        });
    }

    /**
     * Shows an address on a map application.
     */
    public void mapNavigation(String identifyCode, String address) {
        openGeo("geo:0,0?q=" + Uri.encode(address == null ? "" : address));
    }

    /**
     * Starts navigation to an address in a map application.
     */
    public void naviNavigation(String identifyCode, String address) {
        openGeo("google.navigation:q=" + Uri.encode(address == null ? "" : address));
    }

    private void openGeo(String uri) {
        if (mActivity == null) {
            return;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "未安装地图应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows points on the map page; each entry is "longitude:latitude[:title]".
     */
    public void mapShowAnnotations(String[] addressListArray) {
        if (mActivity == null || addressListArray == null) {
            return;
        }
        Intent intent = new Intent(mActivity, BaiduMapActivity.class);
        intent.putExtra("markersKey", addressListArray);
        mActivity.startActivity(intent);
    }

    public void stop() {
        mContinuous = false;
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }
}
