/*
 * One recorded location sample of a workout, tied to it by motion_id, with provider, accuracy,
 * coordinates, altitude, speed, step count, time and an activity status code. Insert, update and
 * delete are passed to the HYDBHelper singleton.
 */
package com.taltevan.motion.runcore.model;

import com.taltevan.motion.runcore.HYMotionSDK;
import com.taltevan.motion.runcore.db.HYDBHelper;

public class HYMotionPathPoint {

    public long motion_id;
    public long point_id;
    public String point_loc_provider;
    public double point_loc_accuracy;
    public double point_lat;
    public double point_lon;
    public double point_altitude;
    public double point_speed;
    public int point_first;

    public long point_time;
    public long point_steps;

    public long point_motion_status;

    private HYMotionPathPoint() {
    }

    public HYMotionPathPoint(long motionid) {
        this.motion_id = motionid;
        this.point_id = 0;
        this.point_loc_provider = "";
        this.point_loc_accuracy = 0.0;
        // Both coordinates start at -1000.0, outside any valid range for latitude or longitude.
        this.point_lat = -1000.0;
        this.point_lon = -1000.0;
        this.point_altitude = 0.0;
        this.point_speed = 0.0;
        this.point_first = 0;

        this.point_time = System.currentTimeMillis();
        this.point_steps = 0L;

        // The enum's int code is widened into this long field, and a new point starts as
        // NotMoving.
        this.point_motion_status = HYMotionActiviyEnum.NotMoving.getCode();
    }

    public void insertToDB() {
        HYDBHelper.getInstance(HYMotionSDK.getContext()).insertSPMotionPoint(this);
    }

    public void updateToDB() {
        HYDBHelper.getInstance(HYMotionSDK.getContext()).updateSPMotionPoint(this);
    }

    public boolean deleteFromDB() {
        return HYDBHelper.getInstance(HYMotionSDK.getContext()).deleteSPMotionPoint(this);
    }
}
