/*
 * Shows a map before a task run and decides when the run may begin. The task passed through
 * start() gives either checkpoints (path type 1), whose first point may mark a start area with a
 * radius, or a route id (path type 2) whose track is fetched and drawn. Location fixes from
 * HYLocationUtil arrive in onLocationChanged: the first fix centers the map and starts the
 * drawing, and each fix checks whether the user has entered the start area, which turns the run
 * button green and records the start point. The run button then opens HYRunCountDownActivity
 * directly, or first takes a camera photo that comes back through onActivityResult. Task
 * coordinates are WGS84 and are converted to GCJ-02 before they are placed on the AMap map.
 */
package com.solvelor.hyrun.ui.run.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.taltevan.motion.runcore.HYMotionManager;
import com.taltevan.motion.runcore.SportMediaPlayerManger;
import com.taltevan.motion.runcore.model.SimpleCoodinates;
import com.taltevan.motion.runcore.utils.EvilTransform;
import com.taltevan.motion.runcore.utils.SystemUtils;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYPathPoint;
import com.solvelor.hyrun.entity.HYRunPathEntity;
import com.solvelor.hyrun.entity.HYRunRouteEntity;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.entity.HYRunWalkResultEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.listener.HYRunPermissionListener;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYImageUtils;
import com.solvelor.hyrun.tools.HYLocationUtil;
import com.solvelor.hyrun.tools.HYMapDistance;
import com.solvelor.hyrun.tools.HYRunJsonUtil;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.tools.recyclerviewpager.HYRecyclerViewPager;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.main.adapter.HYRunTaskAdapter;
import com.solvelor.hyrun.ui.set.activity.HYRunSetActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AMapLocationListener so that HYLocationUtil.startLocation(this) delivers fixes to
 * onLocationChanged.
 */
public class HYRunReadyActivity extends HYRunBaseActivity implements View.OnClickListener, AMapLocationListener {

    private MapView mvMap;
    private ImageView ivLocation;
    private RelativeLayout rlRunBtn;
    private TextView tvRunBtn;
    private ImageView ivSet;
    private View viewLine;
    private HYRecyclerViewPager rvList;
    /**
     * Gates the run button. It is set true in setTaskView when there is no start area, or in
     * onLocationChanged once the user is inside it, and nothing sets it back to false.
     */
    private boolean canGo = false;
    private AMap aMap;
    /**
     * Stays null until the first fix arrives; onLocationChanged uses that null to recognise the
     * first fix.
     */
    private AMapLocation nowLocation;
    private LatLng startLatlng;
    /**
     * Radius of the start area, taken from the start point. It is compared with
     * HYMapDistance.getDistance and also used as the radius of the drawn circle.
     */
    private int rad;
    /**
     * Checkpoints left after the start point is removed, still in WGS84; drawPass converts them
     * each time it runs.
     */
    private List<HYPathPoint> passLatlng;
    /**
     * Route track for path type 2, filled by getRoute and handed to the countdown screen; it stays
     * null for other tasks.
     */
    private ArrayList<HYRunPathEntity> runPathList;

    private ImageView ivAction;
    private SportMediaPlayerManger playerManger;
    private HYRunTaskDetailEntity taskDetailEntity;
    /**
     * One-item list holding the current task, shown by the horizontal task adapter.
     */
    private List<HYRunTaskDetailEntity> list = new ArrayList<>();
    private HYRunTaskAdapter taskAdapter;

    private long nowTime;

    /**
     * True from onCreate until the first onResume, so that first resume does not ask for
     * permissions a second time after initData has already asked.
     */
    private boolean isFirst = false;

    /**
     * WGS84 fix recorded when the user first enters the start area; it stays null when the task
     * has no start area.
     */
    private HYRunPathEntity startPoint;

    /**
     * Stores the task and nowTime under the keys "task" and "nowTime", which onCreate reads back.
     */
    public static void start(Context context, HYRunTaskDetailEntity taskDetailEntity, long nowTime) {
        Intent intent = new Intent(context, HYRunReadyActivity.class);
        intent.putExtra("task", taskDetailEntity);
        intent.putExtra("nowTime", nowTime);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_ready);
        initStatusBar(R.id.top_view);
        // Depends on the extras written by start(); getExtras() returns null for an intent that
        // carries no extras.
        taskDetailEntity = getIntent().getExtras().getParcelable("task");
        nowTime = getIntent().getExtras().getLong("nowTime");
        list.add(taskDetailEntity);
        isFirst = true;
        // initView must run before initData, because setTaskView and setMapView use the views it
        // looks up.
        initView();
        initData();
        mvMap.onCreate(savedInstanceState);
    }

    private void initData() {
        initBackTitle("任务跑");

        // Location only starts if permission is granted. Without it no fix arrives, and a task
        // that has a start area keeps its button grey.
        requestLocationPermissions(new HYRunPermissionListener() {
            @Override
            public void onPermissionsResult(boolean isGrantedStorage) {
                if (isGrantedStorage) {
                    HYLocationUtil.getInstance(mContext).startLocation(HYRunReadyActivity.this);
                }
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        taskAdapter = new HYRunTaskAdapter(this, list);
        taskAdapter.setType(1);
        taskAdapter.setStartTime(nowTime);
        taskAdapter.setListener(new HYRunTaskAdapter.onItemClickListener() {
            @Override
            public void onItemClock(int position) {

            }
        });
        rvList.setAdapter(taskAdapter);

        setTaskView();

        setMapView();
    }

    private void initView() {
        mvMap = findViewById(R.id.mv_map);
        ivLocation = findViewById(R.id.iv_location);
        tvRunBtn = findViewById(R.id.tv_run_btn);
        rlRunBtn = findViewById(R.id.rl_run_btn);
        ivSet = findViewById(R.id.iv_set);
        viewLine = findViewById(R.id.view_line);
        rvList = findViewById(R.id.rv_list);

        ivLocation.setOnClickListener(this);
        ivSet.setOnClickListener(this);
        rlRunBtn.setOnClickListener(this);
    }

    private void setTaskView() {
        // For path type 1 the checkpoints come as a JSON string of HYPathPoint; an empty string or
        // an empty list leaves both the start area and the checkpoints unset.
        if (taskDetailEntity.getPathType() == 1) {
            if (!TextUtils.isEmpty(taskDetailEntity.getPathPoints())) {
                List<HYPathPoint> list = HYRunJsonUtil.jsonToList(taskDetailEntity.getPathPoints(), HYPathPoint.class);
                if (list != null && list.size() > 0) {
                    HYPathPoint startPoint = list.get(0);
                    // Only a first point flagged as start becomes the start area and is removed
                    // from the list. Otherwise every point stays a checkpoint and there is no
                    // start gate.
                    if (startPoint.isStart()) {
                        list.remove(0);
                        // Task points are WGS84, while AMap draws and measures in GCJ-02, so the
                        // start area is converted once here.
                        SimpleCoodinates latlng = EvilTransform.wgs84ToGcj02(startPoint.getLat(), startPoint.getLon());
                        startLatlng = new LatLng(latlng.getLat(), latlng.getLon());
                        rad = startPoint.getRadius();
                    }
                    passLatlng = list;
                }
            }
        }else if (taskDetailEntity.getPathType() == 2){
            // The route loads asynchronously, and startLatlng stays null for type 2, so the check
            // below enables the button at once.
            getRoute();
        }

        // With no start area the user may start anywhere.
        if (startLatlng == null){
            canGo = true;
        }

        if (taskDetailEntity.isPhotoStart()) {
            tvRunBtn.setText("拍照打卡");
        }else {
            tvRunBtn.setText("开始跑步");
        }

        // Green background when the run can start, grey while the user still has to reach the
        // start area.
        if (canGo){
            rlRunBtn.setBackgroundResource(R.drawable.hy_round999_47c4b7);
        }else {
            rlRunBtn.setBackgroundResource(R.drawable.hy_round999_a1a9a8);
        }

    }

    private void getRoute(){
        showProgressDialog();
        HYRunHttpRequest.getRunPath(taskDetailEntity.getPathId(), new HYRunHttpCallback<HYRunRouteEntity>(this) {

            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunRouteEntity routeEntity) {
                // The dialog is dismissed both here and in onFinish, so it closes on success and
                // on failure alike.
                HYRunReadyActivity.this.dismissProgressDialog();
                if (routeEntity == null || TextUtils.isEmpty(routeEntity.getPath())){
                    return;
                }
                List<HYRunPathEntity> list = HYRunJsonUtil.jsonToList(routeEntity.getPath(), HYRunPathEntity.class);
                if (list == null || list.size() == 0){
                    return;
                }
                // The list is created lazily and the route is appended. drawRoute then uses
                // whatever nowLocation holds; if it is still null, the bounds cover only the
                // route.
                if (runPathList == null){
                    runPathList = new ArrayList<>();
                }
                runPathList.addAll(list);
                drawRoute();
            }

            @Override
            public void onFinish() {
                HYRunReadyActivity.this.dismissProgressDialog();
            }

        });
    }

    private void setMapView() {
        // Reuses the map that onLocationChanged and the drawing methods depend on; aMap stays null
        // only until this runs.
        if (aMap == null) {
            aMap = mvMap.getMap();
        }

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        // logo at the bottom center
        uiSettings.setLogoPosition(1);
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // The location dot refreshes every 2000 ms.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(com.taltevan.runcore.R.drawable.ic_location));
        myLocationStyle.radiusFillColor(Color.parseColor("#190093ff"));
        myLocationStyle.strokeColor(Color.TRANSPARENT);//设置圆形的边框颜色
        // locate and rotate the icon, without centering the map
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes restart location, because onPause stops it.
        if (!isFirst){
            requestPermissions(new HYRunPermissionListener() {
                @Override
                public void onPermissionsResult(boolean isGrantedStorage) {
                    if (isGrantedStorage) {
                        HYLocationUtil.getInstance(mContext).startLocation(HYRunReadyActivity.this);
                    }
                }
            });
        }
        isFirst = false;
        mvMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates stop whenever the activity leaves the foreground and restart in
        // onResume.
        HYLocationUtil.getInstance(mContext).closedLocation();
        mvMap.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvMap.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mvMap.onDestroy();
        HYLocationUtil.getInstance(HYRunReadyActivity.this).closedLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Runs only for the first fix: it centers the map at zoom 16 and draws the task overlays
        // once a position is known.
        if(nowLocation == null) {
            if (aMap != null) {
                CameraUpdate position = CameraUpdateFactory.newLatLngZoom(
                        new LatLng(location.getLatitude(), location.getLongitude()), 16.0f);
                aMap.moveCamera(position);
            }
            nowLocation = location;
            // Priority order: a loaded route first, then the walking path to the start area, which
            // also draws the checkpoints, and finally the checkpoints alone.
            if (runPathList != null && runPathList.size() > 0){
                drawRoute();
            }else if (startLatlng != null) {
                getGdWalk();
            }else if (passLatlng != null && passLatlng.size() > 0){
                drawPass();
            }
        }
        // Every fix, including the first, updates the current location before the start-area
        // check.
        nowLocation = location;
        // Once canGo is true this block is skipped, so the start point is recorded and the voice
        // cue plays at most once per activity instance. Both points are GCJ-02, so the distance
        // compares like with like.
        if (startLatlng != null && !canGo && HYMapDistance.getDistance(startLatlng.latitude, startLatlng.longitude ,nowLocation.getLatitude(), nowLocation.getLongitude()) <= rad){
            canGo = true;
            if (startPoint == null){
                // AMap fixes are GCJ-02; converting back to WGS84 keeps the start point in the
                // same system as the task data. The time is whole seconds, so 12345678 ms becomes
                // 12345.
                SimpleCoodinates simpleCoodinates = EvilTransform.gcj02ToWgs84(nowLocation.getLatitude(), nowLocation.getLongitude());
                startPoint = new HYRunPathEntity();
                startPoint.setLat(simpleCoodinates.getLat());
                startPoint.setLon(simpleCoodinates.getLon());
                startPoint.setA((int) nowLocation.getAltitude());
                startPoint.setS(0);
                startPoint.setT(System.currentTimeMillis() / 1000);
            }
            rlRunBtn.setBackgroundResource(R.drawable.hy_round999_47c4b7);
            // The start voice cue plays only when the motion settings enable voice.
            if(HYMotionManager.getInstance().getMotionSettings().getEnable_voice()){
                playerManger = new SportMediaPlayerManger(mContext);
                playerManger.gotoStart();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Proceeds only when HYTouchUtils.fastclick() returns true, which filters rapid repeated
        // taps.
        if(!HYTouchUtils.fastclick()){
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_set) {
            intent2Activity(HYRunSetActivity.class);
        } else if (id == R.id.iv_location) {
            // Re-centers on the latest fix at the same zoom 16 as the first fix; before any fix it
            // does nothing.
            if (aMap != null && nowLocation != null){
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(nowLocation.getLatitude(), nowLocation.getLongitude()), 16f);
                aMap.moveCamera(update);
            }
        } else if (id == R.id.rl_run_btn) {
            if (!canGo){
                showToast("请先到达任务跑步起点");
                return;
            }
            // Photo tasks open the camera first; the photo returns in onActivityResult, which then
            // calls jumpToCountDown with its uri.
            if(taskDetailEntity.isPhotoStart()){
                HYImageUtils.pickImageFromCamera((Activity) mContext);
            }else {
                jumpToCountDown(null);
            }
        }
    }

    /**
     * Requests a walking route from the current fix to the start area, then draws it with the
     * start marker, the circle, the checkpoints and dashed connectors. It does nothing until both
     * a fix and a start area exist.
     */
    public void getGdWalk(){

        if (nowLocation == null || startLatlng==null) return;

        // The request wants "longitude,latitude" order, the reverse of LatLng.
        String start = nowLocation.getLongitude()+","+nowLocation.getLatitude();
        String dest = startLatlng.longitude+","+startLatlng.latitude;

        showProgressDialog();

        HYRunHttpRequest.getGDWalk(start, dest, new HYRunHttpCallback<HYRunWalkResultEntity>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunWalkResultEntity routeEntity) {
                HYRunReadyActivity.this.dismissProgressDialog();

                // A missing route or missing paths ends the callback silently, so nothing is drawn
                // and the camera is not moved.
                if (routeEntity==null||routeEntity.getRoute()==null||routeEntity.getRoute().getPaths()==null){
                    return;
                }
                List<LatLng> gdPathList = new ArrayList<>();
                // The polylines of every step of every path are joined in order into one point
                // list; null steps and unparsable polylines are skipped.
                for (HYRunWalkResultEntity.RouteBean.PathsBean data :routeEntity.getRoute().getPaths()){
                    if (data.getSteps()==null){
                        continue;
                    }
                    for (HYRunWalkResultEntity.RouteBean.PathsBean.StepsBean step: data.getSteps()) {
                        if (step==null){
                            continue;
                        }
                        List<LatLng> list = getGdPaths(step.getPolyline());
                        if (list==null){
                            continue;
                        }
                        gdPathList.addAll(list);
                    }
                }
                if (gdPathList.size() == 0){
                    return;
                }
                // The walking route is drawn as one teal line.
                aMap.addPolyline(new PolylineOptions()
                        .addAll(gdPathList)
                        .color(Color.argb(255, 0, 207, 186)));

                aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 1)
                        .position(startLatlng)
                        .icon(BitmapDescriptorFactory.fromResource(com.taltevan.runcore.R.drawable.motion_start_point_ready))
                        .zIndex(20));
                // Shades the start area with the same radius that onLocationChanged checks.
                aMap.addCircle(new CircleOptions()
                        .center(startLatlng)
                        .radius(rad)
                        .fillColor(Color.parseColor("#26b526")).strokeColor(Color.TRANSPARENT).strokeWidth(0));

                // Adds the checkpoint markers and fits the camera around the current position, the
                // start and the checkpoints.
                drawPass();

                // A dashed grey line joins the current position to the first point of the walking
                // route, bridging any gap between the fix and the route's start.
                if (nowLocation != null){
                    LatLng nowLatlng = new LatLng(nowLocation.getLatitude(), nowLocation.getLongitude());
                    PolylineOptions polylineOptions = new PolylineOptions()
                            .add(gdPathList.get(0), nowLatlng)
                            .color(Color.argb(255, 124, 124, 124))
                            .zIndex(20)
                            .setDottedLine(true)
                            .width(HYDisplayUtils.dp2px(HYRunReadyActivity.this, 5.0f))
                            .geodesic(true);
                    aMap.addPolyline(polylineOptions);
                }
                // A second dashed line joins the last route point to the exact start point.
                if (startLatlng != null){
                    PolylineOptions polylineOptions = new PolylineOptions()
                            .add(gdPathList.get(gdPathList.size() - 1), startLatlng)
                            .color(Color.argb(255, 124, 124, 124))
                            .zIndex(20)
                            .setDottedLine(true)
                            .width(HYDisplayUtils.dp2px(HYRunReadyActivity.this, 5.0f))
                            .geodesic(true);
                    aMap.addPolyline(polylineOptions);
                }
            }

            @Override
            public void onFinish() {
                HYRunReadyActivity.this.dismissProgressDialog();
            }

        });
    }

    /**
     * Places a marker on each checkpoint and moves the camera to frame the current location, the
     * start area and all checkpoints.
     */
    private void drawPass(){
        // -361 lies outside every valid coordinate and marks "no point seen yet".
        double maxLat = -361;
        double maxLon = -361;
        double minLat = -361;
        double minLon = -361;

        if (nowLocation != null){
            minLat = nowLocation.getLatitude();
            maxLat = nowLocation.getLatitude();
            minLon = nowLocation.getLongitude();
            maxLon = nowLocation.getLongitude();
        }

        if (startLatlng != null){
            if (maxLon < startLatlng.longitude){
                maxLon = startLatlng.longitude;
            }
            if (minLon > startLatlng.longitude){
                minLon = startLatlng.longitude;
            }

            if (maxLat < startLatlng.latitude){
                maxLat = startLatlng.latitude;
            }
            if (minLat > startLatlng.latitude){
                minLat = startLatlng.latitude;
            }
        }

        if (passLatlng != null) {
            for (HYPathPoint hyPathPoint : passLatlng) {
                SimpleCoodinates latlng = EvilTransform.wgs84ToGcj02(hyPathPoint.getLat(), hyPathPoint.getLon());
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(com.taltevan.runcore.R.drawable.ic_pass_no);
                LatLng passAmapLatlng = new LatLng(latlng.getLat(), latlng.getLon());

                MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 1).zIndex(1);
                markerOptions.icon(descriptor).zIndex(20).position(passAmapLatlng);
                aMap.addMarker(markerOptions);


                if (maxLon < passAmapLatlng.longitude){
                    maxLon = passAmapLatlng.longitude;
                }
                if (minLon > passAmapLatlng.longitude){
                    minLon = passAmapLatlng.longitude;
                }

                if (maxLat < passAmapLatlng.latitude){
                    maxLat = passAmapLatlng.latitude;
                }
                if (minLat > passAmapLatlng.latitude){
                    minLat = passAmapLatlng.latitude;
                }
            }
        }
        // maxLon still below -360 means no location, start or checkpoint was collected, so the
        // camera stays where it is.
        if (maxLon < -360){
            return;
        }
        // The four corners of the collected box. For example, a fix at (30.00, 120.00) and a
        // checkpoint at (30.01, 120.02) give latitudes 30.00–30.01 and longitudes 120.00–120.02.
        SimpleCoodinates maxLonMaxLa = new SimpleCoodinates(maxLat, maxLon);
        SimpleCoodinates maxLoMinLa = new SimpleCoodinates(maxLat, minLon);
        SimpleCoodinates minLoMaxLa = new SimpleCoodinates(minLat, maxLon);
        SimpleCoodinates minLoMinLa = new SimpleCoodinates(minLat, minLon);

        LatLngBounds latlngBounds = new LatLngBounds.Builder()
                .include(new LatLng(maxLonMaxLa.getLat(), maxLonMaxLa.getLon()))
                .include(new LatLng(maxLoMinLa.getLat(), maxLoMinLa.getLon()))
                .include(new LatLng(minLoMaxLa.getLat(), minLoMaxLa.getLon()))
                .include(new LatLng(minLoMinLa.getLat(), minLoMinLa.getLon()))
                .build();

        // Fits the box with 80 dp of padding so markers at the edges stay visible.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, SystemUtils.dp2px(mContext, 80.0f)));
    }

    /**
     * Draws the fetched route as a grey line and frames it, together with the current location
     * when one exists.
     */
    private void drawRoute(){
        if (runPathList == null){
            return;
        }
        double maxLon = -361;
        double maxLat = -361;
        // Minimums start at 361 and maximums at -361, so the first point sets both.
        double minLon = 361;
        double minLat = 361;

        if (nowLocation != null){
            minLat = nowLocation.getLatitude();
            maxLat = nowLocation.getLatitude();
            minLon = nowLocation.getLongitude();
            maxLon = nowLocation.getLongitude();
        }

        List<LatLng> routeList = new ArrayList<>();
        for (HYRunPathEntity hyRunPathEntity : runPathList) {
            // Each route point is converted from WGS84 to GCJ-02 before it is drawn and added to
            // the bounds.
            SimpleCoodinates latlng = EvilTransform.wgs84ToGcj02(hyRunPathEntity.getLat(), hyRunPathEntity.getLon());
            LatLng passAmapLatlng = new LatLng(latlng.getLat(), latlng.getLon());
            routeList.add(passAmapLatlng);

            if (maxLon < passAmapLatlng.longitude){
                maxLon = passAmapLatlng.longitude;
            }
            if (minLon > passAmapLatlng.longitude){
                minLon = passAmapLatlng.longitude;
            }

            if (maxLat < passAmapLatlng.latitude){
                maxLat = passAmapLatlng.latitude;
            }
            if (minLat > passAmapLatlng.latitude){
                minLat = passAmapLatlng.latitude;
            }

        }
        aMap.addPolyline(new PolylineOptions()
                .addAll(routeList)
                .color(Color.argb(255, 160, 160, 160)));

        SimpleCoodinates maxLonMaxLa = new SimpleCoodinates(maxLat, maxLon);
        SimpleCoodinates maxLoMinLa = new SimpleCoodinates(maxLat, minLon);
        SimpleCoodinates minLoMaxLa = new SimpleCoodinates(minLat, maxLon);
        SimpleCoodinates minLoMinLa = new SimpleCoodinates(minLat, minLon);

        LatLngBounds latlngBounds = new LatLngBounds.Builder()
                .include(new LatLng(maxLonMaxLa.getLat(), maxLonMaxLa.getLon()))
                .include(new LatLng(maxLoMinLa.getLat(), maxLoMinLa.getLon()))
                .include(new LatLng(minLoMaxLa.getLat(), minLoMaxLa.getLon()))
                .include(new LatLng(minLoMinLa.getLat(), minLoMinLa.getLon()))
                .build();

        // Same 80 dp padding as drawPass.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, SystemUtils.dp2px(mContext, 80.0f)));
    }

    /**
     * Passes a fresh one-item task list, the photo uri (null without a photo), startPoint (null
     * without a start area), runPathList (null unless a route was loaded), the value 2 and nowTime
     * to the countdown screen.
     */
    private void jumpToCountDown(Uri pic) {
        ArrayList<HYRunTaskDetailEntity> list = new ArrayList<>();
        list.add(taskDetailEntity);
        HYRunCountDownActivity.start(mContext, list, pic, startPoint, runPathList,2, nowTime);
        // Finishes this screen so it is not left on the back stack once the countdown opens.
        finish();
    }

    /**
     * Parses a "lon,lat;lon,lat" polyline into LatLngs; "116.48,39.99;116.49,40.00" gives (39.99,
     * 116.48) and (40.00, 116.49). It returns null for empty input or input with no comma.
     */
    private List<LatLng> getGdPaths(String polyline){
        if (TextUtils.isEmpty(polyline) || !polyline.contains(",")){
            return null;
        }
        String[] split = polyline.split(";");
        if (split == null || split.length == 0){
            return null;
        }
        List<LatLng> result = new ArrayList<>();
        for (String pointStr : split) {
            // Segments without a comma, or that do not split into exactly two parts, are skipped;
            // a non-numeric part makes Double.parseDouble throw NumberFormatException.
            if (!pointStr.contains(",")){
                continue;
            }
            String[] pointArray = pointStr.split(",");
            if (pointArray != null && pointArray.length == 2) {
                // The polyline puts longitude first, so the indexes are swapped for LatLng.
                LatLng latLng = new LatLng(Double.parseDouble(pointArray[1]), Double.parseDouble(pointArray[0]));
                result.add(latLng);
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera result leaves the user on this screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // photo taken with the camera
            case HYImageUtils.REQUEST_CAMERA:
                // The photo's uri is read from HYImageUtils.imageUriFromCamera, since only the
                // request code is checked here.
                jumpToCountDown(HYImageUtils.imageUriFromCamera);
                break;
            default:
                break;
        }
    }


}
