/*
 * Groups the types shared by the map views. MapType selects a display style. MapView2 is the full
 * contract that CMapView and MotionBMapView implement: markers, location, path and kilometre
 * drawing, lifecycle relaying, snapshots and click hookup. Two listener interfaces carry callbacks
 * back to the caller.
 */
package com.taltevan.motion.runcore.mapview;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;

import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;

import java.util.List;
import java.util.Map;

public interface MapContract {
    /**
     * Display styles passed to setMaptype.
     */
    public static enum MapType {
        MAP_TYPE_NORMAL,
        MAP_TYPE_SATELLITE,
        MAP_TYPE_HYBRID;
    }

    /**
     * Lifecycle methods here mirror the host's own callbacks, so the host forwards them one by
     * one.
     */
    interface MapView2 {
        public void setStarImagePoint(String filepath);

        public void setEndImagePoint(String filepath);

        public void setMyLocationEnable(Boolean needLocation);

        public void setAutoFollowLocation(Boolean followlocation);

        public void setNeedTransform(boolean needlocationtransform_);

        public void setMapCenterYOffset(int center_offset_y);

        public void moveMapToLocation(double lat_google, double lon_google);

        public Location getMapCurrLocation();

        public void showRunRideStartLocation(double lat_google, double lon_google);

        public void showRunRideStopLocation(double lat_google, double lon_google);

        public void addMotionPoint(HYMotionPathPoint gotPosition);

        /**
         * When recoverxml_allpoints is true, CMapView thins the list itself and passes false to
         * the inner view.
         */
        public void drawMotionPath(List<HYMotionPathPoint> runPaths, boolean recoverxml_allpoints,
            boolean calculate_region);

        public void drawPassPath(Map<HYMotionPathPoint, Boolean> passPaths);

        public void drawRoutePath(List<HYMotionPathPoint> routePaths);

        /**
         * inc_height and dec_height travel with the points to the gradient drawing unchanged by
         * CMapView.
         */
        public void drawMotionGradientPath(List<HYMotionPathPoint> runPaths, boolean recoverxml_allpoints,
            double inc_height, double dec_height);

        public void drawMotionKMs(List<HYMotionKM> kmPoints);

        public void hideMotionKms();

        /**
         * The boolean is returned at once; the image itself arrives later through
         * ScreenShotListener.onMapScreenShot.
         */
        public boolean snapshotMapView(ScreenShotListener cb);

        public boolean setOnMapClick(MapClickListener onMapClick);

        public void onCreate(Bundle savedInstanceState);

        public void onStart();

        public void onStop();

        public void onDestroy();

        public void onResume();

        public void onPause();

        public void onSaveInstanceState(Bundle outState);

        public void onLowMemory();

        public boolean adjustMapViewRegion();

        public void hideMap();

        public void displayMap();

        public void setMaptype(MapType maptype);

    }

    /**
     * A map view of the motion core (the AMap one): a MapView2 CMapView can hold.
     */
    interface MotionMapView extends MapView2 {
    }

    /**
     * Declares no methods, so registering one passes no callback data.
     */
    interface MapClickListener {

    }

    interface ScreenShotListener {
        /**
         * Receives the captured map image once a snapshot started by snapshotMapView completes.
         */
        void onMapScreenShot(Bitmap bitmap);
    }
}
