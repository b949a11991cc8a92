/*
 * Shows a map in a dialog in one of three modes, chosen by type: a single start marker, a set of
 * pass-point markers, or a route polyline fetched from the server. Callers pick the mode with one
 * of the setData overloads before the dialog is shown, because onCreate reads the stored points or
 * pid only once. onCreate sets up the map, sizes the views from the screen width, and then draws.
 * onStart and onStop pass the dialog's lifecycle on to the MapView and switch location display on
 * and off. Each drawing method converts its coordinates from WGS-84 to GCJ-02 before they reach
 * the map, then moves the camera to frame what was drawn.
 */
package com.solvelor.hyrun.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.taltevan.motion.runcore.model.SimpleCoodinates;
import com.taltevan.motion.runcore.utils.EvilTransform;
import com.taltevan.motion.runcore.utils.SystemUtils;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYPathPoint;
import com.solvelor.hyrun.entity.HYRunPathEntity;
import com.solvelor.hyrun.entity.HYRunRouteEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYRunJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class HYMapDialog extends Dialog {

    /**
     * Kept for the Activity cast in initData and for dp-to-pixel conversions; a context that is
     * not an Activity fails that cast.
     */
    private Context context;
    /**
     * Points used by the start and pass modes; the route mode ignores them and uses pid instead.
     */
    private List<HYPathPoint> latLngs;
    private int type;//1.开始点；2.必经点；3.路线
    /**
     * Route id sent to the server in the route mode (type 3).
     */
    private int pid;
    public TextView tvTitle;
    public RelativeLayout rlTitle;
    public MapView mvMap;
    public ImageView ivClose;
    /**
     * Taken from the MapView in setMapView during onCreate, so onStart and onStop rely on onCreate
     * having run first.
     */
    private AMap aMap;

    public HYMapDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * For type 1 or 2; when type is 1, only the first point is used.
     */
    public void setData(List<HYPathPoint> latLngs, int type) {
        this.latLngs = latLngs;
        this.type = type;
    }

    /**
     * For type 3; the route for this id is fetched when the dialog is created.
     */
    public void setData(int pid, int type) {
        this.pid = pid;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hymap);

        mvMap = findViewById(R.id.mv_map);
        // The MapView must receive onCreate before setMapView calls getMap, so this comes before
        // initView.
        mvMap.onCreate(savedInstanceState);

        initView();

        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes the dialog's visibility on to the MapView; onStop undoes these two steps in
        // reverse order.
        mvMap.onResume();
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onStop() {
        aMap.setMyLocationEnabled(false);
        mvMap.onPause();
        super.onStop();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        rlTitle = findViewById(R.id.rl_title);
        ivClose = findViewById(R.id.iv_close);

        setMapView();
    }

    private void initData() {
        // Map width is the screen width minus 96dp, and its height is 48dp less than that. For
        // example, a 1080px screen at density 3 gives a width of 1080-288=792px and a height of
        // 792-144=648px. The title bar gets the same width so the two line up; both casts require
        // a LinearLayout parent.
        int width = HYDisplayUtils.getScreenWidthPixels((Activity) context) - HYDisplayUtils.dp2px(context, 96);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mvMap.getLayoutParams();
        lp.width = width;
        lp.height = width - HYDisplayUtils.dp2px(context, 48);
        mvMap.setLayoutParams(lp);

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
        llp.width = width;
        rlTitle.setLayoutParams(llp);

        // Any type other than 1, 2 or 3 leaves the title blank and draws nothing; the close button
        // still works.
        if (type == 1) {
            tvTitle.setText("跑步起点");

            drawStart();
        } else if (type == 2) {
            tvTitle.setText("跑步必经点");

            drawPass();
        } else if (type == 3) {
            tvTitle.setText("跑步路线");

            getRoute();
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void getRoute() {
        // The response path is a JSON string. A null entity, an empty string or an empty parsed
        // list returns without drawing, so drawRoute is only reached with at least one point.
        HYRunHttpRequest.getRunPath(pid, new HYRunHttpCallback<HYRunRouteEntity>(context) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunRouteEntity data) {
                if (data == null || TextUtils.isEmpty(data.getPath())) {
                    return;
                }
                List<HYRunPathEntity> list = HYRunJsonUtil.jsonToList(data.getPath(),HYRunPathEntity.class );
                if (list == null || list.size() == 0) {
                    return;
                }
                drawRoute(list);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Converts each point, draws all of them as one gray polyline in list order, and tracks the
     * extreme longitudes and latitudes to frame the camera.
     */
    private void drawRoute(List<HYRunPathEntity> pathPoints) {
        if (pathPoints == null) {
            return;
        }

        List<LatLng> points = new ArrayList<>();
        // -361 marks a bound that has not been set yet
        double eastMax = -361;
            double northMax = -361;
            double westMin = -361;
        double southMin = -361;
        for (HYRunPathEntity run : pathPoints) {
            SimpleCoodinates simpleCoodinates = EvilTransform.wgs84ToGcj02(run.getLat(),run.getLon());
            LatLng latLng = new LatLng(simpleCoodinates.getLat(), simpleCoodinates.getLon());
            points.add(latLng);

            // Any bound outside ±360 is still unset, so the first point seeds all four. For
            // example, points (30.0, 120.0) then (30.2, 119.8) give east 120.0, west 119.8, north
            // 30.2 and south 30.0 after the second pass.
            if (eastMax > 360 || eastMax < -360) {
                eastMax = latLng.longitude;
            }
            if (westMin > 360 || westMin < -360) {
                westMin = latLng.longitude;
            }
            if (northMax > 360 || northMax < -360) {
                northMax = latLng.latitude;
            }
            if (southMin > 360 || southMin < -360) {
                southMin = latLng.latitude;
            }

            // Once seeded, each bound can only widen: east and north keep the largest values seen,
            // west and south the smallest.
            if (eastMax < latLng.longitude) {
                eastMax = latLng.longitude;
            }
            if (westMin > latLng.longitude) {
                westMin = latLng.longitude;
            }
            if (northMax < latLng.latitude) {
                northMax = latLng.latitude;
            }
            if (southMin > latLng.latitude) {
                southMin = latLng.latitude;
            }
        }
        aMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .color(Color.argb(255, 160, 160, 160)));

        // The four corners of the bounding box come from the extremes; including all four makes
        // the builder span the whole route.
        SimpleCoodinates eastNorth = new SimpleCoodinates(northMax, eastMax);
        SimpleCoodinates eastSouth = new SimpleCoodinates(southMin, eastMax);
        SimpleCoodinates westNorth = new SimpleCoodinates(northMax, westMin);
        SimpleCoodinates westSouth = new SimpleCoodinates(southMin, westMin);
        LatLngBounds latLngBounds = new LatLngBounds.Builder()
                .include(new LatLng(eastNorth.getLat(), eastNorth.getLon()))
                .include(new LatLng(westNorth.getLat(), westNorth.getLon()))
                .include(new LatLng(eastSouth.getLat(), eastSouth.getLon()))
                .include(new LatLng(westSouth.getLat(), westSouth.getLon()))
                .build();
        // Moves the camera without animation so the route fills the view with 80dp of padding.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, SystemUtils.dp2px(context, 80)));
    }

    /**
     * Only the first point is drawn; a null or empty list leaves the map unchanged.
     */
    private void drawStart() {
        if (latLngs != null && latLngs.size() > 0) {
            HYPathPoint latLng_ = latLngs.get(0);
            SimpleCoodinates simpleCoodinates = EvilTransform.wgs84ToGcj02(latLng_.getLat(),latLng_.getLon());
            BitmapDescriptor markBitmap = BitmapDescriptorFactory
                    .fromResource(com.taltevan.runcore.R.drawable.motion_start_point_ready);
            final LatLng latLng = new LatLng(simpleCoodinates.getLat(), simpleCoodinates.getLon());
            // The anchor is at the bottom centre, so the bottom of the icon sits on the
            // coordinate.
            aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 1.0f)
                    .zIndex(1)
                    .icon(markBitmap)
                    .zIndex(20)
                    .position(latLng));

            // Centres on the start point at zoom level 16 instead of fitting bounds, since one
            // point has no extent.
            CameraUpdate update =  CameraUpdateFactory.newLatLngZoom(latLng, 16);
            aMap.moveCamera(update);
        }
    }

    /**
     * Adds one marker per point, widens a bounding box the same way drawRoute does, and then
     * frames all the markers; a null list skips everything.
     */
    private void drawPass() {
        if(latLngs != null) {

            double eastMax = -361;
            double northMax = -361;
            double westMin = -361;
            double southMin = -361;
            for (HYPathPoint latLng_ : latLngs) {
                SimpleCoodinates simpleCoodinates = EvilTransform.wgs84ToGcj02(latLng_.getLat(),latLng_.getLon());
                BitmapDescriptor markBitmap = BitmapDescriptorFactory
                        .fromResource(com.taltevan.runcore.R.drawable.ic_pass_no);
                final LatLng latLng = new LatLng(simpleCoodinates.getLat(), simpleCoodinates.getLon());
                aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 1.0f)
                        .zIndex(1)
                        .icon(markBitmap)
                        .zIndex(20)
                        .position(latLng));

                if (eastMax > 360 || eastMax < -360) {
                    eastMax = latLng.longitude;
                }
                if (westMin > 360 || westMin < -360) {
                    westMin = latLng.longitude;
                }
                if (northMax > 360 || northMax < -360) {
                    northMax = latLng.latitude;
                }
                if (southMin > 360 || southMin < -360) {
                    southMin = latLng.latitude;
                }

                if (eastMax < latLng.longitude) {
                    eastMax = latLng.longitude;
                }
                if (westMin > latLng.longitude) {
                    westMin = latLng.longitude;
                }
                if (northMax < latLng.latitude) {
                    northMax = latLng.latitude;
                }
                if (southMin > latLng.latitude) {
                    southMin = latLng.latitude;
                }
            }

            // no points were given
            if (eastMax < -360) {
                return;
            }

            SimpleCoodinates eastNorth = new SimpleCoodinates(northMax, eastMax);
            SimpleCoodinates eastSouth = new SimpleCoodinates(southMin, eastMax);
            SimpleCoodinates westNorth = new SimpleCoodinates(northMax, westMin);
            SimpleCoodinates westSouth = new SimpleCoodinates(southMin, westMin);
            LatLngBounds latLngBounds = new LatLngBounds.Builder()
                    .include(new LatLng(eastNorth.getLat(), eastNorth.getLon()))
                    .include(new LatLng(westNorth.getLat(), westNorth.getLon()))
                    .include(new LatLng(eastSouth.getLat(), eastSouth.getLon()))
                    .include(new LatLng(westSouth.getLat(), westSouth.getLon()))
                    .build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, SystemUtils.dp2px(context, 80)));
        }
    }

    /**
     * Fetches the AMap once and hides the zoom, compass, location-button and scale controls so the
     * dialog shows only what is drawn.
     */
    private void setMapView() {
        if (aMap == null) {
            aMap = mvMap.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setLogoPosition(1);

        MyLocationStyle style = new MyLocationStyle();
        // Location updates every 2000 ms with a custom icon and no stroke around the accuracy
        // circle.
        style.interval(2000L);
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(com.taltevan.runcore.R.drawable.ic_location));
        style.radiusFillColor(Color.parseColor("#190093ff"));
        style.strokeColor(Color.TRANSPARENT);
        style.myLocationType(5);
        aMap.setMyLocationStyle(style);
        // Location display is switched on here and again in onStart, so it is on whenever the
        // dialog is visible.
        aMap.setMyLocationEnabled(true);
    }
}
