package com.taltevan.motion.runcore.ui;

import android.location.Location;

import com.taltevan.motion.runcore.model.HYMotionPathPoint;

import java.util.List;

/**
 * The run screen's map as the motion presenter drives it (called on the main thread).
 */
public interface IMotionMapCtlView {

    void updateGpsState(int state);

    void showMapViewToCenter(Location location);

    /** The whole track so far (after a run is recovered). */
    void showMotionPath(List<HYMotionPathPoint> pathList);

    /** One new track point. */
    void showMotionSportPoint(HYMotionPathPoint motionSportPoint);
}
