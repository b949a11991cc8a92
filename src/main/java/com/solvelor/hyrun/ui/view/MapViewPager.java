package com.solvelor.hyrun.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;

/**
 * A ViewPager with a map on one of its pages: horizontal drags that start on a map move the map,
 * not the pages.
 */
public class MapViewPager extends ViewPager {

    public MapViewPager(Context context) {
        super(context);
    }

    public MapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof MapView || v instanceof TextureMapView) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
