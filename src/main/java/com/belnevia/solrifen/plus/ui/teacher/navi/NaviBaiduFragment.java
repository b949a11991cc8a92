/*
 * Shows one location on a Baidu map and lets the user pass that location to an installed map app.
 * Coordinates and a place name are stored as strings in the fragment arguments by newInstance.
 * initData parses them and, through addOverlay, centres the map and adds a marker. The title bar's
 * right action builds a geo: intent from the same arguments, lists the apps that can handle it in
 * a sheet dialog and launches the chosen one.
 */
package com.belnevia.solrifen.plus.ui.teacher.navi;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.module.basis.ui.view.widget.IosStyleSheetDialog;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

public class NaviBaiduFragment extends MvpFragment {

    /**
     * Argument keys shared by newInstance, initData and the click handler; all three values are
     * stored and read as strings, not numbers.
     */
    public static final String LATITUDE = "latitude";        //纬度
    public static final String LONGITUDE = "longitude";     //经度
    public static final String ADDRESS_NAME = "address_name";//地名

    @BindView(R.id.title_bar)
    TitleBar titleBar;    //标题栏
    @BindView(R.id.map_view)
    MapView mapView;

    BaiduMap baiduMap;
    /**
     * Apps that answered the geo intent on the first click that found any; its order matches the
     * sheet items, so a sheet index maps back to the same app.
     */
    List<ResolveInfo> mResolveInfoList;
    /**
     * Built once on the first click that finds at least one app, then reused, so apps installed
     * later are not listed while this fragment instance lives.
     */
    IosStyleSheetDialog mSheetDialog;

    /**
     * Coordinates are kept as raw strings and only checked and parsed in initData and the click
     * handler, so bad input shows up as an alert there rather than here.
     */
    public static NaviBaiduFragment newInstance(String latitude, String longitude, String addressName) {

        NaviBaiduFragment fragment = new NaviBaiduFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LATITUDE, latitude);
        bundle.putString(LONGITUDE, longitude);
        bundle.putString(ADDRESS_NAME, addressName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_navi_baidu;
    }

    @Override
    public void inject() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before initData, because addOverlay uses the baiduMap obtained in
        // initViews.
        initViews();
        initListeners();
        initData();

    }

    private void initViews() {

        //去掉地图的缩放控件
        mapView.showZoomControls(false);

        //隐藏地图上的比例尺
        mapView.showScaleControl(false);

        //获取百度地图对象
        baiduMap = mapView.getMap();

        //设置地图类型
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
    }

    private void addOverlay(LatLng ll) {
        // The camera animates to the point at zoom 18 before the marker is added.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(ll, 18f);
        baiduMap.animateMapStatus(mapStatusUpdate);

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_blue);
        // With no arguments the marker title falls back to an empty string.
        String addressName = getArguments() != null ? getArguments().getString(ADDRESS_NAME) : "";
        OverlayOptions overlayOptions = new MarkerOptions().position(ll).title(addressName).icon(bitmap);
        baiduMap.addOverlay(overlayOptions);
    }

    private void initListeners() {
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // The geo URI carries the coordinates, labelled with the address name when present.
                if (getArguments() == null) return;
                String latitude = getArguments().getString(LATITUDE);
                String longitude = getArguments().getString(LONGITUDE);
                String addressName = getArguments().getString(ADDRESS_NAME);
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    alertWarn("地址坐标不全！");
                    return;
                }
                // For latitude "39.9", longitude "116.4" and name "A", the scheme part is
                // geo:39.9,116.4 and the q parameter carries the encoded text 39.9,116.4(A); with
                // no name the parentheses are left out.
                final Uri geoUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(latitude + "," + longitude + (TextUtils.isEmpty(addressName) ? "" : "(" + addressName + ")")));
                final Intent in = new Intent(Intent.ACTION_VIEW, geoUri);
                if (mSheetDialog == null) {
                    mResolveInfoList = CommonUtils.queryIntentActivities(getNotNullActivity(), in);
                    // Returning here leaves mSheetDialog null, so the next click queries the
                    // installed apps again.
                    if (mResolveInfoList.size() == 0) {
                        toast("您还没有安装任何地图软件");
                        return;
                    }
                    List<String> items = new ArrayList<>(mResolveInfoList.size());
                    for (ResolveInfo info : mResolveInfoList) {
                        // Labels are added in the same order as mResolveInfoList, which keeps
                        // sheet positions and list entries aligned.
                        items.add(CommonUtils.getAppLabel(getNotNullActivity(), info.activityInfo.packageName));
                    }
                    mSheetDialog = new IosStyleSheetDialog(items, "导航", new IosStyleSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int position) {

                            // The listener treats the sheet position as one more than the list
                            // index; a position past the end of the list is ignored.
                            int index = position - 1;
                            if (index >= mResolveInfoList.size()) {
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW, geoUri);
                            // The chosen entry's packageName is used as the target package.
                            intent.setPackage(mResolveInfoList.get(index).activityInfo.packageName);
                            intent.addCategory("android.intent.category.DEFAULT");
                            startActivity(intent);
                        }
                    });
                    mSheetDialog.show();
                } else {
                    mSheetDialog.show();
                }
            }
        });
    }

    private void initData() {
        if (getArguments() != null) {
            String latitude = getArguments().getString(LATITUDE);
            String longitude = getArguments().getString(LONGITUDE);
            String addressName = getArguments().getString(ADDRESS_NAME);

            // The title is set before the coordinates are checked, so the place name still shows
            // when coordinates are missing or malformed.
            if (!TextUtils.isEmpty(addressName)) titleBar.setTitleName(addressName);
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                alertWarn("地址坐标不全！");
                return;
            }
            LatLng ll = null;
            try {
                // Text that is not a number makes parseDouble throw; this is reported as a
                // coordinate error and the map is left without a marker.
                ll = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            } catch (NumberFormatException e) {
                alertWarn("地址坐标错误！");
                return;
            }
            addOverlay(ll);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //activity 恢复时同时恢复地图的绘制
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //activity 暂停时同时暂停地图的绘制
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //activity 销毁时同时销毁地图控件
        mapView.onDestroy();
    }
}
