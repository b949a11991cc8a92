/*
 * One per-minute sample of a workout, tied to it by motion_id, with distance, average altitude and
 * speed, and step counts for the minute and the running total. The constructor stamps min_time
 * with the current time and zeros the rest, and persistence goes through the HYDBHelper singleton.
 */
package com.taltevan.motion.runcore.model;

import com.taltevan.motion.runcore.HYMotionSDK;
import com.taltevan.motion.runcore.db.HYDBHelper;

public class HYMotionMin {

    public long min_id;
    public long motion_id;

    public int min_num;

    public long min_time;

    public double min_distance;
    public double min_ava_altitude;

    public long min_step_num;
    public long min_sum_step_num;
    public double min_step_long;
    public double min_ava_speed;

    private HYMotionMin() {
    }

    public HYMotionMin(long motionid) {
        this.motion_id = motionid;
        this.min_id = 0;

        this.min_num = 0;

        this.min_time = System.currentTimeMillis();
        // min_distance is not set here and keeps the field default of 0.0.
        this.min_ava_altitude = 0.0;
        this.min_step_num = 0;
        this.min_sum_step_num = 0;
        this.min_step_long = 0.0;
        this.min_ava_speed = 0.0;
    }

    public void insertToDB() {
        HYDBHelper.getInstance(HYMotionSDK.getContext()).insertSPMotionMin(this);
    }

    public void updateToDB() {
        HYDBHelper.getInstance(HYMotionSDK.getContext()).updateSPMotionMin(this);
    }

    public boolean deleteFromDB() {
        return HYDBHelper.getInstance(HYMotionSDK.getContext()).deleteSPMotionMin(this);
    }
}
