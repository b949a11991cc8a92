/*
 * Shows a Baidu map in one of two modes, chosen by the launching intent. If the intent has a
 * string array under "markersKey", each entry is parsed into a marker position and title, the
 * markers are drawn, and the camera moves to the first one. Otherwise four string extras give
 * start and end coordinates for a walking route search, and the first route line found is drawn
 * with custom start and end pins. A location client starts before the layout is set and keeps
 * writing the device position into lon and lat. onResume, onPause and onDestroy pass the map
 * view's lifecycle on, and onDestroy also releases the location client and the route search.
 */
package com.solrifen.mampshell;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import com.solrifen.mampshell.WalkingRouteOverlay;

public class BaiduMapActivity extends BaseActivity implements
        OnGetRoutePlanResultListener {
    private ImageView back;
    private BaiduMap mBaiduMap;
    private MapView mapView;
    LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    public RoutePlanSearch mSearch = null;
    /**
     * These are parallel arrays indexed by marker and sized to the intent array. A skipped null
     * entry stays at 0.0, 0.0 with a null title.
     */
    double[] lonArr = new double[0];
    double[] latArr = new double[0];
    String[] markTitleArr = new String[0];
    /**
     * Field initializers run before onCreate, so this value is already set when initMap passes it
     * to setScanSpan.
     */
    int updateLocationTime = 60000;// 定位间隔（毫秒）
    double lon = 0, lat = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initMap only needs the activity as its context, so it runs here, ahead of super.onCreate
        // and the layout.
        initMap();
        super.onCreate(savedInstanceState);
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.baidu_map_main);
        back = (ImageView) findViewById(R.id.back_map);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This must follow setContentView, because it looks up the map view. It must also come
        // before the branch below, which uses mBaiduMap and mSearch.
        initBaiduMapView();

        // Each entry is "lon:lat:title". For example, "116.4:39.9:Gate" gives lon 116.4, lat 39.9
        // and title "Gate". "116.4:39.9" gives an empty title, and "116.4" also sets lat to 0.0.
        // Any fields after the third are ignored.
        String[] locationArr = getIntent().getStringArrayExtra("markersKey");
        if (locationArr != null) {
            lonArr = new double[locationArr.length];
            latArr = new double[locationArr.length];
            markTitleArr = new String[locationArr.length];
            for (int i = 0, index = locationArr.length; i < index; i++)
            {
                if (locationArr[i] == null) {
                    continue;
                }
                // String.split drops trailing empty strings, so ":" splits into zero parts. No
                // branch matches, and that slot keeps 0.0, 0.0 with a null title.
                String[] locations = locationArr[i].split(":");
                if (locations.length == 1) {
                    lonArr[i] = parseLocation(locations[0]);
                    latArr[i] = parseLocation("0.0");
                    markTitleArr[i] = "";
                }else if (locations.length == 2){
                    lonArr[i] = parseLocation(locations[0]);
                    latArr[i] = parseLocation(locations[1]);
                    markTitleArr[i] = "";
                }else if (locations.length >= 3){
                    lonArr[i] = parseLocation(locations[0]);
                    latArr[i] = parseLocation(locations[1]);
                    markTitleArr[i] = locations[2];
                }
            }
            drawImg();
        } else {
            // A missing extra gives 0.0, and so does an unparsable one, through parseLocation.
            // walkingRoute takes the stop point before the start point.
            double stopLat = (getIntent().getStringExtra("toLatKey") == null ? 0.0
                    : parseLocation(getIntent().getStringExtra("toLatKey")));
            double stopLon = (getIntent().getStringExtra("toLonKey") == null ? 0.0
                    : parseLocation(getIntent().getStringExtra("toLonKey")));
            double startLat = (getIntent().getStringExtra("fromLatKey") == null ? 0.0
                    : parseLocation(getIntent().getStringExtra("fromLatKey")));
            double startLon = (getIntent().getStringExtra("fromLonKey") == null ? 0.0
                    : parseLocation(getIntent().getStringExtra("fromLonKey")));
            walkingRoute(stopLat, stopLon, startLat, startLon);
        }

    }

    /**
     * Returns 0.0 for any string that Double.parseDouble rejects, and also for null, whose
     * NullPointerException is caught here too. For example, "abc" gives 0.0 and "39.9" gives 39.9.
     */
    private double parseLocation(String lat) {
        double d = 0.0;
        try {
            d = Double.parseDouble(lat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    private void initMap() {
        // 声明LocationClient类
        mLocClient = new LocationClient(this);
        // 注册监听函数
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // With updateLocationTime at 60000, the client asks for a new fix once a minute.
        option.setScanSpan(updateLocationTime);

        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private void initBaiduMapView() {
        mapView = (MapView) findViewById(R.id.baidu_mapView);
        mBaiduMap = mapView.getMap();
        // Zoom level 12 is only the starting view. drawImg and the route overlay move the camera
        // again later.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12.0f);
        mBaiduMap.setMapStatus(msu);
        mSearch = RoutePlanSearch.newInstance();
        // Route search results come back asynchronously to this activity's
        // OnGetRoutePlanResultListener methods.
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * getContentViewId returns 0 and the other base-class hooks below are empty, because onCreate
     * sets the layout and views itself.
     */
    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @Override
    public BaseFragment createFragment(int index, boolean isReuse) {
        return null;
    }

    @Override
    public void executePageLogic() {

    }

    /**
     * Adds one marker using the given drawable resource as its icon and memo as its title.
     */
    private void drawOverlayItem(LatLng lonLat, int icon, String memo) {
        BitmapDescriptor image = BitmapDescriptorFactory.fromResource(icon);
        MarkerOptions options = new MarkerOptions().position(lonLat)
                .icon(image).title(memo);
        mBaiduMap.addOverlay(options);
    }

    private void getPoints(LatLng alon, LatLng blon, int icon) {
        drawLine(alon, blon, icon);
    }

    /**
     * Adds a straight two-point polyline of width 3 in ARGB color 0xAAFF0000, which is red with
     * alpha 0xAA.
     */
    private void drawLine(LatLng alon, LatLng blon, int icon) {
        List<LatLng> polylines = new ArrayList<LatLng>();
        polylines.add(alon);
        polylines.add(blon);

        OverlayOptions ooPolyline = new PolylineOptions().width(3)
                .color(0xAAFF0000).points(polylines);
        mBaiduMap.addOverlay(ooPolyline);
    }

    private void drawLines(LatLng alon, LatLng blon, int icon) {
        getPoints(alon, blon, icon);
    }

    /**
     * Animates the camera to the point at zoom level 17. It does nothing if the map view has not
     * been set up.
     */
    private void getMyLocation(final double lat, final double lon) {
        if (mapView == null) {
            return;
        }
        LatLng ll = new LatLng(lat, lon);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, 17));
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * Runs once per scan interval and only records the coordinates.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            lon = location.getLongitude();
            lat = location.getLatitude();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    public void onPause() {
        // The map view is paused before the activity's own onPause.
        if (mapView != null)
            mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // mSearch and mapView are both assigned in onCreate through initBaiduMapView, so they are
        // used here without null checks.
        mSearch.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    private void drawImg() {
        // LatLng takes latitude first, so the arrays are passed in the reverse of the "lon:lat"
        // input order. The camera centres on index 0 only when there is at least one marker.
        int length = lonArr.length;
        for (int i = 0; i < length; i++) {
            drawOverlayItem(new LatLng(latArr[i], lonArr[i]),
                    R.drawable.map_icon3, markTitleArr[i]);
        }
        if (length > 0) {
            getMyLocation(latArr[0], lonArr[0]);
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // A null result or any error code shows a short "no result" toast and stops here.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Shows the first route line with the custom pins, makes the overlay handle marker
            // taps, and zooms the camera to fit the whole route.
            MyWalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    /**
     * The other route types are never searched, so these callbacks have nothing to do.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult arg0) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult arg0) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult arg0) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult arg0) {

    }

    /**
     * Wraps both coordinates in plan nodes and starts an asynchronous walking search. The result
     * arrives in onGetWalkingRouteResult.
     */
    private void walkingRoute(double stopLat, double stopLon, double startLat,
                              double startLon) {
        LatLng lStart = new LatLng(startLat, startLon);
        LatLng lStop = new LatLng(stopLat, stopLon);
        PlanNode stNode = PlanNode.withLocation(lStart);
        PlanNode enNode = PlanNode.withLocation(lStop);
        mSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(
                enNode));
    }

    /**
     * Changes only the start and end marker icons of the walking route overlay.
     */
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.pin_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.pin_end);
        }
    }

}
