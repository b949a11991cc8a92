/*
 * A RelativeLayout that creates a MotionAMapView filling its whole area and forwards each MapView2
 * call to it, so callers work with this one view type. The path drawing calls can first thin long
 * point lists through filtRunPaths, and they pass false for the recover flag downstream so the
 * inner view gets the list as prepared here. Lifecycle callbacks reach the inner map only when the
 * host relays them through this view. Calls that return a value give null or false when no inner
 * view is present.
 */
package com.taltevan.motion.runcore.mapview;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CMapView extends RelativeLayout implements MapContract.MapView2 {

    /**
     * Set once by initMapView from every constructor; each forwarding method checks it for null
     * except the two image setters.
     */
    MapContract.MapView2 mapView;
    /**
     * Upper bound on the number of points handed on when a path is thinned.
     */
    private static final int MAX_RUNPATHS_SIZE = 300;

    public CMapView(Context context) {
        super(context);
        initMapView(context);
    }

    public CMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMapView(context);
    }

    public CMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMapView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CMapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initMapView(context);
    }

    /**
     * Each of the four constructors calls this, so the inner map exists as soon as the view is
     * built.
     */
    private void initMapView(Context context) {
        mapView = new MotionAMapView(context);
        if (mapView != null) {
            ((View) mapView).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            addView((View) mapView);
        }
    }

    @Override
    public void setStarImagePoint(String filepath) {
        mapView.setStarImagePoint(filepath);
    }

    @Override
    public void setEndImagePoint(String filepath) {
        mapView.setEndImagePoint(filepath);
    }

    /**
     * Keeps every every-th point once the list exceeds MAX_RUNPATHS_SIZE. For 1000 points, every =
     * 1000/300 + 1 = 4, so indices 0, 4, …, 996 are kept (250 points) and the points after 996 are
     * left out. For 301 points, every = 2, which keeps 151. The result never exceeds 300 points. A
     * null list, or one of 300 points or fewer, is returned as the same instance.
     */
    public List<HYMotionPathPoint> filtRunPaths(List<HYMotionPathPoint> originPaths) {
        List<HYMotionPathPoint> tmpPaths = new ArrayList<HYMotionPathPoint>();
        if (originPaths != null && originPaths.size() > MAX_RUNPATHS_SIZE) {
            int every = (originPaths.size() / MAX_RUNPATHS_SIZE) + 1;
            for (int i = 0; i < originPaths.size(); i = i + every) {
                HYMotionPathPoint motionPathPoint = originPaths.get(i);
                // Both branches add the point, so point_first does not change which points are
                // kept.
                if (motionPathPoint.point_first == 1) {
                    tmpPaths.add(motionPathPoint);
                } else {
                    tmpPaths.add(motionPathPoint);
                }
            }
            // Only this branch returns a new list; the caller's list is never modified.
            return tmpPaths;
        } else
            return originPaths;
    }

    @Override
    public void setMyLocationEnable(Boolean enable) {
        // The remaining forwarding methods follow the same pattern: when there is no inner view,
        // the call does nothing.
        if (mapView != null) {
            mapView.setMyLocationEnable(enable);
        }
    }

    @Override
    public void setAutoFollowLocation(Boolean isAutoFollowLocation) {
        if (mapView != null) {
            mapView.setAutoFollowLocation(isAutoFollowLocation);
        }
    }

    @Override
    public void setNeedTransform(boolean needlocationtransform_) {
        if (mapView != null) {
            mapView.setNeedTransform(needlocationtransform_);
        }
    }

    @Override
    public void setMapCenterYOffset(int center_offset_y) {
        if (mapView != null) {
            mapView.setMapCenterYOffset(center_offset_y);
        }
    }

    @Override
    public void moveMapToLocation(double lat_google, double lon_google) {
        if (mapView != null) {
            mapView.moveMapToLocation(lat_google, lon_google);
        }
    }

    @Override
    public Location getMapCurrLocation() {
        if (mapView != null) {
            return mapView.getMapCurrLocation();
        }
        // Callers must handle null, which means either no inner view or no location from the inner
        // view.
        return null;
    }

    @Override
    public void showRunRideStartLocation(double lat_google, double lon_google) {
        if (mapView != null) {
            mapView.showRunRideStartLocation(lat_google, lon_google);
        }
    }

    @Override
    public void showRunRideStopLocation(double lat_google, double lon_google) {
        if (mapView != null) {
            mapView.showRunRideStopLocation(lat_google, lon_google);
        }
    }

    @Override
    public void addMotionPoint(HYMotionPathPoint gotPosition) {
        if (mapView != null) {
            mapView.addMotionPoint(gotPosition);
        }
    }

    /**
     * Convenience overload that always asks for the map region to be recalculated.
     */
    public void drawMotionPath(List<HYMotionPathPoint> runPaths,
        boolean recoverxml_allpoints) {
        drawMotionPath(runPaths, recoverxml_allpoints, true);
    }

    @Override
    public void drawMotionPath(List<HYMotionPathPoint> runPaths,
        boolean recoverxml_allpoints, boolean calculate_region) {
        if (mapView != null) {
            List<HYMotionPathPoint> paths = null;
            // Thinning happens only when the caller sets recoverxml_allpoints; otherwise the list
            // goes through unchanged, whatever its size.
            if (recoverxml_allpoints) {
                paths = filtRunPaths(runPaths);
            } else {
                paths = runPaths;
            }
            // false is passed because thinning, if needed, was already done above.
            mapView.drawMotionPath(paths, false, calculate_region);
        }
    }

    @Override
    public void drawPassPath(Map<HYMotionPathPoint, Boolean> passPaths) {
        if (mapView != null) {
            mapView.drawPassPath(passPaths);
        }
    }

    @Override
    public void drawRoutePath(List<HYMotionPathPoint> routePaths) {
        if (mapView != null) {
            mapView.drawRoutePath(routePaths);
        }
    }

    @Override
    public void drawMotionGradientPath(List<HYMotionPathPoint> runPaths,
        boolean recoverxml_allpoints, double inc_height, double dec_height) {
        if (mapView != null) {
            List<HYMotionPathPoint> paths = null;
            if (recoverxml_allpoints) {
                // The same thinning rule as drawMotionPath; the height bounds are passed through
                // unchanged.
                paths = filtRunPaths(runPaths);
            } else {
                paths = runPaths;
            }
            mapView.drawMotionGradientPath(paths, false, inc_height, dec_height);
        }
    }

    @Override
    public void drawMotionKMs(List<HYMotionKM> kmPoints) {
        if (mapView != null) {
            mapView.drawMotionKMs(kmPoints);
        }
    }

    @Override
    public void hideMotionKms() {
        if (mapView != null) {
            mapView.hideMotionKms();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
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
    public void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public boolean snapshotMapView(MapContract.ScreenShotListener listener) {
        // true or false comes from the inner view; false also covers the case where no inner view
        // exists.
        if (mapView != null) {
            return mapView.snapshotMapView(listener);
        }
        return false;
    }

    @Override
    public boolean setOnMapClick(MapContract.MapClickListener onMapClick) {
        if (mapView != null) {
            return mapView.setOnMapClick(onMapClick);
        }
        return false;
    }

    @Override
    public boolean adjustMapViewRegion() {
        if (mapView != null) {
            return mapView.adjustMapViewRegion();
        }
        return false;
    }

    @Override
    public void hideMap() {
        if (mapView != null) {
            mapView.hideMap();
        }
    }

    @Override
    public void displayMap() {
        if (mapView != null) {
            mapView.displayMap();
        }
    }

    @Override
    public void setMaptype(MapContract.MapType maptype) {
        if (mapView != null) {
            mapView.setMaptype(maptype);
        }
    }
}
