package com.solrifen.mampshell;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking route on a BaiduMap: the path as a line and a marker at the start and at the
 * end. Subclasses choose the marker images; without them only the line is drawn.
 */
public class WalkingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap mBaiduMap;
    private WalkingRouteLine mRouteLine;
    private final List<Overlay> mOverlays = new ArrayList<>();

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(WalkingRouteLine line) {
        mRouteLine = line;
    }

    /** Marker image of the start; null draws no start marker. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** Marker image of the end; null draws no end marker. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /** Colour of the route line. */
    public int getLineColor() {
        return Color.argb(178, 0, 78, 255);
    }

    /**
     * Removes what was drawn before and draws the current route.
     */
    public void addToMap() {
        removeFromMap();
        if (mBaiduMap == null || mRouteLine == null) {
            return;
        }
        List<LatLng> points = mRouteLine.getPoints();
        if (points != null && points.size() >= 2) {
            mOverlays.add(mBaiduMap.addOverlay(new PolylineOptions().width(10).color(getLineColor()).points(points)));
        }
        LatLng start = mRouteLine.getStarting() == null ? null : mRouteLine.getStarting().getLocation();
        LatLng end = mRouteLine.getTerminal() == null ? null : mRouteLine.getTerminal().getLocation();
        BitmapDescriptor startIcon = getStartMarker();
        if (start != null && startIcon != null) {
            mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions().position(start).icon(startIcon).title("起点")));
        }
        BitmapDescriptor endIcon = getTerminalMarker();
        if (end != null && endIcon != null) {
            mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions().position(end).icon(endIcon).title("终点")));
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : mOverlays) {
            overlay.remove();
        }
        mOverlays.clear();
    }

    /**
     * Moves and zooms the map so that the whole route is visible.
     */
    public void zoomToSpan() {
        if (mBaiduMap == null || mRouteLine == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        if (mRouteLine.getPoints() != null) {
            for (LatLng point : mRouteLine.getPoints()) {
                builder.include(point);
                any = true;
            }
        }
        if (mRouteLine.getStarting() != null && mRouteLine.getStarting().getLocation() != null) {
            builder.include(mRouteLine.getStarting().getLocation());
            any = true;
        }
        if (mRouteLine.getTerminal() != null && mRouteLine.getTerminal().getLocation() != null) {
            builder.include(mRouteLine.getTerminal().getLocation());
            any = true;
        }
        if (any) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * A tap on the start or end marker is taken by the route (nothing else happens); other
     * markers are left to other listeners.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return mOverlays.contains(marker);
    }
}
