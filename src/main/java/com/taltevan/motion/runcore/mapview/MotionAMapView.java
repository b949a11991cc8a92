/*
 * Wraps an AMap MapView in a RelativeLayout and draws tracks on it. It draws solid track segments
 * joined by dotted grey connectors, start and end markers with optional image markers, pass
 * markers, kilometre markers, a planned route, and a ground overlay that dims or covers the base
 * map. Live fixes arrive through addMotionPoint, which extends the newest segment and pushes the
 * position to the my-location layer through the LocationSource listener that AMap hands to
 * activate. Whole tracks are redrawn by drawMotionPath or drawMotionGradientPath, which clear the
 * map and rebuild the polylines and the start and end markers. They also leave polylines,
 * currentSegmentPoints and the bounding-box fields ready for later live points and
 * adjustMapViewRegion. Camera moves asked for before onMapLoaded wait in pendingCameraUpdate, and
 * the host must forward onCreate, onResume, onPause, onDestroy and onSaveInstanceState to the
 * inner MapView.
 */
package com.taltevan.motion.runcore.mapview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;
import com.taltevan.motion.runcore.model.SimpleCoodinates;
import com.taltevan.motion.runcore.utils.EvilTransform;
import com.taltevan.motion.runcore.utils.HYRunImageLoadUtil;
import com.taltevan.motion.runcore.utils.SystemUtils;
import com.taltevan.motion.runcore.view.HYRunImageViewActivity;
import com.taltevan.runcore.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoader;
import unnamed.ViewBitmapUtils;
import unnamed.ImageRequestOptions;

public class MotionAMapView extends RelativeLayout implements AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, LocationSource, MapContract.MotionMapView {

    /**
     * When true, points drawn by the live and track methods pass through
     * EvilTransform.wgs84ToGcj02 before reaching the map; drawRoutePath, fitBoundsToRoute and
     * adjustMapViewRegion call it whatever this flag holds, and fitBoundsToPassMarkers reads
     * marker positions that are already in map coordinates.
     */
    boolean convertToGcj02 = true;                  // 是否进行坐标系转换
    private Context context;

    MapView mapView;
    AMap aMap;

    /**
     * Bounding box of the raw, unconverted track coordinates, written by drawMotionPath and
     * drawMotionGradientPath; -361 lies outside every valid longitude, so while maxLongitude still
     * holds it adjustMapViewRegion reports that nothing has been drawn.
     */
    private double maxLongitude = -361.0;
    private double minLongitude = -361.0;
    private double maxLatitude = -361.0;
    private double minLatitude = -361.0;

    /**
     * Paths for the start and end image markers, set by setStarImagePoint and setEndImagePoint and
     * read when those markers are placed and when an image marker is clicked.
     */
    private String startImagePath;
    private String endImagePath;


    /**
     * The start marker is created hidden and shown on its first placement; the end marker is
     * replaced whenever it is null or hidden; both are set to null after aMap.clear() so they are
     * built again.
     */
    private Marker startMarker;
    private Marker endMarker;
    /**
     * Markers from the latest drawPassPath call, in map coordinates; while non-null, the first
     * live point frames these instead of the route.
     */
    private List<Marker> passMarkers;

    /**
     * Raw copy of the list given to drawRoutePath, used only by fitBoundsToRoute to frame the
     * camera.
     */
    private List<HYMotionPathPoint> routePoints;
    /**
     * Built lazily at the current location in onMapLoaded or hideMap, and dropped when a full
     * redraw clears the map.
     */
    private GroundOverlay dimOverlay;       // 变暗范围
    /**
     * Kept so the hidden state survives map loading and full redraws, which both apply hideMap
     * again when it is set.
     */
    private boolean mapHidden;


    /**
     * Supplied by AMap through activate; updateCurrentLocation feeds it converted fixes so the
     * my-location dot shows the positions this view is given.
     */
    private OnLocationChangedListener locationListener;

    /**
     * Raw, unconverted location; null until the first live point or full redraw, and
     * addMotionPoint reads that null as its first call.
     */
    private Location currentLocation; // 当前位置

    private int mapCenterYOffset = 0;


    /**
     * Solid track segments in draw order; addMotionPoint always extends the last entry, and an
     * empty list means the next live point starts a new track.
     */
    private List<Polyline> polylines = new ArrayList<>();
    /**
     * Points of the last solid segment, kept beside it because Polyline.setPoints replaces the
     * whole point list; drawMotionPath refills it from its last segment so live points continue
     * that line.
     */
    private ArrayList<LatLng> currentSegmentPoints = new ArrayList<>();

    /**
     * Track width in dp, turned into pixels by SystemUtils.dp2px at each use; the connectors in
     * drawDottedConnector use one dp less.
     */
    private int pathWidthDp = 5;

    /**
     * Hue bounds as fractions of the colour circle; speedToHue multiplies its result by 360, so
     * 0.3 and 0.04 become 108 and 14.4 degrees.
     */
    private static double hueHighRatio = 0.3;
    private static double hueLowRatio = 0.04;

    /**
     * Smoothed speed carried from one drawGradientSegment call to the next so colours continue
     * across segment breaks; reset to 0 at the start of each drawMotionGradientPath.
     */
    private double lastSpeed = 0.0d;

    /**
     * The dim overlay sits at z-index 10 and tracks and markers at 20, so tracks and markers draw
     * above the overlay whatever its transparency.
     */
    private static int overlayZIndex = 10;
    private static int pathZIndex = 20;


    private List<Marker> kmMarkers;                 // 公里标记

    MapContract.MapClickListener mapClickListener = null;

    /**
     * Camera update asked for by adjustMapViewRegion before the map loaded; onMapLoaded applies it
     * once and clears it.
     */
    private CameraUpdate pendingCameraUpdate = null;
    private LatLng pendingCenter = null;
    /**
     * Set in onMapLoaded; adjustMapViewRegion checks it to choose between moving now and
     * deferring.
     */
    private boolean mapLoaded = false;
    private boolean mapPending = false;
    /**
     * 0.7 while shown and 0 while hidden; onMapLoaded uses the current value when it first builds
     * the overlay.
     */
    private float overlayAlpha = 0.7f;  // 被遮罩层的透明度


    /**
     * Read only by addMotionPoint after the first fix; the first fix moves the camera whatever
     * this flag holds.
     */
    private boolean autoFollow = false;             // 自动跟随当前位置

    /**
     * Each constructor keeps the context for the Activity casts in updateCurrentLocation and calls
     * initView, so the map is set up as soon as the view is built.
     */
    public MotionAMapView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MotionAMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MotionAMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflates the layout into this view and finds the MapView before setupMap asks it for the
     * AMap; the MapView still needs onCreate forwarded from the host before it renders.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_motion_amapview, this);
        mapView = (MapView) findViewById(R.id.motion_amapview);
        setupMap();
    }

    /**
     * Must reach the inner MapView before the map can render; onStart, onStop and onLowMemory
     * forward nothing.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (mapView != null) {
            mapView.onCreate(bundle);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
    }

    /**
     * Lets the MapView store its own state in the host's bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (mapView != null) {
            mapView.onSaveInstanceState(bundle);
        }
    }

    /**
     * Runs once, since aMap stays non-null afterwards. Registering this view as the LocationSource
     * before enabling the my-location layer means AMap activates it, so the location layer
     * receives positions only from updateCurrentLocation.
     */
    private void setupMap() {
        if (aMap == null) {
            aMap = mapView.getMap();

            UiSettings settings = aMap.getUiSettings();
            // 移除缩放按钮
            settings.setZoomControlsEnabled(false);
            // 显示比例
            settings.setScaleControlsEnabled(true);

            // 设置定位监听
            aMap.setLocationSource(this);
            // 设置默认定位按钮是否显示
            settings.setMyLocationButtonEnabled(true);
            // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setMyLocationEnabled(true);
            // Starting zoom; moveMapToLocation later jumps to zoom 20.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

            aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Location dot style: the listed icon, a white stroke of width 0, and the same fill
            // colour drawPassPath uses for its accuracy circles.
            myLocationStyle.strokeColor(Color.WHITE);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location));
            myLocationStyle.radiusFillColor(Color.parseColor("#190093ff"));
            myLocationStyle.strokeWidth(0);
            myLocationStyle.myLocationType(5);
            aMap.setMyLocationStyle(myLocationStyle);


            aMap.setOnMapLoadedListener(this);
            aMap.setOnCameraChangeListener(this);
            // Image markers carry the title "start" or "end"; the plain start and end markers have
            // no title, so clicking them returns early. Any non-empty title other than "start"
            // opens the end image, and returning false leaves the map's default click handling in
            // place.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker marker) {
                    String tag = marker.getTitle();
                    if (TextUtils.isEmpty(tag)) {
                        return false;
                    }
                    if (tag.equals("start")) {
                        openImageActivity(startImagePath);
                    } else {
                        openImageActivity(endImagePath);
                    }
                    return false;
                }
            });

            afterSetup();
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (aMap == null)
            return;

        if (cameraPosition == null || cameraPosition.target == null) {
            return;
        }
    }

    /**
     * 地图加载完成后回调
     */
    @Override
    public void onMapLoaded() {
        // Set first so that adjustMapViewRegion moves the camera directly from now on.
        mapLoaded = true;
        // 应用待处理的地图移动指令
        if (pendingCameraUpdate != null) {
            // A pending update from adjustMapViewRegion takes precedence; only without one does
            // the camera centre on the current location.
            aMap.moveCamera(pendingCameraUpdate);
            pendingCameraUpdate = null;
        } else if (currentLocation != null) {
            // 若未定义待处理的地图移动指令，查看当前是否已定位到当前位置
            moveMapToLocation(currentLocation.getLatitude(), currentLocation.getLongitude());
            // Sends the stored raw location to the location layer again, since locationListener
            // may have been null when it first arrived.
            updateCurrentLocation(currentLocation);
        }


        if (dimOverlay == null) {
            // 初始化变暗范围
            Location location = currentLocation != null ? currentLocation : aMap.getMyLocation();
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                GroundOverlayOptions dimOptions = new GroundOverlayOptions()
                        .position(new LatLng(latitude, longitude), 10_000_000.0f, 10_000_000.0f)
                        .zIndex(overlayZIndex)
                        .image(
                                BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(
                                                getResources(),
                                                R.drawable.motion_mapview_dim_bg)));
                dimOverlay = aMap.addGroundOverlay(dimOptions);
                dimOverlay.setTransparency(overlayAlpha);
            }
        }

        // Applies the hidden state again now that the overlay may exist.
        if (mapHidden) {
            hideMap();
        }
    }

    private void openImageActivity(String path) {
        HYRunImageViewActivity.gotoActivity(getContext(), path);
    }

    /**
     * Adds a clickable marker showing the image at path above position, unless path is null or
     * empty. The context must be an Activity: the work runs on its UI thread and stops if it is
     * destroyed, a check made only on API 17 and up where isDestroyed exists. Each call adds a
     * further marker; only aMap.clear() in the full redraw methods removes them.
     */
    private void addImageMarker(final String path, final LatLng position, final String title) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ((Activity) (getContext())).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) (getContext())).isDestroyed()) {
                        return;
                    }
                }
                // Inflated without a parent and never attached; it is only drawn into a bitmap
                // later.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_map_image, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
                // The image is requested at 100 x 100 px; a failed load returns false and adds no
                // marker.
                ImageLoader.with(getContext())
                        .load(HYRunImageLoadUtil.generatePath(path, true))
                        .apply(new ImageRequestOptions().override(100, 100))
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return handleReady((Drawable) resource, model, target, dataSource, isFirstResource);
                            }

                            // Returning false lets the loader place the drawable into imageView;
                            // the 300 ms delay on the current looper then renders the view, with
                            // that image, into the marker bitmap.
                            public boolean handleReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // 延迟后将图片视图生成标记
                                Handler h = new Handler();
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap bitmap = ViewBitmapUtils.createBitmap(view);
                                        MarkerOptions markerOption;
                                        markerOption = new MarkerOptions();
                                        markerOption.position(position);
                                        // A vertical anchor of 1.3 puts the marker point below the
                                        // bitmap: for a bitmap 120 px tall, its bottom edge sits
                                        // 36 px above position.
                                        markerOption.anchor(0.5f, 1.3f);
                                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                                        Marker marker = aMap.addMarker(markerOption);
                                        // The snippet keeps the path, and the title is what the
                                        // click listener in setupMap checks.
                                        marker.setSnippet(path.toString());
                                        marker.setInfoWindowEnable(false);
                                        marker.setTitle(title);
                                        marker.setVisible(true);
                                    }
                                }, 300l);

                                return false;
                            }
                        })
                        .into(imageView);
            }
        });


    }

    // 设置定位随运动自动跟随
    @Override
    public void setAutoFollowLocation(Boolean flag) {
        // Unboxes flag, so a null Boolean throws NullPointerException.
        autoFollow = flag;
    }

    // 添加运动轨迹点
    @Override
    public void addMotionPoint(final HYMotionPathPoint point) {
        // Adds one live fix. On the first fix (no currentLocation yet) the camera frames the pass
        // markers, else the route, else centres on the fix; later fixes move it only when
        // autoFollow is set. When polylines is empty, the fix shows the start marker and gets
        // point_first forced to 1 on the caller's object, so it opens a segment.
        if (aMap == null) return;
        if (point == null) return;

        // Each point is handled in arrival order on the main thread, one at a time. Touches of the
        // location listener are also posted to the UI thread in updateCurrentLocation.
        Thread thread = new Thread() {
            public void run() {
                // Thread.run with no target Runnable does nothing; the object only serves as the
                // Runnable posted at the end.
                super.run();

                // 移动摄像头的位置到运动点的位置
                if (currentLocation == null) {
                    // 首次运动
                    if (passMarkers != null) {
                        // 显示所有的打点
                        fitBoundsToPassMarkers();
                    } else if (routePoints != null && routePoints.size() > 0) {
                        // 显示整个路线
                        fitBoundsToRoute();
                    } else {
                        moveMapToLocation(point.point_lat, point.point_lon);
                    }
                } else {
                    if (autoFollow) {
                        // 需要自动跟随
                        moveMapToLocation(point.point_lat, point.point_lon);
                    }
                }

                // Coordinates stay raw here; updateCurrentLocation converts its own copy.
                Location location = new Location(point.point_loc_provider);
                location.setLatitude(point.point_lat);
                location.setLongitude(point.point_lon);
                updateCurrentLocation(location); // 更新当前新位置

                if (polylines.size() <= 0) {
                    point.point_first = 1;
                    // 起始点需要绘制开始标志
                    showRunRideStartLocation(point.point_lat, point.point_lon);
                }

                // From here the point is in map coordinates when convertToGcj02 is set.
                SimpleCoodinates coodinates = new SimpleCoodinates(point.point_lat, point.point_lon);
                if (convertToGcj02) {
                    coodinates = EvilTransform.wgs84ToGcj02(point.point_lat, point.point_lon);
                }

                // A point with point_first 0 extends the last segment: it is appended to
                // currentSegmentPoints and the whole list is set again, so with 3 stored points a
                // fourth makes setPoints receive all 4.
                if (point.point_first == 0 && polylines.size() > 0) {
                    //一般点直接加入polyline的里面
                    int last = polylines.size() - 1;
                    Polyline polyline = polylines.get(last);
                    currentSegmentPoints.add(new LatLng(coodinates.latitude, coodinates.longitude));
                    polyline.setPoints(currentSegmentPoints);
                } else {
                    // 新分段的起点
                    LatLng point = new LatLng(coodinates.latitude, coodinates.longitude);
                    // A dotted grey line joins the last point of the previous segment to this new
                    // start, so the break between segments is drawn dashed.
                    if (polylines.size() > 0) {
                        List<LatLng> points = polylines.get(polylines.size() - 1).getPoints();
                        if (points.size() > 0) {
                            // 加入虚线路径
                            LatLng fromPoint = points.get(points.size() - 1);
                            PolylineOptions options = new PolylineOptions()
                                    .add(fromPoint, point)
                                    .color(Color.argb(255, 124, 124, 124))
                                    .zIndex(pathZIndex)
                                    .setDottedLine(true)
                                    .width(SystemUtils.dp2px(getContext(), pathWidthDp))
                                    .geodesic(true);

                            aMap.addPolyline(options).setGeodesic(true);
                        }
                    }


                    // 开启新的轨迹分段
                    PolylineOptions polylineOptions = new PolylineOptions()
                            .add(point)
                            .zIndex(pathZIndex)
                            .color(Color.argb(255, 252, 113, 29))
                            .width(SystemUtils.dp2px(getContext(), pathWidthDp))
                            .geodesic(true);

                    // Added to polylines and mirrored in currentSegmentPoints so the next ordinary
                    // point extends this segment.
                    Polyline polyline = aMap.addPolyline(polylineOptions);
                    polyline.setGeodesic(true);
                    currentSegmentPoints.clear();
                    currentSegmentPoints.add(point);
                    polylines.add(polyline);
                }
            }
        };
        new Handler(Looper.getMainLooper()).post(thread);
    }


    private void afterSetup() {

    }


    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // AMap calls this when the my-location layer starts; updateCurrentLocation then delivers
        // fixes to this listener.
        locationListener = onLocationChangedListener;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // After this, updateCurrentLocation still stores fixes but sends nothing.
        locationListener = null;
    }

    /**
     * 更新当前位置，并通知定位层
     */
    private void updateCurrentLocation(Location location) {
        // The raw location is stored first, so getMapCurrLocation and addMotionPoint see it even
        // when no listener is set. The copy sent to the listener is converted when convertToGcj02
        // is set and posted with runOnUiThread; any exception there, including a context that is
        // not an Activity, is swallowed.
        if (location == null)
            return;

        currentLocation = location;

        if (aMap == null || locationListener == null) {
            return;
        }
        final Location gcjLocation = new Location(location.getProvider());
        SimpleCoodinates coodinates = new SimpleCoodinates(location.getLatitude(), location.getLongitude());
        if (convertToGcj02) {
            coodinates = EvilTransform.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
        }
        gcjLocation.setLatitude(coodinates.getLat());
        gcjLocation.setLongitude(coodinates.getLon());
        try {
            ((Activity) (context)).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // locationListener is read again when the Runnable runs, because deactivate
                    // may have cleared it after posting.
                    if (locationListener != null && gcjLocation != null)
                        locationListener.onLocationChanged(gcjLocation);
                }
            });
        } catch (Exception e) {
        }

        this.currentLocation = location;
        this.currentLocation = location;
    }


    // 设置地图视野中心的y坐标偏移量
    @Override
    public void setMapCenterYOffset(int yOffset) {
        mapCenterYOffset = yOffset;
    }


    // 将地图中心点移动到定位处
    @Override
    public void moveMapToLocation(double latitude, double longitude) {
        // Converts the coordinate when convertToGcj02 is set, then jumps without animation to zoom
        // 20, replacing the current zoom.
        if (aMap == null) return;

        SimpleCoodinates coodinates = new SimpleCoodinates(latitude, longitude);
        if (convertToGcj02) {
            coodinates = EvilTransform.wgs84ToGcj02(latitude, longitude);
        }
        LatLng latLng = new LatLng(coodinates.getLat(), coodinates.getLon());
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
    }


    // 将地图视点区域放到可容纳所有打点区域即可
    private void fitBoundsToPassMarkers() {
        // Builds the bounding box of the pass markers. -361 marks an unset bound, so the first
        // marker seeds all four and later markers widen them; markers at (30.1, 120.2) and (30.3,
        // 120.0) give latitudes 30.1 to 30.3 and longitudes 120.0 to 120.2. An empty list keeps
        // the sentinel, and the camera stays put.
        if (passMarkers == null)
            return;

        // 设置新的变换参数
        double tmp_max_longitude = -361.0f;
        double tmp_min_longitude = -361.0f;

        double tmp_max_latitude = -361.0f;
        double tmp_min_latitude = -361.0f;

        for (Marker marker : passMarkers) {
            SimpleCoodinates coodinates = new SimpleCoodinates(marker.getPosition().latitude, marker.getPosition().longitude);
            if (tmp_max_longitude > 360.0f || tmp_max_longitude < -360.0f)
                tmp_max_longitude = coodinates.longitude;
            if (tmp_min_longitude > 360.0f || tmp_min_longitude < -360.0f)
                tmp_min_longitude = coodinates.longitude;
            if (tmp_max_latitude > 360.0f || tmp_max_latitude < -360.0f)
                tmp_max_latitude = coodinates.latitude;
            if (tmp_min_latitude > 360.0f || tmp_min_latitude < -360.0f)
                tmp_min_latitude = coodinates.latitude;
            if (tmp_max_longitude < coodinates.longitude)
                tmp_max_longitude = coodinates.longitude;
            if (tmp_min_longitude > coodinates.longitude)
                tmp_min_longitude = coodinates.longitude;
            if (tmp_max_latitude < coodinates.latitude)
                tmp_max_latitude = coodinates.latitude;
            if (tmp_min_latitude > coodinates.latitude)
                tmp_min_latitude = coodinates.latitude;
        }

        if (tmp_max_longitude >= -360.0d) {
            SimpleCoodinates coodinates_tr = new SimpleCoodinates(tmp_max_latitude, tmp_max_longitude);
            SimpleCoodinates coodinates_tl = new SimpleCoodinates(tmp_max_latitude, tmp_min_longitude);
            SimpleCoodinates coodinates_br = new SimpleCoodinates(tmp_min_latitude, tmp_max_longitude);
            SimpleCoodinates coodinates_bl = new SimpleCoodinates(tmp_min_latitude, tmp_min_longitude);

            //
            // Fit by bounds
            //
            LatLngBounds bounds = LatLngBounds.builder()
                    .include(new LatLng(coodinates_tr.getLat(), coodinates_tr.getLon()))
                    .include(new LatLng(coodinates_tl.getLat(), coodinates_tl.getLon()))
                    .include(new LatLng(coodinates_br.getLat(), coodinates_br.getLon()))
                    .include(new LatLng(coodinates_bl.getLat(), coodinates_bl.getLon())).build();
            // The padding of 50 dp keeps the outermost markers off the view edge.
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, SystemUtils.dp2px(mapView.getContext(), 50));
            aMap.moveCamera(update);
        }
    }

    // 将地图视点区域放到可容纳整个路线点即可
    private void fitBoundsToRoute() {
        // Same min-max scan as fitBoundsToPassMarkers, but over the raw route points, each
        // converted with wgs84ToGcj02 whatever convertToGcj02 holds.
        if (routePoints == null)
            return;

        // 设置新的变换参数
        double tmp_max_longitude = -361.0f;
        double tmp_min_longitude = -361.0f;

        double tmp_max_latitude = -361.0f;
        double tmp_min_latitude = -361.0f;

        for (HYMotionPathPoint pathPoint : routePoints) {
            SimpleCoodinates coodinates = EvilTransform.wgs84ToGcj02(pathPoint.point_lat, pathPoint.point_lon);
            if (tmp_max_longitude > 360.0f || tmp_max_longitude < -360.0f)
                tmp_max_longitude = coodinates.longitude;
            if (tmp_min_longitude > 360.0f || tmp_min_longitude < -360.0f)
                tmp_min_longitude = coodinates.longitude;
            if (tmp_max_latitude > 360.0f || tmp_max_latitude < -360.0f)
                tmp_max_latitude = coodinates.latitude;
            if (tmp_min_latitude > 360.0f || tmp_min_latitude < -360.0f)
                tmp_min_latitude = coodinates.latitude;
            if (tmp_max_longitude < coodinates.longitude)
                tmp_max_longitude = coodinates.longitude;
            if (tmp_min_longitude > coodinates.longitude)
                tmp_min_longitude = coodinates.longitude;
            if (tmp_max_latitude < coodinates.latitude)
                tmp_max_latitude = coodinates.latitude;
            if (tmp_min_latitude > coodinates.latitude)
                tmp_min_latitude = coodinates.latitude;
        }

        if (tmp_max_longitude >= -360.0d) {
            SimpleCoodinates coodinates_tr = new SimpleCoodinates(tmp_max_latitude, tmp_max_longitude);
            SimpleCoodinates coodinates_tl = new SimpleCoodinates(tmp_max_latitude, tmp_min_longitude);
            SimpleCoodinates coodinates_br = new SimpleCoodinates(tmp_min_latitude, tmp_max_longitude);
            SimpleCoodinates coodinates_bl = new SimpleCoodinates(tmp_min_latitude, tmp_min_longitude);

            //
            // Fit by bounds
            //
            LatLngBounds bounds = LatLngBounds.builder()
                    .include(new LatLng(coodinates_tr.getLat(), coodinates_tr.getLon()))
                    .include(new LatLng(coodinates_tl.getLat(), coodinates_tl.getLon()))
                    .include(new LatLng(coodinates_br.getLat(), coodinates_br.getLon()))
                    .include(new LatLng(coodinates_bl.getLat(), coodinates_bl.getLon())).build();
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, SystemUtils.dp2px(mapView.getContext(), 50));
            aMap.moveCamera(update);
        }
    }

    // 获取当前位置
    @Override
    public Location getMapCurrLocation() {
        // Raw coordinates, or null before any fix or redraw.
        return currentLocation;
    }


    /**
     * 显示运行的开始标志
     */
    @Override
    public void showRunRideStartLocation(double latitude, double longitude) {
        // The marker is created once, hidden, then positioned and shown; once visible, later calls
        // return at once, so only the first placement after a redraw counts. The image marker is
        // added only when startImagePath is set.
        if (startMarker == null) {
            startMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.motion_start_point))
                    .zIndex(pathZIndex));
            startMarker.setVisible(false);
        }
        if (startMarker == null || startMarker.isVisible()) {
            return;
        }

        SimpleCoodinates coodinates = new SimpleCoodinates(latitude, longitude);
        if (convertToGcj02) {
            coodinates = EvilTransform.wgs84ToGcj02(latitude, longitude);
        }
        LatLng point = new LatLng(coodinates.getLat(), coodinates.getLon());
        startMarker.setPosition(point);
        startMarker.setVisible(true);
        addImageMarker(startImagePath, point, "start");
    }


    /**
     * 显示运行的结束标识
     */
    @Override
    public void showRunRideStopLocation(double latitude, double longitude) {
        // If an end marker is already visible the call does nothing; otherwise a new marker is
        // added and placed, so the end is placed once until a redraw sets endMarker to null.
        if (endMarker == null || !endMarker.isVisible()) {
            endMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.motion_end_point))
                    .zIndex(pathZIndex));
        } else {
            return;
        }

        if (endMarker == null) return;

        endMarker.setVisible(false);
        SimpleCoodinates coodinates = new SimpleCoodinates(latitude, longitude);
        if (convertToGcj02) {
            coodinates = EvilTransform.wgs84ToGcj02(latitude, longitude);
        }
        LatLng point = new LatLng(coodinates.getLat(), coodinates.getLon());
        endMarker.setPosition(point);
        endMarker.setVisible(true);
        addImageMarker(endImagePath, point, "end");
    }

    @Override
    public void setStarImagePoint(String path) {
        // Stores the path and, if a start marker exists, adds the image there at once; otherwise
        // the image appears when the start marker is first placed. Calling it again adds a further
        // image marker.
        startImagePath = path;
        if (startMarker != null) {
            addImageMarker(startImagePath, startMarker.getPosition(), "start");
        }
    }

    @Override
    public void setEndImagePoint(String path) {
        // Works as setStarImagePoint does, for the end marker and endImagePath.
        endImagePath = path;
        if (endMarker != null) {
            addImageMarker(endImagePath, endMarker.getPosition(), "end");
        }
    }

    // 绘制打点路线
    @Override
    public void drawPassPath(Map<HYMotionPathPoint, Boolean> passPoints) {
        // Whether markers already exist decides the first pass: a later call removes the old
        // markers and draws new ones, but adds accuracy circles and frames the camera only on the
        // first pass.
        boolean isFirstPass = false;    // 是否首次绘制

        // 清除已有的打点标记
        if (passMarkers != null && passMarkers.size() > 0) {
            for (Marker marker : passMarkers) {
                marker.remove();
            }
            passMarkers.clear();

            isFirstPass = false;
        } else {
            if (aMap == null) {
                return;
            }
            if (passPoints == null || passPoints.size() == 0) {
                return;
            }

            isFirstPass = true;
        }

        if (aMap == null) {
            return;
        }
        if (passPoints == null || passPoints.size() == 0) {
            return;
        }

        // 绘制打点路线
        for (Map.Entry<HYMotionPathPoint, Boolean> entry : passPoints.entrySet()) {
            SimpleCoodinates coodinates = new SimpleCoodinates(entry.getKey().point_lat, entry.getKey().point_lon);
            if (convertToGcj02) {
                coodinates = EvilTransform.wgs84ToGcj02(entry.getKey().point_lat, entry.getKey().point_lon);
            }

            // The map value picks the icon: true shows the done icon, false the not-done one.
            BitmapDescriptor descriptor;
            if (entry == null) {
                descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_pass_no);
            } else if (entry.getValue()) {
                descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_pass_done);
            } else {
                descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_pass_no);
            }
            Marker marker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 1)
                            .zIndex(1)
                            .icon(descriptor)
                            .zIndex(pathZIndex)
                            .position(new LatLng(coodinates.getLat(), coodinates.getLon()))
            );

            // The circle radius is the point's location accuracy; circles are not kept in
            // passMarkers, so the removal at the top of a later call does not touch them.
            if (isFirstPass) {
                // 首次绘制绘制半径
                aMap.addCircle(new CircleOptions().center(new LatLng(coodinates.getLat(), coodinates.getLon()))
                        .radius(entry.getKey().point_loc_accuracy)
                        .fillColor(Color.parseColor("#190093ff"))
                        .strokeColor(0)
                        .strokeWidth(0));
            }

            if (passMarkers == null)
                passMarkers = new ArrayList<>();

            passMarkers.add(marker);
        }

        if (isFirstPass) {
            // 调整地图显示到所有点位
            fitBoundsToPassMarkers();
        }
    }

    @Override
    public void drawRoutePath(List<HYMotionPathPoint> points) {
        // Copies points into routePoints for fitBoundsToRoute, always converting with
        // wgs84ToGcj02, and draws them as one grey polyline at default width and z-index. That
        // polyline is not added to polylines, so a following live point still opens its own
        // segment.
        if (points == null) return;
        if (aMap == null) return;

        if (points == null || points.size() == 0) {
            return;
        }

        routePoints = new ArrayList<>();
        List<LatLng> latLngs = new ArrayList<>();
        for (HYMotionPathPoint point : points) {
            routePoints.add(point);
            SimpleCoodinates coodinates = EvilTransform.wgs84ToGcj02(point.point_lat, point.point_lon);
            latLngs.add(new LatLng(coodinates.getLat(), coodinates.getLon()));
        }

        aMap.addPolyline(new PolylineOptions().addAll(latLngs).color(Color.argb(255, 160, 160, 160)));


        fitBoundsToRoute();

    }

    // 绘制运动轨迹
    @Override
    public void drawMotionPath(List<HYMotionPathPoint> pathPoints, boolean mode, boolean doNotMove) {
        // Full redraw of a recorded track. The first point is forced to start a segment; each
        // point with point_first above 0 commits the segment built so far and opens a new one, and
        // from the second segment on, a dotted grey line joins the previous point to it. The raw
        // coordinates also widen the bound fields, seeded from the first point.
        if (aMap == null) return;

        if (pathPoints == null || pathPoints.size() < 1) {
            return;
        }
        // clear() removes every map object, including the dim overlay and start and end markers.
        // That is why those references are reset so they get rebuilt.
        aMap.clear();
        dimOverlay = null;
        if (polylines != null) {
            polylines.clear();
        }
        startMarker = null;
        endMarker = null;

        // 开始点
        HYMotionPathPoint startPathPoint = pathPoints.get(0);

        Location location = new Location(startPathPoint.point_loc_provider);
        location.setLatitude(startPathPoint.point_lat);
        location.setLongitude(startPathPoint.point_lon);

        // Set unconditionally, so the next addMotionPoint call treats its fix as a continuation,
        // not a first fix.
        currentLocation = location;
        maxLongitude = startPathPoint.point_lon;
        minLongitude = startPathPoint.point_lon;
        maxLatitude = startPathPoint.point_lat;
        minLatitude = startPathPoint.point_lat;

        showRunRideStartLocation(startPathPoint.point_lat, startPathPoint.point_lon);

        int firstCount = 0;             // 点数

        LatLng lastLatLng = null;
        PolylineOptions options = null;
        for (HYMotionPathPoint point : pathPoints) {
            if (firstCount == 0) {
                // Changes the caller's point, as addMotionPoint does.
                point.point_first = 1;
                firstCount++;
            }
            double longitude = point.point_lon;
            double latitude = point.point_lat;

            if (maxLongitude < longitude)
                maxLongitude = longitude;
            if (minLongitude > longitude)
                minLongitude = longitude;
            if (maxLatitude < latitude)
                maxLatitude = latitude;
            if (minLatitude > latitude)
                minLatitude = latitude;


            SimpleCoodinates coodinates = new SimpleCoodinates(point.point_lat, point.point_lon);
            if (convertToGcj02) {
                coodinates = EvilTransform.wgs84ToGcj02(point.point_lat, point.point_lon);
            }
            LatLng latLng = new LatLng(coodinates.latitude, coodinates.longitude);

            // Example: flags 1,0,0,1,0 give two segments of three and two points, with one dotted
            // line from the third point to the fourth.
            if (point.point_first <= 0) {
                // 一般点，加入当前路线
                if (options != null) {
                    options.add(latLng);
                }
            } else {
                // 开启一个新的路线，需要考虑是否加上虚线连接起始点至当前点
                if (options != null) {
                    Polyline polyline = aMap.addPolyline(options);
                    polylines.add(polyline);
                }
                // 点间连线路线
                options = new PolylineOptions()
                        .color(Color.argb(255, 252, 113, 29))
                        .zIndex(pathZIndex)
                        .width(SystemUtils.dp2px(getContext(), pathWidthDp))
                        .geodesic(true);
                aMap.addPolyline(options);

                options.add(latLng);


                if (lastLatLng != null) {
                    // 加入虚线路径
                    PolylineOptions options1 = new PolylineOptions()
                            .add(lastLatLng, latLng)
                            .color(Color.argb(255, 124, 124, 124))
                            .zIndex(pathZIndex)
                            .setDottedLine(true)
                            .width(SystemUtils.dp2px(getContext(), pathWidthDp))
                            .geodesic(true);
                    aMap.addPolyline(options1);
                }
            }
            lastLatLng = latLng;
        }

        // The last segment is committed after the loop and its points are copied into
        // currentSegmentPoints, keeping the pair in step for addMotionPoint.
        currentSegmentPoints.clear();
        if (options != null) {
            currentSegmentPoints.addAll(options.getPoints());
            Polyline polyline = aMap.addPolyline(options);
            polylines.add(polyline);
        }

        HYMotionPathPoint endPathPoint = pathPoints.get(pathPoints.size() - 1);

        // 结束点
        Location mLocation = new Location(endPathPoint.point_loc_provider);
        mLocation.setLatitude(endPathPoint.point_lat);
        mLocation.setLongitude(endPathPoint.point_lon);

        // When doNotMove is set, the end marker is shown and the camera stays; otherwise the
        // camera jumps to the last point at zoom 20 and the location layer receives it.
        if (doNotMove) {
            // 结尾
            showRunRideStopLocation(endPathPoint.point_lat, endPathPoint.point_lon);
        } else {
            // 移动到轨迹最后，并更新当前位置
            moveMapToLocation(endPathPoint.point_lat, endPathPoint.point_lon);
            updateCurrentLocation(mLocation);
        }
        // Applies visibility again; after clear() displayMap has no overlay to change, while
        // hideMap builds a new one.
        if (mapHidden) {
            hideMap();
        } else {
            displayMap();
        }
    }

    //根据速度设置颜色（HSV变换）
    private int speedToHue(double currentSpeed, double maxSpeed, double minSpeed) {
        // Maps a speed to a fully saturated, full-brightness colour. Bounds that are not positive,
        // or where max is not above min, fall back to 6.0 and 0.3. At or above maxSpeed the hue is
        // hueHighRatio and at or below minSpeed hueLowRatio; between them it falls linearly from
        // hueHighRatio as speed rises, so with 6.0 and 0.3 a speed of 3.15 gives 0.3 - 2.85 x 0.26
        // / 5.7 = 0.17, or 61.2 degrees.
        if (maxSpeed <= 0 || minSpeed <= 0 || maxSpeed <= minSpeed) {
            maxSpeed = 6.00d;
            minSpeed = 0.3f;
        }

        double speed = currentSpeed > maxSpeed ? maxSpeed : currentSpeed;
        double hue = 0;
        if (speed >= maxSpeed) {
            hue = hueHighRatio;
        } else if (speed <= minSpeed) {
            hue = hueLowRatio;
        }else {
            double newMaxSpeed = maxSpeed - minSpeed;
            double newSpeed = speed - minSpeed;
            hue = hueHighRatio - newSpeed * (hueHighRatio - hueLowRatio) / newMaxSpeed;
        }
        return Color.HSVToColor(new float[]{(float) hue * 360.0f, 1, 1});
    }

    /**
     * Colour-sample budget for a whole track; drawMotionGradientPath subtracts the segment count
     * from it to get the sampling step.
     */
    private static int MAX_SEGMENT_COUNT = 150;


    // 绘制速度渐变轨迹点
    @Override
    public void drawMotionGradientPath(List<HYMotionPathPoint> pathPoints, boolean mode, double maxSpeed, double minSpeed) {
        // Full redraw coloured by speed. Clears the map and places start and end markers at the
        // first and last points. It then splits the track at each point with point_first above 0,
        // draws each piece as one gradient polyline, and joins the pieces with dotted connectors.
        // currentLocation is set only if it was null, and currentSegmentPoints is left as it was.
        if (aMap == null) return;

        if (pathPoints == null || pathPoints.size() < 1) {
            return;
        }
        aMap.clear();
        dimOverlay = null;
        if (polylines != null) {
            polylines.clear();
        }
        startMarker = null;

        // 开始点
        HYMotionPathPoint startPathPoint = pathPoints.get(0);

        Location location = new Location(startPathPoint.point_loc_provider);
        location.setLatitude(startPathPoint.point_lat);
        location.setLongitude(startPathPoint.point_lon);

        if (currentLocation == null) {
            currentLocation = location;
        }

        showRunRideStartLocation(startPathPoint.point_lat, startPathPoint.point_lon);

        endMarker = null;
        //结尾点展示
        HYMotionPathPoint endPathPoint = pathPoints.get(pathPoints.size() - 1);
        Location mLocation = new Location(endPathPoint.point_loc_provider);
        mLocation.setLatitude(endPathPoint.point_lat);
        mLocation.setLongitude(endPathPoint.point_lon);
        showRunRideStopLocation(mLocation.getLatitude(), mLocation.getLongitude());


        maxLongitude = startPathPoint.point_lon;
        minLongitude = startPathPoint.point_lon;
        maxLatitude = startPathPoint.point_lat;
        minLatitude = startPathPoint.point_lat;
        int len = pathPoints.size();


        // Step size: count segment starts, take 150 minus that, divide the point count by it, then
        // clamp to 4..20. For example, 1200 points with 2 starts gives 1200 / 148 = 8, 100 points
        // gives 0, raised to 4, and 149 or more starts leave at most 1, so the step is 20.
        int sectionCount = 0;
        for (int i = 0; i < len; i++) {
            HYMotionPathPoint point = pathPoints.get(i);
            if (point.point_first > 0) {
                sectionCount++;
            }
        }
        int needSegementCount = MAX_SEGMENT_COUNT - sectionCount;
        if (needSegementCount < 0) {
            needSegementCount = 0;
        }
        int forEachSegmentPointCount;
        if (needSegementCount > 1) {
            forEachSegmentPointCount = pathPoints.size() / needSegementCount;
        } else {
            forEachSegmentPointCount = Integer.MAX_VALUE;
        }
        forEachSegmentPointCount = Math.max(4, forEachSegmentPointCount);
        forEachSegmentPointCount = Math.min(20, forEachSegmentPointCount);

        // 重置平滑速度
        lastSpeed = 0.00d;

        int startIndex = 0;
        int endIndex = 0;
        for (int i = 0; i < len; i++) {
            HYMotionPathPoint point = pathPoints.get(i);

            double longitude = point.point_lon;
            double latitude = point.point_lat;

            if (maxLongitude < longitude)
                maxLongitude = longitude;
            if (minLongitude > longitude)
                minLongitude = longitude;
            if (maxLatitude < latitude)
                maxLatitude = latitude;
            if (minLatitude > latitude)
                minLatitude = latitude;

            // The first point only seeds the bounds; a segment is drawn when a later start point
            // arrives or at the last index. If the last point is itself a start, its one-point
            // segment is not drawn.
            if (i == 0) continue;
            // 一般点只在最后一个点时绘制剩余的分段
            if (point.point_first <= 0) {
                if (i == len - 1) { // 最后一个点，绘制最后一段
                    endIndex = i;
                    drawGradientSegment(pathPoints, startIndex, endIndex, forEachSegmentPointCount, maxSpeed, minSpeed);
                }
                continue;
            }
            int preIdx = i - 1;
            HYMotionPathPoint preItem = pathPoints.get(preIdx);
            // The segment being closed runs from startIndex to the point before this one, and the
            // dotted line bridges that point to this start.
            endIndex = i - 1;
            //渲染上一个分段
            drawGradientSegment(pathPoints, startIndex, endIndex, forEachSegmentPointCount, maxSpeed, minSpeed);
            drawDottedConnector(point, preItem);
            startIndex = i;
        }
        if (mapHidden) {
            hideMap();
        } else {
            displayMap();
        }
    }

    //绘制一个分段

    private void drawGradientSegment(List<HYMotionPathPoint> paths, int firstIdx, int lastIdx, final int sampleCount, double maxSpeed, double minSpeed) {
        // Colours one segment in steps of sampleCount points. Each step takes the speed of the
        // point at its end (clamped to lastIdx), smooths it against lastSpeed once that is above
        // 0.01, and gives the result to every point in the step, so colours and points match one
        // to one. With indices 0 to 9 and step 4, points 0-3 take point 4's speed, 4-7 take point
        // 8's, and 8-9 take point 9's; a last speed of 3.0 and new speed of 5.0 smooth to 0.6 x
        // 3.0 + 0.4 x 5.0 = 3.8. Fewer than two points, or an index past the list, draw nothing.
        if (paths == null) return;
        int pfLen = paths.size();
        if (firstIdx >= pfLen || lastIdx >= pfLen || firstIdx >= lastIdx) {
            //非法直接返回
            return;
        }
        List<Integer> colori = new ArrayList<Integer>();
        int a = firstIdx;
        int b = lastIdx;
        for (int k = a; k <= b; ) {
            int step = sampleCount;
            int next = k + step;

            int nextIdx = next;
            nextIdx = nextIdx >= b ? b : next;
            HYMotionPathPoint curPoint = paths.get(k);
            HYMotionPathPoint nextPoint = paths.get(nextIdx);
            double speed = nextPoint.point_speed;
            if (lastSpeed > 0.01) {
                //移动方向速度平滑算法
                if (speed > maxSpeed) {
                    speed = maxSpeed;
                }
                speed = 0.60d * lastSpeed + 0.40d * speed;
            }
            lastSpeed = speed;
            int color = speedToHue(speed, maxSpeed, minSpeed);
            for (int j = k; j < next && j <= b; j++) {
                colori.add(color);
            }
            k = next;
        }
        // subList is a view of paths covering firstIdx through lastIdx inclusive, matching the
        // colour list built above.
        List<HYMotionPathPoint> pathPoints = paths.subList(firstIdx, lastIdx + 1);

        drawColoredPolyline(pathPoints, colori);
    }

    //渐变分段

    private void drawColoredPolyline(List<HYMotionPathPoint> pathPoints, List<Integer> colors) {
        // Converts each point when convertToGcj02 is set and draws them all as one polyline whose
        // per-point colours are blended by useGradient; drawGradientSegment passes one colour per
        // point.
        if (pathPoints == null || pathPoints.size() <= 0 || colors == null) {
            return;
        }
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (HYMotionPathPoint point : pathPoints) {
            SimpleCoodinates coodinates = new SimpleCoodinates(point.point_lat, point.point_lon);
            if (convertToGcj02) {
                coodinates = EvilTransform.wgs84ToGcj02(point.point_lat, point.point_lon);
            }
            LatLng latLng = new LatLng(coodinates.latitude, coodinates.longitude);
            latLngs.add(latLng);
        }
        PolylineOptions options = new PolylineOptions();
        options.colorValues(colors);
        options.useGradient(true);
        options.zIndex(pathZIndex);
        options.addAll(latLngs);
        options.width(SystemUtils.dp2px(getContext(), pathWidthDp));
        Polyline polyline = aMap.addPolyline(options);
        if (polylines != null) {
            polylines.add(polyline);
        }
    }


    // 绘制分段之间的虚线连接
    private void drawDottedConnector(HYMotionPathPoint pathPoint, HYMotionPathPoint pathPoint2) {
        // Draws a dotted grey line between two points, converting each when convertToGcj02 is set;
        // a null point, or the same object twice, draws nothing. Width is pathWidthDp minus 1 in
        // dp, converted to pixels and capped at 8.
        if (pathPoint == null || pathPoint2 == null || pathPoint == pathPoint2) {
            return;
        }
        SimpleCoodinates coodinates = new SimpleCoodinates(pathPoint.point_lat, pathPoint.point_lon);
        if (convertToGcj02) {
            coodinates = EvilTransform.wgs84ToGcj02(pathPoint.point_lat, pathPoint.point_lon);
        }

        LatLng latLng = new LatLng(coodinates.latitude, coodinates.longitude);
        SimpleCoodinates coodinates2;
        if (convertToGcj02) {
            coodinates2 = EvilTransform.wgs84ToGcj02(pathPoint2.point_lat, pathPoint2.point_lon);
        } else {
            coodinates2 = new SimpleCoodinates(pathPoint2.point_lat, pathPoint2.point_lon);
        }
        LatLng latLng2 = new LatLng(coodinates2.latitude, coodinates2.longitude);

        PolylineOptions options = new PolylineOptions()
                .add(latLng, latLng2)
                .color(Color.argb(255, 124, 124, 124))
                .zIndex(pathZIndex)
                .setDottedLine(true)
                .width(Math.min(8, SystemUtils.dp2px(getContext(), pathWidthDp - 1)));
        aMap.addPolyline(options);
    }

    // 绘制公里标记
    @Override
    public void drawMotionKMs(List<HYMotionKM> motionKMs) {
        // Old kilometre markers are removed before the null checks, so a null list or missing map
        // still clears them. Each entry becomes a bubble showing km_num, placed at its coordinate,
        // converted when convertToGcj02 is set.
        if (kmMarkers != null) {
            for (Marker marker : kmMarkers) {
                marker.remove();
            }
            kmMarkers.clear();
        }

        if (aMap == null)
            return;

        if (motionKMs == null)
            return;

        for (int i = 0; i < motionKMs.size(); i++) {
            HYMotionKM kmItem = motionKMs.get(i);
            SimpleCoodinates coodinates = new SimpleCoodinates(kmItem.km_lat, kmItem.km_lon);
            if (convertToGcj02) {
                coodinates = EvilTransform.wgs84ToGcj02(kmItem.km_lat, kmItem.km_lon);
            }

            String markerText = "" + kmItem.km_num;
            Bitmap bitmap = createKmBubble(markerText);
            //绘制点
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .zIndex(1)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .zIndex(pathZIndex)
                    .position(new LatLng(coodinates.getLat(), coodinates.getLon()))
            );

            if (kmMarkers == null) {
                kmMarkers = new ArrayList<>();
            }
            kmMarkers.add(marker);
        }
    }

    private Bitmap createKmBubble(String markerText) {
        // Draws markerText centred on a copy of the bubble image; the copy is a mutable ARGB_8888
        // bitmap because a Canvas can only draw into a mutable bitmap. Text size is two thirds of
        // the image width, x centres the measured text, and the baseline sits at (height -
        // textHeight) / 2 + textHeight, raised by 2 dp. For example, a 60 px wide image gives size
        // 40, and text 22 px wide starts at x = 19.
        Bitmap markerImage = BitmapFactory.decodeResource(getResources(), R.drawable.motion_custom_info_bubble);
        int markerWidth = markerImage.getWidth();
        int markerHeight = markerImage.getHeight();

        Bitmap markerBitmap = markerImage.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(markerBitmap);

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(markerWidth / 1.5f);
        textPaint.setColor(Color.WHITE);
        float textWidth = textPaint.measureText(markerText);
        float textHeight = (float) (Math.ceil(textPaint.getFontMetrics().descent) + 2);

        float strWidth = (markerWidth - textWidth) / 2.0f;
        float strHeight = (markerHeight - textHeight) / 2.0f + textHeight - SystemUtils.dp2px(getContext(), 2.0f);
        canvas.drawText(markerText, strWidth, strHeight, textPaint);
        return markerBitmap;
    }

    // 隐藏公里标记
    @Override
    public void hideMotionKms() {
        // Only hides the markers; drawMotionKMs is what removes them.
        if (kmMarkers != null) {
            for (Marker marker : kmMarkers) {
                marker.setVisible(false);
            }
        }
    }


    @Override
    public void setNeedTransform(boolean hasgcj) {
    }

    // 获取当前地图视图快照
    @Override
    public boolean snapshotMapView(final MapContract.ScreenShotListener listener) {
        // Returns true once a screenshot is requested; the bitmap arrives later through the
        // one-argument callback and goes to listener, while the two-argument callback forwards
        // nothing.
        if (aMap != null) {
            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    if (listener != null) {
                        listener.onMapScreenShot(bitmap);
                    }
                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int status) {
                }
            });
            return true;
        }
        return false;
    }

    // 设置地图点击监听
    @Override
    public boolean setOnMapClick(MapContract.MapClickListener listener) {
        // Only stores the listener and always returns true.
        this.mapClickListener = listener;
        return true;
    }

    // 调整地图视图区域以容纳整个轨迹，地图未加载完成时延后执行
    @Override
    public boolean adjustMapViewRegion() {
        // The bound fields hold raw coordinates, so each corner goes through wgs84ToGcj02 whatever
        // convertToGcj02 holds, and 20 dp of padding is used. Returns false when no track has set
        // the bounds, otherwise true, whether the camera moved now or the update waits for
        // onMapLoaded, replacing any earlier pending one.
        if (maxLongitude < -360.0f) {
            return false;
        }
        SimpleCoodinates leftTopPoint = EvilTransform.wgs84ToGcj02(maxLatitude, maxLongitude);
        SimpleCoodinates rightTopPoint = EvilTransform.wgs84ToGcj02(maxLatitude, minLongitude);
        SimpleCoodinates rightBottomPoint = EvilTransform.wgs84ToGcj02(minLatitude, maxLongitude);
        SimpleCoodinates leftBottomPoint = EvilTransform.wgs84ToGcj02(minLatitude, minLongitude);
        LatLngBounds bounds = LatLngBounds.builder()
                .include(new LatLng(leftTopPoint.getLat(), leftTopPoint.getLon()))
                .include(new LatLng(rightTopPoint.getLat(), rightTopPoint.getLon()))
                .include(new LatLng(rightBottomPoint.getLat(), rightBottomPoint.getLon()))
                .include(new LatLng(leftBottomPoint.getLat(), leftBottomPoint.getLon())).build();
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, SystemUtils.dp2px(getContext(), 20));
        if (aMap != null && mapLoaded) {
            aMap.moveCamera(update);
        } else {
            pendingCameraUpdate = update;
        }
        return true;
    }

    @Override
    public void hideMap() {
        // The flag and transparency are stored before the map check so onMapLoaded and the redraw
        // methods can apply them later. Transparency 0 leaves the dim image fully opaque over the
        // base map, while tracks and markers at the higher z-index stay on top. Without any
        // location the overlay cannot be built yet.
        mapHidden = true;
        overlayAlpha = 0.0f;

        if (aMap == null) return;

        if (dimOverlay == null) {
            Location location = currentLocation != null ? currentLocation : aMap.getMyLocation();
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                GroundOverlayOptions dimOptions = new GroundOverlayOptions()
                        .position(new LatLng(latitude, longitude), 10_000_000.0f, 10_000_000.0f)
                        .zIndex(overlayZIndex)
                        .image(
                                BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(
                                                getResources(),
                                                R.drawable.motion_mapview_dim_bg)));
                dimOverlay = aMap.addGroundOverlay(dimOptions);
                dimOverlay.setTransparency(overlayAlpha);
            }
        }
        if (dimOverlay != null) {
            dimOverlay.setTransparency(overlayAlpha);
        }
    }

    @Override
    public void displayMap() {
        // Only changes an existing overlay; when none exists, onMapLoaded builds the next one with
        // 0.7.
        mapHidden = false;
        overlayAlpha = 0.7f;
        if (dimOverlay != null) {
            dimOverlay.setTransparency(overlayAlpha);
        }
    }

    @Override
    public void setMaptype(MapContract.MapType maptype) {
        // A null maptype throws NullPointerException at the switch; values with no case leave the
        // map type unchanged.
        if (aMap == null) return;

        switch (maptype) {
            case MAP_TYPE_NORMAL:
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                break;
            case MAP_TYPE_SATELLITE:
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                break;
            case MAP_TYPE_HYBRID:
                aMap.setMapType(3);
                break;
            default:
                break;

        }
    }

    @Override
    public void setMyLocationEnable(Boolean result) {
        // Unboxes result, so a null Boolean throws NullPointerException.
        if (aMap != null) {
            aMap.setMyLocationEnabled(result);
        }
    }


}
