/*
 * Shows a company's address on a map and lets the user hand it to an installed map app. onCreate
 * reads a CompanyDetail from the intent and geocodes its city and full address. When the lookup
 * succeeds, it stores the point in mLatLng, centres the map on it at zoom 18 and drops a marker.
 * The title bar's right action lists the activities that answer a geo: view intent and opens the
 * chosen one. The lifecycle overrides pass the activity's calls on to the MapView and release the
 * geocoder on destroy.
 */
package com.belnevia.solrifen.plus.ui.job.map;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.module.basis.ui.view.widget.IosStyleSheetDialog;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.config.SolrifenConstants;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.CompanyDetail;
import com.belnevia.solrifen.plus.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.Logger;

public class LocationMapActivity extends MvpActivity {

    /**
     * Intent extra key under which callers must put the Parcelable CompanyDetail; onCreate reads
     * its city and address without a null check.
     */
    public static final String COMPANY = "company";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.map_view)
    MapView mapView;

    CompanyDetail companyDetail;
    BaiduMap baiduMap;
    GeoCoder geoCoder;
    /**
     * Geocoded company position; stays null until a geocode succeeds, and the navigation helpers
     * read it directly.
     */
    LatLng mLatLng;
    /**
     * Built on the first right-action click that finds at least one map app and reused after that,
     * so the app list is then not queried again.
     */
    IosStyleSheetDialog mSheetDialog;
    List<ResolveInfo> mResolveInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
        ButterKnife.bind(this);

        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        companyDetail = getIntent().getParcelableExtra(COMPANY);

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // A null result or any error code leaves the map view, the markers and mLatLng as
                // they were.
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                Logger.logDebug("GeoCodeResult", geoCodeResult.getAddress() + "--" + geoCodeResult.getLocation().toString());
                mLatLng = geoCodeResult.getLocation();
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(mLatLng, 18));

                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_icon3);

                // 构建MarkerOption，用于在地图上添加Marker
                MarkerOptions option = new MarkerOptions()
                        .position(mLatLng)
                        .icon(bitmap);

                // 在地图上添加Marker，并显示
                baiduMap.addOverlay(option);
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                }
            }
        });
        // A lookup starts only when both city and full address are non-empty; otherwise no marker
        // is ever placed.
        if (!TextUtils.isEmpty(companyDetail.getCity()) && !TextUtils.isEmpty(companyDetail.getFullAddress())) {
            GeoCodeOption option = new GeoCodeOption().city(companyDetail.getCity()).address(companyDetail.getFullAddress());
            geoCoder.geocode(option);
        }

        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // The geo URI carries 0,0 and the encoded full address as the query, so the target
                // app searches by address and does not depend on mLatLng being set.
                Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(companyDetail.getFullAddress()));
                Intent destMap = new Intent(Intent.ACTION_VIEW, uri);

                if (mSheetDialog == null) {
                    // Runs only while no dialog exists; with zero matches the toast shows and
                    // mSheetDialog stays null, so the next click queries again.
                    mResolveInfoList = CommonUtils.queryIntentActivities(LocationMapActivity.this, destMap);
                    if (mResolveInfoList.size() == 0) {
                        toast("您还没有安装任何地图软件");
                    } else {
                        final List<String> nameList = new ArrayList<>(mResolveInfoList.size());
                        for (ResolveInfo info : mResolveInfoList) {
                            // Labels follow the order of mResolveInfoList, so a sheet position
                            // maps back to its ResolveInfo.
                            nameList.add(CommonUtils.getAppLabel(LocationMapActivity.this, info.activityInfo.packageName));
                        }
                        mSheetDialog = new IosStyleSheetDialog(nameList, "导航", new IosStyleSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // which is shifted down by one before indexing: which 1 selects
                                // mResolveInfoList.get(0), and with two apps which 3 gives index 2
                                // and is ignored.
                                int index = which - 1;
                                if (index < mResolveInfoList.size()) {
                                    Intent sheetIntent = new Intent(Intent.ACTION_VIEW, uri);
                                    // Pins the view intent to the chosen package so only that app
                                    // can resolve it.
                                    sheetIntent.setPackage(mResolveInfoList.get(index).activityInfo.packageName);
                                    sheetIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                    startActivity(sheetIntent);
                                }
                            }
                        });
                        mSheetDialog.show();
                    }
                } else {
                    mSheetDialog.show();
                }
            }
        });
    }

    /**
     * 判断是否安装目标应用
     *
     * @param uri 目标应用的包名
     * @return 是否安装目标应用
     */
    private boolean isAvailable(String uri) {
        // Treats a package as installed when a directory of that name exists under /data/data,
        // e.g. com.baidu.BaiduMap checks /data/data/com.baidu.BaiduMap.
        File file = new File("/data/data/" + uri);
        return file.exists();
    }

    private void baiduNavi() {
        if (isAvailable("com.baidu.BaiduMap")) {//传入指定应用包名
            // Reads mLatLng, so a geocode must have succeeded first; latitude 39.9 and longitude
            // 116.4 give location=39.9,116.4.
            String url = "baidumap://map/navi?location=" + mLatLng.latitude + "," + mLatLng.longitude + "&type=TIME";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.baidu.BaiduMap");
            startActivity(intent); //启动调用
        } else {//未安装
            toast("您尚未安装百度地图");
        }
    }

    private void gaodeNavi() {
        if (isAvailable("com.autonavi.minimap")) {
            // Passes SolrifenConstants.APP_NAME as the source and mLatLng as lat and lon, which
            // likewise needs a prior successful geocode.
            String url = "androidamap://navi?sourceApplication="
                    + SolrifenConstants.APP_NAME + "&lat=" + mLatLng.latitude +
                    "&lon=" + mLatLng.longitude + "&dev=1&style=0";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } else {
            toast("您尚未安装高德地图");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The MapView receives the activity's resume, pause and destroy calls here and in the two
        // overrides below.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mapView.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the geocoder created in onCreate before the map view is torn down.
        geoCoder.destroy();
        mapView.onDestroy();
    }

}
