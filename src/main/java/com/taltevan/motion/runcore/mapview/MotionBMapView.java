/*
 * A RelativeLayout that implements MapView2 with every method left empty. Queries return null, and
 * boolean calls return false. To a caller it is a map with no location, no snapshots, no click
 * handling and no drawn paths.
 */
package com.taltevan.motion.runcore.mapview;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;

import java.util.List;
import java.util.Map;

/**
 * It implements MapView2 directly, not MotionMapView, and CMapView does not create it.
 */
public class MotionBMapView extends RelativeLayout implements MapContract.MapView2 {

    public MotionBMapView(Context context) {
        super(context);
        initView();
    }

    public MotionBMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MotionBMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called by all three constructors; it adds no child views, so the layout stays empty.
     */
    private void initView() {
    }

    @Override
    public void setStarImagePoint(String filepath) {

    }

    @Override
    public void setEndImagePoint(String filepath) {

    }

    @Override public void setMyLocationEnable(Boolean needLocation) {

    }

    @Override public void setAutoFollowLocation(Boolean followlocation) {

    }

    @Override public void setNeedTransform(boolean needlocationtransform_) {

    }

    @Override public void setMapCenterYOffset(int center_offset_y) {

    }

    @Override public void moveMapToLocation(double lat_google, double lon_google) {

    }

    /**
     * Always null here, so callers must handle the case of no current location.
     */
    @Override public Location getMapCurrLocation() {
        return null;
    }

    @Override public void showRunRideStartLocation(double lat_google, double lon_google) {

    }

    @Override public void showRunRideStopLocation(double lat_google, double lon_google) {

    }

    @Override public void addMotionPoint(HYMotionPathPoint gotPosition) {

    }

    @Override
    public void drawMotionPath(List<HYMotionPathPoint> runPaths, boolean recoverxml_allpoints,
        boolean calculate_region) {

    }

    @Override public void drawPassPath(Map<HYMotionPathPoint, Boolean> passPaths) {

    }

    @Override public void drawRoutePath(List<HYMotionPathPoint> routePaths) {

    }

    @Override
    public void drawMotionGradientPath(List<HYMotionPathPoint> runPaths, boolean recoverxml_allpoints,
        double inc_height, double dec_height) {

    }

    @Override public void drawMotionKMs(List<HYMotionKM> kmPoints) {

    }

    @Override public void hideMotionKms() {

    }

    /**
     * Always false: no snapshot starts, and cb is never called.
     */
    @Override public boolean snapshotMapView(MapContract.ScreenShotListener cb) {
        return false;
    }

    /**
     * Always false, and the listener is not stored.
     */
    @Override public boolean setOnMapClick(MapContract.MapClickListener onMapClick) {
        return false;
    }

    /**
     * Lifecycle calls relayed to this view have no effect.
     */
    @Override public void onCreate(Bundle savedInstanceState) {

    }

    @Override public void onStart() {

    }

    @Override public void onStop() {

    }

    @Override public void onDestroy() {

    }

    @Override public void onResume() {

    }

    @Override public void onPause() {

    }

    @Override public void onSaveInstanceState(Bundle outState) {

    }

    @Override public void onLowMemory() {

    }

    /**
     * Always false, so callers see that the visible region was not adjusted.
     */
    @Override public boolean adjustMapViewRegion() {
        return false;
    }

    @Override public void hideMap() {

    }

    @Override public void displayMap() {

    }

    /**
     * The map type is not recorded, so later calls cannot read it back.
     */
    @Override public void setMaptype(MapContract.MapType maptype) {

    }
}
