/*
 * Opens maps for the web page in three ways. pathPlanning and showAnnotations start
 * BaiduMapActivity with the coordinates passed as string extras, while navigation hands walking
 * directions to the Baidu Map app through an intent URI. Every action uses the activity captured
 * in initialize, so initialize has to run before execute. No branch sends a result through the
 * callback: each returns true once the work has started, and unknown actions return false.
 */
package com.solrifen.pluginimpl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.utils.OpenClientUtil;
import com.solrifen.mampshell.BaiduMapActivity;
import com.belnevia.widget.dialog.CustomDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapImpl extends CordovaPlugin {

    public static final String TAG = "MapImpl";

    private Activity activity;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        activity = cordova.getActivity();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // Expects args[0] as {from, to}, each with latitude, longitude and title. Values are
        // passed on as the strings given, and a missing field becomes an empty string through
        // optString.
        if ("pathPlanning".equals(action)) {
            JSONObject param = args.optJSONObject(0);
            JSONObject from = param.optJSONObject("from");
            JSONObject to = param.optJSONObject("to");
            Intent intent = new Intent();
            intent.setClass(activity, BaiduMapActivity.class);
            intent.putExtra("toLatKey", to.optString("latitude"));
            intent.putExtra("toLonKey", to.optString("longitude"));
            intent.putExtra("toTitleKey", to.optString("title"));

            intent.putExtra("fromLatKey", from.optString("latitude"));
            intent.putExtra("fromLonKey", from.optString("longitude"));
            intent.putExtra("fromTitleKey", from.optString("title"));

            activity.startActivity(intent);
            return true;
        } else if (action.equals("navigation")) {
            JSONObject param = args.optJSONObject(0);
            JSONObject from = param.optJSONObject("from");
            JSONObject to = param.optJSONObject("to");
            // Parsing happens here on the calling thread, so a missing or non-numeric coordinate
            // throws NumberFormatException out of execute before anything opens.
            double toLatitude = Double.parseDouble(to.optString("latitude"));
            double toLongitude = Double.parseDouble(to.optString("longitude"));
            double fromLatitude = Double.parseDouble(from.optString("latitude"));
            double fromLongitude = Double.parseDouble(from.optString("longitude"));
            // Titles are URI-encoded because they sit inside the intent query, where an unescaped
            // & or | would split the parameters.
            String toTitleKey = Uri.encode(to.optString("title"));
            String fromTitleKey = Uri.encode(from.optString("title"));
            // The toast and the dialog below need the UI thread, while execute runs on Cordova's
            // bridge thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A version of 0 is treated as the app being absent and only shows a
                        // toast.
                        if (OpenClientUtil.getBaiduMapVersion(activity) != 0) {
                            // Example: a start at 30.5,114.3 titled A gives
                            // origin=latlng:30.5,114.3|name:A. The route mode is fixed to walking
                            // and region is left empty.
                            Intent intent = Intent.getIntent("intent://map/direction?" +
                                    "origin=latlng:" + fromLatitude + "," + fromLongitude + "|name:" + fromTitleKey + "&" +   //起点
                                    "destination=latlng:" + toLatitude + "," + toLongitude + "|name:" + toTitleKey + "&" +
                                    "mode=walking&" + //导航路线方式
                                    "region=" +           //范围
                                    "&src=thirdapp.navi." + activity.getPackageName() + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "您尚未安装百度地图，请先安装！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception while parsing the URI or starting the activity ends up
                        // here and offers to install the latest Baidu Map app. Confirming calls
                        // getLatestBaiduMapApp, and cancelling only closes the dialog.
                        final CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                        builder.setTitle("提示");
                        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                OpenClientUtil.getLatestBaiduMapApp(activity);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
            });
            return true;
        } else if (action.equals("showAnnotations")) {
            // Each marker is packed as longitude:latitude:title, longitude first. For example,
            // {latitude:"30",longitude:"120",title:"Gate"} becomes "120:30:Gate".
            JSONArray param = args.optJSONArray(0);
            String[] markersTemp = new String[param.length()];
            for (int i = 0; i < param.length(); i++) {
                JSONObject polnet = param.optJSONObject(i);
                markersTemp[i] = polnet.optString("longitude") + ":" + polnet.optString("latitude") + ":" + polnet.optString("title");
            }
            Intent intent = new Intent();
            intent.setClass(activity, BaiduMapActivity.class);
            intent.putExtra("markersKey", markersTemp);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }
}
